/*
 * Shows the user's gift package list: building the view checks connectivity, posts one signed
 * request for the first page and binds each returned item's preferential title into a RecyclerView
 * row. initView has to run before initData, because initData writes to the views it looks up and
 * also sends the first request. The adapter is assigned only after that request is sent, and the
 * success callback reads it. While a request is open, the progress dialog is published through the
 * static TimeOutHandler.pDialogUtils and the TimeChecker is running. The retry button repeats the
 * connectivity check and the request, and the back label pops the fragment.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.okehome.entity.GiftPackageBeam;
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
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tianyeguang.lib.BaseViewHolder;
import com.tianyeguang.lib.LoadMoreAdapter;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GiftPackageListFragment extends BaseFragment implements View.OnClickListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RecyclerView recycle_orderlist = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ImageView mError_view = null;
    /**
     * Holds the last parsed list; each successful reply assigns a new list object here instead of
     * filling this one.
     */
    private List<GiftPackageBeam> articleBeanList=new ArrayList<>();

    private int pageCount = 0;
    private int pageIndex = 0;

    private WrapContentLinearLayoutManager mLayoutManager=null;
    private OrderListAdapter orderListAdapter = null;

    private int orderId= -1;
    private Bundle mBundle = null;

    private List<GroupBean> groupBeanlists = null;
    private ArticleDiaryBean articleBean = null;

    /**
     * Arguments are left empty because the request takes no caller input; it always asks for the
     * same first page.
     */
    public static GiftPackageListFragment newInstance() {

        Bundle args = new Bundle();
        GiftPackageListFragment fragment = new GiftPackageListFragment();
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
        // The order matters: initData and AddLinstener use the views found by initView, and
        // initData starts the network request.
        View rootView = inflater.inflate(R.layout.project_libao_fragment,container,false);
        initView(rootView);
        initData();
        AddLinstener();
        return rootView;
    }

    private void initView(View rootView) {
        topbar_textview_leftitle = (TextView) rootView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) rootView.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的礼包");

        topbar_textview_leftitle.setVisibility(View.VISIBLE);

        recycle_orderlist = (RecyclerView) rootView.findViewById(R.id.recycle_orderlist);
        neterror_relative = (RelativeLayout) rootView.findViewById(R.id.neterror_relative);
        mError_view = (ImageView) rootView.findViewById(R.id.error_view);
        btn_loadingrefresh = (Button) rootView.findViewById(R.id.btn_loadingrefresh);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // Anonymous subclass that reports vertical scrolling as always allowed, whatever the base
        // manager would answer.
        mLayoutManager=new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recycle_orderlist.setLayoutManager(mLayoutManager);

        mBundle = new Bundle();

        //替换分割线
        recycle_orderlist.addItemDecoration(new MyItemDecoration());

        // Clears any list left from an earlier view of this same fragment instance before a new
        // load starts.
        if (articleBeanList != null && articleBeanList.size() > 0) articleBeanList.clear();

        // With no connection, the error image replaces the list and no request is sent; the list
        // stays empty until a retry finds the network.
        if (!Utils.isNetWorkConnected(getActivity())){
            mError_view.setVisibility(View.VISIBLE);
            recycle_orderlist.setVisibility(View.GONE);
        }else{
            mError_view.setVisibility(View.GONE);
            recycle_orderlist.setVisibility(View.VISIBLE);
            initRefersh();
        }

        // Created after the request was sent; onSuccess calls setData on this field, so it has to
        // be set before the reply is handled.
        orderListAdapter = new OrderListAdapter(getActivity());
        recycle_orderlist.setAdapter(orderListAdapter);
        View view = View.inflate(getActivity(),R.layout.app_loadfail_layout,null);
        orderListAdapter.setEmptyView(view);
        view.setVisibility(View.GONE);
        // This runs after the network branch above, so mError_view stays hidden when the
        // network check passed.
        mError_view.setVisibility(Utils.isNetWorkConnected(getActivity()) ? View.GONE : View.VISIBLE);



    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    /**
     * Shared entry point for the first load from initData and for the retry button.
     */
    public void initRefersh() {


        OrderListPost();
    }

    /**
     * 礼包列表接口
     */
    public void OrderListPost() {
        // paramsMap holds the common client parameters plus the query and is used only to compute
        // the signature; bizMap holds just page and count and is the body that is posted.
        HashMap<String, String> bizMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        /**公参*/
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken",Constants.DEVICETOKEN);
        paramsMap.put("client",Constants.CLIENT);
        LogUtils.e("UserDetailPost time =",Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        /**私参*/
        paramsMap.put("page", String.valueOf(0));
        bizMap.put("page", String.valueOf(0));//列表起始序号
        paramsMap.put("count",String.valueOf(30));
        bizMap.put("count",String.valueOf(30));

        // The dialog is published to the static timeout handler before it is shown and the timer
        // starts; each callback stops the timer, dismisses the dialog and clears the static field.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared Constants.SIGN before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("https://api.homeservice.example/api2/UserPreferential/list.koala", bizMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A reply that is not a JSON object throws on this cast and is handled by the
                    // catch below.
                    @SuppressWarnings("ResultOfMethodCallIgnored") JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                    @SuppressWarnings("ResultOfMethodCallIgnored") boolean code = obj.optBoolean("success");
                    @SuppressWarnings("ResultOfMethodCallIgnored") String message = obj.optString("message");

                    // If success is true but the data array is missing, dateArray is null and
                    // toString throws, so the catch shows the exception text instead of a list.
                    if (code) {
                        JSONArray dateArray = obj.optJSONArray("data");
                        Gson gson = new Gson();
                        articleBeanList = gson.fromJson(dateArray.toString(), new TypeToken<ArrayList<GiftPackageBeam>>() {}.getType());

                        orderListAdapter.setData(articleBeanList);
                        orderListAdapter.notifyDataSetChanged();
                    } else {// 请求失败的处理
                        // optString gives the text null when the message is JSON null, so no toast
                        // is shown in that case.
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (Exception e) {
                    // Every exception in the parse, including Gson errors, is logged and also
                    // shown to the user as a toast with the exception text.
                    Log.e("aaaaa", e.toString());
                    showShortToast(e.toString());
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_loadingrefresh:
                // Retry repeats the same connectivity check as initData, but adds a toast when the
                // network is still down.
                if (!Utils.isNetWorkConnected(getActivity())){
                    mError_view.setVisibility(View.VISIBLE);
                    recycle_orderlist.setVisibility(View.GONE);

                    showShortToast("网络状态弱，请重试");
                }else{
                    mError_view.setVisibility(View.GONE);
                    recycle_orderlist.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Pops this fragment, then posts an empty message with what 1 to MainActivity's
                // static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }

    }

    /**
     * Binds each GiftPackageBeam to the row layout; the preferential title is the only field
     * shown.
     */
    private class OrderListAdapter extends LoadMoreAdapter<GiftPackageBeam> {


        public OrderListAdapter(Context context) {
            super(context, R.layout.recyleview_libao_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, GiftPackageBeam item,final int position) {
            // A null item skips binding, so a recycled row keeps its earlier title.
            if (item!=null){
                holder.setText(R.id.title_text,item.getPreferential().getTitle());
            }
        }
    }

    /**
     * Gives each row a 1-pixel bottom offset, so the RecyclerView background shows through as a
     * thin divider line.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0,0,0,1);
        }
    }

    /**
     * Formats epoch milliseconds as the date, a newline, then 24-hour time; kk counts hours 1 to
     * 24, so five past midnight shows as 24:05:00.
     */
    private static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", time).toString();
    }
}
