/*
 * Drives a payment screen for one order instalment, fed entirely from the arguments given to
 * newInstance. Each resume refreshes the user profile, fills in the labels and shows the payment
 * choices. The bank card path checks for a verified identity, then asks the server for a signed
 * order and passes it to MobileSecurePayer, whose result returns through mHandler as a dialog. The
 * WeChat path asks the server for prepay fields and sends a PayReq through the WeChat SDK. The
 * other-payment dialog can unbind the card and move on to a separate screen. Every request signs
 * the common device fields into the shared Constants.SIGN just before posting.
 */
package com.android.okehome.ui.fragment.project;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.constants.lianlianpay.utils.BaseHelper;
import com.android.okehome.constants.lianlianpay.utils.MobileSecurePayer;
import com.android.okehome.constants.lianlianpay.utils.PayOrder;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.FundsBean;
import com.android.okehome.entity.NodeBean;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.mine.MineUserAuthFragment;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All payment parameters live in fields copied from the argument bundle, so the fragment can be
 * rebuilt from its arguments alone; the request callbacks and click handlers read these fields
 * directly instead of taking them as parameters.
 */
public class PaymentFundsFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private LinearLayout selectpayway_title = null;
    private LinearLayout pay_display = null;
    private View payline = null;

    private LinearLayout bankcardpay_linearlayout = null;
    private LinearLayout ailpay_linearlayout = null;
    private LinearLayout weixinpay_linearlayout = null;
    private LinearLayout otherpay_linearlayout = null;

    private Button nodepay_Btn = null;

    private PayOrder mPayOrder = null;

    private OrderBean orderBean;

    private TextView projectinfo_value = null;

    private TextView dowm_payment_title = null;
    private TextView dowm_payment_value = null;

    private Bundle bundle = null;

    private LinearLayout dowm_payment_layout = null;
    private LinearLayout projectpay_layout = null;

    private LinearLayout pay_recordtitle = null;
    private View projectpay_view_line;

    private TextView nodepay_amount = null;
    private TextView node_detail = null;

    private NodeBean nodeBean = null;

    private List<FundsBean> fundsBeanList = null;
    /**
     * Defaults of -1 only last until onCreate, which copies every argument into these fields.
     */
    private int orderId = -1;
    /**
     * A value of 0 is what both toasts in onClick call the deposit. The bank card path refuses it,
     * and the WeChat path always accepts it.
     */
    private int fundtype = -1;
    private String remark = null;
    private String num = null;
    private Double amount;
    /**
     * Used only by the WeChat button: when both this and fundtype are non-zero, WeChat payment is
     * refused.
     */
    private int pay;
    /**
     * Put into the request path for both PayPost and weixin_pay, so it picks the server route as
     * well as the instalment.
     */
    private int payType = -1;
    /**
     * -1 means no coupon. PayPostTwo sends an empty DDticketId in that case, while PayPost sends
     * "-1" as it stands.
     */
    private int ticketId = -1;

    private RecyclerView payrecodeList_recyclerView = null;

    private SharedPreferanceUtils mSharePreferanceUtils = null;

    private FormalUserInfo userInfo = null;

    /**
     * Second coupon id, kept as text. "-1" means none, and PayPostTwo compares against it, so this
     * must not be null when that path runs.
     */
    private String ticketIdtwo = null;
    /**
     * Picks the bank card request: true goes to PayPostTwo with both coupon ids, false goes to
     * PayPost with the single ticketId.
     */
    private Boolean img_fiag = null;

    /**
     * amount and img_fiag are unboxed when stored in the bundle, so passing null for either throws
     * a NullPointerException here rather than later.
     */
    public static PaymentFundsFragment newInstance(int orderId, int fundtype, String remark, String num, Double amount, int pay, int payType, int ticketId, String ticketIdtwo, Boolean img_fiag) {
        Bundle args = new Bundle();
        PaymentFundsFragment fragment = new PaymentFundsFragment();
        args.putInt("orderId", orderId);
        args.putInt("fundtype", fundtype);
        args.putString("remark", remark);
        args.putString("num", num);
        args.putDouble("amount", amount);
        args.putInt("pay", pay);
        args.putInt("payType", payType);
        args.putInt("ticketId", ticketId);
        args.putString("ticketIdtwo", ticketIdtwo);
        args.putBoolean("img_fiag", img_fiag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getArguments().getInt("orderId");
        fundtype = getArguments().getInt("fundtype");
        remark = getArguments().getString("remark");
        num = getArguments().getString("num");
        amount = getArguments().getDouble("amount");
        pay = getArguments().getInt("pay");
        payType = getArguments().getInt("payType");
        ticketId = getArguments().getInt("ticketId");
        ticketIdtwo = getArguments().getString("ticketIdtwo");
        // getBoolean never returns null, so from here on img_fiag can be unboxed safely in
        // onClick.
        img_fiag = getArguments().getBoolean("img_fiag");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.project_down_payment_fragment, container, false);
        initView(rootView);
        initData();
        addLinstener();

        return rootView;
    }

    private void initView(View v) {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        projectinfo_value = (TextView) v.findViewById(R.id.projectinfo_value);
        dowm_payment_title = (TextView) v.findViewById(R.id.dowm_payment_title);
        dowm_payment_value = (TextView) v.findViewById(R.id.dowm_payment_value);
        dowm_payment_layout = (LinearLayout) v.findViewById(R.id.dowm_payment_layout);

        payrecodeList_recyclerView = (RecyclerView) v.findViewById(R.id.payrecodeList_recyclerView);
        bankcardpay_linearlayout = (LinearLayout) v.findViewById(R.id.bankcardpay_linearlayout);
        ailpay_linearlayout = (LinearLayout) v.findViewById(R.id.ailpay_linearlayout);
        weixinpay_linearlayout = (LinearLayout) v.findViewById(R.id.weixinpay_linearlayout);
        otherpay_linearlayout = (LinearLayout) v.findViewById(R.id.otherpay_linearlayout);

        pay_recordtitle = (LinearLayout) v.findViewById(R.id.pay_recordtitle);

        projectpay_view_line = v.findViewById(R.id.projectpay_view_line);

        selectpayway_title = (LinearLayout) v.findViewById(R.id.selectpayway_title);
        pay_display = (LinearLayout) v.findViewById(R.id.pay_display);
        payline = v.findViewById(R.id.payline);

    }

    private void initData() {
        // The same checker and progress dialog are shared by every request in this fragment. Each
        // request starts the checker and shows the dialog, and its callbacks check and dismiss
        // them.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        bundle = new Bundle();

        // When orderBean is null, this returns before the list and the preference helper are set
        // up, leaving both unconfigured.
        if (null == orderBean) {
            return;
        }

        LinearLayoutManager resBeanLinearLayoutManager = new LinearLayoutManager(_mActivity);
        payrecodeList_recyclerView.setLayoutManager(resBeanLinearLayoutManager);
        payrecodeList_recyclerView.addItemDecoration(new MyItemDecoration());

        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        bankcardpay_linearlayout.setOnClickListener(this);
        // Guarded because nodepay_Btn is only ever looked up when non-null, and initView never
        // assigns it.
        if (nodepay_Btn != null) {
            nodepay_Btn.setOnClickListener(this);
        }
        ailpay_linearlayout.setOnClickListener(this);
        weixinpay_linearlayout.setOnClickListener(this);
        otherpay_linearlayout.setOnClickListener(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Called when the identity screen started with request code 7 in onClick returns. Whatever
        // the result, userInfo is reloaded, so the next bank card tap sees the new verification
        // state.
        super.onFragmentResult(requestCode, resultCode, data);
        //未认证的时候返回刷新当前数据
        UserDetailPost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, so userInfo can be null for a moment while
        // the request is in flight. onClick handles that case by requesting it again.
        UserDetailPost();

        topbar_textview_title.setText("交付" + remark);
        dowm_payment_title.setText(remark + "金额:");
        projectinfo_value.setText(num);
        // amount is a Double, so concatenation uses Double.toString; for example 1500 shows as
        // "1500.0元".
        dowm_payment_value.setText(amount + "元");
        dowm_payment_layout.setVisibility(View.VISIBLE);
        if (projectpay_layout != null) {
            projectpay_layout.setVisibility(View.GONE);
        }
        projectpay_view_line.setVisibility(View.GONE);
        pay_recordtitle.setVisibility(View.GONE);
        payrecodeList_recyclerView.setVisibility(View.GONE);

        selectpayway_title.setVisibility(View.VISIBLE);
        pay_display.setVisibility(View.VISIBLE);
        payline.setVisibility(View.VISIBLE);

        if (projectpay_layout != null) {
            projectpay_layout.setVisibility(View.GONE);
        }
        projectpay_view_line.setVisibility(View.GONE);
        pay_recordtitle.setVisibility(View.GONE);
        payrecodeList_recyclerView.setVisibility(View.GONE);

        selectpayway_title.setVisibility(View.VISIBLE);
        pay_display.setVisibility(View.VISIBLE);
        payline.setVisibility(View.VISIBLE);
    }


    /**
     * @Description 用户信息查询请求
     */
    public void UserDetailPost() {

        // The body is empty. Only the sign map carries the version, time, device and client
        // fields, and those feed the signature alone.
        HashMap<String, String> hashMap = new HashMap<String,String>();
        HashMap<String, String> SignMap = new HashMap<String,String>();
        SignMap.put("v", Constants.APPVERSION);
        SignMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        SignMap.put("deviceId", URLEntity.getInstance().getImei());
        SignMap.put("platform", Constants.PLAFORM);
        SignMap.put("deviceToken", Constants.DEVICETOKEN);
        SignMap.put("client", Constants.CLIENT);

        // Publishing the dialog through the static TimeOutHandler field lets the timeout side
        // dismiss it. Both callbacks clear the field again after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is written to the shared static just before the post is issued, so it
        // always matches this request's sign map.
        Constants.SIGN = SignUtil.getInstance().getSign(SignMap);
        HttpClient.post("https://api.renovation.example/api2/User/detail.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(response);
                try {
                    // The cast assumes the response body is a JSON object. Other top-level values
                    // throw ClassCastException, which the JSONException catch does not handle.
                    JSONObject returnJsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = returnJsonObject.optString("code");
                    String message = returnJsonObject.optString("message");
                    if (code.equals("N000000")){
                        JSONObject data = returnJsonObject.optJSONObject("data");
                        if (TextUtils.isEmpty(data.toString())){
                            return;
                        }
                        userInfo = JsonUtils.object(data.toString(), FormalUserInfo.class);
                    } else if(code.equals(Constants.STATUSTOKENERROR)){
                        // optString turns a JSON null into the text "null", so this check
                        // suppresses a toast for a null message. Unlike the payment requests, a
                        // token error here only shows the message.
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost","用户信息查询异常 ");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure mirrors success: the checker and dialog are released, but userInfo stays
                // as it was, possibly null.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure" , "" + error.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. Only the bank card branch uses the double-click guard.
        switch (v.getId()) {

            //返回按钮
            case R.id.topbar_textview_leftitle: {
                // Two static handlers are notified before going back: the project home fragment
                // gets 2 and the main activity gets 1.
                ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(2);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
            }

            //银行卡支付
            case R.id.bankcardpay_linearlayout: {
                // A second fast tap is dropped, so two payment requests cannot start back to back.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // With no profile loaded yet, the tap only re-requests it. The user must tap again
                // once the response arrives.
                if (userInfo == null) {
                    UserDetailPost();
                    break;
                }
                // A non-null getUserAuthentic counts as verified. Otherwise the identity screen
                // opens with request code 7, and onFragmentResult reloads the profile when it
                // returns.
                if (userInfo.getUserAuthentic() != null) {
                    // Bank card payment of fundtype 0 is refused with a toast that points the user
                    // to WeChat.
                    if(fundtype == 0){
                        showShortToast("目前定金只支持微信支付，请选择微信支付");
                    } else {
                        // For example, img_fiag true with fundtype 2 calls PayPostTwo(orderId, 2),
                        // while false calls PayPost(orderId, 2).
                        if(img_fiag){
                            PayPostTwo(orderId,fundtype);
                        } else {
                            PayPost(orderId,fundtype);
                        }
                    }
                } else {
                    startForResult(MineUserAuthFragment.newInstance(0,userInfo,"0"), 7);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            }

            //阿里支付
            case R.id.ailpay_linearlayout: {
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            }

            //微信支付
            case R.id.weixinpay_linearlayout: {
                // WeChat is refused only when both pay and fundtype are non-zero. For example, pay
                // 1 with fundtype 0, or pay 0 with fundtype 3, both go ahead.
                if(pay != 0 && fundtype != 0){
                    showShortToast("目前只有定金支持微信支付，请选择银行卡支付");
                } else {
                    // Only app installation is checked before the prepay request is sent.
                    if (isWxAppInstalledAndSupported()) {
                        weixin_pay(orderId,fundtype);
                    } else {
                        showShortToast("请安装微信客户端后在进行支付");
                    }
                }
                break;
            }

            //其他支付
            case R.id.otherpay_linearlayout: {
                mydialog();
                break;
            }

        }
    }

    /**
     * Held so that btnlistener can dismiss the same dialog that mydialog created.
     */
    private Dialog mCameraDialog = null;

    // Dialog样式
    private void mydialog() {
        // Not cancelable, so only the two buttons in the layout close it. Both of those paths also
        // call bright, which undoes the dimming applied below.
        mCameraDialog = new Dialog(getActivity(), R.style.MyDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.otherpay_dialog_layout, null);
        mCameraDialog.setCancelable(false);
        root.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
        // 更换银行卡
        root.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the display width times 1, so the sheet spans the full width while sitting
        // at the bottom.
        lp.width = (int) (display.getWidth() * 1); //设置宽度
        dialogWindow.setAttributes(lp);

        mCameraDialog.show();
        // The activity window's own alpha is lowered to 0.6 on top of the dialog's dim, and bright
        // later sets it back to 1.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Both buttons run closeDialog before dismiss. The second button also starts the card unbind
     * request before restoring the window.
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_open_camera:
                    if (mCameraDialog != null) {
                        closeDialog(mCameraDialog);
                        mCameraDialog.dismiss();
                        bright();
                    }
                    break;
                case R.id.btn_choose_img:// 更换银行卡
                    if (mCameraDialog != null) {
                        closeDialog(mCameraDialog);
                        mCameraDialog.dismiss();
                        // The request is asynchronous, so bright runs right away, without waiting
                        // for the unbind result.
                        CardUnbundling();
                        bright();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    // Dialog背景恢复
    private void bright() {
        // Resets the activity window alpha that mydialog set to 0.6. The dim-behind flag is added
        // again rather than cleared.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    // 微信支付

    private boolean isWxAppInstalledAndSupported() {
        // A new API object is created and registered with Constants.APP_ID on each call. Only
        // isWXAppInstalled decides the result.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp(Constants.APP_ID);
        return api.isWXAppInstalled();
    }

    public void weixin_pay(int orderId,int fundType) {
        // fundType goes into both the sign map and the body. The order id and the payType field go
        // into the request path instead.
        HashMap<String,String> hashMapParams = new HashMap<>();
        HashMap<String,String> hashMapSign = new HashMap<>();
        hashMapSign.put("v", Constants.APPVERSION);
        hashMapSign.put("t", Constants.TIME);
        hashMapSign.put("deviceToken", Constants.DEVICETOKEN);
        hashMapSign.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        hashMapSign.put("deviceId", URLEntity.getInstance().getImei());
        hashMapSign.put("platform", Constants.PLAFORM);
        hashMapSign.put("fundType", String.valueOf(fundType));

        hashMapParams.put("fundType", String.valueOf(fundType));

        // No onFailure override is given below, so on a network failure the dialog and checker are
        // handled only by the base handler, if at all.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(hashMapSign);
        // The path carries orderId, a fixed address segment and payType, joined by slashes.
        HttpClient.post("https://api.renovation.example/api2/bespokeorder/WXdeposit/" + orderId + "/192.168.0.1/" + payType + ".koala", hashMapParams, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(response);
                try {
                    JSONObject returnJsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = returnJsonObject.optString("code");
                    String message = returnJsonObject.optString("message");

                    //通信成功
                    if (code.equals("N000000")){
                        JSONObject data = returnJsonObject.optJSONObject("data");
                        // Registered with a different app id string than the one used by
                        // isWxAppInstalledAndSupported.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // Each PayReq field is copied from the server's data object, keyed in
                        // lower case. A missing key makes getString throw, which the catch below
                        // logs.
                        PayReq request = new PayReq();
                        request.appId			= data.getString("appid");
                        request.partnerId		= data.getString("partnerid");
                        request.prepayId		= data.getString("prepayid");
                        request.packageValue	= data.getString("package");
                        request.nonceStr		= data.getString("noncestr");
                        request.timeStamp		= data.getString("timestamp");
                        request.sign			= data.getString("sign");
                        // sendReq hands the request to the WeChat app. Its outcome is not
                        // delivered to mHandler, so this fragment shows no result dialog for this
                        // path.
                        api.sendReq(request);
                    }

                } catch (JSONException e) {
                    // The log tag and message are shared with PayPost and PayPostTwo, so a logged
                    // failure does not say which request it came from.
                    LogUtils.e("DownPaymentPost","付首期款请求失败 ");
                }

            }
        });
    }

    // 支付
    public void PayPost(int orderId, int fundType) {
        // Besides the common fields, both maps carry fundType and ticketId. ticketId is sent as
        // "-1" when there is no coupon.
        HashMap<String,String> hashMapParams = new HashMap<>();
        HashMap<String,String> hashMapSign = new HashMap<>();
        hashMapSign.put("v", Constants.APPVERSION);
        hashMapSign.put("t", Constants.TIME);
        hashMapSign.put("deviceToken", Constants.DEVICETOKEN);
        hashMapSign.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        hashMapSign.put("deviceId", URLEntity.getInstance().getImei());
        hashMapSign.put("platform", Constants.PLAFORM);
        hashMapSign.put("fundType", String.valueOf(fundType));
        hashMapSign.put("ticketId", String.valueOf(ticketId));


        hashMapParams.put("fundType",String.valueOf(fundType));
        // The body repeats the two signed values that are not in the path.
        hashMapParams.put("ticketId",String.valueOf(ticketId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(hashMapSign);
        // orderId is appended directly after the "pay" path segment with no slash, followed by a
        // slash and payType.
        HttpClient.post("https://api.renovation.example/api2/bespokeorder/pay" + orderId + "/" + payType + ".koala", hashMapParams, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(response);
                try {
                    JSONObject returnJsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = returnJsonObject.optString("code");
                    String message = returnJsonObject.optString("message");

                    //通信成功
                    if (code.equals("N000000")){
                        // data is turned into a PayOrder and serialised back to JSON, so only
                        // fields that PayOrder maps reach MobileSecurePayer.
                        JSONObject data = returnJsonObject.optJSONObject("data");
                        PayOrder payOrder = JsonUtils.object(data.toString(), PayOrder.class);
                        String orderInfo = BaseHelper.toJSONString(payOrder);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        // Marks the shared bundle with the payment origin before the pay call
                        // starts. Nothing else in this fragment reads the bundle.
                        bundle.putString("pay","ProjectPay");
                        // The 1 passed here comes back as msg.what, and that is the only case
                        // mHandler acts on.
                        msp.payAuth(orderInfo, mHandler, 1, getActivity(), false);
                    } else if(code.equals(Constants.STATUSTOKENERROR)){
                        // On a token error with a real message, the message is toasted and the
                        // splash activity's handler gets 666. A "null" message skips both.
                        if (!message.equals("null")){
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("DownPaymentPost","付首期款请求失败 ");
                }

            }


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure" , "" + error.toString());
            }
        });
    }

    // 支付优惠券
    public void PayPostTwo( int orderId, int fundType) {
        // The coupon variant posts orderId in the body rather than the path, and it drops
        // fundType.
        HashMap<String,String> hashMapParams = new HashMap<String,String>();
        HashMap<String,String> hashMapSign = new HashMap<String,String>();
        hashMapSign.put("v", Constants.APPVERSION);
        hashMapSign.put("t", Constants.TIME);
        hashMapSign.put("deviceToken", Constants.DEVICETOKEN);
        hashMapSign.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        hashMapSign.put("deviceId", URLEntity.getInstance().getImei());
        hashMapSign.put("platform", Constants.PLAFORM);

        hashMapSign.put("orderId", String.valueOf(orderId));
        // For example, ticketId 12 with ticketIdtwo "-1" gives DDticketId "12" and SFticketId "".
        // The same mapping is repeated for the body below, so the signed values match the sent
        // ones.
        if (ticketId == -1){
            hashMapSign.put("DDticketId", "");
        } else {
            hashMapSign.put("DDticketId", String.valueOf(ticketId));
        }
        if (ticketIdtwo.equals("-1")){
            hashMapSign.put("SFticketId", "");
        } else {
            hashMapSign.put("SFticketId", String.valueOf(ticketIdtwo));
        }

        hashMapParams.put("orderId", String.valueOf(orderId));
        if (ticketId == -1){
            hashMapParams.put("DDticketId", "");
        } else {
            hashMapParams.put("DDticketId", String.valueOf(ticketId));
        }
        if (ticketIdtwo.equals("-1")){
            hashMapParams.put("SFticketId", "");
        } else {
            hashMapParams.put("SFticketId", String.valueOf(ticketIdtwo));
        }

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(hashMapSign);
        // The path has no order or payType, so the server identifies the order only from the
        // orderId parameter.
        HttpClient.post("https://api.renovation.example/api2/bespokeorder/newPrePay.koala", hashMapParams, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(response);
                try {
                    JSONObject returnJsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = returnJsonObject.optString("code");
                    String message = returnJsonObject.optString("message");

                    //通信成功
                    if (code.equals("N000000")){
                        // On success this takes the same steps as PayPost: build the order JSON,
                        // tag the bundle, and start payAuth with what 1.
                        JSONObject data = returnJsonObject.optJSONObject("data");
                        PayOrder payOrder = JsonUtils.object(data.toString(), PayOrder.class);
                        String orderInfo = BaseHelper.toJSONString(payOrder);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        bundle.putString("pay","ProjectPay");
                        msp.payAuth(orderInfo, mHandler, 1, getActivity(), false);
                    } else if(code.equals(Constants.STATUSTOKENERROR)){
                        if (!message.equals("null")){
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("DownPaymentPost","付首期款请求失败 ");
                }

            }


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure" , "" + error.toString());
            }
        });
    }

    /**
     * Created as the fragment is constructed, so the no-argument Handler binds to that thread's
     * looper, and pay results arrive on it.
     */
    private Handler mHandler = createHandler();

    // the handler use to receive the pay result.
    private Handler createHandler() {

        return new Handler() {
            public void handleMessage(Message msg) {
                // Cast before the switch, so any message put on this handler must carry a String
                // obj or be null.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    // Maps the payment result codes to dialogs. "0000" gives success; "2008" and
                    // "1004" give a dialog only when result_pay is PROCESSING and stay silent
                    // otherwise; any other code shows the returned ret_msg.
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        //成功
                        if ("0000".equals(retCode)) {
                            // The dialog shows retMsg with the fixed hint about checking project
                            // status added after it.
                            showAlertMsgDialog(retMsg, "支付结果", 0);
                        }
                        //处理中
                        else if ("2008".equals(retCode)) {

                            // When result_pay differs from PROCESSING under code 2008, no dialog
                            // appears at all.
                            String result_pay = objContent.optString("result_pay");

                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                showAlertMsgDialog(result_pay, "支付结果", 1);
                            }
                        }
                        else if ("1004".equals(retCode)) {
                            String result_pay = objContent.optString("result_pay");

                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                // For 1004 with PROCESSING, the server message is replaced by a
                                // fixed text about the ID card number format.
                                showAlertMsgDialog("身份证号格式有误", "支付结果", 1);
                            }
                        }
                        else {
                            // 失败
                            showAlertMsgDialog(retMsg, "支付结果", 1);
                        }
                    }
                    break;

                    default:
                        break;
                }
                // Passed on to the base Handler after the switch, whatever what was.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * @param msg
     * @param title
     * @param index 0为成功，1为失败
     * @Description 自定义显示的alert dialog
     */
    public void showAlertMsgDialog(String msg, String title, final int index) {
        // Every result dialog, success or failure, has one button that does the same thing, so the
        // index argument does not change what the user can do next.
        AppPartnerAlertDialog alertDialog = new AppPartnerAlertDialog(getActivity());
        alertDialog.builder()
                .setTitle(title)
                .setMsg(msg + "\n请前往我的-项目信息查看最新状态")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sends 2 to the main activity's handler and pops this
                        // fragment, sending the user back whatever the outcome.
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        _mActivity.onBackPressed();
                    }
                })
                .show();
    }


    /**
     * 关闭Dialog
     *
     * @param dialog
     * @Description 整理思路, 把mShowing变量强制设为false, 使系统认为此对话框已经被关闭
     */
    private void keepDialogOpen(Dialog dialog) {
        // Reflection sets a private mShowing field to false. Any lookup or access failure is
        // printed and swallowed, so callers carry on as if it worked.
        try {
            // The field is looked up on the superclass of the dialog's runtime class, not on the
            // runtime class itself.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Dialog
     *
     * @param dialog
     * @Description 整理思路, 把mShowing变量强制设为true, 继续保持提示框不关闭
     */
    private void closeDialog(Dialog dialog) {
        // Same reflection as keepDialogOpen, but it writes true. btnlistener calls it right before
        // dismiss, and any failure is only printed.
        try {
            // As above, the lookup goes through getSuperclass of the dialog's actual class.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，表示对话框打开着
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 解绑银行卡
    public void CardUnbundling() {
        // The body is empty and the signature covers only the common fields, so the unbind names
        // no card and relies on the signed device and token.
        HashMap<String,String> hashMapParams = new HashMap<String,String>();
        HashMap<String,String> hashMapSign = new HashMap<String,String>();
        hashMapSign.put("v", Constants.APPVERSION);
        hashMapSign.put("t", Constants.TIME);
        hashMapSign.put("deviceToken", Constants.DEVICETOKEN);
        hashMapSign.put("client", Constants.CLIENT);
        hashMapSign.put("deviceId", URLEntity.getInstance().getImei());
        hashMapSign.put("platform", Constants.PLAFORM);

        // The shared progress dialog is published for the timeout side, but this request never
        // shows it or starts the checker.
        TimeOutHandler.pDialogUtils = pDialogUtils;

        // Constants.SIGN is overwritten here as for every other request in this fragment.
        Constants.SIGN = SignUtil.getInstance().getSign(hashMapSign);
        HttpClient.post("https://api.renovation.example/api2/lianlian/relieve.koala", hashMapParams, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(response);
                try {
                    JSONObject returnJsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = returnJsonObject.optString("code");
                    String message = returnJsonObject.optString("message");
                    String success = returnJsonObject.optString("success");
                    // The next screen opens whenever success is the text "true", checked before
                    // and separately from the code. A success response can therefore both navigate
                    // and toast a message.
                    if(success.equals("true")){
                        start(OtherPayFundsFagment.newInstance());
                    }

                    //通信成功
                    if (code.equals("N000000")){
                        // The data value is read and not kept, so a success code has no effect
                        // beyond the navigation above.
                        returnJsonObject.optString("data");
                    } else if(code.equals(Constants.STATUSTOKENERROR)){
                        if(!message.equals("null")){
                            showShortToast(message);
                        }
                    } else {
                        if(!message.equals("null")){
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                }

            }


        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            // Failure releases the checker and dialog like the other requests do, even though this
            // request started neither.
            timeChecker.check();
            pDialogUtils.dismiss();
            TimeOutHandler.pDialogUtils = null;
            LogUtils.e("onFailure" , "" + error.toString());
        }
    });
}

    /**
     * Gives every row a 1-pixel bottom offset, which shows as a thin gap between records.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left, top and right offsets stay 0, so only the gap under each row appears.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Binds one payment record per row: amount with a 元 suffix, update time, and a coloured
     * status.
     */
    private class FundsListAdapter extends CommonRecyclerAdapter<FundsBean> {

        public FundsListAdapter(Context mContext, int layoutResId, List<FundsBean> datas) {
            super(mContext, layoutResId, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, FundsBean item, int position) {
            // Null items are skipped, leaving that row's views as they were.
            if (item != null) {
                helper.setText(R.id.pay_amount, item.getAmount() + "元")
                        .setText(R.id.paydate_value, item.getUpdateTime());
                // States 0, 1 and 2 map to processing in grey, success in green and failure in
                // red. Any other value leaves the status text and colour unchanged.
                switch (item.getState()) {
                    case 0: {
                        helper.setText(R.id.paystate_value, "支付处理中")
                                .setTextColor(R.id.paystate_value, Color.parseColor("#666666"));
                        break;
                    }
                    case 1: {
                        helper.setText(R.id.paystate_value, "支付成功")
                                .setTextColor(R.id.paystate_value, Color.parseColor("#79AB1C"));
                        break;
                    }
                    case 2: {
                        helper.setText(R.id.paystate_value, "支付失败")
                                .setTextColor(R.id.paystate_value, Color.parseColor("#ff0000"));
                        break;
                    }
                }

            }

        }
    }


}
