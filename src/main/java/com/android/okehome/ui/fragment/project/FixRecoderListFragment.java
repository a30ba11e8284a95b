/*
 * Shows a paged list of either repair requests or complaints for one project, chosen by the tag
 * argument, and lets the user go back or open a form to file a new one. newInstance packs the
 * project id and tag into the arguments and onCreate reads them back. onCreateView builds the
 * views, creates the adapter, fires the first page request and wires the listeners. RepairPagePost
 * sends one signed POST per page, parses the JSON reply, appends each page to an accumulated list
 * and hands that whole list to the adapter. Pull-to-refresh clears the list and asks for page 0
 * again, load-more advances pageIndex by one, and returning from the filing form reruns initData
 * so the list is rebuilt from page 0.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FixRecoderListEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.GridAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.CommonLoadMoreView;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.MyGridView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.SrollUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tianyeguang.lib.BaseViewHolder;
import com.tianyeguang.lib.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as its own top-bar click handler, refresh listener, load-more listener and item-click
 * listener; all of them are registered in addLinstener.
 */
public class FixRecoderListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreAdapter.OnLoadMoreListener, LoadMoreAdapter.OnRecyclerViewItemClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * While a request is pending, this dialog is also published to TimeOutHandler, so the time-out
     * path can reach it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started just before each request and checked in both the success and failure callbacks.
     */
    private TimeChecker timeChecker = null;
    private RecyclerView onekeymanager_recyclerView = null;
    /**
     * Holds only the rows parsed from the latest reply; they are copied into
     * mallFixRecoderListEntities right after parsing.
     */
    private List<FixRecoderListEntity> mFixRecoderListEntities = null;
    /**
     * Every row received since page 0, in arrival order. It is handed whole to the adapter on each
     * successful reply, and it is cleared by initData and by the refresh runnable so that page 0
     * is not appended after old rows.
     */
    private List<FixRecoderListEntity> mallFixRecoderListEntities = new ArrayList<FixRecoderListEntity>();
    //项目ID
    private int proid = -1;
    /**
     * Overwritten from each reply's data.pageIndex; NextPost adds one to it to pick the next page
     * to request.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    //刷新控件
    private SwipeRefreshLayout refreshLayout = null;
    private WrapContentLinearLayoutManager mLayoutManager;
    private FixRecoderListAdapter fixRecoderListAdapter;
    private RelativeLayout rv_notdata_view;
    // tag=1代表报修列表数据,tag=2代表投诉列表数据
    private int tag = -1;

    /**
     * The keys "projectid" and "tag" must match the ones onCreate reads back.
     */
    public static FixRecoderListFragment newInstance(int proid, int tag) {
        Bundle args = new Bundle();
        FixRecoderListFragment fragment = new FixRecoderListFragment();
        args.putInt("projectid", proid);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment is created through newInstance; otherwise getArguments()
        // returns null here.
        proid = getArguments().getInt("projectid");
        tag = getArguments().getInt("tag");
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The order matters: initView finds the views that initData configures, and initData
        // creates the adapter that addLinstener registers on.
        View view = inflater.inflate(getLayoutId(), container, false);
        initImageLoader(getActivity());
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected int getLayoutId() {
        return R.layout.onkey_contractmanagerlist;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        // The tag picks the title and the right-hand button image; any other value leaves both as
        // the layout defines them.
        if (tag == 1) {
            topbar_textview_title.setText("我的报修");
            topbar_textview_righttitle.setBackgroundResource(R.mipmap.baoxiu_bg);
        } else if (tag == 2) {
            topbar_textview_title.setText("我的投诉");
            topbar_textview_righttitle.setBackgroundResource(R.mipmap.tousu_bg);
        }
        onekeymanager_recyclerView = (RecyclerView) view.findViewById(R.id.onekeymanager_recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        rv_notdata_view = $(view, R.id.rv_notdata_view);
        ElastticityScrollView elaslis = (ElastticityScrollView) view.findViewById(R.id.elsview);
        // The RecyclerView cannot scroll by itself (see its layout manager in initData), so
        // reaching the bottom of this outer scroll view is where the adapter is told to start
        // loading.
        elaslis.setOnScrollToBottomLintener(new ElastticityScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isbottom) {
                if (isbottom) {
                    fixRecoderListAdapter.setLoading();
                }
            }
        });
    }

    protected void initData() {
        // One checker and one dialog are shared by every request this fragment sends.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // canScrollVertically returns false, so the RecyclerView does not scroll on its own and
        // vertical scrolling is left to the enclosing ElastticityScrollView.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        onekeymanager_recyclerView.setLayoutManager(mLayoutManager);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        // initData also runs from onFragmentResult, and without this clear the fresh page 0 rows
        // would be appended after the rows already shown.
        if (mallFixRecoderListEntities != null && mallFixRecoderListEntities.size() > 0) {
            mallFixRecoderListEntities.clear();
        }
        // Without a project id no request is sent and no adapter is created.
        if (proid == -1) {
            return;
        } else {
            // The request starts before the adapter is assigned, while the success handler uses
            // fixRecoderListAdapter, so the reply must arrive after this block has finished.
            FirstPost();
            fixRecoderListAdapter = new FixRecoderListAdapter(getActivity());
            fixRecoderListAdapter.setLoadMoreEnable(true);
            fixRecoderListAdapter.setHeaderShowInEmpty(true);
            fixRecoderListAdapter.setLoadMoreView(new CommonLoadMoreView(getActivity()));
            onekeymanager_recyclerView.setAdapter(fixRecoderListAdapter);
            // The adapter shows this view when it has no rows; setHeaderShowInEmpty keeps any
            // header visible in that state.
            View part = View.inflate(getActivity(), R.layout.not_data_error_view, null);
            fixRecoderListAdapter.setEmptyView(part);
        }
    }

    //首页面拉取
    public void FirstPost() {
        // Pages are numbered from 0, so this always loads the first page.
        RepairPagePost(0);
    }


    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        fixRecoderListAdapter.setOnLoadMoreListener(this);
        fixRecoderListAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Left goes back. Right opens the filing form for the same kind of record, using request
        // code 0, which is the code onFragmentResult checks for.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_textview_righttitle:
                //1代表申请报修，2代表进入申请投诉
                if (tag == 1) {
                    startForResult(OneKeyFixFragment.newInstance(1, proid), 0);
                } else if (tag == 2) {
                    startForResult(OneKeyFixFragment.newInstance(2, proid), 0);
                }
                break;

        }
    }

    /**
     * Leaves a 1-pixel gap below each item and no gap on the other sides.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);// 设置mItemDecoration实例的上下左右
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Binds one FixRecoderListEntity to each item layout. The row wording depends on the
     * fragment's tag, and the status colour depends on the entity's state.
     */
    private class FixRecoderListAdapter extends LoadMoreAdapter<FixRecoderListEntity> {

        public FixRecoderListAdapter(Context context) {
            super(context, R.layout.onkey_contractmanagerlist_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FixRecoderListEntity fixRecoderListEntity, int position) {
            //给viewholder赋值
            if (tag == 1) {
                // Both tag branches set the same formatted time and differ only in the label
                // before the description.
                baseViewHolder.setText(R.id.fixrecoder_time, createName(fixRecoderListEntity.getCreateTime()))
                        .setText(R.id.fixrecoder_detail, "报修描述:" + fixRecoderListEntity.getDes());

            } else if (tag == 2) {
                baseViewHolder.setText(R.id.fixrecoder_time, createName(fixRecoderListEntity.getCreateTime()))
                        .setText(R.id.fixrecoder_detail, "投诉描述:" + fixRecoderListEntity.getDes());
            }
            TextView itemView = (TextView) baseViewHolder.itemView.findViewById(R.id.fixrecoder_status);
            MyGridView imageView = (MyGridView) baseViewHolder.itemView.findViewById(R.id.noScrollgridview);
            // States 1, 2 and 3 map to three coloured status texts. Any other state leaves the
            // TextView as it was, so a recycled row keeps the text it showed before.
            switch (fixRecoderListEntity.getState()) {
                case 1:
                    //未处理
                    if (tag == 1) {
                        itemView.setText(Html.fromHtml("<font color=#666666>报修状态:</font><font color=#CA3E58>未处理</font>"));
                    } else if (tag == 2) {
                        itemView.setText(Html.fromHtml("<font color=#666666>投诉状态:</font><font color=#CA3E58>未处理</font>"));
                    }
                    // setTextSize(float) interprets 14 in scaled pixels.
                    itemView.setTextSize(14);
                    break;
                case 2:
                    //处理中
                    if (tag == 1) {
                        itemView.setText(Html.fromHtml("<font color=#666666>报修状态:</font><font color=#FF7700>处理中</font>"));
                    } else if (tag == 2) {
                        itemView.setText(Html.fromHtml("<font color=#666666>投诉状态:</font><font color=#FF7700>处理中</font>"));
                    }
                    itemView.setTextSize(14);
                    break;
                case 3:
                    //已解决
                    if (tag == 1) {
                        itemView.setText(Html.fromHtml("<font color=#666666>报修状态:</font><font color=#79AB1C>已解决</font>"));
                    } else if (tag == 2) {
                        itemView.setText(Html.fromHtml("<font color=#666666>投诉状态:</font><font color=#79AB1C>已解决</font>"));
                    }
                    itemView.setTextSize(14);
                    break;
            }

            // The image grid is hidden when the path list is null or empty; otherwise a new
            // GridAdapter is built on every bind.
            List<String> list = fixRecoderListEntity.getImgPath();
            if (SrollUtil.isNull(list) || list.size() <= 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                GridAdapter adapter = new GridAdapter(getActivity(), list);
                imageView.setAdapter(adapter);

            }

        }
    }


    //报修列表请求                //判断pageindex的值，如果值大于pagecount的值的话，直接吐司提示
    public void RepairPagePost(final int pageno) {
        // content is the form body that is posted. signContent repeats the business fields and
        // adds version, time, device, platform, client and token fields, and it is used only to
        // compute the signature.
        HashMap<String, String> content = new HashMap<>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signContent = new HashMap<>();
        signContent.put("v", Constants.APPVERSION);
        signContent.put("t", Constants.TIME);
        LogUtils.e("RepairPagePost time =", Constants.TIME);
        signContent.put("deviceId", URLEntity.getInstance().getImei());
        signContent.put("platform", Constants.PLAFORM);
        signContent.put("client", Constants.CLIENT);
        signContent.put("pid", String.valueOf(proid));
        signContent.put("pageNo", String.valueOf(pageno));
        signContent.put("deviceToken", Constants.DEVICETOKEN);
        content.put("pageNo", String.valueOf(pageno));
        content.put("pid", String.valueOf(proid));
        // The tag is mapped to isComplain: tag 1 sends "0", tag 2 sends "1" and tag 3 sends "2".
        // Any other tag sends no isComplain at all, in either map.
        switch (tag) {
            case 1:
                content.put("isComplain", "0");
                signContent.put("isComplain", "0");
                break;
            case 2:
                content.put("isComplain", "1");
                signContent.put("isComplain", "1");
                break;
            case 3:
                content.put("isComplain", "2");
                signContent.put("isComplain", "2");
                break;
        }
        // TimeOutHandler gets the dialog so that a time-out can dismiss it; both callbacks set it
        // back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is taken after every field is in signContent and is stored in the shared
        // Constants.SIGN, not in content, so any field added to signContent after this line would
        // not be covered by it.
        Constants.SIGN = SignUtil.getInstance().getSign(signContent);
        HttpClient.post("https://api.service.example/api2/Repair/page.koala", content, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The checker and dialog are handled before parsing, so the dialog closes even if
                // parsing throws below.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A reply that is not a JSON object fails this cast, and the exception is
                    // caught and logged below.
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject datajson = json.optJSONObject("data");
                        // The server's pageIndex replaces the local counter, so the next NextPost
                        // continues from the page the server reports.
                        pageIndex = datajson.optInt("pageIndex");
                        pageCount = datajson.optInt("pageCount");
                        JSONArray dataarray = datajson.optJSONArray("data");
                        // An empty array counts as "no data" only when the server reports page 0.
                        // The placeholder is shown only when this request itself asked for page 0.
                        if (dataarray.length() == 0 && pageIndex == 0) {
                            if (tag == 1) {
                                showShortToast("暂无报修列表数据");
                            } else if (tag == 2) {
                                showShortToast("暂无投诉列表数据");
                            }
                            //防止第2页操作后，显示占位图位置
                            if (pageno == 0) {
                                rv_notdata_view.setVisibility(View.VISIBLE);
                            }
                            fixRecoderListAdapter.showLoadMoreRetry();
                            return;
                        } else {
                            rv_notdata_view.setVisibility(View.GONE);
                            // Example: pageIndex 2 with pageCount 2 parses and appends the rows;
                            // pageIndex 3 with pageCount 2 shows the end toast and the load-more
                            // end state.
                            if (pageIndex <= pageCount) {
                                mFixRecoderListEntities = (List<FixRecoderListEntity>) new Gson().fromJson(dataarray.toString(), new TypeToken<ArrayList<FixRecoderListEntity>>() {
                                }.getType());
                                // The adapter always receives the whole accumulated list, not just
                                // this page.
                                mallFixRecoderListEntities.addAll(mFixRecoderListEntities);
                                //判断首页面的总数据其是否是一样，是的话直接刷新，并改变状态
                                if (mFixRecoderListEntities.size() != 0 && fixRecoderListAdapter.getItemCount() != mallFixRecoderListEntities.size()) {
                                    if (mallFixRecoderListEntities.size() <= 4) {
                                        fixRecoderListAdapter.setData(mallFixRecoderListEntities);
                                        fixRecoderListAdapter.notifyDataSetChanged();
                                        fixRecoderListAdapter.setLoadMoreEnable(false);
                                    } else {
                                        fixRecoderListAdapter.setData(mallFixRecoderListEntities);
                                        fixRecoderListAdapter.notifyDataSetChanged();
                                        fixRecoderListAdapter.complete();
                                        fixRecoderListAdapter.setLoadMoreEnable(false);
                                    }
                                } else {
                                    fixRecoderListAdapter.setData(mallFixRecoderListEntities);
                                    fixRecoderListAdapter.notifyDataSetChanged();
                                    fixRecoderListAdapter.setLoadMoreEnable(false);
                                }
                            } else {
                                showShortToast("已经到最后一条了");
                                fixRecoderListAdapter.showLoadMoreEnd();
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {

                        } else {
                            //需要重新登录状态
                            mSharePreferanceUtils.setIsLogin("");
                            mSharePreferanceUtils.setSaveUserInfo(null);
                            mSharePreferanceUtils.setSelectCity("");
                            mSharePreferanceUtils.setSignIn("");
                            showShortToast(message);
                        }
                    } else {
                        // For any other code the server message is shown unless it is the literal
                        // text "null".
                        if (message.equals("null")) {
                        } else {
                            showShortToast(message);
                        }
                    }
                } catch (Exception ex) {
                    if (tag == 1) {
                        LogUtils.e("RepairPagePost", "报修列表获取异常 " + ex.getMessage());
                    } else if (tag == 2) {
                        LogUtils.e("RepairPagePost", "投诉列表获取异常 " + ex.getMessage());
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
            }
        });
    }


    @Override
    public void onRefresh() {
        // The list is cleared inside the delayed runnable, one second after the pull, and then
        // page 0 is fetched again.
        onekeymanager_recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mallFixRecoderListEntities != null && mallFixRecoderListEntities.size() > 0) {
                    mallFixRecoderListEntities.clear();
                }
                refreshLayout.setRefreshing(false);
                FirstPost();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // new Handler() binds to the calling thread's looper, and the next page is requested after
        // one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NextPost();
            }
        }, 1000);
    }

    //下一页的拉取
    public void NextPost() {
        // Example: after a reply reporting pageIndex 0, this sets it to 1 and requests page 1.
        pageIndex = pageIndex + 1;
        RepairPagePost(pageIndex);
    }


    /**
     * The input is treated as epoch milliseconds and formatted in the device time zone, with the
     * date on one line and the 24-hour time on the next.
     */
    private static String createName(long currentTimeMillis) {
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", currentTimeMillis).toString();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // initData builds a new adapter, so the load-more and item-click listeners must be
        // attached again. The top-bar and refresh listeners stay in place because those views are
        // unchanged.
        if (requestCode == 0) {
            initData();
            fixRecoderListAdapter.setOnLoadMoreListener(this);
            fixRecoderListAdapter.setOnRecyclerViewItemClickListener(this);
        }
    }
}
