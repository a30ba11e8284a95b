/*
 * Opens a wallet by binding a bank card in two server round trips. Tapping the send button checks
 * the phone and card fields, starts a 60-second lock on that button and posts the card, the phone
 * and a timestamp risk item; a successful reply saves a token in mToken. Tapping the submit button
 * posts the typed verification code with that token, and a successful reply sets a fragment result
 * and goes back. Before each post, a signature is computed into the shared static Constants.SIGN,
 * and each reply clears the dialog reference held in TimeOutHandler.pDialogUtils.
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

/**
 * 类的用途：开通钱包（添加银行卡）
 */
public class AddBankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate; its id is sent as user_id by both requests.
     */
    private FormalUserInfo userInfo;
    /**
     * Reused by each SubmitCaseContent call, which clears it and adds a single map, so after that
     * method returns it holds exactly one entry.
     */
    private List<HashMap<String, String>> hashMapLists;

    private TextView topbar_textview_leftitle;  //返回键
    private TextView topbar_textview_title;  //标题

    /**
     * Created in initListener; started just before the send-code request and checked in both of
     * its callbacks.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Null until a send-code reply carries ret_code 0000; the submit tap passes whatever value it
     * holds at that moment, null included.
     */
    private String mToken;  //验证码获取标签

    private ClearEditText mBankNo;  //银行卡号
    private ClearEditText mPhone;  //手机号
    private ClearEditText mCode;  //验证码
    private TextView mSend;  //发送按钮
    /**
     * Built in initListener; while it runs, each tick disables mSend and shows the remaining whole
     * seconds on it.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    private TextView addBank;  //提交修改按钮


    /**
     * Stores userInfo under the key "userInfo", the same key onCreate reads back; putSerializable
     * requires FormalUserInfo to be Serializable.
     */
    public static AddBankFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        AddBankFragment fragment = new AddBankFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; getArguments() is null for a fragment created
        // any other way.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addbank, container, false);
        // Views are looked up here, before onViewCreated, so the listeners attached in
        // initListener find non-null fields.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("开通钱包");

        mBankNo = (ClearEditText) view.findViewById(R.id.bankno_edit);
        mPhone = (ClearEditText) view.findViewById(R.id.phone_edit);
        mCode = (ClearEditText) view.findViewById(R.id.code_edit);
        mSend = (TextView) view.findViewById(R.id.send);
        addBank = (TextView) view.findViewById(R.id.add_text);
    }

    private void initListener() {
        // The checker reports through the shared TimeOutHandler.timeOutHandler, the same handler
        // that sendCode later gives the progress dialog to.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        topbar_textview_leftitle.setOnClickListener(this);
        mSend.setOnClickListener(this);
        addBank.setOnClickListener(this);
        // 60 * 1000 = 60000 ms in total with a 100 ms tick, so onTick fires about ten times per
        // shown second while the displayed number changes once per second.
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);//初始化发送验证码倒计时
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle: //返回键
                // Pops this fragment, then posts message 1 to the static handler on MainActivity.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.send: //发送验证码
                // check already shows its own toast for an empty or invalid phone, so returning
                // here needs no further message.
                if (!check(mPhone.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(mBankNo.getText().toString().trim())) {
                    showShortToast("请填写银行卡号");
                    return;
                } else {
                    // The phone is checked before the card number, so when both are wrong only the
                    // phone toast appears. sign_type RSA and pay_type D are fixed, and the risk
                    // item is rebuilt with the current time on every tap.
                    sendCode("RSA", userInfo.getId() + "", SubmitCaseContent(), mBankNo.getText().toString().trim(), mPhone.getText().toString().trim(), "D");
                }
                break;
            case R.id.add_text: //提交修改
                // Only emptiness of the code is checked; the bind request uses the token saved by
                // the last successful send rather than the card and phone fields.
                if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
                    showShortToast("请填写验证码");
                    return;
                } else {
                    addBank("RSA", userInfo.getId() + "", mCode.getText().toString().trim(), mToken);
                }
                break;
        }
    }

    /**
     * Builds the risk_item text from one map whose user_info_dt_register is the current local time
     * in yyyy-MM-dd HH:mm:ss form, turned into JSON by JsonUtils.hashMapToJson. Each map's JSON is
     * followed by a comma and the text is cut at the last comma, so with the single entry the
     * result is just that one JSON object with no trailing comma.
     */
    public String SubmitCaseContent() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_info_dt_register", sdf.format(new Date()));
        hashMapLists.add(hashMap);
        if (hashMapLists == null) {
            return "";
        }
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            json.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            json.append(",");
        }
        if (json.length() > 0) {
            str = json.toString().substring(0,
                    json.toString().lastIndexOf(","));
        }
        return str;
    }

    //发送验证码
    public void sendCode(String sign_type, String user_id, String risk_item, String card_no, String bind_mob, String pay_type) {
        // The countdown starts before the request is sent, so the button stays locked for the full
        // minute even when the request fails.
        mSendSmsCodeCount.start();//开启倒计时
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        // The signed map holds the common client fields (version, time, device id, platform,
        // device token, client) plus the six request fields; only those six go into mHashMap, the
        // body that is posted.
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("risk_item", risk_item);
        mSendCodeHashMap.put("card_no", card_no);
        mSendCodeHashMap.put("bind_mob", bind_mob);
        mSendCodeHashMap.put("pay_type", pay_type);
        mHashMap.put("sign_type", sign_type);
        mHashMap.put("user_id", user_id);
        mHashMap.put("risk_item", risk_item);
        mHashMap.put("card_no", card_no);
        mHashMap.put("bind_mob", bind_mob);
        mHashMap.put("pay_type", pay_type);
        // Hands the dialog to the shared timeout handler while the request is pending; both
        // callbacks set this back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the static Constants.SIGN rather than in mHashMap, and is set
        // immediately before the post it was computed for.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);

        HttpClient.post("https://api.homeapp.example/api2/lianlian/bankcardopenauth.koala", mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A reply body that does not parse to a JSON object makes this cast throw and
                    // land in the catch below. A missing nested data object ends up there too,
                    // because optJSONObject returns null and the next optString call throws.
                    JSONObject jsonobject = (JSONObject) new JSONTokener(content).nextValue();
                    String status_code = jsonobject.optString("code");
                    String message = jsonobject.optString("message");
                    // Results come in two levels: the outer code N000000 selects the nested
                    // data.data object, whose ret_code 0000 yields the token, while any other
                    // ret_code shows ret_msg.
                    if (status_code.equals("N000000")) {
                        JSONObject dataJson = jsonobject.optJSONObject("data");
                        JSONObject DataJson = dataJson.optJSONObject("data");
                        String ret_msg = DataJson.optString("ret_msg");
                        String ret_code = DataJson.optString("ret_code");
                        if ("0000".equals(ret_code)) {
                            mToken = DataJson.optString("token");
                        } else {
                            showShortToast("" + ret_msg);
                        }
                    } else if (status_code.equals(Constants.STATUSTOKENERROR)) {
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
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    //绑定银行卡
    public void addBank(String sign_type, String user_id, String verify_code, String token) {
        // Uses the same signing layout as sendCode, with verify_code and token as the request
        // fields; this request shows no progress dialog and starts no timeout checker.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("verify_code", verify_code);
        mSendCodeHashMap.put("token", token);
        mHashMap.put("sign_type", sign_type);
        mHashMap.put("user_id", user_id);
        mHashMap.put("verify_code", verify_code);
        mHashMap.put("token", token);
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);

        HttpClient.post("https://api.homeapp.example/api2/lianlian/bankcardauthverfy.koala", mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_钱包绑定银行卡验证码验证", "content=" + content);
                    JSONObject jsonobject = (JSONObject) new JSONTokener(content).nextValue();
                    String status_code = jsonobject.optString("code");
                    String message = jsonobject.optString("message");
                    // On ret_code 0000, result code -1 with an empty Bundle is set before going
                    // back, so the fragment that opened this one can respond to the new card.
                    if (status_code.equals("N000000")) {
                        JSONObject dataJson = jsonobject.optJSONObject("data");
                        JSONObject DataJson = dataJson.optJSONObject("data");
                        String ret_msg = DataJson.optString("ret_msg");
                        String ret_code = DataJson.optString("ret_code");
                        if ("0000".equals(ret_code)) {
                            showShortToast("成功绑定银行卡");
                            setFragmentResult(-1, new Bundle());
                            _mActivity.onBackPressed();
                        } else {
                            showShortToast("" + ret_msg);
                        }
                    } else if (status_code.equals(Constants.STATUSTOKENERROR)) {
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

    /**
     * Drives the send button's lock: every tick disables it and shows the whole seconds left, and
     * finishing enables it again and restores its label.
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
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setEnabled(false);
            // Integer division truncates: 59950 ms gives 59, and any time left under 1000 ms gives
            // 0.
            long second = millisUntilFinished / 1000;
            if (second == 0) {
                // When the truncated value reaches 0, onFinish is called directly, so the button
                // unlocks at once instead of showing 0; the timer's own onFinish still runs
                // afterwards and applies the same settings again.
                onFinish();
            } else {
                mSend.setText("" + second);
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }

    //判断手机号是否填写
    private boolean check(String loginPhoneEx) {
        // Returns true only for a non-empty phone that ParamMatchUtils.isPhoneAvailable accepts;
        // an empty phone and an invalid phone each get their own toast.
        if (!TextUtils.isEmpty(loginPhoneEx)) {
            if (!ParamMatchUtils.isPhoneAvailable(loginPhoneEx)) {
                showShortToast("请填写正确的手机号");
                return false;
            }
        } else {
            showShortToast("请填写手机号");
            return false;
        }
        return true;
    }

}
