/*
 * Lets the user enter a number of points and submit a withdrawal for them. The button click wraps
 * the trimmed input and the user id from the "userInfo" argument into a JSON string and passes it
 * to IsWalletUser. IsWalletUser signs the shared request fields plus that JSON, shows a progress
 * dialog, starts the TimeChecker and posts the JSON. The response callbacks stop the check,
 * dismiss the dialog and clear TimeOutHandler's static dialog reference. A success code shows a
 * toast and goes back; any other code toasts the server message. The timer and dialog are created
 * in onViewCreated, so they exist before the button can be tapped.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.zyyoona7.popup.EasyPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class RedeemFragment extends BaseFragment implements View.OnClickListener {
    private FormalUserInfo userInfo;
    /**
     * Created in initListener with the shared TimeOutHandler; started before each request and
     * checked in both callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * The same instance is handed to TimeOutHandler while a request is in flight.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /*标题*/
    private TextView topbar_textview_leftitle, topbar_textview_title, topbar_textview_righttitle;
    private Button button;
    private ClearEditText edit;
    private EasyPopup mCirclePop;
    /**
     * Stores the user under "userInfo", the key onCreate reads back, so the fragment should be
     * created through this method.
     */
    public static RedeemFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        RedeemFragment fragment  = new RedeemFragment();
        args.putSerializable("userInfo",userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redeem, container,false);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener runs after initView, so the top bar views it wires up already exist.
        initListener();
    }

    private void initView(View v) {
        topbar_textview_leftitle= v. findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = v.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("积分兑换");
        topbar_textview_righttitle = v.findViewById(R.id.topbar_textview_righttitle);
        // The right title shows an image, but its clicks fall through to the empty default branch
        // of onClick.
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.gengduo);

        edit=v.findViewById(R.id.edit);
        button=v.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input after trimming is rejected; any other text, such as "50", is
                // sent as a string without conversion.
                String integral=edit.getText().toString().trim();
                if (integral.equals("")) {
                    showShortToast("请输入积分");
                    return;
                }
                // With input "50" and user id 123 the payload is a JSON object holding integral
                // "50" and userId "123", both as strings, with key order left to the HashMap.
                Gson gson = new Gson();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("integral", integral);
                map.put("userId", userInfo.getId()+"");
                String gsonString = gson.toJson(map);
                IsWalletUser(gsonString);
            }
        });
    }

    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    /*
     * 积分提现
     */
    public void IsWalletUser(String lifeCityCopartnerDTO) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        // This map serves only to compute the signature; the request body is the JSON string
        // passed in, not these fields.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);// 版本号
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("lifeCityCopartnerDTO", lifeCityCopartnerDTO);
        // Shares the dialog with the static TimeOutHandler for the duration of the request; both
        // callbacks reset it to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared Constants.SIGN field before the post; the next line
        // computes it again only to log it.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(map));
        HttpClient.posttwo("http://api.app.example/life/integral/integralWithdrawal", lifeCityCopartnerDTO,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Each outcome stops the time check first, then closes the dialog, so a late
                // timeout does not act on a finished request.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject result = (JSONObject) new JSONTokener(content).nextValue();
                    String code = result.optString("code");
                    String message = result.optString("message");
                    // "N000000" is the success code here; going back closes this screen after the
                    // toast.
                    if (code.equals("N000000")) {
                        showShortToast("提现成功");
                        _mActivity.onBackPressed();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null message into the text "null", which is
                        // skipped; a missing message becomes an empty string and is still shown.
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
                // A network failure only logs the error and shows the user nothing.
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
    }

    /**
     * Only the left title is handled; other registered views reach the empty default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle://返回事件
                // Goes back first, then sends message 1 to MainActivity's HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
