/*
 * Shows a user's points wallet: a total points figure plus four expandable lists for points
 * income, points redeemed, points spent and expected points income. On every start, initData fires
 * five signed POST requests in a row, one per section, each sending only the user id taken from
 * the arguments bundle. Every request shows the same progress dialog, registers it with the static
 * TimeOutHandler, starts the shared TimeChecker, and recomputes the static Constants.SIGN. Each
 * response handler stops the checker, dismisses the dialog, and on the success code either writes
 * the total into jifen_text or builds a one-group adapter for its RecyclerView.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.GroupQianbaoBean;
import com.android.okehome.entity.JifenDuiHuanBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 钱包收入详情
 */
public class JifenshouruFragment extends BaseFragment implements View.OnClickListener {
    /** 列表没网 **/
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * A single progress dialog, created in initData and shared by all five requests; every request
     * shows it and every response, success or failure, dismisses it, so the first reply to arrive
     * hides it for all of them.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Restored from the arguments in onCreate; its id is the userId sent by every query, and the
     * whole object is forwarded to RedeemActivity on click.
     */
    private FormalUserInfo userInfo;
    /**
     * Recreated on each initData; start() runs before every post and check() runs in both
     * callbacks of every request.
     */
    private TimeChecker timeChecker = null;
    private TextView jifen_text;//积分数目
    private TextView duihuan_text;;//积分兑换
    private RecyclerView shouru_recy;//积分收入
    /**
     * Replaced by a new adapter on each non-empty income response; the span lookup below reads
     * this field, so it must be assigned before the layout manager is attached.
     */
    private ExpandableItemAdapter shouruadapter = null;
    private RecyclerView duihuan_recy;//积分兑换
    /**
     * Replaced on each non-empty redeem response and read by that list's span lookup.
     */
    private ExpandableItemtwoAdapter duihuanadapter = null;
    private RecyclerView xiaofei_recy;//积分消费
    /**
     * Replaced on each non-empty spending response and read by that list's span lookup.
     */
    private ExpandableItemthreeAdapter xiaofeiadapter = null;
    private RecyclerView yujishouru_recy;// 预计积分收入
    /**
     * Replaced on each non-empty expected-income response and read by that list's span lookup.
     */
    private ExpandableItemforeAdapter yujiadapter = null;
    private ArrayList<MultiItemEntity> list;
    /**
     * Reassigned by each of the four list responses with that response's parsed data, so it holds
     * whichever reply was handled last; each adapter gets its own group built from the items at
     * the time they arrived.
     */
    private List<JifenDuiHuanBean> mWalletServiceList;

    /**
     * Stores userInfo as a Serializable under the key "userInfo", the same key onCreate reads
     * back.
     */
    public static JifenshouruFragment newInstance(FormalUserInfo userInfo) {
        final Bundle args = new Bundle();
        JifenshouruFragment fragment = new JifenshouruFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been built through newInstance, so that the arguments
        // bundle exists and holds this key.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(
                R.layout.designing_jifenduihuan_project_fragment,
                container, false);
        // Views are bound here, before onStart, so the request callbacks started from initData
        // have non-null fields to write into.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only looks up views and wires the redeem click; layout managers and adapters are set later,
     * one per list, when that list's data arrives.
     */
    private void initView(View view) {
        jifen_text = (TextView) view.findViewById(R.id.jifen_text);
        // Bound to the duihuan_btn id, which is the id onClick switches on.
        duihuan_text = (TextView) view.findViewById(R.id.duihuan_btn);
        duihuan_text.setOnClickListener(this);
        // 积分收入
        shouru_recy = (RecyclerView) view.findViewById(R.id.shouru_recy);
        // 积分兑换
        duihuan_recy = (RecyclerView) view.findViewById(R.id.duihuan_recy);
        // 预计收入
        yujishouru_recy = (RecyclerView) view.findViewById(R.id.yujishouru_recy);
        // 积分消费
        xiaofei_recy = (RecyclerView) view.findViewById(R.id.xiaofei_recy);
    }

    /**
     * Runs on every onStart, so coming back to this fragment creates a new dialog and checker and
     * fetches all five sections again, replacing any adapters already shown.
     */
    private void initData() {
        mWalletServiceList = new ArrayList<>();
        // The checker is tied to the static TimeOutHandler.timeOutHandler, which is also handed
        // this fragment's dialog during each request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        // 弹出对话框
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        final LinearLayoutManager mManager1 = new LinearLayoutManager(
                getActivity());
        mManager1.setOrientation(LinearLayoutManager.VERTICAL);

        // When offline, only a toast is shown; no request is sent and the views keep whatever they
        // showed before.
        if (!Utils.isNetWorkConnected(getActivity())) {
            showShortToast("网络状态弱，请重试");
        } else {
            // The five calls run one after another without waiting for replies, so replies can
            // come back in any order; each writes only to its own view, but they share the dialog,
            // the checker, Constants.SIGN and mWalletServiceList.
            moneyDetail(userInfo.getId());
            exoectMoney(userInfo.getId());
            duihuanMoney(userInfo.getId());
            xiaofeiMoney(userInfo.getId());
            yujijifenMoney(userInfo.getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading from onStart rather than onCreate makes the data refresh each time the fragment
        // becomes visible again.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the redeem button is registered with this listener; any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.duihuan_btn:
                // Passes the same userInfo on as an extra under the key "userInfo".
                startActivity(new Intent(_mActivity, RedeemActivity.class).putExtra("userInfo", userInfo));
                break;
            default:
                break;
        }
    }

    /** 查询钱包资金积分总额 **/
    public void moneyDetail(long userId) {
        // map is the request body and carries only userId; signmap also holds the version, time,
        // device and client fields and is used only to compute the signature.
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        // Logs the timestamp included in the signed fields.
        LogUtils.e("LogOnPost" + " " + "time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        signmap.put("userId", String.valueOf(userId));

        map.put("userId", String.valueOf(userId));

        // Registers this dialog with the static timeout handler before the timer starts, so a
        // timeout has a dialog to act on; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the static Constants.SIGN instead of into map; since every query
        // writes it just before posting, the five calls in initData each overwrite it in turn.
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        // Asks for the total points; the reply is handled by the callbacks below, which stop the
        // checker and dismiss the dialog before reading the body.
        HttpClient.post("https://api.points.example/life/integral/getIntegralTotal.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Stops the timeout check first, then hides the dialog and clears the static
                // reference, in the same order in both callbacks.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_钱包资金积分总额", content);
                try {
                    // Parses the body with org.json only to read the code and message; a body that
                    // is not an object fails here.
                    JSONObject rootObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = rootObject.optString("code");
                    String msg = rootObject.optString("message");
                    // On this code, data is shown as raw text after the label, so data "120"
                    // becomes "奖励积分：120"; a missing data key gives an empty string, leaving just
                    // the label.
                    if (code.equals("N000000")) {
                        String jifendata = rootObject.optString("data");
                        jifen_text.setText("奖励积分：" + jifendata);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null message into the text "null", so this check
                        // keeps that word out of the toast; the token-error branch and the
                        // fallback branch behave the same way.
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here, while the four list handlers catch any
                    // Exception.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // Network or transport failures only log; the total text keeps its previous value.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /** 积分收入查询 **/
    public void exoectMoney(long userId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        signmap.put("userId", String.valueOf(userId));

        map.put("userId", String.valueOf(userId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        // Asks for points income; a non-empty reply becomes a single "积分收入" group in shouru_recy.
        HttpClient.post("https://api.points.example/life/integral/queryIntegralIncome.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_邀请预计收入", "content=" + content);
                    JSONObject rootObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = rootObject.optString("code");
                    String msg = rootObject.optString("message");
                    if (code.equals("N000000")) {
                        // Parses the body again with fastjson to get data as a typed array; if
                        // data is absent, ubj is null and the exception that follows lands in the
                        // catch below, so nothing is shown.
                        JSONArray ubj = JSON.parseObject(content).getJSONArray("data");
                        // 将JSONArray 转化为List
                        mWalletServiceList = JSONArray.parseArray(ubj.toString(), JifenDuiHuanBean.class);
                        // An empty or null list changes nothing, so the RecyclerView keeps the
                        // adapter from an earlier load, if any.
                        if (mWalletServiceList != null && mWalletServiceList.size() > 0) {
                            ArrayList<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
                            // Every item sits under this one header group, so the adapter gets a
                            // list with exactly one top-level entry.
                            GroupQianbaoBean group1 = new GroupQianbaoBean("积分收入");

                            // Copies each parsed bean into the group as a sub item, keeping the
                            // server's order.
                            for (int j = 0; j < mWalletServiceList.size(); j++) {
                                group1.addSubItem(mWalletServiceList.get(j));
                            }
                            list.add(group1);

                            // The adapter is assigned to the field before the span lookup can be
                            // called, because the lookup reads the field.
                            shouruadapter = new ExpandableItemAdapter(list);
                            // A grid with a span count of 1 acts as a single column.
                            final GridLayoutManager manager = new GridLayoutManager(_mActivity, 1);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Type 2 rows get 1 span and other rows get getSpanCount();
                                    // with a span count of 1 both give 1, so every row is full
                                    // width.
                                    return shouruadapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                                }
                            });
                            shouru_recy.setLayoutManager(manager);
                            // Stops this list from starting nested scrolling on its own.
                            shouru_recy.setNestedScrollingEnabled(false);
                            shouru_recy.setAdapter(shouruadapter);
                            // Expands the single group right away so its items show without a tap
                            // on the header.
                            shouruadapter.expandAll();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any parse, cast or null error is only logged, and the list stays as it was.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the list section is left unchanged.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /** 积分兑换查询 **/
    public void duihuanMoney(long userId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        signmap.put("userId", String.valueOf(userId));

        map.put("userId", String.valueOf(userId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        // Asks for points redeemed; a non-empty reply becomes a "积分兑换" group in duihuan_recy
        // through ExpandableItemtwoAdapter.
        HttpClient.post("https://api.points.example/life/integral/queryIntegralExchange", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_查询积分兑换", "content=" + content);
                    JSONObject rootObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = rootObject.optString("code");
                    String msg = rootObject.optString("message");
                    if (code.equals("N000000")) {
                        // As in the income handler, a missing data array makes ubj null and the
                        // exception goes to the catch.
                        JSONArray ubj = JSON.parseObject(content).getJSONArray("data");
                        // 将JSONArray 转化为List
                        mWalletServiceList = JSONArray.parseArray(ubj.toString(), JifenDuiHuanBean.class);
                        if (mWalletServiceList != null && mWalletServiceList.size() > 0) {
                            ArrayList<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
                            GroupQianbaoBean group1 = new GroupQianbaoBean("积分兑换");

                            for (int j = 0; j < mWalletServiceList.size(); j++) {
                                group1.addSubItem(mWalletServiceList.get(j));
                            }
                            list.add(group1);

                            duihuanadapter = new ExpandableItemtwoAdapter(list);
                            final GridLayoutManager manager = new GridLayoutManager(_mActivity, 1);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // With a span count of 1, this returns 1 for every row.
                                    return duihuanadapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                                }
                            });
                            duihuan_recy.setLayoutManager(manager);
                            duihuan_recy.setNestedScrollingEnabled(false);
                            duihuan_recy.setAdapter(duihuanadapter);
                            // Expanded at once, like the other sections.
                            duihuanadapter.expandAll();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures only log and leave the redeem list unchanged.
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

    /** 积分消费查询 **/
    public void xiaofeiMoney(long userId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        signmap.put("userId", String.valueOf(userId));

        map.put("userId", String.valueOf(userId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        // Asks for points spent; a non-empty reply becomes a "积分消费" group in xiaofei_recy through
        // ExpandableItemthreeAdapter.
        HttpClient.post("https://api.points.example/life/integral/queryIntegralConsumption", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_积分消费", "content=" + content);
                    JSONObject rootObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = rootObject.optString("code");
                    String msg = rootObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray ubj = JSON.parseObject(content).getJSONArray("data");
                        // 将JSONArray 转化为List
                        mWalletServiceList = JSONArray.parseArray(ubj.toString(), JifenDuiHuanBean.class);
                        // An empty result leaves xiaofei_recy showing its previous adapter.
                        if (mWalletServiceList != null && mWalletServiceList.size() > 0) {
                            ArrayList<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
                            GroupQianbaoBean group1 = new GroupQianbaoBean("积分消费");

                            for (int j = 0; j < mWalletServiceList.size(); j++) {
                                group1.addSubItem(mWalletServiceList.get(j));
                            }
                            list.add(group1);

                            xiaofeiadapter = new ExpandableItemthreeAdapter(list);
                            final GridLayoutManager manager = new GridLayoutManager(_mActivity, 1);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // With a span count of 1, this returns 1 for every row.
                                    return xiaofeiadapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                                }
                            });
                            xiaofei_recy.setLayoutManager(manager);
                            xiaofei_recy.setNestedScrollingEnabled(false);
                            xiaofei_recy.setAdapter(xiaofeiadapter);
                            xiaofeiadapter.expandAll();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures only log and leave the spending list unchanged.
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

    /** 预计积分收入查询 **/
    public void yujijifenMoney(long userId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        signmap.put("userId", String.valueOf(userId));

        map.put("userId", String.valueOf(userId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        // Asks for expected points income; a non-empty reply becomes a "预计积分收入" group in
        // yujishouru_recy through ExpandableItemforeAdapter.
        HttpClient.post("https://api.points.example/life/integral/queryEstimateIntegral", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_预计积分收入", "content=" + content);
                    JSONObject rootObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = rootObject.optString("code");
                    String msg = rootObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray ubj = JSON.parseObject(content).getJSONArray("data");
                        // 将JSONArray 转化为List
                        mWalletServiceList = JSONArray.parseArray(ubj.toString(), JifenDuiHuanBean.class);
                        // An empty result leaves yujishouru_recy unchanged.
                        if (mWalletServiceList != null && mWalletServiceList.size() > 0) {
                            ArrayList<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
                            GroupQianbaoBean group1 = new GroupQianbaoBean("预计积分收入");

                            for (int j = 0; j < mWalletServiceList.size(); j++) {
                                group1.addSubItem(mWalletServiceList.get(j));
                            }
                            list.add(group1);

                            yujiadapter = new ExpandableItemforeAdapter(list);
                            final GridLayoutManager manager = new GridLayoutManager(_mActivity, 1);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // With a span count of 1, this returns 1 for every row.
                                    return yujiadapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                                }
                            });
                            yujishouru_recy.setLayoutManager(manager);
                            yujishouru_recy.setNestedScrollingEnabled(false);
                            yujishouru_recy.setAdapter(yujiadapter);
                            yujiadapter.expandAll();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures only log and leave the expected-income list unchanged.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same cleanup as in the other requests: stop the checker, hide the shared dialog
                // and clear the static reference.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

}
