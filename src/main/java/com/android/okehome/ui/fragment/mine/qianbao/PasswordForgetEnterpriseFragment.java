/*
 * Runs the first half of a payment-password recovery flow, where an SMS code proves ownership of a
 * bound phone. Tapping send checks the phone number, starts a 60-second countdown on the send
 * button and posts a send-code request; the token in its reply is kept in tokenCode. Tapping next
 * posts the typed code together with tokenCode. A successful check yields a new token that opens
 * PasswordBackFragment for result with request code 1. When that result arrives, this fragment
 * pops itself as well, so both screens close together.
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
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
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

public class PasswordForgetEnterpriseFragment extends BaseFragment implements View.OnClickListener{
    private TextView topbar_textview_leftitle,topbar_textview_title;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private List<HashMap<String, String>> hashMapLists;
    private ClearEditText num_license_edit,phone_edit,code_edit;
    private TextView next_text;
    private TextView mSend;
    /**
     * Countdown driving the send button's label and enabled state; it is built in initView with a
     * 60,000 ms span and a 100 ms tick.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    private FormalUserInfo userInfo;
    private String oidpartner;
    /**
     * Set only by a successful send-code reply. Until then it is null, and nextCode forwards that
     * null as the token field.
     */
    private String tokenCode;
    /**
     * Token returned by a successful code check; it is passed to PasswordBackFragment as the token
     * for the password change request.
     */
    private String mToken;

    /**
     * Unlike PasswordBackFragment, no token is passed in; this screen obtains its tokens from its
     * own requests.
     */
    public static PasswordForgetEnterpriseFragment newInstance(FormalUserInfo userInfo,String oidpartner){

        Bundle args = new Bundle();
        PasswordForgetEnterpriseFragment fragment = new PasswordForgetEnterpriseFragment();
        args.putSerializable("userInfo",userInfo);
        args.putString("oid_partner",oidpartner);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        oidpartner = getArguments().getString("oid_partner");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_forget_enterprise, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("找回密码");
        num_license_edit = (ClearEditText) view.findViewById(R.id.num_license_edit);
        phone_edit = (ClearEditText) view.findViewById(R.id.phone_edit);
        code_edit = (ClearEditText) view.findViewById(R.id.code_edit);
        mSend = (TextView) view.findViewById(R.id.send_text);
        mSend.setOnClickListener(this);
        next_text = (TextView) view.findViewById(R.id.next_text);
        next_text.setOnClickListener(this);
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_text:
                // check shows a toast and returns false for an empty or badly formed number, and
                // break then skips the request and leaves the countdown unstarted.
                if (!check(phone_edit.getText().toString().trim())) {
                    break;
                }
                sendCode(num_license_edit.getText().toString().trim(), oidpartner, "RSA",userInfo.getId()+"" , phone_edit.getText().toString().trim(), "2");
                break;
            case R.id.next_text:
                // No input check happens before this step; the trimmed code, which may be empty,
                // and the current tokenCode are sent as they are.
                nextCode(oidpartner,"RSA",userInfo.getId()+"", tokenCode, code_edit.getText().toString().trim());
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }
    /**
     * 客户信息Json
     */
    public String SubmitCaseContent() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strGetCaseContent = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> mapGetCaseMap = new HashMap<>();
        mapGetCaseMap.put("user_info_dt_register", sdf.format(new Date()));
        hashMapLists.add(mapGetCaseMap);
        if (hashMapLists == null) {
            strGetCaseContent = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hashMapLists.size(); i++) {
                String strGetCaseJson = JsonUtils.hashMapToJson(hashMapLists.get(i));
                sb.append(strGetCaseJson).append(",");
            }
            if (sb.length() > 0) {
                strGetCaseContent = sb.toString().substring(0, sb.toString().lastIndexOf(","));
            }

        }
        return strGetCaseContent;
    }

    /**
     * The empty test comes first so that an empty field gets its own prompt instead of the format
     * message; format validity is decided by ParamMatchUtils.isPhoneAvailable.
     */
    private boolean check(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            showShortToast("请填写手机号");
            return false;
        } else if (!ParamMatchUtils.isPhoneAvailable(resultStr)) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Starts the countdown before the request is posted, so the send button is locked for 60 s
     * whether or not the request succeeds. The two maps follow the same pattern as in
     * PasswordBackFragment: the larger one is only signed, and the smaller one is posted.
     */
    public void sendCode(String num_license, String oid_partner, String sign_type, String user_id, String mob_bind, String flag_send) {
        mSendSmsCodeCount.start();
        HashMap<String, String> maps = new HashMap<String, String>();
        HashMap<String, String> mSendCodeMaps = new HashMap<String, String>();
        mSendCodeMaps.put("v", Constants.APPVERSION);
        mSendCodeMaps.put("t", Constants.TIME);
        mSendCodeMaps.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeMaps.put("platform", Constants.PLAFORM);
        mSendCodeMaps.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeMaps.put("client", Constants.CLIENT);
        mSendCodeMaps.put("num_license",num_license);
        mSendCodeMaps.put("oid_partner",oid_partner);
        mSendCodeMaps.put("sign_type",sign_type);
        mSendCodeMaps.put("user_id",user_id);
        mSendCodeMaps.put("mob_bind",mob_bind);
        mSendCodeMaps.put("flag_send",flag_send);
        LogUtils.e("mSendCodeHashMap",mSendCodeMaps.toString());

        maps.put("num_license",num_license);
        maps.put("oid_partner",oid_partner);
        maps.put("sign_type",sign_type);
        maps.put("user_id",user_id);
        maps.put("mob_bind",mob_bind);
        maps.put("flag_send",flag_send);
        // Stores the signature in the shared static Constants.SIGN, where the next signed request
        // replaces it.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeMaps);
        LogUtils.e("mSendCodeHashMap",SignUtil.getInstance().getSign(mSendCodeMaps));
        String url =  "https://api.service.example/api2/lianlian/smssend.koala";
        HttpClient.post(url, maps, new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        try {
                            LogUtils.e("content_验证手机号","content=" + response);
                            JSONTokener jsonParser = new JSONTokener(response);
                            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                            String statuscode = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // On success the token sits two levels deep under data.data. If either
                            // level is missing, the null dereference is caught below and only
                            // logged, and tokenCode keeps its old value.
                            if (statuscode.equals("N000000")) {
                                JSONObject paramsObject = jsonObject.optJSONObject("data");
                                JSONObject data = paramsObject.optJSONObject("data");
                                tokenCode = data.optString("token");
                            } else if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                                if(!message.equals("null"))
                                {
                                    showShortToast(message);
                                }
                            } else {
                                if(!message.equals("null"))
                                {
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
                        LogUtils.e("onFailure", error.toString() + "");
                    }
                }
        );
    }
    /**
     * Inner non-static class so its callbacks can reach mSend; it swaps the button between a
     * disabled grey countdown and the enabled green "发送" label.
     */
    class SendSmsCodeCount extends CountDownTimer {
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14f);
            mSend.setText("发送");
        }

        /**
         * value2 is the remaining milliseconds divided by 1000 with integer division. For example,
         * l = 59,950 gives 59 and l = 999 gives 0. On a zero value onFinish is called directly to
         * restore the button early, and the timer's own final onFinish later repeats the same
         * state.
         */
        @Override
        public void onTick(long l) {

            // The button is disabled again on every tick, so it stays locked for the whole run
            // even if something re-enabled it in between.
            mSend.setEnabled(false);
            long value2 = l / 1000;
            if (value2 == 0) {
                onFinish();
            } else {
                mSend.setText(value2 + "");
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14f);
            }

        }
    }
    /**
     * Request code 1 is the one used when nextCode opens PasswordBackFragment. Any result for that
     * code, whatever resultCode is, closes this screen too.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode == 1){
            PasswordForgetEnterpriseFragment.this._mActivity.onBackPressed();
        }
    }

    /**
     * Calling start() here restarts the send-button countdown, so the button is locked for another
     * 60 s each time next is tapped.
     */
    public void nextCode(String oid_partner,String sign_type,String user_id,String token,String verify_code) {
        mSendSmsCodeCount.start();
        HashMap<String, String> maps = new HashMap<String, String>();
        HashMap<String, String> mSendCodeMaps = new HashMap<String, String>();
        mSendCodeMaps.put("v", Constants.APPVERSION);
        mSendCodeMaps.put("t", Constants.TIME);
        mSendCodeMaps.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeMaps.put("platform", Constants.PLAFORM);
        mSendCodeMaps.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeMaps.put("client", Constants.CLIENT);
        mSendCodeMaps.put("oid_partner",oid_partner);
        mSendCodeMaps.put("sign_type",sign_type);
        mSendCodeMaps.put("user_id",user_id);
        mSendCodeMaps.put("token",token);
        mSendCodeMaps.put("verify_code",verify_code);
        LogUtils.e("mSendCodeHashMap",mSendCodeMaps.toString());

        maps.put("oid_partner",oid_partner);
        maps.put("sign_type",sign_type);
        maps.put("user_id",user_id);
        maps.put("token",token);
        maps.put("verify_code",verify_code);
        // Signs the full map including the token and the typed code, and leaves the result in
        // Constants.SIGN as sendCode does.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeMaps);
        LogUtils.e("mSendCodeHashMap",SignUtil.getInstance().getSign(mSendCodeMaps));
        String url =  "https://api.service.example/api2/lianlian/smscheck.koala";
        HttpClient.post(url, maps, new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        try {
                            LogUtils.e("content_验证短信验证码","content=" + response);
                            JSONTokener jsonParser = new JSONTokener(response);
                            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                            String statuscode = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // Only "N000000" moves the flow on; any other code just shows the
                            // server message, unless it is the literal "null".
                            if (statuscode.equals("N000000")) {
                                JSONObject paramsObject = jsonObject.optJSONObject("data");
                                JSONObject data = paramsObject.optJSONObject("data");
                                mToken = data.optString("token");
                                // The new token, the same userInfo and the stored partner id go to
                                // the password screen, and request code 1 ties its result back to
                                // onFragmentResult.
                                startForResult(PasswordBackFragment.newInstance(userInfo,oidpartner,mToken),1);
                            } else if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                                if(!message.equals("null"))
                                {
                                    showShortToast(message);
                                }
                            } else {
                                if(!message.equals("null"))
                                {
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
                        // A network failure only clears the shared dialog reference and logs the
                        // error. tokenCode and mToken are left as they were.
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", error.toString() + "");
                    }
                }
        );
    }
}
