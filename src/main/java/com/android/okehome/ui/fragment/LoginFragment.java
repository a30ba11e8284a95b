/*
 * Runs a phone-number login screen: the user requests an SMS code, ticks the user-agreement box
 * and submits the number with the code. Two request methods share one pattern. They AES-encrypt
 * the number, build a fuller parameter map only to compute a signature into the shared
 * Constants.SIGN, publish the progress dialog to TimeOutHandler, start the time checker and post.
 * Both callbacks check the timer, dismiss the dialog and clear the shared reference. A successful
 * code request starts a 60-second countdown on the send label. A successful login posts the user
 * info and a logout-state event on EventBus, then pops back. The tag argument decides what the
 * close button and back key tell MainActivity.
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
import android.widget.ImageView;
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
 * While attached, the hosting BaseActivity routes its back handling to onBackForward through the
 * FragmentBackListener interface.
 */
public class LoginFragment extends BaseBackFragment implements View.OnClickListener,

        BaseActivity.FragmentBackListener {

    private ClearEditText phonenum_editext = null;

    private ClearEditText smscodenum_editext = null;

    private Button login_submit = null;

    private ImageView ImageView_loginCancel = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Countdown that locks the send-code label after the server accepts a code request; created in
     * initData and started only on a success response.
     */
    private SendSmsCodeCount mSendSmsCodeCount = null;

    /**
     * Started before each request and checked in both the success and the failure callback, so
     * each started check is always closed.
     */
    private TimeChecker timeChecker = null;

    private TextView mSendsmsicon_tv = null;

    private Button mLogin_submit = null;

    private CheckBox mCheckbox_im = null;

    private TextView tv_detail = null;

    /**
     * Turned into one clickable span covering its full length and appended to tv_detail in
     * initData.
     */
    private String textView_addcontent = "《OKE家用户使用协议》";
    /**
     * Stays -1 until onCreate reads the argument; -1 makes close and back do nothing, 0 sends
     * message 1 to MainActivity's handler, and any other value sends 2.
     */
    private int tag = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle set by newInstance; a bundle without the key gives 0, not -1.
        tag = getArguments().getInt("tag");
    }

    /**
     * Stores tag in the arguments bundle so it survives fragment re-creation and is read back in
     * onCreate.
     */
    public static LoginFragment newInstance(int tag) {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView must run first, since initData and addLinstener dereference the views it looks
        // up.
        initView(view);
        initData();
        addLinstener();
        return view;
    }


    protected void initView(View view) {
        ImageView_loginCancel = (ImageView) view.findViewById(R.id.ImageView_loginCancel);
        phonenum_editext = (ClearEditText) view.findViewById(R.id.phonenum_editext);
        smscodenum_editext = (ClearEditText) view.findViewById(R.id.smscodenum_editext);
        mSendsmsicon_tv = (TextView) view.findViewById(R.id.sendsmsicon_tv);
        mLogin_submit = (Button) view.findViewById(R.id.login_submit);
        mCheckbox_im = (CheckBox) view.findViewById(R.id.checkbox_im);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
    }

    private void initData() {
        // Pairs the checker with the shared TimeOutHandler handler, the same holder that receives
        // pDialogUtils during a request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Runs 60 * 1000 = 60000 ms in total with a tick every 100 ms; onTick shows only whole
        // seconds, so several ticks show the same number.
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);

        SpannableString sp = new SpannableString(textView_addcontent);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Gives the link a white background and a colored, non-underlined text with no
                // shadow, replacing the default link look set by super.
                ds.bgColor = Color.parseColor("#ffffffff");
                ds.setColor(Color.parseColor("#536DFE"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(View widget) {
                // Ignores rapid repeat taps so the agreement page is not opened twice.
                if(Utils.isFastDoubleClick()) {
                    return;
                }
                start(IndexDetailFragment.newInstance("", "http://www.homeservice.example/app/app/agreement.html", 2));
            }
        };
        // The span runs from 0 to the text length, so the whole agreement title is the link;
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of it.
        sp.setSpan(clickableSpan, 0, textView_addcontent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already set and places the link after it.
        tv_detail.append(sp);
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan's
        // onClick.
        tv_detail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addLinstener() {

        ImageView_loginCancel.setOnClickListener(this);
        mSendsmsicon_tv.setOnClickListener(this);
        mLogin_submit.setOnClickListener(this);
        mCheckbox_im.setOnClickListener(this);
        // Only the SMS field is watched, so editing the phone field alone does not re-evaluate the
        // submit button.
        smscodenum_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonBackground();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageView_loginCancel:
                // With tag -1 the close button is inert, matching onBackForward.
                if(tag == -1){
                    return;
                }
                if(tag == 0){
                    // The keyboard is hidden before popping so it does not stay open over the
                    // previous screen.
                    hideSoftInput();
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }else{
                    hideSoftInput();
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            // The checks run in order: an empty number gets the fill-in prompt, then a number that
            // fails DataVerifyUtils gets the format prompt; only a valid number is sent.
            case R.id.sendsmsicon_tv:
                String phoneNum = phonenum_editext.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showShortToast("请填写手机号");
                } else if (!DataVerifyUtils.verifyTelNum(phoneNum)) {
                    showShortToast("请输入正确的手机号码");
                } else {
                    //发送验证码到服务器
                    SendCodevolleyPost(phoneNum);
                }
                break;

            // The checks stop at the first failure: empty phone, empty code, phone format, then
            // the unticked agreement box. With both fields empty, only the phone prompt is shown.
            case R.id.login_submit:
                String phoneNum1 = phonenum_editext.getText().toString().trim();
                String smsCode = smscodenum_editext.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum1)) {
                    showShortToast("请填写手机号");
                } else if (TextUtils.isEmpty(smsCode)) {
                    showShortToast("请输入验证码");
                } else if (!DataVerifyUtils.verifyTelNum(phoneNum1)) {
                    showShortToast("请输入正确的手机号码");
                } else if(!mCheckbox_im.isChecked()){
                    showShortToast("请勾选OKE家用户协议");
                } else {
                    LogOnPost(phoneNum1, smsCode);
                }
                break;
        }
    }

    /**
     * Two maps are built. paramters holds version, time, device data and the encrypted number and
     * is used only to compute the signature. params, the request body, carries only the encrypted
     * mobile.
     */
    public void SendCodevolleyPost(String phonenum) {

        final HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> paramters = new HashMap<String, String>();
        paramters.put("v", Constants.APPVERSION);
        paramters.put("t", Constants.TIME);
        LogUtils.e("SendCodevolleyPost time =", Constants.TIME);
        paramters.put("deviceId",  URLEntity.getInstance().getImei());
        paramters.put("platform", Constants.PLAFORM);
        String verifyMobile = CodeUtils.encryptAES(phonenum, CodeUtils.password);
        paramters.put("mobile", verifyMobile);
        paramters.put("deviceToken", Constants.DEVICETOKEN);
        paramters.put("client", Constants.CLIENT);
        params.put("mobile", verifyMobile);
        // The dialog is published in a static field for the duration of the request so
        // TimeOutHandler can reach it; both callbacks null it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the shared Constants.SIGN before the post is issued, so it
        // must be computed after the map is complete.
        Constants.SIGN = SignUtil.getInstance().getSign(paramters);
        HttpClient.post("http://api.homeservice.example/api2/VerifyCode/code.koala",params,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String s) {
                super.onSuccess(statusCode, s);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The catch covers Exception, so a response whose top-level value is not a
                    // JSON object is logged rather than thrown.
                    JSONObject json = (JSONObject) new JSONTokener(s).nextValue();
                    String code = json.optString("code");
                    // Only N000000 starts the countdown and shows the sent toast; the token-error
                    // code sends 666 to SplashActivity's handler, and any other code is ignored
                    // without feedback.
                    if (code.equals("N000000")) {
                        mSendSmsCodeCount.start();
                        showShortToast("验证码已发送");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                    }
                } catch (Exception e) {
                    LogUtils.e("SendCodevolleyPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    /**
     * 服务器接口
     */
    public void LogOnPost(String mobile, String sms_code) {

        final HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> paramters = new HashMap<String, String>();
        paramters.put("v", Constants.APPVERSION);
        paramters.put("t", Constants.TIME);
        paramters.put("deviceToken", Constants.DEVICETOKEN);
        paramters.put("client", Constants.CLIENT);
        LogUtils.e("IndexBannerPost time =", Constants.TIME);
        paramters.put("deviceId",  URLEntity.getInstance().getImei());
        paramters.put("platform", Constants.PLAFORM);
        String phonenumber = CodeUtils.encryptAES(mobile, CodeUtils.password);
        paramters.put("loginonAPI", phonenumber);
        paramters.put("code", sms_code);
        params.put("loginonAPI", phonenumber);
        params.put("code", sms_code);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramters);
        HttpClient.post("http://api.homeservice.example/api2/Login/login.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String s) {
                super.onSuccess(statusCode, s);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = (JSONObject) new JSONTokener(s).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        // The data object of the response is parsed into FormalUserInfo.
                        FormalUserInfo formalUserInfo = JsonUtils.object(json.optJSONObject("data").toString(),FormalUserInfo.class);
                        hideSoftInput();
                        // The user info is posted first, then LoginOutEvent(0), and only then is
                        // the fragment popped, so subscribers get both events before this screen
                        // closes.
                        EventBus.getDefault().post(formalUserInfo);
                        EventBus.getDefault().post(new LoginOutEvent(0));
                        _mActivity.onBackPressed();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null message, so that case
                        // skips both the toast and the token-expired message.
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        // Any other code only shows the server's message; the dialog is already
                        // dismissed, so the user can retry.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    /**
     * Makes the submit button clickable only when both fields contain non-blank text. Both
     * branches set the same background, so only clickability changes.
     */
    private void setButtonBackground() {
        String phoneNum1 = phonenum_editext.getText().toString().trim();
        String smsCode = smscodenum_editext.getText().toString().trim();
        if (phoneNum1.length() > 0 && smsCode.length() > 0) {
            mLogin_submit.setClickable(true);
            mLogin_submit.setBackgroundResource(R.drawable.btn_shejishi_border);
        } else {
            mLogin_submit.setClickable(false);
            mLogin_submit.setBackgroundResource(R.drawable.btn_shejishi_border);
        }
    }

    /**
     * Registers as the activity's back listener and turns interception on; onDetach reverses both
     * so the activity stops routing back presses here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackListener(null);
        ((BaseActivity) getActivity()).setInterception(false);
    }

    /**
     * Mirrors the close button: ignored for tag -1, otherwise it hides the keyboard, pops, and
     * sends 1 for tag 0 or 2 for any other value.
     */
    @Override
    public void onBackForward() {
        if(tag == -1){
            return;
        }
        if(tag == 0){
            hideSoftInput();
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }else{
            hideSoftInput();
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
    }

    /**
     * Inner, non-static class, so its callbacks update the send label of the enclosing fragment.
     */
    class SendSmsCodeCount extends CountDownTimer {

        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the label and restores its green "发送" text, font size and centering.
            mSendsmsicon_tv.setEnabled(true);
            mSendsmsicon_tv.setTextColor(Color.parseColor("#79AB1C"));
            mSendsmsicon_tv.setGravity(Gravity.CENTER);
            mSendsmsicon_tv.setTextSize(14);
            mSendsmsicon_tv.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSendsmsicon_tv.setEnabled(false);
            // Integer division truncates: 59950 ms shows 59, and anything under 1000 ms gives 0.
            long second = millisUntilFinished / 1000;
            if (second == 0) {
                // When the remaining time is under one second, the label is restored here without
                // waiting for the timer's own onFinish, so the restore can run twice.
                onFinish();
            } else {
                mSendsmsicon_tv.setText(second + "");
                mSendsmsicon_tv.setTextColor(Color.parseColor("#B2B2B2"));
                mSendsmsicon_tv.setGravity(Gravity.CENTER);
                mSendsmsicon_tv.setTextSize(14);
            }
        }
    }

    /**
     * Layout inflated in onCreateView; it must contain every id that initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.activity_login_two;
    }
}
