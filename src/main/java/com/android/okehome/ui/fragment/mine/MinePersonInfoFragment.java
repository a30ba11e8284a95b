/*
 * Shows and edits the signed-in user's profile: name, sex, mobile number and real-name status.
 * Each time the fragment resumes it fetches the user detail from the server and fills the views.
 * Pressing Done in the name or mobile field, or picking a sex in the popup, sends that single
 * field to the modify endpoint. All four requests follow the same sequence: refresh the static
 * Constants.TIME and Constants.SIGN, publish and show the progress dialog through TimeOutHandler,
 * start the time checker, then undo both in the response callbacks. A successful rename is stored
 * in a bundle that is handed back as the fragment result when the user taps back.
 */
package com.android.okehome.ui.fragment.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.popview.OptionPicker;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MinePersonInfoFragment extends BaseFragment implements View.OnClickListener{
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private EditText name_ed = null;
    private EditText personsex_tv = null;
    private EditText person_phonenum_ed = null;
    private RelativeLayout relativeLayout_realnameauth;
    private TextView realnameauth_tv;
    /**
     * Progress dialog shown during every request. While a request is in flight it is also placed
     * in the static TimeOutHandler.pDialogUtils, and both callbacks set that field back to null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started just before each post and checked in both the success and the failure callback. It
     * is built in initData with TimeOutHandler.timeOutHandler and 10.
     */
    private TimeChecker timeChecker = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * Result returned to the previous fragment on back. It is created in initData and gains a
     * "nickname" entry only after a rename succeeds; otherwise it is returned empty.
     */
    private Bundle mCallBackBundle;
    /**
     * Last user detail parsed from the server. It stays null until the first successful detail
     * response and is passed to the real-name screen as is.
     */
    private FormalUserInfo formalUserInfo = null;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static MinePersonInfoFragment newInstance(){
        Bundle args = new Bundle();
        MinePersonInfoFragment fragment = new MinePersonInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before addLinstener, because the listeners are attached to the views
        // it looks up. initData only has to be done before the first request, which starts in
        // onResume.
        View view = inflater.inflate(R.layout.mine_personinfo_fragment,container,false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected void initView(View view){
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // The left top-bar item acts as the back button; onClick handles it.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("个人信息");
        topbar_textview_leftitle.setText(R.string.back_left_title);

        personsex_tv = (EditText) view.findViewById(R.id.personsex_tv);
        // With TYPE_NULL the soft keyboard does not type into this field, so sex changes only
        // arrive through the picker opened from onClick.
        personsex_tv.setInputType(InputType.TYPE_NULL);

        name_ed = (EditText) view.findViewById(R.id.name_ed);

        person_phonenum_ed = (EditText) view.findViewById(R.id.person_phonenum_ed);
        // This field also uses TYPE_NULL, yet it keeps the Done handler from addLinstener that
        // posts the mobile number.
        person_phonenum_ed.setInputType(InputType.TYPE_NULL);
        relativeLayout_realnameauth = (RelativeLayout) view.findViewById(R.id.relativeLayout_realnameauth);
        realnameauth_tv = (TextView) view.findViewById(R.id.realnameauth_tv);
    }

    protected void initData(){
        // The checker and the static TimeOutHandler.pDialogUtils work as a pair: every request
        // starts the checker after publishing the dialog, and every callback checks it before
        // clearing the dialog.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Because this bundle is always created here, onClick normally takes its non-null branch
        // and returns it as the result.
        mCallBackBundle = new Bundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the real-name screen, so edits made
        // elsewhere show up again.
        UserDetailThread();
    }

    protected void addLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
        relativeLayout_realnameauth.setOnClickListener(this);
        personsex_tv.setOnClickListener(this);
        person_phonenum_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action saves; other editor actions return false and are left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // The text is trimmed before sending, and an empty field is still posted as an
                    // empty mobile value.
                    String phone = person_phonenum_ed.getText().toString().trim();
                    ModifyMobileThread(phone);
                    return true;
                }
                return false;
            }
        });

        name_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Same flow as the mobile field: hide the keyboard, trim, then post only the
                    // name.
                    String nickName = name_ed.getText().toString().trim();
                    ModifyNickNameThread(nickName);
                    return true;
                }
                return false;
            }
        });
    }

    public void selectSex(){
        // The picker's position argument is unused; only the chosen text goes on, and
        // ModifySexThread maps it to a number.
        String[] sexTypes = {"男","女"};

        OptionPicker picker = new OptionPicker(getActivity(), sexTypes);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int position) {
                // The field is updated before the request starts, so it shows the new value even
                // if the server later rejects it.
                personsex_tv.setText(option);

                InputMethodManager imm = (InputMethodManager) personsex_tv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(personsex_tv.getWindowToken(), 0);
                // The value is read back from the field, so it is the picked option after
                // trimming.
                String sexText = personsex_tv.getText().toString().trim();
                ModifySexThread(sexText);
            }
        });
        picker.show();
    }

    public void UserDetailThread() {
        Map<String, String> map = new HashMap<String, String>();

        // Each request refreshes the shared Constants.TIME, so the signature uses a fresh t value
        // rather than one left over from an earlier call.
        Constants.TIME = URLEntity.getInstance().getT();
        Map<String, String> params = new HashMap<>();
        String v = Constants.APPVERSION;
        String t = Constants.TIME;

        params.put("v", v);
        params.put("t", t);
        LogUtils.e("initVersionThread time =", t);
        String deviceId = URLEntity.getInstance().getImei();
        params.put("deviceId", deviceId);
        String platform = Constants.PLAFORM;
        params.put("platform", platform);
        String deviceToken = Constants.DEVICETOKEN;
        params.put("deviceToken", deviceToken);
        String client = Constants.CLIENT;
        params.put("client", client);
        // The signature is built over the common params: version, time, device id, platform,
        // device token and client. It is kept in the static Constants.SIGN. The map posted below
        // stays empty in this method.
        String sign = SignUtil.getInstance().getSign(params);
        Constants.SIGN = sign;

        LogUtils.e("UserDetailThread sign = ",Constants.SIGN);
        // The dialog is published before show() and before the checker starts, so it is already
        // registered if the checker fires.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        HttpClient.post("https://api.homeservice.example/api2/User/detail.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("UserDetailThread =》onSuccess", "" + response);
                // Runs on any HTTP success, before the body is parsed, so the dialog closes even
                // when the payload is an error.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String status = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Only the code "N000000" fills the views; every other code falls through to
                    // the toast branches.
                    if( status.equals("N000000")){
                        JSONObject userDetailInfoObject = jsonObject.optJSONObject("data");
                        formalUserInfo = JsonUtils.object(userDetailInfoObject.toString(), FormalUserInfo.class);
                        // The server's sex is numeric: 1 displays 男, and any other value, e.g. 2
                        // or 0, displays 女.
                        if( formalUserInfo.getSex()==1){
                            personsex_tv.setText("男");
                        }
                        else{
                            personsex_tv.setText("女");
                        }
                        person_phonenum_ed.setText(formalUserInfo.getMobile());

                        // A missing authentication object is handled like an unauthenticated one:
                        // red 未认证 and an enabled name field. Only the authenticated case shows
                        // green 已认证, and it leaves the name field's enabled state as it was.
                        if ( formalUserInfo.getUserAuthentic()==null){
                            realnameauth_tv.setText("未认证");
                            realnameauth_tv.setTextColor(Color.RED);
                            name_ed.setEnabled(true);
                            name_ed.setText(formalUserInfo.getName());
                        }
                        else if( formalUserInfo.getUserAuthentic().isAuthenticated() ){
                            realnameauth_tv.setText("已认证");
                            realnameauth_tv.setTextColor(Color.GREEN);
                            name_ed.setText(formalUserInfo.getName());
                        }
                        else {
                            realnameauth_tv.setText("未认证");
                            realnameauth_tv.setTextColor(Color.RED);
                            name_ed.setEnabled(true);
                            name_ed.setText(formalUserInfo.getName());
                        }
                    }
                    else if ( status.equals(Constants.STATUSTOKENERROR) ){
                        if( !msg.equals("null") ){
                            // 共享退出登录
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");
                            showShortToast(msg);
                        }
                    }
                    else {
                        if( !msg.equals("null") ){
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. The views keep whatever they showed before,
                    // and the dialog has already been dismissed above.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });

    }

    /**
     * Sends only the sex. The picked text is mapped to a number, e.g. 男 to "1" and 女 to "2", and
     * the same value is added both to the signed params and to the posted map.
     */
    public void ModifySexThread( String sex ) {
        Map<String, String> map = new HashMap<String, String>();

        Constants.TIME = URLEntity.getInstance().getT();
        Map<String, String> params = new HashMap<>();
        String v = Constants.APPVERSION;
        String t = Constants.TIME;

        params.put("v", v);
        params.put("t", t);
        LogUtils.e("UserModifyThread time =", t);
        String deviceId = URLEntity.getInstance().getImei();
        params.put("deviceId", deviceId);
        String platform = Constants.PLAFORM;
        params.put("platform", platform);
        String deviceToken = Constants.DEVICETOKEN;
        params.put("deviceToken", deviceToken);
        String client = Constants.CLIENT;
        params.put("client", client);
        // Any text other than 男 is sent as 2, which matches the detail parser treating every value
        // other than 1 as 女.
        if ( sex.equals("男") ){
            params.put("sex",String.valueOf(1));
            map.put("sex",String.valueOf(1));
        }
        else {
            params.put("sex",String.valueOf(2));
            map.put("sex",String.valueOf(2));
        }
        // In the modify requests the dialog and checker are started before the signature is
        // computed, the reverse of the order in UserDetailThread; nothing between the two steps
        // depends on that order.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(params);
        Constants.SIGN = sign;

        LogUtils.e("UserModifyThread sign = ",Constants.SIGN);

        HttpClient.post("https://api.homeservice.example/api2/User/modify.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("UserDetailThread =》onSuccess", "" + response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String status = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // On success nothing more is done, because the field already shows the picked
                    // value.
                    if( status.equals("N000000")){

                    }
                    else if ( status.equals(Constants.STATUSTOKENERROR) ){
                        if( !msg.equals("null") ){
                            // 共享退出登录
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");
                            showShortToast(msg);
                        }
                    }
                    else {
                        if( !msg.equals("null") ){
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ModifySexThread", "修改异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });

    }

    /**
     * Sends only the mobile number. It goes into the signed params among the common fields and is
     * the single entry of the posted map.
     */
    public void ModifyMobileThread( String mobile ) {
        Map<String, String> map = new HashMap<String, String>();

        Constants.TIME = URLEntity.getInstance().getT();
        Map<String, String> params = new HashMap<>();
        String v = Constants.APPVERSION;
        String t = Constants.TIME;

        params.put("v", v);
        params.put("t", t);
        LogUtils.e("UserModifyThread time =", t);
        String deviceId = URLEntity.getInstance().getImei();
        params.put("deviceId", deviceId);
        String platform = Constants.PLAFORM;
        params.put("platform", platform);
        params.put("mobile", mobile);
        String deviceToken = Constants.DEVICETOKEN;
        params.put("deviceToken", deviceToken);
        String client = Constants.CLIENT;
        params.put("client", client);
        map.put("mobile",mobile);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(params);
        Constants.SIGN = sign;

        LogUtils.e("UserModifyThread sign = ",Constants.SIGN);

        HttpClient.post("https://api.homeservice.example/api2/User/modify.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("UserDetailThread =》onSuccess", "" + response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String status = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // As with sex, success needs no UI work because the field already holds the
                    // typed number.
                    if( status.equals("N000000")){

                    }
                    else if ( status.equals(Constants.STATUSTOKENERROR) ){
                        if( !msg.equals("null") ){
                            // 共享退出登录
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");
                            showShortToast(msg);
                        }
                    }
                    else {
                        if( !msg.equals("null") ){
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ModifyMobileThread", "修改异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });

    }
    /**
     * The name is final so the success callback can store it after the request returns.
     */
    public void ModifyNickNameThread( final String nickName ) {
        Map<String, String> map = new HashMap<String, String>();

        Constants.TIME = URLEntity.getInstance().getT();
        Map<String, String> params = new HashMap<>();
        String v = Constants.APPVERSION;
        String t = Constants.TIME;

        params.put("v", v);
        params.put("t", t);
        LogUtils.e("UserModifyThread time =", t);
        String deviceId = URLEntity.getInstance().getImei();
        params.put("deviceId", deviceId);
        String platform = Constants.PLAFORM;
        params.put("platform", platform);
        // The name is included in the signed params as well as in the posted map, the same pattern
        // as sex and mobile.
        params.put("name", nickName);
        String deviceToken = Constants.DEVICETOKEN;
        params.put("deviceToken", deviceToken);
        String client = Constants.CLIENT;
        params.put("client", client);
        map.put("name",nickName);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(params);
        Constants.SIGN = sign;

        LogUtils.e("UserModifyThread sign = ",Constants.SIGN);

        HttpClient.post("https://api.homeservice.example/api2/User/modify.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("ModifyNickNameThread =》onSuccess", "" + response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String status = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Only on success is the new name handed back to the previous fragment and
                    // saved locally; a failed rename leaves both the bundle and the preferences
                    // unchanged.
                    if( status.equals("N000000")){
                        // 回传我的fragment 刷新昵称
                        mCallBackBundle.putString("nickname",nickName);
                        // 持久化呢称
                        mSharedPreferanceUtils.setNickName(nickName);
                    }
                    else if ( status.equals(Constants.STATUSTOKENERROR) ){
                        if( !msg.equals("null") ){
                            // 共享退出登录
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");
                            showShortToast(msg);
                        }
                    }
                    else {
                        if( !msg.equals("null") ){
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ModifyMobileThread", "修改异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });

    }
    @Override
    public void onClick(View v) {
        // The three view ids handled here are exactly the ones given this listener in
        // addLinstener.
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Result code -1 carries the callback bundle. Both branches then go back and send
                // message 1 to MainActivity.HideHomeBarHanlder; they differ only in whether a
                // result is set.
                if( mCallBackBundle != null ){
                    setFragmentResult(-1,mCallBackBundle);
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                else{
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                break;
            case R.id.personsex_tv:
                // 重复性点击效验
                if (Utils.isFastDoubleClick())return;
                selectSex();
                break;
            case R.id.relativeLayout_realnameauth:
                if (Utils.isFastDoubleClick())return;
                // Request code 1 is the one onFragmentResult checks. formalUserInfo is passed as
                // is, so it is null if the detail request has not yet succeeded.
                startForResult(MineUserAuthFragment.newInstance(1,formalUserInfo,"1"),1);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Returning from the real-name screen reloads the user detail. That asynchronous reload
        // may later overwrite the text set just below.
        if( requestCode == 1 ){
            UserDetailThread();
            // A null result bundle skips the immediate update and relies only on the reload.
            if( data == null){
                return;
            }
            // Shows the screen's "auth" string in green right away, before the reloaded detail
            // arrives.
            realnameauth_tv.setText(data.getString("auth"));
            realnameauth_tv.setTextColor(Color.GREEN);

        }
    }
}
