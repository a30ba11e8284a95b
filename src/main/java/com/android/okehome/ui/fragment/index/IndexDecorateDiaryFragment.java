/*
 * Shows a paged list of decoration-diary articles in a RecyclerView, with pull-to-refresh,
 * load-more and a retry panel for when the network is down. onCreateView builds the views, then
 * initData sets up the timeout checker, progress dialog, layout manager and adapter and asks for
 * page 0 if the network is up, then addLinstener wires the click, refresh and load-more callbacks.
 * Every page request goes through ArticleDiaryPost, which shows a progress dialog shared with
 * TimeOutHandler and starts the TimeChecker. On reply it appends the parsed beans to
 * mArticleDiaryBeanList and hands that list to the adapter. pageIndex is shared by the server
 * reply, NextPost and the failure rollback.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ArticleDiaryBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.CommonLoadMoreView;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tianyeguang.lib.BaseViewHolder;
import com.tianyeguang.lib.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IndexDecorateDiaryFragment extends BaseBackFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener, LoadMoreAdapter.OnRecyclerViewItemClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Page number last reported by the server; overwritten on each successful reply, incremented
     * by NextPost and stepped back by onFailure.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * Holds the rows of every page loaded so far; it is cleared before a first load or a refresh,
     * and it is the list given to the adapter.
     */
    private List<ArticleDiaryBean> mArticleDiaryBeanList = new ArrayList<>();
    /**
     * Holds only the rows parsed from the most recent reply.
     */
    private List<ArticleDiaryBean> mArticleDiaryLists = null;
    private SwipeRefreshLayout refreshLayout = null;
    private RecyclerView recycle_decoratediary = null;
    private ArticleDiaryAdapter articleDiaryAdapter = null;
    private WrapContentLinearLayoutManager mLayoutManager;

    public static IndexDecorateDiaryFragment newInstance() {
        Bundle args = new Bundle();
        IndexDecorateDiaryFragment fragment = new IndexDecorateDiaryFragment();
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
        View view = inflater.inflate(R.layout.index_decoratediary_layout, container, false);
        // The order matters: addLinstener uses the adapter that initData creates.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    /**
     * 初始话控件
     *
     * @param view
     */
    private void initView(View view) {
        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("装修日记");
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recycle_decoratediary = view.findViewById(R.id.recycle_decoratediary);
        neterror_relative = view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = view.findViewById(R.id.btn_loadingrefresh);
        // The RecyclerView cannot scroll on its own (see the layout manager in initData), so
        // reaching the end of the list is detected on this outer scroll view, which then puts the
        // adapter into its loading state.
        ElastticityScrollView elastticityScrollView = (ElastticityScrollView) view.findViewById(R.id.elsview);
        elastticityScrollView.setOnScrollToBottomLintener(new ElastticityScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    articleDiaryAdapter.setLoading();
                }
            }
        });
    }

    private void initData() {
	    // Started before each request and checked in both response callbacks, with TimeOutHandler
	    // handling the timeout case.
	    timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Vertical scrolling is turned off so that the enclosing ElastticityScrollView does all
        // the scrolling.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycle_decoratediary.setLayoutManager(mLayoutManager);
        recycle_decoratediary.addItemDecoration(new MyItemDecoration());
        // The list is a field that outlives the view, so it is emptied here to stop a recreated
        // view from showing duplicate rows.
        if (mArticleDiaryBeanList != null && mArticleDiaryBeanList.size() > 0) {
            mArticleDiaryBeanList.clear();
        }
        // When offline, no request is sent and the error panel stays visible until the retry
        // button succeeds.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            initRefersh();
        }
        articleDiaryAdapter = new ArticleDiaryAdapter(getActivity());
        articleDiaryAdapter.setLoadMoreEnable(true);
        articleDiaryAdapter.setHeaderShowInEmpty(true);
        articleDiaryAdapter.setLoadMoreView(new CommonLoadMoreView(getActivity()));
        recycle_decoratediary.setAdapter(articleDiaryAdapter);
        View inflate = View.inflate(getActivity(), R.layout.app_loadfail_layout, null);
        articleDiaryAdapter.setEmptyView(inflate);
    }

    /**
     * Formats a millisecond timestamp as the date on one line and the time (kk, 24-hour) on the
     * next.
     */
    private static String createName(long generation) {
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", generation).toString();
    }


    /**
     * Adds a 1-pixel bottom offset under each row, leaving a thin gap between items.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

    private class ArticleDiaryAdapter extends LoadMoreAdapter<ArticleDiaryBean> {

        public ArticleDiaryAdapter(Context context) {
            super(context, R.layout.index_homearticleitem_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleDiaryBean item, int position) {
            if (item != null) {
                holder.setText(R.id.article_title, item.getTitle());
                holder.setText(R.id.article_des, item.getHelperTitle());
                TextView tv_columnnames = holder.itemView.findViewById(R.id.columnName_tv);
                final ImageView simpleDraweeView = holder.itemView.findViewById(R.id.article_im);
                if (item.getImgPath().size() == 0) {
                    simpleDraweeView.setImageResource(R.drawable.actionsheet_bottom_normal);
                } else {
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(0), simpleDraweeView);
                    tv_columnnames.setText("阅读量" + item.getPreviewNum());
                }
            }
        }
    }

    /**
     * Must run after initData, because articleDiaryAdapter is created there.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        articleDiaryAdapter.setOnRecyclerViewItemClickListener(this);
        articleDiaryAdapter.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
    }

    public void initRefersh(){
        ArticleDiaryPost(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                // After popping this fragment, message 1 is sent to MainActivity's home-bar
                // handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                break;
            case R.id.btn_loadingrefresh:
                // If the retry finds the network still down, the fragment is left through a back
                // press; otherwise page 0 is requested again.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");

                } else {
                    neterror_relative.setVisibility(View.GONE);
                    initRefersh();
                }
                break;
        }
    }

    /**
     * Requests one page. params, the actual POST body, carries only pageNo. mParamsMap adds the
     * client metadata to pageNo and is used only to compute the signature, which is stored in the
     * shared Constants.SIGN before the post is sent.
     */
    public void ArticleDiaryPost(final int ArticleDiaryPage) {
        final HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> mParamsMap = new HashMap<String, String>();
        mParamsMap.put("v", Constants.APPVERSION);
        mParamsMap.put("t", Constants.TIME);
        mParamsMap.put("deviceToken", Constants.DEVICETOKEN);
        mParamsMap.put("client", Constants.CLIENT);
        LogUtils.e("ArticleDiaryPost time =", Constants.TIME);
        mParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        mParamsMap.put("platform", Constants.PLAFORM);
        mParamsMap.put("pageNo", String.valueOf(ArticleDiaryPage));

        params.put("pageNo", String.valueOf(ArticleDiaryPage));
        // The dialog is published so the timeout path can dismiss it; both callbacks clear it
        // again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mParamsMap);
        HttpClient.post("https://api.decor-app.example/api2/Article/diary.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);

                    JSONObject json = (JSONObject) jsonParser.nextValue();

                    String code = json.optString("code");

                    String message = json.optString("message");

                    // On the success code, "data" holds pageIndex, pageCount and a nested "data"
                    // array of diary entries.
                    if (code.equals("N000000")) {

                        JSONObject subObjArray = json.optJSONObject("data");
                        //获取列表页
                        pageIndex = subObjArray.optInt("pageIndex");
                        pageCount = subObjArray.optInt("pageCount");
                        JSONArray mArticleDiaryArray = subObjArray.optJSONArray("data");
                        // An empty first page shows a toast and the retry footer and leaves the
                        // list untouched.
                        if (mArticleDiaryArray.length() == 0 && pageIndex == 0) {
                            showShortToast("暂无装修日记列表数据");
                            articleDiaryAdapter.showLoadMoreRetry();
                        } else {
                            // While the reported page is within pageCount, the array is mapped to
                            // ArticleDiaryBean through Gson and appended to the accumulated list.
                            if (pageIndex <= pageCount) {
                                Gson gson = new Gson();
                                mArticleDiaryLists = gson.fromJson(mArticleDiaryArray.toString(), new TypeToken<ArrayList<ArticleDiaryBean>>() {
                                }.getType());
                                mArticleDiaryBeanList.addAll(mArticleDiaryLists);
                                // The end is reached when the page held no rows, or when the
                                // adapter already reports as many items as the accumulated list
                                // holds; otherwise the adapter is given the whole list and its
                                // loading state is completed.
                                if ((mArticleDiaryLists.size() == 0) || articleDiaryAdapter.getItemCount() == mArticleDiaryBeanList.size()) {
                                    articleDiaryAdapter.showLoadMoreEnd();
                                    showShortToast("已经到最后一条");
                                } else {
                                    articleDiaryAdapter.setData(mArticleDiaryBeanList);
                                    articleDiaryAdapter.notifyDataSetChanged();
                                    articleDiaryAdapter.complete();
                                }
                            } else {
                                showShortToast("已经到最后一条");
                                articleDiaryAdapter.showLoadMoreEnd();
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The token-error code and all other codes alike show the server message,
                        // unless it is the literal text "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog has already been dismissed above.
                    LogUtils.e("ArticleDiaryPost", "获取数据异常");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                // The page counter is rolled back so a retry asks for the same page: if page 3
                // fails, pageIndex becomes 2, and the next NextPost requests 3 again. A failed
                // page 0 leaves pageIndex as it was.
                if (ArticleDiaryPage > 0) {
                    pageIndex = ArticleDiaryPage - 1;
                }
                articleDiaryAdapter.showLoadMoreRetry();
            }
        });
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay, the accumulated list is emptied, the spinner is stopped and page
        // 0 is requested again.
        recycle_decoratediary.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mArticleDiaryBeanList != null && mArticleDiaryBeanList.size() > 0) {
                    mArticleDiaryBeanList.clear();
                }
                refreshLayout.setRefreshing(false);
                initRefersh();
            }

        }, 1000);
    }

    /**
     * Asks for the page after the last one the server reported: if the last reply gave pageIndex
     * 2, this requests page 3.
     */
    public void NextPost() {
        pageIndex++;
        ArticleDiaryPost(pageIndex);
    }

    @Override
    public void onLoadMore() {
        Handler handler = new Handler();
        // The next page is requested 1000 ms after the adapter signals load-more.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                NextPost();
            }
        }, 1000);
    }


    @Override
    public void onItemClick(View view, int postion) {
        // Opens the web fragment with the clicked row's title, URL, id, like count, favourite
        // count and flag, all read from the adapter's data at that position, then sends message 2
        // to the home-bar handler.
        start(IndexWebFragment.newInstance(articleDiaryAdapter.getData().get(postion).getTitle(), articleDiaryAdapter.getData().get(postion).getUrl(), 1, articleDiaryAdapter.getData().get(postion).getId(), articleDiaryAdapter.getData().get(postion).getLaudNum(), articleDiaryAdapter.getData().get(postion).getFavNum(), articleDiaryAdapter.getData().get(postion).isFlag()));
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
    }
}
