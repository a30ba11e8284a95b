/*
 * Shows one payment step of a project order and sends it to a payment channel. The arguments from
 * newInstance fix the order id, the fund type, the amount and a base offer price. When the view is
 * built, the fragment fetches the order's three discount-ticket lists, and on each resume it
 * fetches the user record again, because the bank-card path needs it. Ticket picks come back
 * through onFragmentResult, which rebuilds the comma-joined ticket id string in mBuilder and asks
 * the server for per-category discounts; those discounts feed the fund type 15 amount. A bank-card
 * payment goes from PayPost to MobileSecurePayer to mHandler, which reports the result and, on
 * success, marks the picked tickets used; a deposit (fund type 0) goes to WeChat instead.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.constants.lianlianpay.utils.BaseHelper;
import com.android.okehome.constants.lianlianpay.utils.MobileSecurePayer;
import com.android.okehome.constants.lianlianpay.utils.PayOrder;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.YouHuiBean;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own View.OnClickListener, so one onClick switch on the view id handles the
 * back text, the four payment rows and the six ticket-picker controls (three buttons and three
 * rows) registered in addLinstener.
 */
public class NewPaymentFundsFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;
    /**
     * Every request that shows pDialogUtils shares this checker: it is started right before the
     * post and checked in the callbacks.
     */
    private TimeChecker timeChecker = null;//请求超时器
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private LinearLayout selectpayway_title = null, pay_display = null;//选择支付方式
    private View payline = null;
    /**
     * initData shows only one of the bank-card row and the WeChat row. A deposit keeps WeChat and
     * hides bank card and other-pay; every other fund type keeps bank card and other-pay and hides
     * WeChat.
     */
    private LinearLayout bankcardpay_linearlayout = null, ailpay_linearlayout = null, weixinpay_linearlayout = null, otherpay_linearlayout = null;//银行卡支付、阿里支付、微信   支付
    private PayOrder mPayOrder = null;
    private OrderBean orderBean;
    private TextView projectinfo_value = null;//项目名
    private TextView dowm_payment_title = null;
    private TextView dowm_payment_value = null;//支付金额
    /**
     * Created in initData; PayPost writes a "pay" entry into it before starting the bank-card SDK.
     */
    private Bundle bundle = null;
    private LinearLayout dowm_payment_layout = null, pay_recordtitle = null;
    private View view1, view2, view3;
    private View projectpay_view_line;
    /**
     * Null until OrderLastPost succeeds, which fills all three lists with every selected flag
     * cleared. onFragmentResult then replaces one list with the copy returned by the picker for
     * that category.
     */
    private List<YouHuiBean> listJD = null;
    private List<YouHuiBean> listZX = null;
    private List<YouHuiBean> listJJ = null;

    /**
     * These stay -1 only until onCreate reads the arguments. Fund type 0 is the deposit path; 15
     * is the only type whose bank-card amount has discounts subtracted.
     */
    private int orderId = -1, fundtype = -1;
    private String remark = null, num = null;
    /**
     * The full amount due. It is displayed as is, sent unchanged to WeChat, and sent unchanged by
     * the bank-card path for any fund type other than 15.
     */
    private Double amount;
    /**
     * Read from the "ticketId" argument key. It is only passed on to DisCountPost.
     */
    private Double inputMonney;
    private RecyclerView payrecodeList_recyclerView = null;
    /**
     * Holds the selected ticket ids from all three lists, each followed by a comma, for example
     * "12,15,". It is null until the first fragment result. It feeds DisCountPost and
     * UpdateTickPost and is saved to preferences after a WeChat request.
     */
    private StringBuilder mBuilder = null;
    private RelativeLayout rv_jiaju, rv_zhuangxiu, rv_jiadian, rv_youhui;
    private Button jiaju_btn, zhuangxiu_btn, jiadian_btn;
    private TextView jiaju_text, zhuangxiu_text, jiadian_text, youhui_text;

    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Null until UserDetailPost succeeds. The bank-card click refuses to pay while it is null.
     */
    private FormalUserInfo userInfo = null;
    /**
     * The bottom dialog built by mydialog. The two button handlers in btnlistener dismiss it.
     */
    private Dialog mCameraDialog = null;

    /**
     * offerPrice comes from the arguments. The other three are per-category discounts filled by
     * DisCountPost and reset to zero when no ticket is selected. The fund type 15 bank-card amount
     * subtracts all four from amount.
     */
    private Double offerPrice = 0.00;
    private Double furniturePrice = 0.00;
    private Double homePrice = 0.00;
    private Double decoration = 0.00;

    /**
     * Built during field initialization, so it exists before PayPost hands it to payAuth. The
     * no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = createHandler();

    /**
     * All seven values travel through the arguments bundle. The ticketId value is stored as a
     * double and later read into inputMonney. The Double parameters are unboxed by putDouble, so a
     * null argument throws NullPointerException here.
     */
    public static NewPaymentFundsFragment newInstance(int orderId, int fundtype, String remark, String num, Double amount, Double ticketId, Double offerPrice) {
        Bundle bundle = new Bundle();
        NewPaymentFundsFragment fragment = new NewPaymentFundsFragment();
        bundle.putInt("orderId", orderId);
        bundle.putInt("fundtype", fundtype);
        bundle.putString("remark", remark);
        bundle.putString("num", num);
        bundle.putDouble("amount", amount);
        bundle.putDouble("ticketId", ticketId);
        bundle.putDouble("offerPrice", offerPrice);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Copies the arguments into fields. getArguments is non-null only when the fragment was
     * created through newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getArguments().getInt("orderId");
        fundtype = getArguments().getInt("fundtype");
        remark = getArguments().getString("remark");
        num = getArguments().getString("num");
        amount = getArguments().getDouble("amount");
        inputMonney = getArguments().getDouble("ticketId");
        offerPrice = getArguments().getDouble("offerPrice");

    }

    /**
     * The order of the three calls matters. initView must run first because initData and
     * addLinstener both use the views it looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.project_down_payment_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    /**
     * Only looks up views and reveals the back text; initData, OrderLastPost and onResume decide
     * all other visibility later.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        projectinfo_value = (TextView) view.findViewById(R.id.projectinfo_value);
        dowm_payment_title = (TextView) view.findViewById(R.id.dowm_payment_title);
        dowm_payment_value = (TextView) view.findViewById(R.id.dowm_payment_value);
        dowm_payment_layout = (LinearLayout) view.findViewById(R.id.dowm_payment_layout);
        payrecodeList_recyclerView = (RecyclerView) view.findViewById(R.id.payrecodeList_recyclerView);
        bankcardpay_linearlayout = (LinearLayout) view.findViewById(R.id.bankcardpay_linearlayout);
        ailpay_linearlayout = (LinearLayout) view.findViewById(R.id.ailpay_linearlayout);
        weixinpay_linearlayout = (LinearLayout) view.findViewById(R.id.weixinpay_linearlayout);
        otherpay_linearlayout = (LinearLayout) view.findViewById(R.id.otherpay_linearlayout);
        pay_recordtitle = (LinearLayout) view.findViewById(R.id.pay_recordtitle);
        projectpay_view_line = view.findViewById(R.id.projectpay_view_line);
        selectpayway_title = (LinearLayout) view.findViewById(R.id.selectpayway_title);
        pay_display = (LinearLayout) view.findViewById(R.id.pay_display);
        payline = view.findViewById(R.id.payline);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        rv_jiaju = (RelativeLayout) view.findViewById(R.id.rv_jiaju);
        rv_zhuangxiu = (RelativeLayout) view.findViewById(R.id.rv_zhuangxiu);
        rv_jiadian = (RelativeLayout) view.findViewById(R.id.rv_jiadian);
        rv_youhui = (RelativeLayout) view.findViewById(R.id.rv_youhui);
        jiaju_btn = (Button) view.findViewById(R.id.jiaju_btn);
        jiadian_btn = (Button) view.findViewById(R.id.jiadian_btn);
        zhuangxiu_btn = (Button) view.findViewById(R.id.zhuangxiu_btn);

        jiaju_text = (TextView) view.findViewById(R.id.jiaju_text);
        jiadian_text = (TextView) view.findViewById(R.id.jiadian_text);
        zhuangxiu_text = (TextView) view.findViewById(R.id.zhuangxiu_text);
        youhui_text = (TextView) view.findViewById(R.id.youhui_text);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Builds the timeout checker on the shared TimeOutHandler and one progress dialog, which
        // every later request reuses.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        bundle = new Bundle();

        // The record list gets a layout manager and a 1-pixel divider, although onResume keeps the
        // list hidden.
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        payrecodeList_recyclerView.setLayoutManager(manager);
        payrecodeList_recyclerView.addItemDecoration(new MyItemDecoration());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // Deposit (fund type 0) hides the bank-card row, the other-pay row and separator view1, so
        // only the WeChat and Ali rows remain. onClick repeats these fund-type checks with toasts.
        if (fundtype == 0) {//代表定金
            bankcardpay_linearlayout.setVisibility(View.GONE);
            otherpay_linearlayout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);

        } else {

            weixinpay_linearlayout.setVisibility(View.GONE);

        }
        // The ticket lists are fetched once per view creation, without the progress dialog.
        OrderLastPost(orderId);

    }

    /**
     * Registers this fragment for the back text, the four payment rows and the three ticket rows
     * with their buttons; the youhui total row has no click handler.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        bankcardpay_linearlayout.setOnClickListener(this);
        ailpay_linearlayout.setOnClickListener(this);
        weixinpay_linearlayout.setOnClickListener(this);
        otherpay_linearlayout.setOnClickListener(this);
        jiaju_btn.setOnClickListener(this);
        jiadian_btn.setOnClickListener(this);
        zhuangxiu_btn.setOnClickListener(this);
        rv_jiaju.setOnClickListener(this);
        rv_zhuangxiu.setOnClickListener(this);
        rv_jiadian.setOnClickListener(this);
    }

    /**
     * Request codes 1, 2 and 3 come from the furniture, decoration and appliance ticket pickers;
     * code 7 comes from the identity screen opened by the bank-card click.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The user record is refetched before the null check. Returning from the identity screen
        // (code 7) therefore refreshes userInfo even when no data comes back.
        UserDetailPost();
        if (data == null) {
            return;
        }
        // A new builder on every result means the string reflects only the current picks across
        // all three lists, with no leftovers from an earlier result.
        mBuilder = new StringBuilder();
        Boolean boo = false;
        // The returning category first goes back to "button shown, discount text hidden". The
        // loops below switch it back if any ticket in its new list is selected; any other code
        // leaves the lists as they were.
        switch (requestCode) {
            case 1:
                jiaju_text.setVisibility(View.GONE);
                jiaju_btn.setVisibility(View.VISIBLE);
                listJJ = (List<YouHuiBean>) data.getSerializable("youhui_List");
                break;
            case 2:
                zhuangxiu_text.setVisibility(View.GONE);
                zhuangxiu_btn.setVisibility(View.VISIBLE);
                listZX = (List<YouHuiBean>) data.getSerializable("youhui_List");
                break;
            case 3:
                jiadian_text.setVisibility(View.GONE);
                jiadian_btn.setVisibility(View.VISIBLE);
                listJD = (List<YouHuiBean>) data.getSerializable("youhui_List");
                break;
        }
        // All three lists are rescanned, so picks made earlier in other categories still count.
        // For example, furniture ticket 12 and decoration ticket 15 selected give "12,15,", set
        // boo and show the total row.
        for (int i = 0; listJJ != null && i < listJJ.size(); i++) {
            if (listJJ.get(i).getSelected()) {
                boo = true;
                jiaju_text.setVisibility(View.VISIBLE);
                jiaju_btn.setVisibility(View.GONE);
                mBuilder.append(listJJ.get(i).getTickettailId()).append(",");
            }
        }
        for (int i = 0; listZX != null && i < listZX.size(); i++) {
            if (listZX.get(i).getSelected()) {
                boo = true;
                zhuangxiu_text.setVisibility(View.VISIBLE);
                zhuangxiu_btn.setVisibility(View.GONE);
                mBuilder.append(listZX.get(i).getTickettailId()).append(",");
            }
        }
        for (int i = 0; listJD != null && i < listJD.size(); i++) {
            if (listJD.get(i).getSelected()) {
                boo = true;
                jiadian_text.setVisibility(View.VISIBLE);
                jiadian_btn.setVisibility(View.GONE);
                mBuilder.append(listJD.get(i).getTickettailId()).append(",");
            }
        }
        if (boo) {
            rv_youhui.setVisibility(View.VISIBLE);
        } else {
            rv_youhui.setVisibility(View.GONE);
        }
        // A non-empty string asks the server for discounts. An empty one zeroes the three category
        // discounts locally, but the discount texts set by an earlier DisCountPost are not
        // rewritten here.
        if (!mBuilder.toString().isEmpty()) {
            // The arguments line up with the parameters positionally: amount fills inputMonney and
            // the inputMonney field fills payMonney.
            DisCountPost(mBuilder.toString(), amount, orderId, inputMonney);
        } else {
            furniturePrice = 0.00;
            homePrice = 0.00;
            decoration = 0.00;
        }
    }

    /**
     * Runs on every return to this screen. It refreshes the user record, fills the title, order
     * number and amount, and forces the payment-selection layout: record list and its title
     * hidden, pay-way title and rows shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserDetailPost();
        topbar_textview_title.setText("交付" + remark);
        dowm_payment_title.setText(remark);
        projectinfo_value.setText(num);
        // The amount always shows two decimals, for example 2000.5 becomes "2000.50元".
        dowm_payment_value.setText(doubleToString(amount) + "元");
        dowm_payment_layout.setVisibility(View.VISIBLE);
        projectpay_view_line.setVisibility(View.GONE);
        pay_recordtitle.setVisibility(View.GONE);
        payrecodeList_recyclerView.setVisibility(View.GONE);
        selectpayway_title.setVisibility(View.VISIBLE);
        pay_display.setVisibility(View.VISIBLE);
        payline.setVisibility(View.VISIBLE);
        projectpay_view_line.setVisibility(View.GONE);
        pay_recordtitle.setVisibility(View.GONE);
        payrecodeList_recyclerView.setVisibility(View.GONE);
        selectpayway_title.setVisibility(View.VISIBLE);
        pay_display.setVisibility(View.VISIBLE);
        payline.setVisibility(View.VISIBLE);
    }

    /**
     * The "0.00" pattern always gives two decimals and at least one integer digit: 12 gives
     * "12.00" and 0.5 gives "0.50". DecimalFormat rounds half-even by default, so 0.125 gives
     * "0.12".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * Fetches the current user record. The request body is empty, and only the common device and
     * version fields are signed. It shows the progress dialog and starts the timeout checker, and
     * both callbacks undo that.
     */
    public void UserDetailPost() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);
        // Publishing the dialog in the static TimeOutHandler.pDialogUtils lets the timeout path
        // reach it. Both callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        this.timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/User/detail.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // N000000 is the success code checked by every request in this class.
                    if (code.equals("N000000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // The data object is converted to FormalUserInfo through its JSON text. If
                        // that text is empty, the previous userInfo is kept.
                        if (TextUtils.isEmpty(dataObj.toString())) {
                        } else {
                            userInfo = JsonUtils.object(dataObj.toString(), FormalUserInfo.class);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null into the text "null", so this check keeps
                        // that word from being toasted.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            // On network failure the dialog is dismissed and the error logged; userInfo is left
            // unchanged.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * Dispatches every registered click by view id; ids not listed fall through to the empty
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle://左上角返回
                // Before popping, the back action sends message 2 to the project home handler and
                // to MainActivity's bar handler.
                ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(2);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                _mActivity.onBackPressed();
                break;
            case R.id.bankcardpay_linearlayout://银行卡支付

                // A rapid second tap is dropped, so at most one payment request starts.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // With no user record yet, the first tap only starts a fetch; the user has to tap
                // again once it arrives.
                if (userInfo == null) {
                    UserDetailPost();
                    return;
                }

                // An authenticated user goes on to payment. Otherwise the identity screen opens
                // with request code 7, and onFragmentResult refetches the user when it returns.
                if (userInfo.getUserAuthentic() != null) {

                    // The bank-card row is already hidden for deposits in initData; this toast
                    // covers the case if the row is still reached.
                    if (fundtype == 0) {

                        showShortToast("目前定金只支持微信支付，请选择微信支付");
                        return;
                    }

                    // Worked case: amount 10000, offerPrice 500, furniture 300, home 0, decoration
                    // 200 sends 9000.00. The subtraction happens here, and PayPost only formats
                    // the result.
                    if (fundtype == 15) {
                        PayPost(orderId, fundtype, amount - offerPrice - furniturePrice - homePrice - decoration);
                    } else {
                        PayPost(orderId, fundtype, amount);
                    }


                } else {
                    startForResult(MineUserAuthFragment.newInstance(0, userInfo, "0"), 7);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;
            // The Ali row only shows a toast and starts no request.
            case R.id.ailpay_linearlayout://阿里支付
                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;
            case R.id.weixinpay_linearlayout://微信支付

                // WeChat is used only for deposits, and only after isWxAppInstalledAndSupported
                // confirms the client is present.
                if (fundtype == 0) {
                    if (isWxAppInstalledAndSupported()) {

                        weixin_pay(orderId, fundtype);
                    } else {
                        showShortToast("请安装微信客户端后在进行支付");
                    }
                } else {
                    showShortToast("目前只有定金支持微信支付，请选择银行卡支付");
                }
                break;
            // Opens the bottom dialog; its second button runs CardUnbundling.
            case R.id.otherpay_linearlayout:  //其他支持
                mydialog();
                break;
            // Each picker receives the current list for its category, so earlier selections show
            // up again. The request code tells onFragmentResult which list comes back, and the row
            // and button of a category open the same picker.
            case R.id.jiaju_btn:
                startForResult(DiscountOrderFragment.newInstance(listJJ), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
            case R.id.zhuangxiu_btn:
                startForResult(DiscountOrderFragment.newInstance(listZX), 2);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
            case R.id.jiadian_btn:
                startForResult(DiscountOrderFragment.newInstance(listJD), 3);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
            case R.id.rv_jiaju:
                startForResult(DiscountOrderFragment.newInstance(listJJ), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
            case R.id.rv_zhuangxiu:
                startForResult(DiscountOrderFragment.newInstance(listZX), 2);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.rv_jiadian:
                startForResult(DiscountOrderFragment.newInstance(listJD), 3);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            default:
                break;
        }

    }


    /**
     * 其他支持    Dialog
     */
    private void mydialog() {
        // The dialog is not cancelable, so the back key does not close it. It closes only through
        // its two buttons, which each call closeDialog, dismiss and bright in that order.
        mCameraDialog = new Dialog(getActivity(), R.style.MyDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.otherpay_dialog_layout, null);
        mCameraDialog.setCancelable(false);
        //初始化视图
        root.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);  //添加动画
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window width is set to the full display width, and gravity keeps the sheet at the
        // bottom.
        lp.width = (int) (display.getWidth() * 1); //宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
        // The activity behind is dimmed by lowering its window alpha to 0.6; bright sets it back.
        WindowManager.LayoutParams amimationground = getActivity().getWindow().getAttributes();
        amimationground.alpha = 0.6f;
        getActivity().getWindow().setAttributes(amimationground);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Restores the activity window to alpha 1.0 after the bottom dialog closes. The dim flag is
     * added again, not cleared.
     */
    private void bright() {
        WindowManager.LayoutParams window = getActivity().getWindow().getAttributes();
        window.alpha = 1.0f;
        getActivity().getWindow().setAttributes(window);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Creates a WeChat API object, registers Constants.APP_ID with it and reports whether the
     * WeChat client is installed.
     */
    private boolean isWxAppInstalledAndSupported() {
        // 初始化
        IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(getActivity(), null);
        mWeixinAPI.registerApp(Constants.APP_ID);
        // 判断手机上是否安装微信客户端
        return mWeixinAPI.isWXAppInstalled();
    }

    /**
     * 微信     支付
     */
    public void weixin_pay(int orderId, int fundtype) {
        // Requests a WeChat prepay order for the deposit. Unlike the fund type 15 bank-card path,
        // it sends the full amount with no ticket discounts subtracted.
        HashMap<String, String> parames = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);
        // Each business field goes into both maps, so the signature covers every value in the
        // body.
        parsm_sgin.put("chargeType", String.valueOf(fundtype));
        parsm_sgin.put("orderId", String.valueOf(orderId));
        parames.put("chargeType", String.valueOf(fundtype));
        parames.put("orderId", String.valueOf(orderId));
        // The money is formatted to two decimals in both maps; the server's copy and the signed
        // copy must be the same text.
        parsm_sgin.put("money", String.valueOf(doubleToString(amount)));
        parames.put("money", String.valueOf(doubleToString(amount)));

        // The same fixed ip text goes into both maps, so it too is covered by the signature.
        parsm_sgin.put("ip", "192.168.0.1");
        parames.put("ip", "192.168.0.1");


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        this.timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/bespokeorder/WXdeposit.koala", parames, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The data object must hold all seven PayReq fields. getString throws
                    // JSONException if any is missing; the exception is caught below, and no
                    // request is sent.
                    if (code.equals("N000000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");

                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                        // 将该app注册到微信
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        request.packageValue = dataObj.getString("package");
                        request.sign = dataObj.getString(("sign"));
                        request.timeStamp = dataObj.getString("timestamp");
                        request.appId = dataObj.getString("appid");
                        request.nonceStr = dataObj.getString("noncestr");
                        request.partnerId = dataObj.getString("partnerid");
                        request.prepayId = dataObj.getString("prepayid");

                        // sendReq hands the order to the WeChat client, and no result comes back
                        // through this fragment. The picked ticket string is saved with
                        // setTickid_str, but only when tickets were picked.
                        msgApi.sendReq(request);
                        if (mBuilder != null && !mBuilder.toString().isEmpty()) {
                            mSharePreferanceUtils.setTickid_str(mBuilder.toString());
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("DownPaymentPost", "付首期款请求失败 ");
                }
            }

        });
    }

    /**
     * 银行卡支付
     */
    public void PayPost(int orderId, int fundtype, Double Money) {
        // Starts a bank-card payment for the given money, which onClick has already reduced for
        // fund type 15. The money is formatted to two decimals in both maps.
        HashMap<String, String> parames = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);

        parsm_sgin.put("chargeType", String.valueOf(fundtype));
        parsm_sgin.put("orderId", String.valueOf(orderId));
        parames.put("chargeType", String.valueOf(fundtype));
        parames.put("orderId", String.valueOf(orderId));
        parsm_sgin.put("money", String.valueOf(doubleToString(Money)));
        parames.put("money", String.valueOf(doubleToString(Money)));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        this.timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/bespokeorder/pay.koala", parames, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The response data is mapped to PayOrder and serialized back to JSON for the
                    // SDK. payAuth gets mHandler and the message code 1, so the result arrives in
                    // case 1 of createHandler.
                    if (code.equals("N000000")) {

                        JSONObject dataObj = jsonObject.optJSONObject("data");

                        // 生成订单信息
                        String orderInfo = BaseHelper.toJSONString((PayOrder) JsonUtils.object(dataObj.toString(), PayOrder.class));
                        MobileSecurePayer msp = new MobileSecurePayer();

                        bundle.putString("pay", "ProjectPay");
                        msp.payAuth(orderInfo, mHandler, 1, getActivity(), false);

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("DownPaymentPost", "付首期款请求失败 ");
                }
            }

            // A network failure only dismisses the dialog and logs the error; no SDK call starts.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");

            }
        });
    }


    /**
     * 处理Handler，获取银行卡支付结果并根据不同结果弹出对应提示。
     */
    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        // msg.obj carries the SDK's result text. Only message code 1, the one passed to payAuth,
        // is handled.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        // On ret_code "0000" the result dialog appears, and the picked tickets are
                        // marked used on the server. When no ticket was picked, UpdateTickPost is
                        // skipped.
                        if ("0000".equals(retCode)) {// 支付成功
                            showAlertMsgDialog(retMsg, "支付结果", 0);
                            if (mBuilder != null && !mBuilder.toString().isEmpty()) {
                                UpdateTickPost(mBuilder.toString());
                            }

                        } else if ("2008".equals(retCode)) {// 处理中
                            String result_pay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                showAlertMsgDialog(result_pay, "支付结果", 1);
                            }
                        } else if ("1004".equals(retCode)) {// 身份证号校验错误
                            String result_pay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                showAlertMsgDialog("身份证号格式有误", "支付结果", 1);
                            }
                        } else {
                            // 其他情况，视为支付失败
                            showAlertMsgDialog(retMsg, "支付结果", 1);
                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 弹出提示对话框
     */
    public void showAlertMsgDialog(String msg, String title, int code) {
        // Every outcome uses the same dialog, with a hint appended to check the project page. The
        // OK button hides the bottom bar and leaves this screen.
        new AppPartnerAlertDialog(getActivity()).builder().setTitle(title).
                setMsg(msg + "\n" + "请前往我的-项目信息查看最新状态")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        _mActivity.onBackPressed();
                    }
                }).show();
    }


    /**
     * 保持对话框打开
     *
     * @param dialog
     */
    private void keepDialogOpen(Dialog dialog) {
        // Reaches the mShowing field through getSuperclass(), so the field is found only when the
        // dialog's runtime class directly extends the class that declares it. Any lookup or access
        // failure is caught and printed.
        try {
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
     */
    private void closeDialog(Dialog dialog) {
        // The field is looked up on the superclass as in keepDialogOpen. For the plain Dialog
        // built in mydialog the superclass is Object, so the lookup throws NoSuchFieldException,
        // which is caught and printed, and dismiss then runs as usual.
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，使dismiss能关闭对话框
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog     Button     监听
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        // Both dialog buttons close the sheet and restore the window alpha. Only btn_choose_img
        // also calls CardUnbundling, which runs before bright.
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
                case R.id.btn_choose_img:  //点击其他支付  直接跳转到其他支付页
                    if (mCameraDialog != null) {
                        closeDialog(mCameraDialog);
                        mCameraDialog.dismiss();
                        CardUnbundling();
                        bright();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts an empty body with only the common fields signed, and shows no progress dialog. The
     * next screen, OtherPayFundsFagment, opens when the response's success field is "true",
     * whatever its code. The code branch after that only toasts messages.
     */
    public void CardUnbundling() {
        HashMap<String, String> pest_param = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/lianlian/relieve.koala", pest_param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // optString turns a JSON boolean true into "true", so both a boolean and a
                    // string success value match.
                    if (jsonObject.optString("success").equals("true")) {

                        start(OtherPayFundsFagment.newInstance());
                    }
                    if (code.equals("N000000")) {
                        jsonObject.optString("data");

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            // The failure path dismisses the shared dialog and checks the timer even though this
            // request did not show or start them.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");

            }
        });
    }

    /**
     * Loads the order's appliance (JD), decoration (ZX) and furniture (JJ) ticket lists. Each
     * category row is shown with its count or hidden when empty.
     */
    public void OrderLastPost(int orderId) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);

        LogUtils.e("UserDetailPost time =", Constants.TIME);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);

        parsm_sgin.put("orderId", orderId + "");

        params.put("orderId", orderId + "");


        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/TicketRecord/pageJson2.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        JSONArray listJDarr = dataObj.optJSONArray("listJD");
                        JSONArray listZXarr = dataObj.optJSONArray("listZX");
                        JSONArray listJJarr = dataObj.optJSONArray("listJJ");
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds YouHuiBean
                        // objects instead of maps.
                        listJD = gson.fromJson(listJDarr.toString(), new TypeToken<ArrayList<YouHuiBean>>() {
                        }.getType());
                        // Every selected flag is cleared so the pickers start empty. For example,
                        // three tickets show "3张可用" on the button.
                        if (listJD.size() != 0) {
                            for (int i = 0; i < listJD.size(); i++) {
                                listJD.get(i).setSelected(false);
                            }
                            rv_jiadian.setVisibility(View.VISIBLE);
                            jiadian_btn.setText(listJD.size() + "张可用");
                        } else {
                            rv_jiadian.setVisibility(View.GONE);
                        }
                        listZX = gson.fromJson(listZXarr.toString(), new TypeToken<ArrayList<YouHuiBean>>() {
                        }.getType());
                        if (listZX.size() != 0) {
                            for (int i = 0; i < listZX.size(); i++) {
                                listZX.get(i).setSelected(false);
                            }
                            rv_zhuangxiu.setVisibility(View.VISIBLE);
                            zhuangxiu_btn.setText(listZX.size() + "张可用");
                        } else {
                            rv_zhuangxiu.setVisibility(View.GONE);
                        }
                        listJJ = gson.fromJson(listJJarr.toString(), new TypeToken<ArrayList<YouHuiBean>>() {
                        }.getType());
                        if (listJJ.size() != 0) {
                            for (int i = 0; i < listJJ.size(); i++) {
                                listJJ.get(i).setSelected(false);
                            }
                            rv_jiaju.setVisibility(View.VISIBLE);
                            jiaju_btn.setText(listJJ.size() + "张可用");
                        } else {
                            rv_jiaju.setVisibility(View.GONE);
                        }
                        // view2 goes when both appliance and decoration are empty, and view3 when
                        // both appliance and furniture are empty. Separators are never shown again
                        // once hidden.
                        if (listJD.size() == 0 && listZX.size() == 0) {
                            view2.setVisibility(View.GONE);
                        }
                        if (listJD.size() == 0 && listJJ.size() == 0) {
                            view3.setVisibility(View.GONE);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }

        });
    }

    /**
     * Asks the server for the discount that the given ticket ids give on this order. The Double
     * values go out via String.valueOf, so 10000 is sent as "10000.0", not in the two-decimal
     * format of the payment calls.
     */
    public void DisCountPost(String ticketIds, Double inputMonney, int orderId, Double payMonney) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);

        LogUtils.e("UserDetailPost time =", Constants.TIME);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);

        parsm_sgin.put("orderId", String.valueOf(orderId));
        params.put("orderId", String.valueOf(orderId));

        parsm_sgin.put("ticketIds", String.valueOf(ticketIds));
        params.put("ticketIds", String.valueOf(ticketIds));

        parsm_sgin.put("inputMonney", String.valueOf(inputMonney));
        params.put("inputMonney", String.valueOf(inputMonney));

        parsm_sgin.put("payMonney", String.valueOf(payMonney));
        params.put("payMonney", String.valueOf(payMonney));


        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/TicketRecord/getDiscountPrice.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // The discount texts show the server strings as they arrive. The same
                        // values are kept as doubles for the fund type 15 amount; optDouble gives
                        // NaN for a missing or non-numeric key.
                        jiaju_text.setText("-¥" + dataObj.optString("furniturePrice"));
                        jiadian_text.setText("-¥" + dataObj.optString("homePrice"));
                        zhuangxiu_text.setText("-¥" + dataObj.optString("decorationPrice"));
                        // The total offer price is displayed only; the offerPrice field keeps the
                        // value from the arguments.
                        youhui_text.setText("¥" + dataObj.optString("offerPrice"));
                        furniturePrice = dataObj.optDouble("furniturePrice");
                        homePrice = dataObj.optDouble("homePrice");
                        decoration = dataObj.optDouble("decorationPrice");

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }

        });
    }

    /**
     * Called only after a "0000" bank-card result. It sends the picked ticket id string with the
     * progress dialog and timer running, and the response data is not used.
     */
    public void UpdateTickPost(String ticketIds) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> parsm_sgin = new HashMap<>();
        parsm_sgin.put("v", Constants.APPVERSION);
        parsm_sgin.put("t", Constants.TIME);
        parsm_sgin.put("deviceToken", Constants.DEVICETOKEN);
        parsm_sgin.put("client", Constants.CLIENT);

        LogUtils.e("BespokeContractPost time =", Constants.TIME);
        parsm_sgin.put("deviceId", URLEntity.getInstance().getImei());
        parsm_sgin.put("platform", Constants.PLAFORM);

        parsm_sgin.put("ticketIds", ticketIds);
        params.put("ticketIds", ticketIds);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        this.timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(parsm_sgin);
        HttpClient.post("https://api.homeapp.example/api2/TicketRecord/updateTicketState.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");


                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");

            }
        });
    }

    /**
     * 线性分割线
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Leaves a 1-pixel gap under each item and draws nothing, so the divider color is whatever
         * lies behind the list.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }

    }
}
