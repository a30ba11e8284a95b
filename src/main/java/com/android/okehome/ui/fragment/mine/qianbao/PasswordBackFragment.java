/*
 * Lets the user set a new payment password by typing it twice. It then posts it with the partner
 * id, user id, token and a small risk JSON, and on success hands RESULT_OK back to the fragment
 * that opened it. newInstance packs the caller's user info, partner id and token into the
 * arguments, and onCreate reads them back. onClick checks that both entries match before calling
 * passwordBack. passwordBack builds its risk_item from SubmitCaseContent at click time.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.okehome.utils.SignUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PasswordBackFragment extends BaseFragment implements View.OnClickListener{
    private TextView topbar_textview_leftitle,topbar_textview_title;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private List<HashMap<String, String>> hashMapLists;
    private ClearEditText password_edit,password_repeat_edit;
    private TextView next_text;
    private FormalUserInfo userInfo;
    /**
     * Both values are read from the arguments in onCreate and forwarded unchanged as request
     * fields; token is the one issued by the SMS check step that opened this screen.
     */
    private String oid_partner,token;
    /**
     * The bundle keys "userInfo", "oid_partner" and "token" must match the keys onCreate reads, or
     * those fields come back null.
     */
    public static PasswordBackFragment newInstance(FormalUserInfo formalUserInfo, String oid_partner, String token){
        Bundle args = new Bundle();
        PasswordBackFragment fragment = new PasswordBackFragment();
        args.putSerializable("userInfo",formalUserInfo);
        args.putString("oid_partner",oid_partner);
        args.putString("token",token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only populated when the fragment is built through newInstance; a
        // fragment created any other way has no arguments to read here.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        oid_partner = getArguments().getString("oid_partner");
        token = getArguments().getString("token");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_back, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("找回密码");
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        password_edit = (ClearEditText) view.findViewById(R.id.password_edit);
        password_repeat_edit = (ClearEditText) view.findViewById(R.id.password_repeat_edit);
        next_text = (TextView) view.findViewById(R.id.next_text);
        next_text.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_text:
                // Both entries are trimmed before comparing, so "abc " and "abc" count as equal,
                // and the trimmed first entry is what gets submitted. Two empty fields also
                // compare equal and are submitted.
                if (password_edit.getText().toString().trim().equals(password_repeat_edit.getText().toString().trim())) {
                    passwordBack(oid_partner, "RSA", userInfo.getId() + "", password_edit.getText().toString().trim(), token, SubmitCaseContent());
                } else {
                    showShortToast("两次输入的密码不一致");
                }
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }
    /**
     * Builds two maps. mSendCodeMaps adds the app version, time, device and client constants to
     * the business fields and is used only to compute the signature. maps holds just the six
     * business fields and is the body that is posted.
     */
    public void passwordBack(String oid_partner, String sign_type, String user_id, String pwd_pay_new, String token, String risk_item) {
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
        mSendCodeMaps.put("pwd_pay_new",pwd_pay_new);
        mSendCodeMaps.put("risk_item",risk_item);

        maps.put("oid_partner",oid_partner);
        maps.put("sign_type",sign_type);
        maps.put("user_id",user_id);
        maps.put("token",token);
        maps.put("pwd_pay_new",pwd_pay_new);
        maps.put("risk_item",risk_item);
        // The signature goes into the shared static Constants.SIGN before the post, so any later
        // request that signs overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeMaps);
        LogUtils.e("mSendCodeHashMap",SignUtil.getInstance().getSign(mSendCodeMaps));
        String url =  "https://api.service.example/api2/lianlian/paypwdset.koala";
        HttpClient.post(url, maps, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                try {
                    LogUtils.e("content_找回密码","content=" + response);
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject pppppp = (JSONObject) jsonParser.nextValue();
                    String statuscode = pppppp.optString("code");
                    String message = pppppp.optString("message");
                    // "N000000" is the only code treated as success. It shows a toast, delivers
                    // RESULT_OK with an empty Bundle to the fragment that started this one for a
                    // result, and then pops this screen.
                    if (statuscode.equals("N000000")) {
                        JSONObject paramsObject = pppppp.optJSONObject("data");
                        JSONObject data = paramsObject.optJSONObject("data");
                        showShortToast("密码设置成功");
                        PasswordBackFragment.this.setFragmentResult(RESULT_OK,new Bundle());
                        _mActivity.onBackPressed();
                    } else if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" when the JSON field holds null, so that
                        // value is filtered out rather than shown as a toast.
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
                // Clears the static dialog reference shared through TimeOutHandler.
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }
    /**
     * Builds the risk_item string. It resets the list, adds one map holding user_info_dt_register
     * set to the current local time in "yyyy-MM-dd HH:mm:ss", serialises each map with JsonUtils
     * and joins the pieces with commas.
     */
    public String SubmitCaseContent() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strGetCaseContent = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<>();
        }
        // Clearing first keeps repeated clicks from piling up old entries, so the list always
        // holds exactly the one fresh map.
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
            // Cuts at the last comma to drop the trailing separator. With one map the result is
            // just that map's JSON text.
            if (sb.length() > 0) {
                strGetCaseContent = sb.toString().substring(0, sb.toString().lastIndexOf(","));
            }

        }
        return strGetCaseContent;
    }
}
