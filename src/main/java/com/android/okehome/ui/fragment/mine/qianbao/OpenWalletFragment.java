/*
 * Runs the phone-verification step of wallet opening: the user types a phone number, asks for an
 * SMS code, types it in, and on success moves on to OpenWalletMessageFragment. The Send button
 * validates the number and, depending on tag, posts a bind-type or modify-type SMS request; each
 * successful reply stores a token in tokenCode. The Next button posts tokenCode with the typed
 * code, showing a progress dialog guarded by a TimeChecker. Setup order matters: newInstance fills
 * the arguments read in onCreate, initView runs in onCreateView, and initListener runs later in
 * onViewCreated, creating the timer and dialog that the request methods use.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.ParamMatchUtils;
import com.android.okehome.utils.SignUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class OpenWalletFragment extends BaseFragment implements View.OnClickListener {
 private   TextView topbar_textview_title,topbar_textview_leftitle;
    private ClearEditText mPhone,mCode,password_edit;
    private TextView mSend,next;
    /**
     * Created in initListener and started by each of the three request-sending methods before
     * their POST, so Send stays locked for the full countdown even when the request fails.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    /**
     * Started only by phoneCodeIsOK and checked in both of its callbacks, with TimeOutHandler's
     * shared handler and a limit of 10.
     */
    private TimeChecker timeChecker = null;
    /**
     * The same dialog instance is also published through the static TimeOutHandler.pDialogUtils
     * while a code check is in flight.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Reused by SubmitCaseContent and cleared on every call, so it never holds more than that
     * call's single entry.
     */
    private List<HashMap<String, String>> hashMapLists;
    private String nowTime;
    /**
     * Passed as flag_send for bind-mode requests (tag 1); modify mode sends "3" instead. initView
     * also reads it before judgmentIdentity runs, so at that point it still holds this initial
     * "0".
     */
    private String flag_send = "0";// 发送手机验证码的标识
    /**
     * Token returned by the latest successful SMS-send or password-check reply; phoneCodeIsOK
     * sends it back with the typed code. It stays null until one of those replies succeeds.
     */
    private String tokenCode;
    private FormalUserInfo userInfo;
    private String type_register;//钱包申请的标识
    /**
     * Token returned by a successful code check, handed on to OpenWalletMessageFragment instead of
     * tokenCode.
     */
    private String mToken;
    private String oid_partner;// 用户在商户的唯一编号
    private String stat_user;//用户授权状态
    private String name_user;//用户授权绑定的姓名
    private String no_idcard;//用户授权绑定的身份证号码
    /**
     * Selects the request in onClick: 1 calls sendCode, any other value calls modifysendCode. Only
     * 2 can reveal the password row in initView.
     */
    private int tag=1;//重新绑定手机号进入验证验证码  1:绑定  2：修改/忘记
    private LinearLayout password_linear;//密码框的布局
    private View password_view;//密码框的下面的横线

    /**
     * The Bundle keys written here must match the ones onCreate reads; a fragment built without
     * this factory has no arguments, and onCreate would then fail on getArguments().
     */
    public static OpenWalletFragment newInstance(String type_register, FormalUserInfo userInfo,
                                                 String oid_partner,String stat_user, String name_user,String no_idcard,
                                                 int tag ) {
        Bundle args = new Bundle();
        OpenWalletFragment fragment = new OpenWalletFragment();
        args.putSerializable("userInfo",userInfo);
        args.putString("type_register",type_register);
        args.putString("oid_partner",oid_partner);
        args.putString("stat_user",stat_user);
        args.putString("name_user",name_user);
        args.putString("no_idcard",no_idcard);
        args.putInt("tag",tag);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so every field that initView and the click handlers use from
        // the arguments is already set by then.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        type_register = getArguments().getString("type_register");
        oid_partner = getArguments().getString("oid_partner");
        stat_user = getArguments().getString("stat_user");
        name_user = getArguments().getString("name_user");
        no_idcard = getArguments().getString("no_idcard");
        tag = getArguments().getInt("tag");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_wallet, container, false);
        // initView must run here and not in onViewCreated, because initListener, called later,
        // attaches listeners to the views it finds.
        initView(view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // judgmentIdentity runs after initView has already applied flag_send to the password row,
        // so a change it made would not affect that row.
        initListener();
        judgmentIdentity();// 判断身份
    }

    //判断身份
    private void judgmentIdentity() {
        // Only resets the flag when user info exists; with null userInfo the field keeps its
        // previous value.
        if (userInfo != null) {
            flag_send = "0";
        }
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("开通钱包");
        mPhone = (ClearEditText) view.findViewById(R.id.phone);
        mCode = (ClearEditText) view.findViewById(R.id.code);
        mSend = (TextView) view.findViewById(R.id.send);
        next = (TextView) view.findViewById(R.id.next);
        password_linear = (LinearLayout)view.findViewById(R.id.password_linear);
        password_edit = (ClearEditText)view.findViewById(R.id.password_edit);
        password_view = (View)view.findViewById(R.id.password_view);
        // With tag 2, the password row, field and divider are shown only when flag_send is "1";
        // otherwise their visibility is left as the layout inflates it. Every other tag hides all
        // three.
        if(tag==2){
            if("1".equals(flag_send)){
                password_linear.setVisibility(View.VISIBLE);
                password_edit.setVisibility(View.VISIBLE);
                password_view.setVisibility(View.VISIBLE);
            }

        }else{
            password_linear.setVisibility(View.GONE);
            password_edit.setVisibility(View.GONE);
            password_view.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(OpenWalletFragment.this);
        mSend.setOnClickListener(this);
        next.setOnClickListener(this);
        // 60 000 ms in total with a tick every 100 ms, so the shown seconds update promptly as
        // each whole second passes.
        mSendSmsCodeCount = new OpenWalletFragment.SendSmsCodeCount(60000, 100);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
    }
 //发送验证码 钱包绑定手机号网络请求
    public void sendCode(String sign_type, String user_id, String mob_bind,String flag_send) {
        // The countdown starts before validating the response, so a second Send is blocked for 60
        // s whether or not a code actually goes out.
        mSendSmsCodeCount.start();
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        mSendCodeHashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        mSendCodeHashMap.put("mob_bind", mob_bind);//绑定手机号
        mSendCodeHashMap.put("flag_send", flag_send);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());
        hashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        hashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        hashMap.put("mob_bind", mob_bind);//绑定手机号
        hashMap.put("flag_send", flag_send);//发送手机验证码的标识  ：0：绑定
        // The signature covers the shared client fields (version, time, device, platform, token,
        // client) plus the request fields, while only the request fields go into the posted map.
        // The result is left in the static Constants.SIGN rather than added to hashMap.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.walletapp.example/api2/lianlian/smssend.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                try {
                    LogUtils.e("content_钱包获取手机验证码", "content=" + response);
                    // A reply that is not a JSON object makes this cast throw; the catch below
                    // just logs it, so the user sees no message.
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    if (code.equals("N000000")) {
                        // Success replies nest the payload as data.data. If either level is
                        // missing, optJSONObject yields null, the next call throws, and tokenCode
                        // keeps its previous value.
                        JSONObject data = jsonObj.optJSONObject("data").optJSONObject("data");
                        tokenCode = data.optString("token");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString returns the literal text "null" for a JSON null, and that case
                        // is skipped; a missing key gives an empty string, which is still shown as
                        // an empty toast.
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }

                    }

                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // This method never set the shared dialog reference, so this only clears whatever
                // another request left there.
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
    //修改发送验证码 创建连连支付手机验证码
    public void modifysendCode(String oid_partner,String sign_type, String user_id, String mob_bind,String flag_send) {
        // Same flow as sendCode, but oid_partner is added to both the signed map and the posted
        // map. onClick always passes "3" as flag_send here.
        mSendSmsCodeCount.start();
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        mSendCodeHashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        mSendCodeHashMap.put("mob_bind", mob_bind);//绑定手机号
        mSendCodeHashMap.put("flag_send", flag_send);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());
        hashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        hashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        hashMap.put("mob_bind", mob_bind);//绑定手机号
        hashMap.put("flag_send", flag_send);//发送手机验证码的标识  ：3：修改/忘记
        hashMap.put("oid_partner", oid_partner);
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.walletapp.example/api2/lianlian/smssend.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                try {
                    LogUtils.e("content_钱包获取手机验证码", "content=" + response);
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data = jsonObj.optJSONObject("data").optJSONObject("data");
                        tokenCode = data.optString("token");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }

                    }

                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
    //修改发送验证码  首先验证密码
    public void modifysendEnterCode(String oid_partner,String sign_type, String user_id, String pwd_pay,String flag_check,String risk_item,String mob_bind) {
        // Sends the pay password with flag_check, risk_item and mob_bind to the password-check
        // endpoint. A successful reply stores its token in tokenCode exactly as the SMS senders
        // do, so a later Next submits that token.
        mSendSmsCodeCount.start();
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        mSendCodeHashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        mSendCodeHashMap.put("pwd_pay", pwd_pay);//密码
        mSendCodeHashMap.put("flag_check", flag_check);//验证类型
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("risk_item", risk_item);
        mSendCodeHashMap.put("mob_bind", mob_bind);
        // 只记录参数名，不把支付密码写进日志
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
        hashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        hashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        hashMap.put("pwd_pay", pwd_pay);//密码
        hashMap.put("flag_check", flag_check);//验证类型
        hashMap.put("oid_partner", oid_partner);
        hashMap.put("risk_item", risk_item);
        hashMap.put("mob_bind", mob_bind);
        // Signed over the same shared client fields plus all seven request fields, in the same way
        // as the two SMS senders.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.walletapp.example/api2/lianlian/pwdauth.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                try {
                    LogUtils.e("content_钱包获取手机验证码", "content=" + response);
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data = jsonObj.optJSONObject("data").optJSONObject("data");
                        tokenCode = data.optString("token");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }

                    }

                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
//    验证手机
    public void phoneCodeIsOK(String sign_type, String user_id, String token, String verify_code) {
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        mSendCodeHashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        mSendCodeHashMap.put("token", token);
        mSendCodeHashMap.put("verify_code", verify_code);
        // 只记录参数名，不把验证码和token写进日志
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
        hashMap.put("sign_type", sign_type);//签名方式  固定为RSA
        hashMap.put("user_id", user_id);//平台方用户id，在连连支付系统中的唯一标识
        hashMap.put("token", token);
        hashMap.put("verify_code", verify_code);

        // Published before show() so TimeOutHandler can reach this dialog if timeChecker reports a
        // timeout before a callback arrives.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.walletapp.example/api2/lianlian/smscheck.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Both callbacks check the timer, dismiss the dialog and clear the shared
                // reference in the same order, so the dialog never outlives the request.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_验证手机验证码", "content=" + response);
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    // Two levels of status: the outer code must be "N000000", and then the nested
                    // ret_code must be "0000". An outer success with any other ret_code only shows
                    // ret_msg.
                    if (code.equals("N000000")) {
                      JSONObject data = jsonObj.optJSONObject("data").optJSONObject("data");
                        String ret_code = data.optString("ret_code");
                        String ret_msg = data.optString("ret_msg");
                        mToken = data.optString("token");
                        if("0000".equals(ret_code)){
                            // Request code 1 is what onFragmentResult tests for. The phone is read
                            // again from the field at this moment, so it is whatever text is there
                            // when the reply arrives, not necessarily the number the code was sent
                            // to.
                            startForResult(OpenWalletMessageFragment.newInstance(type_register,userInfo,mToken,mPhone.getText().toString().trim(),oid_partner,stat_user,name_user,no_idcard,tag),1);
                        }else{
                            showShortToast(""+ret_msg);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")){
                            showShortToast(message);
                        }

                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reacts only to the message screen this fragment opened with code 1, returning -1 (the
        // value of Activity.RESULT_OK). Any other code or result leaves this screen open.
        if (requestCode==1&&resultCode==-1){
            // The result is set before popping so the fragment underneath receives it; the empty
            // Bundle carries no data, only the outcome.
            setFragmentResult(-1, new Bundle());
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.send:
                // Only Send validates the number; Next submits whatever is in the code field
                // without checking the phone field.
                if (!check(mPhone.getText().toString().trim())) {
                    break;
                }
                // Both branches read userInfo.getId(), so these buttons depend on the userInfo
                // argument being non-null.
                if(tag==1){
                    sendCode("RSA", userInfo.getId()+"", mPhone.getText().toString().trim(),flag_send);
                }else{
                    modifysendCode(oid_partner,"RSA", userInfo.getId()+"", mPhone.getText().toString().trim(),"3");
                }
                break;
            case R.id.next:
                // tokenCode comes from whichever send or password check succeeded last. If none
                // has succeeded yet, null is posted as the token.
                phoneCodeIsOK("RSA", userInfo.getId()+"",tokenCode,mCode.getText().toString().trim());//完善资料
                break;
        }
    }

    /**
     * 生成包含当前注册时间的JSON内容
     */
    public String SubmitCaseContent() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String caseString = "";
        // Lazily creates the list, then empties it, so each call's output depends only on the
        // current time.
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        // Example: with the single map added below, the loop produces its JSON followed by ",",
        // and the trim after it removes that comma, leaving one JSON object with
        // user_info_dt_register in yyyy-MM-dd HH:mm:ss form.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> imageHashMap = new HashMap<String, String>();
        // 获取当前时间
        imageHashMap.put("user_info_dt_register", simpleDateFormat.format(new Date()));
        hashMapLists.add(imageHashMap);
        if (hashMapLists == null) {
            return caseString;
        }
        StringBuilder caseStringbuilder = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            caseStringbuilder.append(JsonUtils.hashMapToJson(hashMapLists
                    .get(i)));
            caseStringbuilder.append(",");
        }
        // lastIndexOf(",") finds the separator appended after the final entry; trimming there
        // keeps commas between entries and any commas inside the JSON text.
        if (caseStringbuilder.length() > 0) {
            caseString = caseStringbuilder.toString().substring(0,
                    caseStringbuilder.toString().lastIndexOf(","));
        }
        return caseString;
    }
    /**
     * 检查是否准确输入手机号码
     */
    private boolean check(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
            return false;
        } else if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Inner class so it can update mSend directly. It must only be started after initView has
     * assigned that view.
     */
    class SendSmsCodeCount extends CountDownTimer {
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick, rather than once, keeps the button locked for the whole run
            // even if something re-enables it in between.
            mSend.setEnabled(false);
            // Integer division truncates: 59 950 ms shows 59, 1 500 ms shows 1, and anything under
            // 1 000 ms gives 0.
            long sTime = millisUntilFinished / 1000;
            // At 0 the button is restored early instead of showing "0". CountDownTimer still calls
            // onFinish itself when time runs out, so the reset runs twice and must stay
            // repeatable.
            if (sTime == 0) {
                onFinish();
            } else {
                mSend.setText(sTime + "");
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }

        @Override
        public void onFinish() {
            // Re-enables Send and puts back the ready colour and the "发送" label that onTick
            // replaced with the seconds count.
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }
    }
}
