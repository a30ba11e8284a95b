/*
 * An Android screen, built as an activity, that shows the user's settings: a top bar with a back
 * item, the app version name, rows that open web pages, and a logout row that appears only while a
 * token is stored. Clicks come to onClick. Each page row opens WebViewActivity with tag 2, a fixed
 * URL and an empty title. The logout row asks for confirmation first; the confirm button calls
 * LogoutThread, which signs the request and posts it. On a success code, LogoutThread clears the
 * stored session, hides the row, posts a LoginOutEvent and closes the screen. Constants.TIME,
 * Constants.SIGN and TimeOutHandler.pDialogUtils are static state shared with other request code.
 */
package com.android.okehome.ui.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.LoginOutEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.UpdateAppUtils;
import com.android.okehome.utils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
*	我的-设置页面
 */
public class SettingsFragment extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private RelativeLayout mRelativeLayout_loginout = null;
    private RelativeLayout mPushmessage_relative = null;
    private RelativeLayout relativeLayout_aboutelvdou = null;
    private RelativeLayout relativeLayout_disclaimer = null;
    private RelativeLayout relativeLayout_privacy;
    //token获取
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * One progress dialog is reused for every logout request and is also placed in
     * TimeOutHandler.pDialogUtils while a request is pending.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * It is started just before each request and checked in both callbacks, so every started timer
     * is matched by a check.
     */
    private TimeChecker mTimeChecker = null;
    TextView versioncode_value = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById lookups would return null.
        setContentView(R.layout.mine_settings_fragment);
        initView();
    }
    /**
     * Returns only the Intent; the caller must start it. The Context is used solely as the
     * Intent's source.
     */
    public static Intent newInstance(Context mContext) {
        Intent intent = new Intent(mContext, SettingsFragment.class);
        return intent;
    }
    /**
     * Finds every view first, then calls initData and addLinstener, because both use the fields
     * assigned here.
     */
    protected void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("设置");
        mPushmessage_relative = (RelativeLayout) this.findViewById(R.id.pushmessage_relative);
        mRelativeLayout_loginout = (RelativeLayout) this.findViewById(R.id.relativeLayout_loginout);
        relativeLayout_aboutelvdou = (RelativeLayout) this.findViewById(R.id.relativeLayout_aboutelvdou);
        // A disabled view does not deliver taps to its click listener, so this row stays inert
        // even though addLinstener registers one for it.
        relativeLayout_aboutelvdou.setEnabled(false);
        relativeLayout_disclaimer = (RelativeLayout) this.findViewById(R.id.relativeLayout_disclaimer);
        relativeLayout_privacy = (RelativeLayout) this.findViewById(R.id.relativeLayout_privacy);
        versioncode_value = (TextView) findViewById(R.id.versioncode_value);
        initData();
        addLinstener();
    }
    protected void initData() {
        // Built once per screen and shared by all logout attempts made from it.
        mTimeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mSharedPreferanceUtils = new SharedPreferanceUtils(this);
        // The logout row is shown only when a non-empty token is stored; null and "" both hide it.
        if (!TextUtils.isEmpty(mSharedPreferanceUtils.getToken())) {
            mRelativeLayout_loginout.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout_loginout.setVisibility(View.GONE);
        }
        // Shows the locally installed version name, not a value fetched from the server.
        versioncode_value.setText(UpdateAppUtils.getAPPLocalVersionName(this));
    }
    /**
     * Every row except the push-message row is routed to onClick.
     */
    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        mRelativeLayout_loginout.setOnClickListener(this);
        relativeLayout_aboutelvdou.setOnClickListener(this);
        relativeLayout_disclaimer.setOnClickListener(this);
        relativeLayout_privacy.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Rows are told apart by view id. Any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                // Message 1 is sent whenever this screen closes by the back item or by logout.
                // Message 2 is sent after a web page is opened.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.relativeLayout_loginout:
                // If Utils.isFastDoubleClick() returns true, the tap is dropped before a second
                // confirmation dialog can open.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    showAlertMsgDialog("是否退出应用?",
                            "HomeApp",
                            "确定", "取消");
                }
                break;
            //关于我们
            case R.id.relativeLayout_aboutelvdou:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // tag 2 and an empty title are passed the same way for all three pages; only the
                // URL changes.
                startActivity(new Intent(SettingsFragment.this, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://homeapp.example/temp/app2/aboutus.html")
                        .putExtra("title", ""));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            //免责声明
            case R.id.relativeLayout_disclaimer:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(SettingsFragment.this, WebViewActivity.class)
                        .putExtra("tag", 2)
                        //h5地址
                        .putExtra("url", "http://life.homeapp.example/app/h5/contract/UserServiceAgreement.html")
                        .putExtra("title", ""));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            //隐私政策
            case R.id.relativeLayout_privacy:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(SettingsFragment.this, WebViewActivity.class)
                        .putExtra("tag", 2)
                        //h5地址
                        .putExtra("url", "http://life.homeapp.example/app/h5/contract/PrivacyPolicy.html")
                        .putExtra("title", ""));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    /**
     * The cancel button has an empty handler, so only the confirm button starts a request.
     */
    public void showAlertMsgDialog(String msg, String title, String pottiveBtn, String negitiveBtn) {
        new AppPartnerAlertDialog(this).builder().setTitle(title)
                .setMsg(msg)
                .setPositiveButton(pottiveBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退出操作
                        LogoutThread();
                    }
                })
                .setNegativeButton(negitiveBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
    /**
     * Despite its name, no thread is created here; the work runs on the caller, and the response
     * arrives through the handler callbacks.
     */
    public void LogoutThread() {
        HashMap<String, String> mParams = new HashMap<String, String>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        // The time is refreshed before signing, so the signature covers the current value from
        // URLEntity rather than one left by an earlier request.
        Constants.TIME = URLEntity.getInstance().getT();
        mHeaders.put("v", Constants.APPVERSION);
        mHeaders.put("t", Constants.TIME);
        LogUtils.e("sign time =", Constants.TIME);
        mHeaders.put("deviceId", URLEntity.getInstance().getImei());
        mHeaders.put("deviceToken", Constants.DEVICETOKEN);
        mHeaders.put("client", Constants.CLIENT);
        mHeaders.put("platform", Constants.PLAFORM);
        // The header map is used only to compute Constants.SIGN; the post itself is sent with
        // mParams, which stays empty.
        Constants.SIGN = SignUtil.getInstance().getSign(mHeaders);
        LogUtils.e("LogoutThread sign = ", Constants.SIGN);
        // The dialog is placed in the static slot before it is shown, and both callbacks set the
        // slot back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        mTimeChecker.start();
        HttpClient.post("http://api.homeapp.example/api2/Login/logout.koala", mParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("onSuccess", response + "");
                // Cleanup happens before parsing, so a malformed response still stops the timer
                // and closes the dialog.
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONObject jsonObject = null;
                try {
                    // The cast throws if the body is valid JSON but not an object; the catch below
                    // takes that case as well as a parse error.
                    jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The code is compared as a string; optString gives "" when the key is
                    // missing, so that case matches neither branch and nothing happens.
                    if (code.equals(Constants.STATUSOK)) {
                        mSharedPreferanceUtils.setToken("");
                        mSharedPreferanceUtils.setIsLogin("");
                        mSharedPreferanceUtils.setSaveUserInfo(null);
                        mRelativeLayout_loginout.setVisibility(View.GONE);
                        // Several keys are written more than once below; the last write decides
                        // the stored value, so the selected decorate id ends as -1, not 0.
                        mSharedPreferanceUtils.setSelectDecorateId(0);
                        mSharedPreferanceUtils.setSelectDecorateType(0);
                        mSharedPreferanceUtils.setHaveDecorate("");
                        mSharedPreferanceUtils.setSelectDecorateName("");
                        mSharedPreferanceUtils.setHistoryOrderId(0);
                        mSharedPreferanceUtils.setSignIn("");

                        mSharedPreferanceUtils.setHistoryOrderId(0);
                        mSharedPreferanceUtils.setNickName("");
                        mSharedPreferanceUtils.setDeposit("");
                        mSharedPreferanceUtils.setBesPeak("");

                        mSharedPreferanceUtils.setHaveDecorate("");
                        mSharedPreferanceUtils.setSelectDecorateId(-1);
                        mSharedPreferanceUtils.setSelectDecorateName("");
                        mRelativeLayout_loginout.setVisibility(View.GONE);
                        //退出登录EventBus
                        EventBus.getDefault().post(new LoginOutEvent(1));
                        finish();
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        //token错误
                        if (!message.equals("null")) {
                            // This runs only when the message is not the literal text "null". It
                            // clears the login flag, user info, city and sign-in state, but leaves
                            // the stored token as it was.
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");
                            showShortToast(message);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Only logged; the dialog was already dismissed above, and the screen stays
                    // open.
                    LogUtils.e("LogoutThread", "token获取异常 ");
                }
            }
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A network failure gives the same cleanup as a success but leaves the session and
                // the screen unchanged.
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }
}
