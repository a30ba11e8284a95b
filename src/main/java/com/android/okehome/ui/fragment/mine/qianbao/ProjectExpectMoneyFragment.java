/*
 * Shows a user's projected project income as a list. When its view is created it posts the user
 * id, shows a progress dialog watched by a TimeChecker, and builds the adapter around
 * mWalletBeanList. The success callback parses the response's data array into WalletBean objects
 * with fastjson and copies them into that same list before notifying the adapter, so the list
 * object itself is never replaced. Both callbacks dismiss the dialog and clear the static
 * TimeOutHandler.pDialogUtils.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.WalletBean;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ProjectExpectMoneyFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle, topbar_textview_title;
    private FormalUserInfo userInfo;
    //页面相关
    private ListView list;
    private ProjectExpectMoneyAdapter mProjectExpectMoneyAdapter;
    private List<WalletBean> mWalletBeanList;
    /**
     * Holds the last parsed response; its contents are copied into mWalletBeanList rather than
     * swapped in.
     */
    private List<WalletBean> mWalletBeanServiceList;
    private TimeChecker timeChecker = null;//超时管理
    private ProgressDrawableAlertDialog pDialogUtils = null;

    public static ProjectExpectMoneyFragment newInstance(FormalUserInfo userInfo) {
        Bundle bundle = new Bundle();
        ProjectExpectMoneyFragment projectExpectMoneyFragment = new ProjectExpectMoneyFragment();
        bundle.putSerializable("userInfo", userInfo);
        projectExpectMoneyFragment.setArguments(bundle);
        return projectExpectMoneyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_expect, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request goes out first, and the adapter is created right after; it wraps the same
        // list that the callback later refills.
        exoectMoney("" + userInfo.getId());
        mProjectExpectMoneyAdapter = new ProjectExpectMoneyAdapter(getActivity(), mWalletBeanList);
        list.setAdapter(mProjectExpectMoneyAdapter);
    }

    /**
     * Called from onCreateView, so the lists and the dialog exist before onViewCreated starts the
     * request and builds the adapter.
     */
    private void initView(View view) {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("项目预计收入");
        //页面
        list = (ListView) view.findViewById(R.id.list);
        mWalletBeanList = new ArrayList<WalletBean>();
        mWalletBeanServiceList = new ArrayList<WalletBean>();
    }

    /**
     * Posts only userId in the body; the signing map adds the client fields, and the signature is
     * stored in Constants.SIGN just before the post.
     */
    public void exoectMoney(String userId) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("userId", userId);
        hashMap.put("userId", userId);

        // The dialog is published in the static TimeOutHandler.pDialogUtils and the checker is
        // started before posting; each callback undoes both by checking the timer and clearing the
        // reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.backend.example/api2/EstimatedIncome/commission.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The timer check and dismissal come before parsing, so the dialog closes even
                // when parsing throws.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_项目预计收入", "content=" + content);
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // The body is parsed a second time, with fastjson, to get the data array;
                        // if data is absent, getJSONArray returns null and toString throws, which
                        // the catch logs.
                        JSONArray jsonArray = JSON.parseObject(content).getJSONArray("data");
                        mWalletBeanServiceList = JSONArray.parseArray(jsonArray.toString(), WalletBean.class);
                        // An empty or null result keeps the rows already shown and only shows a
                        // no-data toast.
                        if (mWalletBeanServiceList != null && mWalletBeanServiceList.size() > 0) {
                            // clear plus addAll keeps the adapter's list object; assigning a new
                            // list here would leave the adapter showing the old one.
                            mWalletBeanList.clear();
                            mWalletBeanList.addAll(mWalletBeanServiceList);
                            mProjectExpectMoneyAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast("暂没有数据");
                        }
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
                    // Any parsing error ends here with a log line only; the user sees no message.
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

    @Override
    public void onClick(View v) {
        // The back title is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }
}
