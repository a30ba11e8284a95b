/*
 * Runs a two-step recovery of the wallet payment password: the user enters name, ID number, bank
 * card and phone, requests an SMS code, then submits that code. sendCode posts the card details
 * and stores the token from the response in tokenCode. nextCode posts that token with the typed
 * code and, on success, opens PasswordBackFragment with the token it gets back, using request code
 * 1. onFragmentResult closes this screen when that fragment returns. SendSmsCodeCount locks the
 * send button for 60 seconds after each request and shows the seconds left.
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

public class PasswordForgetFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle, topbar_textview_title;
    private FormalUserInfo userInfo;
    private TimeChecker timeChecker = null;//超时管理
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private ClearEditText name_edit, idcard_edit, bankcard_edit, phone_edit, code_edit;
    private TextView mSend, next_text;
    /**
     * Reused by SubmitCaseContent, which clears and refills it on each call.
     */
    private List<HashMap<String, String>> hashMapLists;
    private SendSmsCodeCount mSendSmsCodeCount;
    /**
     * Token from the last successful send response; nextCode submits it with the typed code, and
     * it is null until such a response has arrived.
     */
    private String tokenCode;
    private String oidpartner;
    /**
     * Token returned by a successful verification, handed on to PasswordBackFragment.
     */
    private String mToken;

    /**
     * Stores the user and partner id under the keys "userInfo" and "oid_partner", which onCreate
     * reads back.
     */
    public static PasswordForgetFragment newInstance(FormalUserInfo userInfo, String oidpartner) {
        Bundle bundle = new Bundle();
        PasswordForgetFragment passwordForgetFragment = new PasswordForgetFragment();
        bundle.putSerializable("userInfo", userInfo);
        bundle.putString("oid_partner", oidpartner);
        passwordForgetFragment.setArguments(bundle);
        return passwordForgetFragment;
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
        View view = inflater.inflate(R.layout.fragment_password_forget, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("找回密码");
        name_edit = (ClearEditText) view.findViewById(R.id.name_edit);
        idcard_edit = (ClearEditText) view.findViewById(R.id.idcard_edit);
        bankcard_edit = (ClearEditText) view.findViewById(R.id.bankcard_edit);
        phone_edit = (ClearEditText) view.findViewById(R.id.phone_edit);
        code_edit = (ClearEditText) view.findViewById(R.id.code_edit);
        mSend = (TextView) view.findViewById(R.id.send_text);
        mSend.setOnClickListener(this);
        next_text = (TextView) view.findViewById(R.id.next_text);
        next_text.setOnClickListener(this);
        // 60,000 ms in total with a 100 ms tick, so the label is refreshed ten times a second but
        // changes only when the whole-second count drops.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.send_text:
                // Only the phone number is checked; name, ID number and card number are sent
                // trimmed, even when they are empty.
                if (check(phone_edit.getText().toString().trim())) {
                    sendCode(oidpartner, "RSA", "" + userInfo.getId(), bankcard_edit.getText().toString().trim(), phone_edit.getText().toString().trim(), name_edit.getText().toString().trim(), idcard_edit.getText().toString().trim(), SubmitCaseContent());
                }
                break;
            case R.id.next_text:
                // No local check is made on the code field; tokenCode is whatever the last
                // successful send response returned.
                nextCode(oidpartner, "RSA", "" + userInfo.getId(), tokenCode, code_edit.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds the risk_item value from a single map that holds the current time as year-month-day
     * hour:minute:second, converted with JsonUtils.hashMapToJson. The loop adds a comma after
     * every entry and the last comma is cut off, so with one entry the result is exactly that
     * map's JSON text.
     */
    public String SubmitCaseContent() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String content = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        // Clearing stops repeated taps from piling up entries; without it a second send would
        // carry two timestamps.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_info_dt_register", simpleDateFormat.format(new Date()));
        hashMapLists.add(hashMap);
        if (hashMapLists == null) {
            return content;
        }
        StringBuilder jsonlist = new StringBuilder();
        for (int m = 0; m < hashMapLists.size(); m++) {
            jsonlist.append(JsonUtils.hashMapToJson(hashMapLists.get(m)) + ",");
        }
        // lastIndexOf finds the trailing separator, so for one entry "X," becomes "X", even if X
        // itself contains commas.
        if (jsonlist.length() > 0) {
            content = jsonlist.toString().substring(0, jsonlist.toString().lastIndexOf(","));
        }
        return content;
    }

    /**
     * Returns false after a toast when the phone is empty or fails
     * ParamMatchUtils.isPhoneAvailable; the caller then sends nothing.
     */
    private boolean check(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
            return false;
        }

        if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        return true;
    }

    public void sendCode(String oid_partner, String sign_type, String user_id, String card_no, String bind_mob, String acct_name, String id_no, String risk_item) {
        // The countdown starts before the request goes out, so the button stays locked for the
        // full minute even if the request fails.
        mSendSmsCodeCount.start();
        // hashMap is the posted body; mSendCodeHashMap repeats those parameters, adds the version,
        // time, device and client fields, and is used only to compute the signature.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("card_no", card_no);
        mSendCodeHashMap.put("bind_mob", bind_mob);
        mSendCodeHashMap.put("acct_name", acct_name);
        mSendCodeHashMap.put("id_no", id_no);
        mSendCodeHashMap.put("risk_item", risk_item);

        hashMap.put("oid_partner", oid_partner);
        hashMap.put("sign_type", sign_type);
        hashMap.put("user_id", user_id);
        hashMap.put("card_no", card_no);
        hashMap.put("bind_mob", bind_mob);
        hashMap.put("acct_name", acct_name);
        hashMap.put("id_no", id_no);
        hashMap.put("risk_item", risk_item);
        // The signature covers every body parameter plus the client fields and is written to the
        // static Constants.SIGN just before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.backend.example/api2/lianlian/bankpaypwdset.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    LogUtils.e("content_绑定银行卡授权申请", "content=" + content);
                    // The cast assumes the body is a JSON object; any other value throws, and the
                    // catch below only logs it.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // On "N000000" the token sits two levels down, at data.data.token. If either
                    // data object is missing, the next call throws a NullPointerException that is
                    // caught and logged, and tokenCode keeps its old value.
                    if (code.equals("N000000")) {
                        jsonObject = jsonObject.optJSONObject("data");
                        JSONObject datajsOpt = jsonObject.optJSONObject("data");
                        tokenCode = datajsOpt.optString("token");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" for a JSON null message, so that case
                        // shows no toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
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
                // Clears the shared dialog reference in TimeOutHandler; no toast is shown, so a
                // network failure appears only in the log.
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 is the one nextCode uses for PasswordBackFragment; any result from it,
        // whatever its resultCode, closes this screen too.
        switch (requestCode) {
            case 1:
                _mActivity.onBackPressed();
                break;
        }
    }

    public void nextCode(String oid_partner, String sign_type, String user_id, String token, String verify_code) {
        // Restarts the same countdown, so the send button is locked again while the code is
        // verified.
        mSendSmsCodeCount.start();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("token", token);
        mSendCodeHashMap.put("verify_code", verify_code);

        // The body carries only the five verification parameters; as in sendCode, the signing map
        // also adds the client fields.
        hashMap.put("oid_partner", oid_partner);
        hashMap.put("sign_type", sign_type);
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("verify_code", verify_code);
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.backend.example/api2/lianlian/paypwdverify.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    LogUtils.e("content_ 绑定银行卡授权验证", "content=" + content);
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The success path matches sendCode: the new token is read from
                    // data.data.token and passed on with the user and the partner id.
                    if (code.equals("N000000")) {
                        jsonObject = jsonObject.optJSONObject("data");
                        JSONObject datajsOpt = jsonObject.optJSONObject("data");
                        mToken = datajsOpt.optString("token");
                        //找回密码
                        startForResult(PasswordBackFragment.newInstance(userInfo, oidpartner, mToken), 1);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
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

    class SendSmsCodeCount extends CountDownTimer {
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled green "send" state; it runs from the timer's own finish and
            // also early from onTick.
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setEnabled(false);
            // Whole seconds left, truncated: 45,300 ms shows 45, and anything under 1,000 ms gives
            // 0.
            long miao = millisUntilFinished / 1000;
            // At 0 the button is restored at once instead of showing "0", up to a second before
            // the timer's own onFinish, which then runs the same reset again.
            if (miao == 0) {
                onFinish();
            } else {
                mSend.setText("" + miao);
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }
}
