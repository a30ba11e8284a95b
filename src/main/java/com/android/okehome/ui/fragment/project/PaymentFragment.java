/*
 * Shows a payment screen for one order, mainly for paying its deposit, and starts the payment
 * through the WeChat SDK or through MobileSecurePayer for bank cards. The order, node, coupon and
 * starting amount come in through the arguments. Server queries then fill in the real amount, the
 * deposit type (prytype), the fund type and the user's verification details. Every request follows
 * the same order: build the signed field map, store the signature in the static Constants.SIGN,
 * register the progress dialog with TimeOutHandler, show it and start the timer, then post. Each
 * callback checks the timer, dismisses the dialog and clears the registration. Bank-card results
 * come back as message 1 on mHandler, which opens a result dialog; that dialog returns the bundle
 * as the fragment result and pops the screen.
 */
package com.android.okehome.ui.fragment.project;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.okehome.entity.YouHuiQuanBean;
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PaymentFragment extends BaseFragment implements View.OnClickListener  {

    private TextView topbar_textview_leftitle=null,topbar_textview_title=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private TimeChecker timeChecker=null;
    private LinearLayout selectpayway_title=null,pay_display=null;
    private View payline=null;
    private LinearLayout bankcardpay_linearlayout=null,ailpay_linearlayout=null,weixinpay_linearlayout=null;
    private PayOrder mPayOrder=null;
    private TextView projectinfo_value=null,dowm_payment_title=null,dowm_payment_value=null;
    /**
     * Starts as the "amount" argument, where "0" selects the deposit layout in onResume and the
     * deposit path in onClick. OrderDepositPost then replaces it with the server's realPayAmount
     * string, and weixin_pay sends it as "money".
     */
    private String amount=null;
    private OrderBean orderBean;
    private NodeBean nodeBean;
    private YouHuiQuanBean youhuiBean;
    /**
     * Result bundle: before a bank-card payment starts, its "pay" key is set to "Deposit" or
     * "ProjectPay". showAlertMsgDialog hands it back with result code -1.
     */
    private Bundle bundle=null;
    private FundsListAdapter fundsListAdapter;
    /**
     * All three stay -1 until a response sets them. fundType is set by olmoneyPost, and prytype by
     * OrderDepositPost, which DepositPost puts into its URL path. So a deposit started before the
     * query returns uses -1 there.
     */
    private int orderId=-1,fundType=-1,prytype=-1;
    private LinearLayout dowm_payment_layout=null,pay_recordtitle=null;
    private View projectpay_view_line;
    private TextView nodepay_amount,node_detail;
    private List<FundsBean> fundsBeanList = null;
    private RecyclerView payrecodeList_recyclerView=null;
    private SharedPreferanceUtils mSharePreferanceUtils=null;
    private FormalUserInfo userInfo=null;
    private LinearLayout otherpay_linearlayout;
    /**
     * Created while the fields are initialised. The no-argument Handler binds to the Looper of the
     * thread that builds the fragment, and payAuth delivers its result here as message 1.
     */
    private Handler mHandler = createHandler();

    /**
     * Stores the four values under the keys that onCreate reads back. Any of them may be null;
     * later code decides the layout and the payment path by which ones are present.
     */
    public static PaymentFragment newInstance(OrderBean order, NodeBean nodebean, String oldamount, YouHuiQuanBean youhuiquan){
        Bundle args = new Bundle();
        PaymentFragment fragment = new PaymentFragment();
        args.putSerializable("orderBean", order);
        args.putSerializable("nodeBean", nodebean);
        args.putSerializable("youhuiBean", youhuiquan);
        args.putString("amount", oldamount);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled when the fragment comes from newInstance, so constructing it
        // any other way leaves these reads with nothing to read.
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
        nodeBean = (NodeBean) getArguments().getSerializable("nodeBean");
        youhuiBean = (YouHuiQuanBean) getArguments().getSerializable("youhuiBean");
        amount=getArguments().getString("amount");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initData writes to the views. initData must run before
        // any request, because every request uses the timer and the dialog it creates.
        View view=inflater.inflate(R.layout.project_down_payment_fragment,container,false);
        initView(view);
        initData();
        // Fills in amount, prytype and the displayed deposit value as soon as the view exists.
        // onResume sends the same query again in the deposit case, so two of these requests can
        // overlap.
        OrderDepositPost(orderBean.getId());//查询定金情况
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle=(TextView)view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView)view.findViewById(R.id.topbar_textview_title);
        // The left title works as the back button; onClick handles it by notifying other screens
        // and popping.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        projectinfo_value=(TextView)view.findViewById(R.id.projectinfo_value);
        dowm_payment_title=(TextView)view.findViewById(R.id.dowm_payment_title);
        dowm_payment_value=(TextView)view.findViewById(R.id.dowm_payment_value);
        dowm_payment_layout=(LinearLayout)view.findViewById(R.id.dowm_payment_layout);
        payrecodeList_recyclerView=(RecyclerView)view.findViewById(R.id.payrecodeList_recyclerView);
        bankcardpay_linearlayout=(LinearLayout) view.findViewById(R.id.bankcardpay_linearlayout);
        otherpay_linearlayout=(LinearLayout) view.findViewById(R.id.otherpay_linearlayout);
        ailpay_linearlayout=(LinearLayout) view.findViewById(R.id.ailpay_linearlayout);
        weixinpay_linearlayout=(LinearLayout)view.findViewById(R.id.weixinpay_linearlayout);
        pay_recordtitle=(LinearLayout)view.findViewById(R.id.pay_recordtitle);
        projectpay_view_line=view.findViewById(R.id.projectpay_view_line);

        selectpayway_title=(LinearLayout)view.findViewById(R.id.selectpayway_title);
        pay_display=(LinearLayout)view.findViewById(R.id.pay_display);
        payline=view.findViewById(R.id.payline);
    }
    private void initData() {
        // The timer and dialog are built before the null check below, so the request methods work
        // even when there is no order to display.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);//超时10秒
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        bundle=new Bundle();
        //初始化时如果为空则返回，防止更新项目付款金额时项目知空
        if (orderBean==null)
            return;
        projectinfo_value.setText(TextUtils.isEmpty(orderBean.getNum())?"":orderBean.getNum());
        LinearLayoutManager linearManager=new LinearLayoutManager(_mActivity);
        payrecodeList_recyclerView.setLayoutManager(linearManager);
        // Uses the one-pixel bottom offset from MyItemDecoration to separate the payment-record
        // rows.
        payrecodeList_recyclerView.addItemDecoration(new MyItemDecoration());
        // Only built when an order exists; the result dialog's confirm button reads the decor flag
        // through it.
        mSharePreferanceUtils=new SharedPreferanceUtils(getActivity());
        //订单状态为0时,不能用银行卡支付
        if (orderBean.getState()==0){
            bankcardpay_linearlayout.setVisibility(View.GONE);
            otherpay_linearlayout.setVisibility(View.GONE);
        }

    }
    /**
     * otherpay_linearlayout gets no listener, so tapping it does nothing.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        bankcardpay_linearlayout.setOnClickListener(this);
        ailpay_linearlayout.setOnClickListener(this);
        weixinpay_linearlayout.setOnClickListener(this);
    }
    /**
     * 查询待支付款项
     */

    public void olmoneyPost(int orderId){
        final HashMap<String,String> params= new HashMap<String,String>();
        final HashMap<String,String> sign_params=new HashMap<String,String>();
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t",Constants.TIME);
        sign_params.put("deviceToken",Constants.DEVICETOKEN);
        sign_params.put("client",Constants.CLIENT);
        LogUtils.e("FundsPost time =", Constants.TIME);
        sign_params.put("deviceId",URLEntity.getInstance().getImei());
        sign_params.put("platform",Constants.PLAFORM);
        // orderId goes into both the signed map and the body; the other signed fields are common
        // client fields that are never added to the body.
        sign_params.put("orderId",String.valueOf(orderId));
        params.put("orderId",String.valueOf(orderId));
        // Registering the dialog lets the timeout path dismiss it; both callbacks set the
        // registration back to null once the request finishes.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        String url="https://api.homedecor.example/api2/bespokeorder/waitPayFunds.koala";
        HttpClient.post(url, params, new JsonResponseHandler(){
            @Override
            public void onSuccess(int rspStatusCode, String responseString) {
                super.onSuccess(rspStatusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try{
                    JSONObject jsonObject=(JSONObject)new JSONTokener(responseString).nextValue();
                    final String code=jsonObject.optString("code");
                    final String msg=jsonObject.optString("message");
                    // "N000000" is the success code. A token error also sends message 666 to
                    // SplashActivity's handler, and the literal text "null" is filtered out so it
                    // is never shown as a toast.
                    if (code.equals("N000000")){
                        JSONObject jsondata=jsonObject.optJSONObject("data");
                        // A missing data object ends handling quietly, with fundType keeping its
                        // previous value.
                        if (jsondata == null) {
                            return;
                        }
                        jsondata.optJSONArray("bespokeOrderFundsDTOs");
                        fundType=jsondata.optInt("fundType");
                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!msg.equals("null")){
                            showShortToast(msg);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    }else {
                        if (!msg.equals("null")){
                            showShortToast(msg);
                        }
                    }

                }catch (JSONException e){
                    // Only JSONException is caught here; the message is logged and the screen
                    // stays as it was.
                    LogUtils.e("FundsPost", "获取订单支付记录列表失败");

                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                // A network failure only ends the progress state and logs, and fundType is left
                // unchanged.
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        UserDetailPost();//刷新用户状态，是否完成验证
    }

    @Override
    public void onResume() {
        super.onResume();
        UserDetailPost();//刷新用户状态，是否完成验证
        if (nodeBean==null){
            if (amount.equals("0")){
                if (youhuiBean!=null){
                    if (youhuiBean.getGetType()==0){
                        topbar_textview_title.setText("交付特权金");
                        dowm_payment_title.setText("特权金金额:");
                    }else if(youhuiBean.getGetType()==2){
                        topbar_textview_title.setText("交付特惠金");
                        dowm_payment_title.setText("特惠金金额:");
                    }
                }else {
                    topbar_textview_title.setText("交付预约金");
                    dowm_payment_title.setText("预约金金额:");
                }
                // Runs the deposit query again each time the deposit case resumes, so the amount
                // shown is current.
                OrderDepositPost(orderBean.getId());//定金查询
                dowm_payment_layout.setVisibility(View.VISIBLE);
                projectpay_view_line.setVisibility(View.GONE);
                pay_recordtitle.setVisibility(View.GONE);
                payrecodeList_recyclerView.setVisibility(View.GONE);
                selectpayway_title.setVisibility(View.VISIBLE);
                pay_display.setVisibility(View.VISIBLE);
                payline.setVisibility(View.VISIBLE);
            }
            // These run for every null-node case, whether or not amount is "0", so the record
            // section stays hidden and the pay options stay visible. A non-null node leaves the
            // layout as inflated.
            projectpay_view_line.setVisibility(View.GONE);
            pay_recordtitle.setVisibility(View.GONE);
            payrecodeList_recyclerView.setVisibility(View.GONE);
            selectpayway_title.setVisibility(View.VISIBLE);
            pay_display.setVisibility(View.VISIBLE);
            payline.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 查询用户信息
     */
    public void UserDetailPost(){
        final HashMap<String,String> params= new HashMap<String,String>();
        final HashMap<String,String> sign_params=new HashMap<String,String>();
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t",Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        sign_params.put("deviceId",URLEntity.getInstance().getImei());
        sign_params.put("platform",Constants.PLAFORM);
        sign_params.put("deviceToken",Constants.DEVICETOKEN);
        sign_params.put("client",Constants.CLIENT);
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        String url="https://api.homedecor.example/api2/User/detail.koala";
        HttpClient.post(url, params, new JsonResponseHandler(){
            @Override
            public void onSuccess(int rspStatusCode, String responseString) {
                super.onSuccess(rspStatusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try{
                    JSONObject jsonObject=(JSONObject)new JSONTokener(responseString).nextValue();
                    final String code=jsonObject.optString("code");
                    final String msg=jsonObject.optString("message");
                    if (code.equals("N000000")){
                        JSONObject jsondata=jsonObject.optJSONObject("data");
                        // A null data object keeps the previous userInfo, so a stale value can
                        // remain after a failed refresh.
                        if (jsondata == null || TextUtils.isEmpty(jsondata.toString())) {
                            return;
                        }
                        userInfo= JsonUtils.object(jsondata.toString(), FormalUserInfo.class);
                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!msg.equals("null")){
                            showShortToast(msg);
                        }
                    }else {
                        if (!msg.equals("null")){
                            showShortToast(msg);
                        }
                    }

                }catch (JSONException e){
                    // A parse failure is only logged, leaving userInfo as it was.
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");

                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ailpay_linearlayout:
                // The ailpay option only shows a toast; no request is made.
                showShortToast("showShortToast(\"即将上线，我们已经在路上，敬请期待\");");
                break;
            case R.id.weixinpay_linearlayout:
                if (orderBean.getState()==0){
                    // Only orders in state 0 reach this check. Without the WeChat client
                    // installed, a toast is shown and no request is sent.
                    if (isWxAppInstalledAndSupported()){
                        orderId=orderBean.getId();
                        // Both requests are posted one after the other without waiting. So
                        // weixin_pay gets fundType as it stands now: the value from an earlier
                        // response, or -1.
                        olmoneyPost(orderId);
                        weixin_pay(orderId,fundType);
                    }else {
                        showShortToast("请安装微信客户端后在进行支付");
                    }
                }else {
                    showShortToast("目前只有定金支持微信支付，请选择银行卡支付");
                }

                break;
            case R.id.bankcardpay_linearlayout:
                // Drops a tap that follows too closely on the previous one, so one click cannot
                // start two deposits.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (orderBean.getState()==0){
                    showShortToast("目前定金只支持微信支付，请选择微信支付");
                }else {
                    // With no user data yet, this only starts a reload and returns, so the user
                    // must tap again after it arrives.
                    if (userInfo==null){
                        UserDetailPost();//刷新用户状态，是否完成验证
                        return;
                    }
                    // A non-null authentication record counts as verified. The deposit starts only
                    // when there is no node and amount is still "0"; other combinations do
                    // nothing.
                    if (userInfo.getUserAuthentic()!=null){
                        if (nodeBean==null){
                            if (amount.equals("0")){
                                DepositPost(orderBean.getId());//定金支付
                            }
                        }
                    }else{//需要完成用户认证
                        // Request code 7 brings control back through onFragmentResult, which
                        // reloads the user. Message 2 asks MainActivity to hide its home bar.
                        startForResult(MineUserAuthFragment.newInstance(0, userInfo, "0"),7);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);//隐藏首页
                    }
                }
                break;

            case R.id.topbar_textview_leftitle:
                // Message 2 to ProjectHomeFragment and message 1 to MainActivity go out before
                // popping, so both screens update before this one closes.
                ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(2);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
        }

    }

    /**
     * 微信客户端是否已安装
     * @return
     */
    private boolean isWxAppInstalledAndSupported() {
        // The API is created with a null app id and then registered with Constants.APP_ID. Only
        // the installed flag is returned.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        //微信注册
        wxapi.registerApp(Constants.APP_ID);
        return wxapi.isWXAppInstalled();
    }

    /**
     * 检查工程范围内的定金支付状态
     */

    public void OrderDepositPost(int orderId){

        final HashMap<String,String> params= new HashMap<String,String>();
        final HashMap<String,String> sign_params=new HashMap<String,String>();
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t",Constants.TIME);
        sign_params.put("deviceToken",Constants.DEVICETOKEN);
        sign_params.put("client",Constants.CLIENT);
        LogUtils.e("DepositPost time =", Constants.TIME);
        sign_params.put("deviceId",URLEntity.getInstance().getImei());
        sign_params.put("platform",Constants.PLAFORM);
        sign_params.put("orderId",String.valueOf(orderId));
        params.put("orderId",String.valueOf(orderId));
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        String url="https://api.homedecor.example/api2/bespokeorder/orderDeposit.koala";
        HttpClient.post(url, params, new JsonResponseHandler(){
            @Override
            public void onSuccess(int rspStatusCode, String responseString) {
                super.onSuccess(rspStatusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try{
                    JSONObject jsonObject=(JSONObject)new JSONTokener(responseString).nextValue();
                    final String code=jsonObject.optString("code");
                    final String msg=jsonObject.optString("message");
                    if (code.equals("N000000")){
                        JSONObject jsondata=jsonObject.optJSONObject("data");
                        JSONObject data=jsondata.optJSONObject("data");
                        // prytype is read before the null check on the inner data, so it updates
                        // even when the response has no amount.
                        prytype = jsondata.optInt("type");
                        if (data == null) {
                            return;
                        }

                        // Both branches end the same way. For example, realPayAmount "200" sets
                        // amount to "200", while optDouble gives 200.0, so the label shows
                        // "200.0元".
                        if (prytype==0){
                            data.optInt("price");
                            amount=data.optString("realPayAmount");
                            dowm_payment_value.setText(data.optDouble("realPayAmount")+"元");

                        }else {
                            amount=data.optString("realPayAmount");
                            dowm_payment_value.setText(data.optDouble("realPayAmount")+"元");
                        }
                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!msg.equals("null")){
                            showShortToast(msg);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    }else {
                        if (!msg.equals("null")){
                            showShortToast(msg);
                        }
                    }

                }catch (JSONException e){
                    LogUtils.e("OrderDepositPost", "获取订单定金数据失败 ");

                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }
    /**
     * 支付定金
     */
    public void DepositPost(int orderId){

        final HashMap<String,String> params= new HashMap<String,String>();
        final HashMap<String,String> sign_params=new HashMap<String,String>();
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t",Constants.TIME);
        sign_params.put("deviceToken",Constants.DEVICETOKEN);
        sign_params.put("client",Constants.CLIENT);
        LogUtils.e("DepositPost time =", Constants.TIME);
        sign_params.put("deviceId",URLEntity.getInstance().getImei());
        sign_params.put("platform",Constants.PLAFORM);
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        String url="https://api.homedecor.example/api2/bespokeorder/deposit/"+orderId+"/"+prytype+".koala";

        HttpClient.post(url, params, new JsonResponseHandler(){
            @Override
            public void onSuccess(int rspStatusCode, String responseString) {
                super.onSuccess(rspStatusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try{
                    JSONObject jsonObject=(JSONObject)new JSONTokener(responseString).nextValue();
                    final String code=jsonObject.optString("code");
                    final String msg=jsonObject.optString("message");
                    if (code.equals("N000000")){
                        JSONObject jsondata=jsonObject.optJSONObject("data");
                        //进行立马支付
                        PayOrder payOrder=JsonUtils.object(jsondata.toString(),PayOrder.class);
                        projectinfo_value.setText(TextUtils.isEmpty(orderBean.getNum())?"":orderBean.getNum());
                        dowm_payment_value.setText( payOrder.getMoney_order()+"元");
                        String orderinfo = BaseHelper.toJSONString(payOrder);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        /**
                         * 通过标记判断回调
                         */
                        bundle.putString("pay", "Deposit");
                        // Result code 1 is the message number that createHandler's switch handles,
                        // so the payment outcome opens the result dialog.
                        msp.payAuth(orderinfo, mHandler,
                                1, getActivity(),false);
                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!msg.equals("null")){
                            showShortToast(msg);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    }else {
                        if (!msg.equals("null")){
                            showShortToast(msg);
                        }
                    }

                }catch (JSONException e){
                    LogUtils.e("RegisterActivity", "sendcode异常 ");

                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }
    /**
     * The "0.0" pattern keeps at least one integer digit and exactly one fraction digit: 12.34
     * becomes "12.3" and 2 becomes "2.0". The decimal separator follows the default locale.
     */
    public static String doubleToString(double num){
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.0").format(num);
    }
    /**
     * 微信支付
     */
    public void weixin_pay(int orderId,int fundType){
        final HashMap<String,String> params= new HashMap<String,String>();
        final HashMap<String,String> sign_params=new HashMap<String,String>();
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t",Constants.TIME);
        sign_params.put("deviceToken",Constants.DEVICETOKEN);
        sign_params.put("client",Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        sign_params.put("deviceId",URLEntity.getInstance().getImei());
        sign_params.put("platform",Constants.PLAFORM);
        sign_params.put("chargeType",String.valueOf(0));
        sign_params.put("orderId",String.valueOf(orderId));
        params.put("chargeType",String.valueOf(0));
        params.put("orderId",String.valueOf(orderId));

        // amount here is whatever OrderDepositPost last stored, or the argument value if that
        // query has not returned yet.
        sign_params.put("money",String.valueOf(amount));
        params.put("money",String.valueOf(amount));
        sign_params.put("ip", "192.168.0.1");
        params.put("ip","192.168.0.1");
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        String url="https://api.homedecor.example/api2/bespokeorder/WXdeposit.koala";
        HttpClient.post(url, params, new JsonResponseHandler(){
            @Override
            public void onSuccess(int rspStatusCode, String responseString) {
                super.onSuccess(rspStatusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try{
                    JSONObject jsonObject=(JSONObject)new JSONTokener(responseString).nextValue();
                    final String code=jsonObject.optString("code");
                    final String msg=jsonObject.optString("message");
                    if (code.equals("N000000")){
                        // getString throws JSONException for a missing key, unlike optString. So a
                        // response lacking any of the seven fields ends in the catch below, and no
                        // request reaches WeChat.
                        JSONObject data=jsonObject.optJSONObject("data");
                        //进行立马支付
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
                        PayReq request = new PayReq();
                        request.packageValue = data.getString("package");
                        request.sign = data.getString("sign");
                        request.timeStamp = data.getString("timestamp");
                        request.appId = data.getString("appid");
                        request.nonceStr = data.getString("noncestr");
                        request.partnerId = data.getString("partnerid");
                        request.prepayId = data.getString("prepayid");
                        // sendReq hands the filled PayReq to the WeChat client; this fragment does
                        // not receive the payment result.
                        msgApi.sendReq(request);
                    }

                }catch (JSONException e){
                    LogUtils.e("DownPaymentPost", "付首期款请求失败 ");

                }
            }
        });
    }


    //连连支付
    public void PayPost(int payType,int fundType){

        final HashMap<String,String> params= new HashMap<String,String>();
        final HashMap<String,String> sign_params=new HashMap<String,String>();
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t",Constants.TIME);
        sign_params.put("deviceToken",Constants.DEVICETOKEN);
        sign_params.put("client",Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        sign_params.put("deviceId",URLEntity.getInstance().getImei());
        sign_params.put("platform",Constants.PLAFORM);
        sign_params.put("fundType",String.valueOf(fundType));
        params.put("fundType",String.valueOf(fundType));
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        String url="https://api.homedecor.example/api2/bespokeorder/pay"+payType+".koala";
        HttpClient.post(url, params, new JsonResponseHandler(){
            @Override
            public void onSuccess(int rspStatusCode, String responseString) {
                super.onSuccess(rspStatusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                try{
                    JSONObject jsonObject=(JSONObject)new JSONTokener(responseString).nextValue();
                    final String code=jsonObject.optString("code");
                    final String msg=jsonObject.optString("message");
                    if (code.equals("N000000")){
                        JSONObject jsondata=jsonObject.optJSONObject("data");
                        //进行立马支付
                        PayOrder payOrder=JsonUtils.object(jsondata.toString(),PayOrder.class);
                        String orderinfo = BaseHelper.toJSONString(payOrder);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        /**
                         * 通过标记判断回调
                         */
                        bundle.putString("pay", "ProjectPay");
                        msp.payAuth(orderinfo, mHandler,
                                1, getActivity(),false);
                    }else if (code.equals(Constants.STATUSTOKENERROR)){
                        if (!msg.equals("null")){
                            showShortToast(msg);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    }else {
                        if (!msg.equals("null")){
                            showShortToast(msg);
                        }
                    }

                }catch (JSONException e){
                    LogUtils.e("DownPaymentPost", "付首期款请求失败 ");

                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }
    /**
     * Parses the payment result that payAuth delivers as a String in msg.obj; only message 1 is
     * handled. ret_code "0000" shows ret_msg as a success. "2008" and "1004" show a dialog only
     * when result_pay is PROCESSING ("1004" with a fixed ID-number message), so other states show
     * nothing. Any other code shows ret_msg.
     */
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        if ("0000".equals(retCode)) {
                            // 交易成功
                            showAlertMsgDialog(retMsg,"支付结果",0);
                        } else if ("2008".equals(retCode)) {
                            String result_pay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(result_pay))
                                showAlertMsgDialog(result_pay,"支付结果",1);
                        } else if ("1004".equals(retCode)) {
                            String result_pay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(result_pay))
                                showAlertMsgDialog("身份证号格式有误","支付结果",1);
                        } else {
                            showAlertMsgDialog(retMsg,"支付结果",1);
                        }

                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Appends a pointer to the project information page to the message. On confirm it notifies
     * ProjectHomeFragment and MainActivity, sets result -1 with the bundle and pops. When the
     * stored decor flag is "indexdecorMation", that flag is cleared and message 1 goes out;
     * otherwise message 2 does.
     */
    public void showAlertMsgDialog(String Msg, String title, final int type) {
        AppPartnerAlertDialog builder=  new AppPartnerAlertDialog(getActivity());
        builder.builder()
                .setTitle(title)
                .setMsg(Msg+"\n请前往我的-项目信息查看最新状态")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSharePreferanceUtils.getDecorMation().equals("indexdecorMation")){
                            ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(1);
                            mSharePreferanceUtils.setDecorMation("");
                            //隐藏首页
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                            setFragmentResult(-1,bundle);
                            _mActivity.onBackPressed();
                        }else {
                            ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(2);
                            setFragmentResult(-1,bundle);
                            //隐藏首页
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                            _mActivity.onBackPressed();
                        }
                        // Runs after either branch, so the flag case sends message 1 and then
                        // message 2 to ProjectHomeFragment.
                        ProjectHomeFragment.projectHomeHanlder.sendEmptyMessage(2);

                    }
                }).show();
    }

    /**
     * Binds one fund record per row: amount with a currency suffix, update time, and a status
     * whose text and colour depend on state.
     */
    private class FundsListAdapter extends CommonRecyclerAdapter<FundsBean> {

        public FundsListAdapter(Context context, int itemLayoutId, List<FundsBean> fundsBeanList) {
            super(context, itemLayoutId, fundsBeanList);
        }

        @Override
        public  void onUpdate(BaseAdapterHelper helper, FundsBean item, int position) {
            if (item!=null){
                helper.setText(R.id.pay_amount,item.getAmount()+"元")
                        .setText(R.id.paydate_value,item.getUpdateTime());
                // States 0, 1 and 2 map to processing (grey), success (green) and failure (red).
                // Any other value sets no status text or colour.
                switch (item.getState()){
                    case 0:
                        helper.setText(R.id.paystate_value,"支付处理中");
                        helper.setTextColor(R.id.paystate_value, Color.parseColor("#666666"));
                        break;
                    case 1:
                        helper.setText(R.id.paystate_value,"支付成功");
                        helper.setTextColor(R.id.paystate_value, Color.parseColor("#79AB1C"));
                        break;
                    case 2:
                        helper.setText(R.id.paystate_value,"支付失败");
                        helper.setTextColor(R.id.paystate_value, Color.RED);
                        break;
                }

            }
        }
    }
    /**
     * Gives each row a one-pixel bottom offset and no other padding, which shows as a thin gap
     * between records.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
