/*
 * Shows the case list as a two-column staggered grid filled page by page from a signed POST
 * request, with pull-to-refresh, automatic load-more and a network-error screen with a retry
 * button. onResume, the retry button and pull-to-refresh all request page 0 through
 * CasePageQueryPost, while the adapter's load-more callback asks for the next page through
 * NextPost. Each reply's rows are appended to allcaseListEntities, which feeds both the adapter
 * and the item click handler. The mState field carries the outcome of the last reply to
 * onLoadMore, which then either requests another page or shows the adapter's failure layout.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CaseListEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.index.IndexDetailFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnLoadMoreListener;

/**
 * 案例赏析列表
 */
public class InfomationCastListFragment extends BaseFragment implements View.OnClickListener ,
        SwipeRefreshLayout.OnRefreshListener , OnLoadMoreListener{
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * 超时工具类
     */
    private TimeChecker timeChecker = null;
    /**
     *    超时加载框工具类
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private RecyclerView recycle_caselist = null;


    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Error screen shown in place of the grid when no network is connected.
     */
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * Page index as last reported by the server, not as requested; NextPost adds one to it to
     * choose the next page.
     */
    private int pageIndex = 0;
    /**
     * Page count from the last successful reply; a reply whose pageIndex exceeds it is treated as
     * the end of the list.
     */
    private int pageCount = 0;
    /**
     * Rows parsed from the most recent successful reply only; replaced on each new page.
     */
    private List<CaseListEntity> caseListEntities = null;
    /**
     * Every row shown so far, in page order; cleared when page 0 arrives or on pull-to-refresh,
     * and indexed by the click handler with the adapter position.
     */
    private List<CaseListEntity> allcaseListEntities = new ArrayList<>();
    private CaseListAdapter caseListAdapter = null;

    //更新请求标识
    public final static int LOAD_ADD = 0;
    //更新失败标识
    public final static int LOAD_FAILED = 1;
    //没有更多标识
    public final static int LOAD_COMPLETED = 2;
    private SwipeRefreshLayout refreshLayout = null;
    /**
     * Outcome of the last reply, read by onLoadMore: LOAD_ADD, which is also the starting value 0,
     * lets it request the next page, and LOAD_FAILED makes it show the failure layout.
     */
    private int mState = 0;

    public static InfomationCastListFragment newInstance() {
        Bundle args = new Bundle();
        InfomationCastListFragment fragment = new InfomationCastListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_case_list_fragment, container, false);
        initImageLoader(getActivity());
        // initData needs the views found by initView, and AddLinstener needs the adapter created
        // in initData, so these calls must stay in this order.
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView)view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView)view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("案例赏析");
        // Made visible because it serves as the back control handled in onClick.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_caselist = (RecyclerView)view.findViewById(R.id.recycle_caselist);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh);
        neterror_relative = (RelativeLayout)view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button)view.findViewById(R.id.btn_loadingrefresh);
     }

    private void initData() {
        // Timeout watcher built on the shared TimeOutHandler handler and the value 10; each
        // request starts it and each reply or failure checks it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());


        // Two columns, vertical; canScrollVertically returns false, so the RecyclerView never
        // scrolls vertically by itself.
        recycle_caselist.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        caseListAdapter = new CaseListAdapter(getActivity());
        recycle_caselist.setAdapter(caseListAdapter);
        //始终显示头布局
         caseListAdapter.setAlwaysShowHead(true);
        //设置加载失败布局
         caseListAdapter.setErrorLayout(R.layout.app_loadfail_layout);
         // Footer always shown and auto load-more switched on, so reaching the end of the grid
         // calls onLoadMore through the listener set in AddLinstener.
         caseListAdapter.setAlwaysShowFoot(true);
         caseListAdapter.openAutoLoadMore(true);
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        caseListAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this fragment reloads from page 0 when online;
        // offline, the error screen replaces the grid and nothing is requested.
        if(Utils.isNetWorkConnected(getActivity()) == false){
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_caselist.setVisibility(View.GONE);
        }else{
            neterror_relative.setVisibility(View.GONE);
            recycle_caselist.setVisibility(View.VISIBLE);
            initRefersh();
        }
    }
    public void initRefersh(){
        CasePageQueryPost(0);
    }
    /**
     * 获取案例列表
     * @param pageNo  请求页数
     */
    public void CasePageQueryPost(final int pageNo){
        // Only pageNo goes in the request body; the signature is computed over pageNo together
        // with the version, time, device and platform fields.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String,String> signparams = new HashMap<String,String>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        LogUtils.e("CasePageQueryPost time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        params.put("pageNo", String.valueOf(pageNo));
        signparams.put("pageNo", String.valueOf(pageNo));
        // The dialog is published through a static TimeOutHandler field while the request is in
        // flight, and cleared again in both onSuccess and onFailure.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the global Constants.SIGN rather than passed to the post
        // call, so each request overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        HttpClient.post("http://api.casedemo.example/api2/Case/pageQuery.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, String response) {
                super.onSuccess(i, response);
                // Every reply first checks the timeout watcher and closes the dialog, whatever its
                // content.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                  try {
                    JSONTokener parser = new JSONTokener(response);
                    JSONObject jsonObj = (JSONObject) parser.nextValue();
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    // "N000000" is the success code; its data object holds pageIndex, pageCount
                    // and the rows, again under the key "data".
                    if (code.equals("N000000")){
                        JSONObject jsonObject = jsonObj.optJSONObject("data");
                        pageIndex =jsonObject.optInt("pageIndex");
                        pageCount =jsonObject.optInt("pageCount");

                        JSONArray caseJsonArray = jsonObject.optJSONArray("data");
                        // Rows are used only while pageIndex is within pageCount and the array is
                        // non-empty; for example pageIndex 4 with pageCount 3, or an empty array,
                        // goes to the else branch and marks the list complete.
                        if (pageIndex <= pageCount && caseJsonArray.length() > 0) {
                             caseListEntities = new Gson().
                                    fromJson(caseJsonArray.toString(), new TypeToken<ArrayList<CaseListEntity>>() {}.getType());
                             // Pages accumulate here across requests; a reply for page 0 starts
                             // the list again, so reloading from onResume or the retry button
                             // does not repeat rows already shown.
                             if (pageNo == 0) {
                                 allcaseListEntities.clear();
                             }
                             allcaseListEntities.addAll(caseListEntities);
                             //判断进行设置数据
                            if (caseListAdapter.getData().containsAll(allcaseListEntities) == true){
                                // Reached when the adapter already held every accumulated row, so
                                // the reply added nothing new and the adapter is told there is no
                                // more data.
                                caseListAdapter.loadCompleted(); //没有更多数据
                                showShortToast("已经到最后一条");
                            }else{
                                // The whole accumulated list, not just this page, goes to the
                                // adapter.
                                caseListAdapter.setData(allcaseListEntities);
                             }
                            //设置点击监听(索引Item)
                              caseListAdapter.setOnItemClickListener(new OnItemClickListener() {

                                // The listener is set again on every successful page, replacing
                                // the previous one.
                                @Override
                                public void onItemClick(@NonNull View view, int position) {
                                    //根据位置获取以下数据源
                                    CaseListEntity itemData = allcaseListEntities.get(position);
                                    // The clicked position indexes allcaseListEntities directly,
                                    // so that list must keep the same order as the adapter's data;
                                    // the detail screen gets an empty string, the row's user token
                                    // and 6.
                                    start(IndexDetailFragment.newInstance("", itemData.getUserToken(), 6));
                                }
                            });
                            // Lets the next onLoadMore request the following page.
                            mState = LOAD_ADD;
                        }else{
                            showShortToast("已经到最后一条");
                            // End of list reached by page count or by an empty page; mState keeps
                            // its previous value here.
                            caseListAdapter.loadCompleted(); //没有更多数据
                         }
                    }else if(code.equals(Constants.STATUSTOKENERROR) ){
                        // A message equal to the string "null" is neither shown nor recorded, so
                        // in that case mState keeps its previous value.
                        if (!message.equals("null")){
                            showShortToast(message);
                            mState = LOAD_FAILED;
                        }
                    }else{
                        // Any other code is handled the same way as a token error.
                        if (!message.equals("null")){
                            showShortToast(message);
                            mState = LOAD_FAILED;
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged and marks the load as failed;
                    // no toast is shown.
                    LogUtils.e("CasePageQueryPost","获取案例列表异常");
                    mState = LOAD_FAILED;
                 }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Network failure closes the dialog the same way as success, and the next
                // load-more then shows the failure layout.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                mState = LOAD_FAILED;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Back control: pops this screen, then notifies MainActivity through its static
                // handler with message 1.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh: //加载失败点击重试
                // Repeated taps caught by Utils.isFastDoubleClick are ignored.
                if(Utils.isFastDoubleClick()){return;}
                // Same network check as onResume, but offline it also shows a toast.
                if(Utils.isNetWorkConnected(getActivity()) == false){
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_caselist.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }else{
                    neterror_relative.setVisibility(View.GONE);
                    recycle_caselist.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The reload waits one second on the RecyclerView's queue; accumulated rows are cleared
        // before page 0 is requested, and the spinner stops at once rather than when the reply
        // arrives.
        recycle_caselist.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allcaseListEntities != null && allcaseListEntities.size() > 0) {
                     allcaseListEntities.clear();
                }
                refreshLayout.setRefreshing(false);
                initRefersh();
            }
        }, 1000);
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMore() {
        // Also delayed one second; the choice uses mState as it stands when the delay ends, so
        // while the last reply failed no request is sent.
        recycle_caselist.postDelayed(new Runnable() {
            public void run() {
                //请求下一页数据
                if (mState == LOAD_ADD) {
                    NextPost();
                } else if (mState == LOAD_FAILED) {
                    //显示加载失败
                     caseListAdapter.loadFailed();
                 }
            }
        }, 1000);
    }
    public void NextPost() {
        // Advances from the server-reported page; for example a reply reporting pageIndex 0 leads
        // to a request for page 1.
        pageIndex = pageIndex + 1;  //页面加1
        CasePageQueryPost(pageIndex);
    }

    /**
     * Binds CaseListEntity rows to a single item layout for the grid.
     */
    private class CaseListAdapter extends BaseAdapter<CaseListEntity> {
        private int  mWidth = 0;
        public CaseListAdapter(Context context) {
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.information_caselistitem_fragment;
        }

        @Override
        public void convert(BaseViewHolder holder, CaseListEntity item, int position) {
            // Null items are left with the layout's default views.
            if (item!= null){
                // City and village joined by a slash; the description comes from the counts, e.g.
                // rooms 3, parlours 2, toilets 1 and area 89 give "3室2厅1卫 89m²".
                holder.setText(R.id.case_value,item.getCity() + "/" + item.getVillage());
                holder.setText(R.id.case_des, item.getRoomNum() + "室" + item.getParlourNum()
                        + "厅" + item.getToiletNum() + "卫 " + item.getArea() + "m²");
                ImageView imageView = (ImageView)holder.itemView.findViewById(R.id.case_im);
                // Only the first image path is shown; an item with an empty path list shows no image.
                ImageLoader.getInstance().displayImage(item.getImgPath().isEmpty() ? null : item.getImgPath().get(0), imageView);
            }
        }

        /**
         * No per-view-type setup is done; all binding happens in convert.
         */
        @Override
        public void bind(BaseViewHolder holder, int viewType) {

        }
    }
}
