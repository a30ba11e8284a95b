/*
 * Shows the current user's income and expense records in a list. Once the view exists, initData
 * builds an empty list and its adapter, then either shows the network error panel or requests page
 * 0 with a page size of 1000. On success the records from the response are appended to that same
 * list and the adapter is notified. The error panel's refresh button repeats the check and the
 * request. During each request a progress dialog is shown and shared through TimeOutHandler's
 * static field, and a TimeChecker runs; both callbacks stop the check and close the dialog.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.Wallet;
import com.android.okehome.entity.WalletBean;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 收支明细 没有下拉刷新
 */
public class WalletDetailFragment extends BaseFragment implements View.OnClickListener {
    /*标题*/
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private FormalUserInfo userInfo;
    private int pageNum = 0;
    /**
     * The pull-to-refresh list view that hosts the records; the callbacks end its refresh state.
     */
    private PullToRefreshListView refreshLayout;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private WalletDetailAdapter mWalletDetailAdapter = null;
    /**
     * The list the adapter displays; responses add to it in place, since the adapter holds this
     * exact object.
     */
    private List<WalletBean> mWalletBeanList = null;
    /**
     * Holds only the records of the latest response and is replaced by each one.
     */
    private List<WalletBean> mWalletBeanServiceList = null;
    private Wallet mWallet;

    public static WalletDetailFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        WalletDetailFragment fragment = new WalletDetailFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the user stored by newInstance; the user id is needed by every request this
        // fragment sends.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.designing_project_fragment, container, false);
        initView(v);//先初始化 组件
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initData can rely on refreshLayout and the error panel
        // already being found.
        initData();
    }

    private void initView(View v) {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText("收支明细");
        refreshLayout = (PullToRefreshListView) v.findViewById(R.id.subscription_list_view);
        neterror_relative = (RelativeLayout) v.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) v.findViewById(R.id.btn_loadingrefresh);
        btn_loadingrefresh.setOnClickListener(this);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mWalletBeanList = new ArrayList<>();
        mWalletBeanServiceList = new ArrayList<>();
        // The adapter is given mWalletBeanList itself, which is why later responses addAll into it
        // instead of assigning a new list.
        mWalletDetailAdapter = new WalletDetailAdapter(getActivity(), mWalletBeanList);
        refreshLayout.setAdapter(mWalletDetailAdapter);
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // A single request for up to 1000 records starting at page 0; no further pages are
            // fetched anywhere in this fragment.
            moneyDetail(userInfo.getId(), 0, 1000);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle://标题 返回按钮
                _mActivity.onBackPressed();
                break;

            case R.id.btn_loadingrefresh://无网络点击刷新 再加载
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    moneyDetail(userInfo.getId(), 0, 1000);
                }
                break;

            default:
                break;
        }

    }

    /*提交 查询*/
    public void moneyDetail(long userId, int page, int pageSize) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        // The full set of common fields plus the query is used only for the signature;
        // mSendCodeHashMap, holding just userId, page and pagesize, is what gets posted.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("v", Constants.APPVERSION);// 版本号
        maps.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        maps.put("deviceId", URLEntity.getInstance().getImei());
        maps.put("platform", Constants.PLAFORM);
        maps.put("deviceToken", Constants.DEVICETOKEN);
        maps.put("client", Constants.CLIENT);
        maps.put("userId", String.valueOf(userId));
        maps.put("page", String.valueOf(page)); //	Integer	Y	为第几页
        maps.put("pagesize", String.valueOf(pageSize)); //	Integer	Y	每页显示多少条数据
        mSendCodeHashMap.put("userId", String.valueOf(userId));
        mSendCodeHashMap.put("page", String.valueOf(page)); // Integer	Y	为第几页
        mSendCodeHashMap.put("pagesize", String.valueOf(pageSize)); //	Integer	Y	每页显示多少条数据

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared Constants.SIGN field right before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(maps);
        HttpClient.post("http://api.app.example/api2/incomeExpensesRecord/pageJson.koala",
                mSendCodeHashMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        // Stops the time check, then closes the dialog and drops the shared
                        // reference, before any parsing that might throw.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_钱包资金明细", content);
                        try {
                            // The inner catch handles only JSONException; the outer finally still
                            // ends the refresh state on every path, including exceptions it does
                            // not catch.
                            try {
                                JSONTokener jsonTokener = new JSONTokener(content);
                                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                                String code = jsonObject.optString("code");
                                String message = jsonObject.optString("message");
                                if (code.equals("N000000")) {
                                    // The "data" object is parsed a second time with fastjson into
                                    // a Wallet, whose own data list holds the records.
                                    com.alibaba.fastjson.JSONObject jsonStr = JSON.parseObject(content).getJSONObject("data");
                                    mWallet = com.alibaba.fastjson.JSONObject.parseObject(jsonStr.toString(), Wallet.class);//把JSON数据转换成Wallet对象
                                    mWalletBeanServiceList = mWallet.getData();
                                    // A null record list leaves the displayed rows unchanged, and
                                    // no notify is sent.
                                    if (mWalletBeanServiceList != null) {
                                        mWalletBeanList.addAll(mWalletBeanServiceList);
                                        mWalletDetailAdapter.notifyDataSetChanged();
                                    }
                                } else if (code.equals(Constants.STATUSTOKENERROR)) {

                                    // optString gives the text "null" for a JSON null message,
                                    // which is skipped.
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                } else {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                }
                            } catch (JSONException e) {
                                LogUtils.e("RegisterActivity", "sendcode异常 ");
                            }
                        } finally {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                        // On failure the refresh indicator is closed after a 1000 ms delay, while
                        // success closes it at once.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.onRefreshComplete();
                                }
                            }, 1000);
                        }
                    }

                });
    }
}
