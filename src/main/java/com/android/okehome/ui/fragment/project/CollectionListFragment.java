/*
 * Loads a list of article entries from the fav/myFav endpoint and shows them in a RecyclerView
 * under the title "我的收藏". When the view is created, the top bar and list are set up. If the
 * network is reachable, one request is posted for page 0 with page size 10, wrapped by a progress
 * dialog and a TimeChecker. The JSON "data" array is parsed with Gson into ArticleDiaryBean items
 * for OrderListAdapter. Tapping a row opens IndexWebFragment with request code 2, and when that
 * fragment returns, onFragmentResult issues the same request again.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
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
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.ui.fragment.index.IndexWebFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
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
 *  我的收藏
 */
public class CollectionListFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle=null,topbar_textview_title=null;
    private WrapContentLinearLayoutManager mLayoutManager;
    private TimeChecker timeChecker=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private RecyclerView recycle_orderlist =null;
    private SharedPreferanceUtils mSharePreferanceUtils=null;
    private RelativeLayout neterror_relative=null;
    private Button btn_loadingrefresh=null;
    /**
     * Replaced, not filled, on each successful load: the Gson result becomes the new list object
     * handed to the adapter.
     */
    private List<ArticleDiaryBean> articleBeanList=new ArrayList<>();
    private List<GroupBean> groupBeanlists;
    private ArticleDiaryBean articleBean;       //单个数据
    private OrderListAdapter orderListAdapter;
    private int pageCount=0,pageIndex=0;
    private int  orderId=-1;
    private Bundle mBundle =null;

    /**
     * Attaches an empty argument Bundle; this fragment reads no arguments.
     */
    public static CollectionListFragment newInstance() {
        final Bundle args = new Bundle();
        final CollectionListFragment fragment = new CollectionListFragment();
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
        // initView must run before initData, because initData uses the list and error views that
        // initView looks up.
        View view = inflater.inflate(R.layout.project_libao_fragment, container, false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle=(TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的收藏");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_orderlist=(RecyclerView)view.findViewById(R.id.recycle_orderlist);
        neterror_relative=(RelativeLayout)view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh=(Button)view.findViewById(R.id.btn_loadingrefresh);
    }
    private void initData() {
        // Started just before each request and checked first thing in both the success and failure
        // callbacks.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils=new SharedPreferanceUtils(getActivity());
        // The anonymous subclass keeps vertical scrolling enabled regardless of what the wrapping
        // layout manager would otherwise decide.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recycle_orderlist.setLayoutManager(mLayoutManager);
        mBundle=new Bundle();
        recycle_orderlist.addItemDecoration(new MyItemDecoration());
        // The fragment instance can outlive its view, so items from an earlier view creation are
        // dropped before loading again.
        if(articleBeanList!=null &&articleBeanList.size()>0){
            articleBeanList.clear();
        }
        // Without a connection only the error panel is shown and no request is made;
        // btn_loadingrefresh repeats this same check.
        if(!Utils.isNetWorkConnected(getActivity())){
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_orderlist.setVisibility(View.GONE);
        }else{
            neterror_relative.setVisibility(View.GONE);
            recycle_orderlist.setVisibility(View.VISIBLE);
            initRefersh();
        }
        // The success callback writes into orderListAdapter, so this field has to be assigned
        // before that callback runs.
        orderListAdapter = new OrderListAdapter(getActivity());
        recycle_orderlist.setAdapter(orderListAdapter);

        View emptyView = View.inflate(getActivity(), R.layout.app_loadfail_layout, null);// 加载空数据的布局
        orderListAdapter.setEmptyView(emptyView);
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    public void initRefersh(){
        OrderListPost();
    }
    /**
     * headerParams is only fed to SignUtil to compute Constants.SIGN; only params (page=0,
     * pagesize=10) are passed to the post call. Because the page is fixed at 0, at most the first
     * 10 entries are requested on every call.
     */
    public void OrderListPost()  {
         HashMap <String,String> params=new HashMap <String,String>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("v",Constants.APPVERSION);
        headerParams.put("t",Constants.TIME);
        headerParams.put("deviceToken",Constants. DEVICETOKEN);
        headerParams.put("client",Constants.CLIENT);
        // Uses whatever value Constants.TIME holds at this moment; it is not refreshed here.
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        headerParams.put("deviceId", URLEntity.getInstance().getImei());
        headerParams.put("platform",Constants.PLAFORM);
        headerParams.put("page",String.valueOf(0));
        params.put("page",String.valueOf(0));
        headerParams.put("pagesize",String.valueOf(10));
        params.put("pagesize",String.valueOf(10));

        // Publishes this dialog through the static TimeOutHandler field; both callbacks dismiss it
        // and reset the field to null.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();//开启dialog
        timeChecker.start();
        // Constants.SIGN is global state, so it is computed from the header values before the post
        // is issued.
        Constants.SIGN =SignUtil.getInstance().getSign(headerParams);
        HttpClient.post("http://api.example/api2/fav/myFav.koala", params ,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();//加载成功后
                pDialogUtils.dismiss();//关闭dialog
                TimeOutHandler.pDialogUtils=null;
                try {
                    // If the top-level JSON value is not an object, the cast throws and the catch
                    // block below shows the exception text as a toast.
                    final JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    boolean success = json.optBoolean("success");
                    String message=json.optString("message");
                    if(success){
                        // optJSONArray yields null when "data" is missing or not an array; the
                        // following toString then throws, which ends in the catch block.
                        final JSONArray dataJson = json.optJSONArray("data");
                        articleBeanList= new Gson().fromJson(dataJson.toString(),new TypeToken<ArrayList<ArticleDiaryBean>>(){}.getType());
                        orderListAdapter.setData(articleBeanList);
                        orderListAdapter.notifyDataSetChanged();
                    }else
                        {
                        // With org.json, optString returns "" for an absent key and the text
                        // "null" for an explicit JSON null, so a null message produces no toast.
                        if(!message.equals("null"))
                        showShortToast(message);
                         }
                } catch (Exception e){
                    Log.e("aaaaa", e.toString());
                    showShortToast(e.toString());
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The failure path does the same cleanup as success but only logs, so the list
                // keeps its previous contents.
                timeChecker.check();
                pDialogUtils.dismiss();//关闭dialog
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure","" + error.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_loadingrefresh:
                if(!Utils.isNetWorkConnected(getActivity())){
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_orderlist.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }else{
                    neterror_relative.setVisibility(View.GONE);
                    recycle_orderlist.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Pops this fragment first, then sends message 1 to MainActivity's handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);  //显示底部菜单栏
                break;
            default:
                break;
        }
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Code 2 is the request code used when a row opens IndexWebFragment; any resultCode
        // triggers a reload.
        if (requestCode == 2) {
            OrderListPost();
        }
    }
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves a 1-pixel gap below every item, which acts as a divider.
            outRect.set(0, 0, 0, 1);//left,top,right,bottom
        }
    }
    /**
     * 我的收藏-图片列表
     */
    private class OrderListAdapter extends LoadMoreAdapter<ArticleDiaryBean> {

        public OrderListAdapter(Context context) {
            super(context, R.layout.recyleview_riji_item_indexhome);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ArticleDiaryBean item, int position) {
            // A null item leaves the recycled row as it was.
            if(item != null){
                ImageView tv=(ImageView) holder.getView(R.id.tv);
                // Only the first image path is shown; with an empty list no image load is issued
                // for this row.
                if( item.getImgPath().size()>0){
                    ImageLoader.getInstance().displayImage((String) item.getImgPath().get(0),tv);
                }
                // Title and subtitle come from the bean, and lin_xia is hidden on every row.
                holder.setText(R.id.title_text, item.getTitle()).setText(R.id.msg_text, item.getHelperTitle())
                        .setVisible(R.id.lin_xia, false).setOnClickListener(R.id.lin,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Result code 2 links back to onFragmentResult, which reloads the list
                        // when IndexWebFragment finishes.
                        startForResult(IndexWebFragment.newInstance(item.getTitle(),item.getUrl(),5,item.getId(),item.getLaudNum(),item.getFavNum(),item.isFlag()), 2);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);//隐藏底部菜单栏
                    }
                });
            }
        }
    }
    /**
     * Formats a millisecond timestamp as the date, a newline, then the 24-hour time.
     */
    private static String createName(long createTime) {
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", createTime).toString();
    }
}
