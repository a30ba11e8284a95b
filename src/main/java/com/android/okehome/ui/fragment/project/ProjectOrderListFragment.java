/*
 * Shows the user's earlier bookings as a paged list fetched from a server, and lets them pick one
 * to switch to. onCreateView wires the views, builds the adapter and, when a network is present,
 * requests page 0. Each response appends to orderBeanList, which is shared across pages, and
 * pushes the whole list into the adapter. Pull-to-refresh clears that list and asks for page 0
 * again, while load-more asks for the page after the last pageIndex the server returned.
 * Confirming a tapped item saves its id, returns it as the fragment result, and goes back.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.CommonLoadMoreView;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.tianyeguang.lib.BaseViewHolder;
import com.tianyeguang.lib.LoadMoreAdapter;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能介绍：历史预约记录
 */

public class ProjectOrderListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnRecyclerViewItemClickListener, LoadMoreAdapter.OnLoadMoreListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Started before every request and checked in both response callbacks, so each request start
     * is paired with a check.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RecyclerView recycle_orderlist = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * Accumulates orders from every page loaded so far; only onRefresh and initData empty it.
     */
    private List<OrderBean> orderBeanList = new ArrayList<OrderBean>();
    private OrderBean orderBean;
    private WrapContentLinearLayoutManager mLayoutManager;
    /**
     * Both values are overwritten from each successful response, so NextPost continues from the
     * page the server reported rather than a local counter.
     */
    private int pageCount = 0;
    private int pageIndex = 0;
    /**
     * Id of the order drawn as selected in convert; it comes from the arguments written by
     * newInstance.
     */
    private int orderId = -1;
    /**
     * Reused for every confirmed selection, so a later pick overwrites the "orderBean" entry.
     */
    private Bundle mBundle = null;
    private OrderListAdapter orderListAdapter;
    private SwipeRefreshLayout refreshLayout = null;
    private List<GroupBean> groupBeanlists;

    /**
     * Stores orderId under the "orderId" key that onCreate reads back.
     */
    public static ProjectOrderListFragment newInstance(int orderId) {
        Bundle args = new Bundle();
        ProjectOrderListFragment fragment = new ProjectOrderListFragment();
        args.putInt("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without arguments, so instances
        // must come from newInstance.
        orderId = getArguments().getInt("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_orderlist_fragment, container, false);
        // initView must run first because initData uses recycle_orderlist, and AddLinstener must
        // come last because it registers on the adapter that initData creates.
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("预约历史记录");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_orderlist = (RecyclerView) view.findViewById(R.id.recycle_orderlist);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        ElastticityScrollView elastticityScrollView = (ElastticityScrollView) view.findViewById(R.id.elsview);
        // The list itself cannot scroll, so reaching the bottom of this outer view is what starts
        // load-more; it relies on orderListAdapter already being set, which holds once
        // onCreateView has finished.
        elastticityScrollView.setOnScrollToBottomLintener(new ElastticityScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isScrollBottom) {
                if (isScrollBottom) {
                    orderListAdapter.setLoading();
                }
            }
        });
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Vertical scrolling is turned off so the enclosing ElastticityScrollView handles
        // scrolling and its bottom callback drives paging.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycle_orderlist.setLayoutManager(mLayoutManager);
        mBundle = new Bundle();

        recycle_orderlist.addItemDecoration(new MyItemDecoration());
        // Drops entries left from an earlier view creation so page 0 is not appended after them.
        if (orderBeanList != null && orderBeanList.size() > 0) {
            orderBeanList.clear();
        }
        // Without a network no request is sent; the retry button in onClick repeats this check and
        // loads later.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_orderlist.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            recycle_orderlist.setVisibility(View.VISIBLE);
            initRefersh();
        }
        // The adapter is only created after the first request starts, so the response handler
        // depends on this assignment having happened before the reply is handled.
        orderListAdapter = new OrderListAdapter(getActivity());
        orderListAdapter.setLoadMoreEnable(true);
        // Keeps the header visible when the data is empty, and the failure layout set below is
        // shown as the empty view.
        orderListAdapter.setHeaderShowInEmpty(true);
        orderListAdapter.setLoadMoreView(new CommonLoadMoreView(getActivity()));
        recycle_orderlist.setAdapter(orderListAdapter);
        View view = View.inflate(getActivity(), R.layout.app_loadfail_layout, null);
        orderListAdapter.setEmptyView(view);
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        orderListAdapter.setOnRecyclerViewItemClickListener(this);
        orderListAdapter.setOnLoadMoreListener(this);
    }

    /**
     * 创建时候第一次刷新
     */
    public void initRefersh() {
        OrderListPost(0);
    }


    /**
     * Sends one page request and folds the reply into orderBeanList and the adapter's load-more
     * state; a progress dialog is shown for the duration.
     */
    public void OrderListPost(int pageNo) {

        HashMap<String, String> bodymap = new HashMap<String, String>();
        HashMap<String, String> headermap = new HashMap<String, String>();

        headermap.put("v", Constants.APPVERSION);
        headermap.put("t", Constants.TIME);
        headermap.put("deviceToken", Constants.DEVICETOKEN);
        headermap.put("client", Constants.CLIENT);

        LogUtils.e("UserDetailPost time =", Constants.TIME);

        headermap.put("deviceId", URLEntity.getInstance().getImei());
        headermap.put("platform", Constants.PLAFORM);
        // headermap is passed only to getSign, whose result is written into the shared
        // Constants.SIGN; the body carries pageNo to the server.
        headermap.put("pageNo", String.valueOf(pageNo));
        bodymap.put("pageNo", String.valueOf(pageNo));
        // The dialog is exposed through a static field of TimeOutHandler, and both callbacks clear
        // that field after dismissing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        SignUtil mSignUtil = SignUtil.getInstance();
        Constants.SIGN = mSignUtil.getSign(headermap);

        HttpClient.post("https://api.homeservice.example/api2/bespokeorder/list.koala", bodymap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, String result) {
                super.onSuccess(status, result);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // nextValue() returns whatever JSON value comes first; a reply that is not an
                    // object fails the cast and lands in the catch block.
                    JSONObject responseJsonObject = (JSONObject) new JSONTokener(result)
                            .nextValue();
                    String code = responseJsonObject.optString("code");
                    String message = responseJsonObject.optString("message");
                    // The only branch that touches the list; every other code just shows the
                    // message.
                    if (code.equals("N000000")) {
                        JSONObject data_value = responseJsonObject.optJSONObject("data");
                        //响应的当前页
                        pageIndex = data_value.optInt("pageIndex");
                        //响应的总页数
                        pageCount = data_value.optInt("pageCount");
                        JSONArray array = data_value.optJSONArray("data");
                        int len = array.length();
                        // An empty first page leaves the list unchanged and switches the footer to
                        // its retry state.
                        if (len == 0 && pageIndex == 0) {
                            showShortToast("暂无预约记录列表");
                            orderListAdapter.showLoadMoreRetry();
                            return;
                        }
                        // While the reported page is within pageCount, its items are appended; for
                        // example pageIndex 1 with pageCount 3 appends, and pageIndex 4 falls to
                        // the else branch.
                        if (pageIndex <= pageCount) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                JSONObject orderjson = json.optJSONObject("order");
                                // Each array element holds its order under the "order" key; the
                                // orderBean field is reassigned on every pass.
                                orderBean = JsonUtils.object(orderjson.toString(), OrderBean.class);
                                orderBeanList.add(orderBean);
                            }
                            // For example, after two pages of 5 items the list holds 10, more than
                            // 6, so complete() keeps load-more available, while a single page of 5
                            // turns load-more off.
                            if (orderBeanList.size() == 0 || orderListAdapter.getItemCount() == orderBeanList.size()) {
                                orderListAdapter.setData(orderBeanList);
                                orderListAdapter.notifyDataSetChanged();
                                orderListAdapter.setLoadMoreEnable(false);
                            } else {
                                if (orderBeanList.size() <= 6) {
                                    orderListAdapter.setData(orderBeanList);
                                    orderListAdapter.notifyDataSetChanged();
                                    orderListAdapter.setLoadMoreEnable(false);
                                } else {
                                    orderListAdapter.setData(orderBeanList);
                                    orderListAdapter.notifyDataSetChanged();
                                    orderListAdapter.complete();
                                }
                            }
                        } else {
                            // Reached when the server reports a page beyond pageCount; the list is
                            // left as it was.
                            orderListAdapter.showLoadMoreEnd();
                            showShortToast("已经到最后一条");
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" when the field holds JSON null, so that
                        // text is never shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    Log.e("aaaaa", e.toString());
                    showShortToast(e.toString());
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request only dismisses the dialog and logs, so the list and pageIndex
                // stay unchanged.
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
        switch (v.getId()) {
            case R.id.btn_loadingrefresh:
                // Same network check as initData, so the retry button either shows the error panel
                // again or loads page 0.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_orderlist.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    recycle_orderlist.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Sends message 1 to MainActivity's static handler after going back; the
                // item-confirm path does the same.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay the accumulated list is emptied before page 0 is requested, so
        // pages are not duplicated; pageIndex is reset by the response rather than here.
        recycle_orderlist.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (orderBeanList != null && orderBeanList.size() > 0) {
                    orderBeanList.clear();
                }
                refreshLayout.setRefreshing(false);
                initRefersh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Waits 1000 ms before asking for the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NextPost();
            }
        }, 1000);
    }

    public void NextPost() {
        // For example, after the server answered with pageIndex 0, this requests page 1.
        pageIndex = pageIndex + 1;
        OrderListPost(pageIndex);
    }

    //列表item点击事件
    @Override
    public void onItemClick(View view, int indexOfData) {
        // The choice only takes effect after the positive button; the negative button does
        // nothing.
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle("切换项目")
                .setMsg("是否切换项目？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        // The item is read from the adapter's data when the button is pressed,
                        // using the index captured at the tap.
                        OrderBean orderBean = orderListAdapter.getData().get(indexOfData);
                        mBundle.putSerializable("orderBean", orderBean);
                        // The id is saved to preferences and the bean is returned in mBundle to
                        // the fragment that started this one, before navigating back.
                        mSharePreferanceUtils.setHistoryOrderId(orderBean.getId());
                        setFragmentResult(RESULT_OK, mBundle);
                        _mActivity.onBackPressed();
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    private static String createName(long timeStamp) {
        // "kk" is the 1-24 hour field, so a timestamp renders as a date, a line break, then the
        // time.
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", timeStamp).toString();
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 1-pixel gap below every item.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Binds each OrderBean to the project_orderlist_item layout and marks the item whose id equals
     * orderId.
     */
    private class OrderListAdapter extends LoadMoreAdapter<OrderBean> {

        public OrderListAdapter(Context context) {
            super(context, R.layout.project_orderlist_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderBean orderBean, int position) {
            // Null beans are skipped, so nothing is written to their views.
            if (orderBean != null) {
                holder.setText(R.id.ahousingestate_value, orderBean.getVillage()).
                        setText(R.id.housetype_value, orderBean.getRoomNum() + "室" + orderBean.getParlourNum() + "厅" + orderBean.getToiletNum() + "卫").
                        setText(R.id.housearea_value, orderBean.getArea() + "m²").
                        setText(R.id.projectnum_value, orderBean.getNum()).
                        setText(R.id.projecttime_value, orderBean.getCreateTime());
                // With orderId 12, only the item whose id is 12 gets the blue background and the
                // visible xuanzhong_bg view; every other item gets the gray background with that
                // view hidden.
                if (orderBean.getId() == orderId) {
                    holder.setBackgroundRes(R.id.ly, R.drawable.blue_bg);
                    holder.setVisible(R.id.xuanzhong_bg, true);

                } else {
                    holder.setBackgroundRes(R.id.ly, R.drawable.lay_gray_bg);
                    holder.setVisible(R.id.xuanzhong_bg, false);

                }
            }
        }
    }
}
