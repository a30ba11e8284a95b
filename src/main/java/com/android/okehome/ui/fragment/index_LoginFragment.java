/*
 * Drives a login screen where the user enters a phone number and an SMS code, shown as a fragment
 * that can be navigated back from. onCreate reads the arguments that set the coupon caption and
 * the back behaviour. onCreateView binds and wires the views, and onClick routes taps to two POST
 * requests: one asks for a code and starts a 60-second resend countdown, the other logs in. Both
 * requests build a signature map, store the sign in Constants.SIGN, show the progress dialog
 * registered with TimeOutHandler and start timeChecker, then each callback checks the timer and
 * removes the dialog. A successful login posts the parsed user info and a LoginOutEvent on
 * EventBus and then pops the fragment.
 */
package com.android.okehome.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.LoginOutEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.index.IndexDetailFragment;
import com.android.okehome.utils.CodeUtils;
import com.android.okehome.utils.DataVerifyUtils;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;

import java.util.HashMap;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as its own click listener for the top bar, send, submit and checkbox views, and as the
 * host activity's back listener while attached.
 */
public class index_LoginFragment extends BaseBackFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {
    private ClearEditText phonenum_editext = null;
    private ClearEditText smscodenum_editext = null;
    private Button login_submit = null;
    private TextView ImageView_loginCancel = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SendSmsCodeCount mSendSmsCodeCount = null;
    private TimeChecker timeChecker = null;
    private TextView mSendsmsicon_tv = null;
    private Button mLogin_submit = null;
    private CheckBox mCheckbox_im = null;
    private TextView tv_detail = null;
    /**
     * The whole text becomes one clickable span appended to tv_detail in initData.
     */
    private String textView_addcontent = "《OKE家用户使用协议》";
    /**
     * Copied from the "tag" argument. -1 makes both the cancel button and the back key do nothing;
     * 0 pops the fragment and sends message 1 to MainActivity.HideHomeBarHanlder, and any other
     * value pops it and sends message 2.
     */
    private int tag = -1;
    private TextView youhui_text = null;

    /**
     * 区分优惠券获取类型
     */
    private int getType = -1;

    /**
     * 优惠券抵扣金额
     */
    private int deduction = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built through newInstance; a
        // missing key reads as 0, not as the field's -1 default.
        getType = getArguments().getInt("getType");
        deduction = getArguments().getInt("deduction");
        tag = getArguments().getInt("tag");
    }

    /**
     * Packs the three ints under the keys that onCreate reads back; the third parameter is stored
     * under "deduction" and shown as a yuan amount in the coupon caption.
     */
    public static index_LoginFragment newInstance(int tag, int type, int deductionType) {
        Bundle args = new Bundle();
        index_LoginFragment browserFragment = new index_LoginFragment();
        args.putInt("tag", tag);
        args.putInt("getType", type);
        args.putInt("deduction", deductionType);
        browserFragment.setArguments(args);
        return browserFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView binds the views that initData and addLinstener then use.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected int getLayoutId() {
        return R.layout.index_login_fragment;
    }


    /**
     * Binds views only; the top-bar left item is a TextView made visible to act as the cancel
     * control.
     */
    protected void initView(View view) {
        ImageView_loginCancel = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        ImageView_loginCancel.setVisibility(View.VISIBLE);
        phonenum_editext = (ClearEditText) view.findViewById(R.id.phone);
        smscodenum_editext = (ClearEditText) view.findViewById(R.id.smscodenum_editext);
        mSendsmsicon_tv = (TextView) view.findViewById(R.id.send);
        mLogin_submit = (Button) view.findViewById(R.id.submit);
        mCheckbox_im = (CheckBox) view.findViewById(R.id.checkbox_im);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        youhui_text = (TextView) view.findViewById(R.id.youhui_text);

    }

    private void initData() {
        // The checker and dialog are created here, before any request can be sent, because both
        // request methods use them without null checks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // 60000 ms in total with a tick every 100 ms; onTick derives the whole seconds shown.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);
        SpannableString spannableString = new SpannableString(textView_addcontent);
        // Styled as a blue link on a white background with no underline; a tap opens the agreement
        // page in IndexDetailFragment.
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.bgColor = Color.parseColor("#ffffffff");
                ds.setColor(Color.parseColor("#536DFE"));
                ds.setUnderlineText(false);      //去掉下划线
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(View widget) {
                // Ignores a quick second tap so the detail fragment is not started twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                String alreadyUrl = "http://www.homeapp.example/app/app/agreement.html";
                start(IndexDetailFragment.newInstance("", alreadyUrl, 2));
            }
        };
        // The span runs from 0 to the string's length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // added at either edge out of the link.
        spannableString.setSpan(c, 0, textView_addcontent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_detail.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_detail.setMovementMethod(LinkMovementMethod.getInstance());

        // Picks the coupon kind from getType; for example, getType 1 with deduction 200 gives
        // "额度和200元家电抵扣券". Any value other than 0, 1 or 2 leaves youhui_text as the layout set it.
        switch (getType) {
            case 0:
                youhui_text.setText("额度和" + deduction + "元家具抵扣券");
                break;
            case 1:
                youhui_text.setText("额度和" + deduction + "元家电抵扣券");
                break;
            case 2:
                youhui_text.setText("额度和" + deduction + "元装修抵扣券");
                break;
        }
    }

    private void addLinstener() {
        ImageView_loginCancel.setOnClickListener(this);
        mSendsmsicon_tv.setOnClickListener(this);
        mLogin_submit.setOnClickListener(this);
        mCheckbox_im.setOnClickListener(this);
        // Only the SMS code field is watched, so the submit state is refreshed when the code
        // changes but not when only the phone number is edited.
        smscodenum_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变button背景
                setButtonBackground();
            }
        });
    }


    /**
     * The checkbox has no case here, so a tap on it only toggles its checked state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                if (tag == -1) {
                    return;
                } else if (tag == 0) {
                    hideSoftInput();
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                } else {
                    hideSoftInput();
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.send:
                // Validates before any request: an empty number, or one rejected by
                // DataVerifyUtils.verifyTelNum, shows a toast and sends nothing.
                String phone = phonenum_editext.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请填写手机号");
                } else {
                    if (DataVerifyUtils.verifyTelNum(phone)) {
                        SendCodevolleyPost(phone);
                    } else {
                        showShortToast("请输入正确的手机号码");
                    }
                }
                break;
            case R.id.submit:
                //登录
                String phonenum = phonenum_editext.getText().toString().trim();
                String smscodenum = smscodenum_editext.getText().toString().trim();
                // Checks run in a fixed order: phone present, code present, phone format,
                // agreement ticked. Only the first failure is reported, and the login request is
                // sent only when all four pass.
                if (TextUtils.isEmpty(phonenum)) {
                    showShortToast("请填写手机号");
                } else if (TextUtils.isEmpty(smscodenum)) {
                    showShortToast("请输入验证码");
                } else {
                    if (!DataVerifyUtils.verifyTelNum(phonenum)) {
                        showShortToast("请输入正确的手机号码");
                    } else {
                        if (!mCheckbox_im.isChecked()) {
                            showShortToast("请勾选OKE家用户协议");
                        } else {
                            LogOnPost(phonenum, smscodenum);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码接口
     */
    public void SendCodevolleyPost(String url) {
        // The parameter holds the phone number the user typed. The sign covers the version, time,
        // device, platform, token and client fields plus the encrypted number, while the posted
        // body carries only the encrypted number.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("SendCodevolleyPost" + " time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        // The number is AES-encrypted with CodeUtils.password before it goes into either map, so
        // the same ciphertext is both signed and sent.
        String telephone = CodeUtils.encryptAES(url, CodeUtils.password);
        signparams.put("mobile", telephone);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);


        params.put("mobile", telephone);
        // The dialog is handed to TimeOutHandler before it is shown and the checker is started;
        // both callbacks clear this reference again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The sign is computed last, after every signed field is in the map, and written to the
        // shared static Constants.SIGN just before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);

        HttpClient.post("http://api.homeapp.example/api2/VerifyCode/code.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int status, String response) {
                super.onSuccess(status, response);
                // Success and failure both run check, dismiss and clear in the same order, so the
                // dialog closes whichever callback runs.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject data = (JSONObject) jsonParser.nextValue();
                    String respcode = data.optString("code");
                    // The resend countdown starts only on code "N000000".
                    // Constants.STATUSTOKENERROR sends message 666 to
                    // SplashActivity.TokenExpiredHanlder, and any other code is dropped without a
                    // toast.
                    if (respcode.equals("N000000")) {
                        mSendSmsCodeCount.start();
                        showShortToast("验证码已发送");
                    } else if (respcode.equals(Constants.STATUSTOKENERROR)) {
                        SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                    }
                } catch (Exception e) {
                    LogUtils.e("SendCodevolleyPost", "sendcode异常 ");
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

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    /**
     * 登录接口
     */
    public void LogOnPost(String url, String smspwd) {
        // Follows the same request pattern as SendCodevliceyPost: the first parameter is the phone
        // number, sent encrypted under the key "loginonAPI", and the SMS code is sent next to it
        // as typed. Both values are also signed.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();

        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        LogUtils.e("IndexBannerPost" + " time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);

        String telephone = CodeUtils.encryptAES(url, CodeUtils.password);
        signparams.put("loginonAPI", telephone);
        signparams.put("code", smspwd);

        params.put("loginonAPI", telephone);
        params.put("code", smspwd);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        HttpClient.post("http://api.homeapp.example/api2/Login/login.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int status, String response) {
                super.onSuccess(status, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject data = (JSONObject) jsonParser.nextValue();
                    String respcode = data.optString("code");
                    String respinfo = data.optString("message");
                    // On success the "data" object is turned back into a string and parsed into
                    // FormalUserInfo through JsonUtils.
                    if (respcode.equals("N000000")) {
                        String result = "";

                        JSONObject data_temp = data.optJSONObject("data");
                        result = data_temp.toString();//把账户信息的JsonObject转成String

                        FormalUserInfo mformalUserInfo = JsonUtils.object(result, FormalUserInfo.class);

                        hideSoftInput();
                        // The user info is posted first, then LoginOutEvent(0), and only after
                        // both is the keyboard-hidden fragment popped.
                        EventBus.getDefault().post(mformalUserInfo);
                        EventBus.getDefault().post(new LoginOutEvent(0));
                        _mActivity.onBackPressed();
                    } else {
                        if (respcode.equals(Constants.STATUSTOKENERROR)) {

                            // optString returns the text "null" when message holds JSON null, so
                            // that string counts as no message. With the token error code, the
                            // handler message is sent only when a real message is present.
                            if (!respinfo.equals("null")) {
                                showShortToast(respinfo);
                                SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                            }

                        } else {
                            if (!respinfo.equals("null")) {
                                showShortToast(respinfo);
                            }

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
     * Makes the submit button clickable only when both trimmed fields are non-empty; the same
     * drawable is set in both branches, so only clickability differs.
     */
    private void setButtonBackground() {
        String usernum = phonenum_editext.getText().toString().trim();
        String userpwd = smscodenum_editext.getText().toString().trim();
        if (usernum.length() > 0 && userpwd.length() > 0) {
            mLogin_submit.setClickable(true);
            mLogin_submit.setBackgroundResource(R.drawable.btn_shejishi_border);
        } else {
            mLogin_submit.setClickable(false);
            mLogin_submit.setBackgroundResource(R.drawable.btn_shejishi_border);
        }
    }

    /**
     * 获取验证码倒计时
     */
    class SendSmsCodeCount extends CountDownTimer {
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the send view to an enabled, green "发送" state; the timer calls this at the end,
         * and onTick may also call it early.
         */
        @Override
        public void onFinish() {
            mSendsmsicon_tv.setEnabled(true);
            mSendsmsicon_tv.setTextColor(Color.parseColor("#79AB1C"));
            mSendsmsicon_tv.setGravity(Gravity.CENTER);
            mSendsmsicon_tv.setTextSize(14);
            mSendsmsicon_tv.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //防止重复点击
            mSendsmsicon_tv.setEnabled(false);
            // Integer division truncates, so the label reads 59 for every tick from 59999 down to
            // 59000 ms. Once fewer than 1000 ms remain, timer is 0 and onFinish runs early,
            // re-enabling the view before the timer's own final callback.
            long timer = millisUntilFinished / 1000;
            if (timer == 0) {
                //解除防止重复点击
                onFinish();
            } else {
                mSendsmsicon_tv.setText(timer + "");
                mSendsmsicon_tv.setTextColor(Color.parseColor("#B2B2B2"));
                mSendsmsicon_tv.setGravity(Gravity.CENTER);
                mSendsmsicon_tv.setTextSize(14);

            }
        }
    }

    /**
     * Registers this fragment with the host, which must be a BaseActivity or the cast fails, and
     * turns interception on; onDetach reverses both settings.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackListener(this);
        //截取点击事件
        ((BaseActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackListener(null);
        //取消截取点击事件
        ((BaseActivity) getActivity()).setInterception(false);
    }

    /**
     * 处理回退事件
     */
    @Override
    public void onBackForward() {
        // Mirrors the top-bar cancel case in onClick, so the back key and the cancel button behave
        // the same for every tag value.
        if (tag == -1) {
            return;
        } else if (tag == 0) {
            hideSoftInput();
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        } else {
            hideSoftInput();
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
    }
}
