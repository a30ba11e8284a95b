/*
 * Shows a user's three expected-income amounts (commission, inviting, excess), fetched from the
 * server once the view exists, and opens a detail page when a row or the instructions link is
 * tapped. The user record travels through the arguments bundle from newInstance to onCreate, and
 * its id drives the request made in onViewCreated. initView must run before exoectMoney because it
 * creates the progress dialog and time checker that the request shows and starts and the callbacks
 * later check and dismiss. While a request is in flight, the dialog is also held in the static
 * TimeOutHandler.pDialogUtils slot, which either callback clears.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as its own click listener for the back title, the three income rows and the instructions
 * text.
 */
public class MoneyExpectFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    private LinearLayout project_expect_money_linear;
    private TextView project_expect_money_text;
    private LinearLayout invite_expect_money_linear;
    private TextView invite_expect_money_text;
    private LinearLayout excess_expect_money_linear;
    private TextView excess_expect_money_text;
    private TextView instructions_text;

    /**
     * Both stay null until initView runs; exoectMoney and its callbacks use them without null
     * checks.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private FormalUserInfo userInfo;

    /**
     * The key "userInfo" must match the one read in onCreate; keeping the user in the arguments
     * lets it be read back when the framework recreates the fragment.
     */
    public static MoneyExpectFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        MoneyExpectFragment fragment = new MoneyExpectFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was created without arguments, since getArguments() then returns
        // null.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_expect, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Concatenating with "" turns the id into a string; userInfo must be non-null here, so
        // this depends on onCreate having found the argument.
        exoectMoney(userInfo.getId() + "");

    }

    private void initView(View view) {
        // Created once per view; each request starts it and each callback checks it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("预计收入");

        project_expect_money_linear = (LinearLayout) view.findViewById(R.id.project_expect_money_linear);
        project_expect_money_linear.setOnClickListener(this);
        project_expect_money_text = (TextView) view.findViewById(R.id.project_expect_money_text);
        invite_expect_money_linear = (LinearLayout) view.findViewById(R.id.invite_expect_money_linear);
        invite_expect_money_linear.setOnClickListener(this);
        invite_expect_money_text = (TextView) view.findViewById(R.id.invite_expect_money_text);
        excess_expect_money_linear = (LinearLayout) view.findViewById(R.id.excess_expect_money_linear);
        excess_expect_money_linear.setOnClickListener(this);
        excess_expect_money_text = (TextView) view.findViewById(R.id.excess_expect_money_text);
        instructions_text = (TextView) view.findViewById(R.id.instructions_text);
        instructions_text.setOnClickListener(this);
    }

    /**
     * signmap holds the app and device fields plus userId and is used only to compute the
     * signature; map holds just userId and is the POST body.
     */
    public void exoectMoney(String userId) {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> signmap = new HashMap<>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        signmap.put("userId", userId);
        map.put("userId", userId);
        // Putting the dialog in the static slot lets the timeout handler reach it; both callbacks
        // set the slot back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into shared Constants.SIGN before posting, replacing whatever an
        // earlier request left there.
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        HttpClient.post("https://api.example/api2/EstimatedIncome/detail.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, String content) {
                super.onSuccess(i, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_预计收入", "content=" + content);
                    // The cast fails for a body that parses to an array or a plain string; the
                    // catch below then only logs and leaves the amounts unchanged.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // On this code each amount gets a yen prefix, e.g. a commission of "120.50" is
                    // shown as "¥120.50"; a missing key gives optString's empty default, so only
                    // "¥" is shown.
                    if (code.equals("N000000")) {
                        // A missing or non-object "data" yields null here, and the next line's
                        // call throws into the catch below.
                        JSONObject data = jsonObject.optJSONObject("data");
                        project_expect_money_text.setText("¥"+data.optString("commission"));
                        invite_expect_money_text.setText("¥"+data.optString("inviting"));
                        excess_expect_money_text.setText("¥" +data.optString("excess"));

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The token-error branch and the general branch behave alike: show the
                        // server message unless its text is the literal "null".
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Because the dialog was already dismissed before parsing, a failure here does
                    // not leave the screen blocked.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // Repeats the success cleanup, so the dialog and the static slot are reset
                // whichever callback runs.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", throwable.toString() + "");
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each row pushes its detail fragment with the same userInfo, then sends message 2 to
        // MainActivity's static handler; the back title just delegates to the activity.
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.project_expect_money_linear:
                start(ProjectExpectMoneyFragment.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.invite_expect_money_linear:
                start(InviteExpectMoneyFragment.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.excess_expect_money_linear:
                start(ExcessExpectMoneyFragment.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.instructions_text:
                // The instructions page is the only target built without the user record.
                start(InstructionsFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

        }
    }
}
