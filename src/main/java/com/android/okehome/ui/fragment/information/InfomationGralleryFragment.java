/*
 * Shows a filterable, paged list of gallery entries under a drop-down filter menu, with
 * pull-to-refresh and automatic load-more. When the network check passes on resume, it fetches the
 * tag list, builds one popup ListView per level-1 tag, and requests page 0. Picking a popup item
 * stores that tag's ID in one of type1..type4 and reloads page 0 with those filters. Each page
 * response is appended to allgralleryListEntityList, which is handed to the adapter, and mState
 * decides whether the next load-more sends a request. Both requests share one progress dialog,
 * published through TimeOutHandler.pDialogUtils while a request is pending, and one TimeChecker
 * that is started before each call and checked in each callback.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.GralleryListEntity;
import com.android.okehome.entity.TagInfoEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.DropDownListener;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.InforGralleryImgDetailActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.adapter.MenuListAdapter;
import com.android.okehome.ui.baseui.BaseMainFragment;
import com.android.okehome.ui.customview.DropDownMenu;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
 * The fragment is its own click, load-more and refresh listener; addLinstener registers it for all
 * three.
 */
public class InfomationGralleryFragment extends BaseMainFragment implements
        View.OnClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Shown at the start of every request and dismissed in both the success and failure callbacks
     * of each request.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * Created in initData; start() runs before each request and check() runs first thing in each
     * callback.
     */
    private TimeChecker timeChecker = null;

    private DropDownMenu mDropDownMenu = null;
    private MenuListAdapter mMenuAdapter =null;
    /**
     * Flat tag list from the server. Level-1 entries become menu headers, and level-0 entries
     * whose PARENT_ID equals a header's ID become that header's options.
     */
    private List<TagInfoEntity> tagInfoEntities= null;
    /**
     * One ListView per level-1 tag, in the same order as mainMenutTag, so drop-down index k pairs
     * header k with popup k.
     */
    private List<View> popupViews = new ArrayList<>();
    private  ListView menuList = null;
    private  List<String> mainMenutTag = null;
    private  List<String> MenutlistTag =null;
    /**
     * For each header, the option entities in the same order as the names shown in its ListView,
     * so a clicked position maps back to an entity and its ID.
     */
    private  List<List<TagInfoEntity>> MenutlistTagList =null;
    private  List<TagInfoEntity> Menutlist =null;

    private View contentView = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Set after each page response. LOAD_ADD lets onLoadMore fetch the next page, and LOAD_FAILED
     * makes it call loadFailed instead.
     */
    private int mState = LOAD_ADD;
    public static final int LOAD_ADD = 0x00;
    public static final int LOAD_FAILED = 0x01;
    public static final int LOAD_COMPLETED = 0x02;

    private RecyclerView recycle_grallery = null;
    /**
     * Last page requested by load-more. Refresh and filter changes reset it to 0 before
     * requesting page 0.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * Index of the drop-down header last reported by DropDownMenu's listener; it picks which of
     * type1..type4 a popup click sets. The initial -1 matches no case in that switch.
     */
    private int category=-1;
    /**
     * Selected tag IDs sent as filters with every page request; each stays 0 until an option under
     * its header is picked.
     */
    int type1 = 0;
    int type2 = 0;
    int type3 = 0;
    int type4 = 0;
    private RelativeLayout rv_notdata_view;
    /**
     * Holds only the most recently parsed page, replaced on every non-empty response.
     */
    private List<GralleryListEntity> gralleryListEntityList = null;
    private GralleryListAdapter gralleryListAdapter;
    private LinkedHashMap<Integer,String> categoryLinkedHashMap = null;
    /**
     * Accumulates every page received since the last page-0 load and is the list passed to the
     * adapter's setData.
     */
    private List<GralleryListEntity> allgralleryListEntityList=new ArrayList<>();
    private RelativeLayout grallerylist_topbar = null;
    /**
     * Read from the arguments in onCreate; initView hides the top bar when it is 1.
     */
    private int tag = -1 ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle that newInstance sets. The value is stored there with
        // putSerializable as a boxed Integer, which getInt reads back.
        tag = getArguments().getInt("tag");
    }

    /**
     * Factory that puts the top-bar mode into the arguments before the fragment is attached.
     */
    public static InfomationGralleryFragment newInstance(int tag) {
        Bundle args = new Bundle();
        InfomationGralleryFragment fragment = new InfomationGralleryFragment();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData and addLinstener use the views it looks up.
        View v = inflater.inflate(R.layout.information_gallerylist_fragment,
                container, false);
        initView(v);
        initData();
        addLinstener();
        return v;
    }

    /**
     * @category 关联控件
     */
    private void initView(View v) {
        topbar_textview_leftitle = (TextView) v
                .findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v
                .findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        grallerylist_topbar = (RelativeLayout) v.findViewById(R.id.grallerylist_topbar);
        // Only the value 1 hides the top bar; any other value, including the default -1, shows it.
        if (tag == 1) {
            grallerylist_topbar.setVisibility(View.GONE);
        }else {
            grallerylist_topbar.setVisibility(View.VISIBLE);
        }

        topbar_textview_title.setText("装饰图库");

        mDropDownMenu = (DropDownMenu) v.findViewById(R.id.dropDownMenu);
        // Inflated with no parent, so it is not part of v. It holds the refresh layout, the list
        // and the empty view, and becomes the menu's content area once setDropDownMenu is called
        // after the tags load.
        contentView = View.inflate(getActivity(), R.layout.information_grallerylist_contentview, null);
        swipeRefreshLayout = (SwipeRefreshLayout) contentView
                .findViewById(R.id.refresh_layout);
        recycle_grallery = (RecyclerView) contentView
                .findViewById(R.id.recycle_grallery);
        rv_notdata_view = (RelativeLayout) contentView.findViewById(R.id.rv_notdata_view);
        // The error panel and its retry button come from the fragment layout v, not from
        // contentView.
        neterror_relative=(RelativeLayout) v.findViewById(R.id.neterror_relative);
        btn_loadingrefresh=(Button) v.findViewById(R.id.btn_loadingrefresh);
    }

    /**
     * @category 初始化数据
     */
    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        categoryLinkedHashMap = new LinkedHashMap<>();
        // A one-column vertical staggered grid, so entries are stacked like a plain vertical list.
        recycle_grallery.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.RED,
                Color.GREEN, Color.BLUE);
        gralleryListAdapter = new GralleryListAdapter(getActivity());
        recycle_grallery.setAdapter(gralleryListAdapter);
        //加载头和脚
        gralleryListAdapter.setAlwaysShowHead(true);
        // The layout the adapter uses to show a failed state.
        gralleryListAdapter.setErrorLayout(R.layout.app_loadfail_layout);
        //开启加载更多
        gralleryListAdapter.setAlwaysShowFoot(true);
        // With auto load-more on, the adapter reports the end of the list to onLoadMore, which
        // addLinstener registers below.
        gralleryListAdapter.openAutoLoadMore(true);
    }

    /**
     * @category 添加链接
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        gralleryListAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. With no network, it shows the error panel and hides the menu and
        // the list. Otherwise it reloads the tags and page 0, so coming back from the detail
        // screen starts again at the first page.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mDropDownMenu.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }else {
            neterror_relative.setVisibility(View.GONE);
            mDropDownMenu.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Each call builds a fresh popupViews list before passing it to setDropDownMenu.
            ImgDepotPost(); //从新获取标签信息
            initRefersh(); //从新加载列表
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The retry button repeats onResume's two requests after clearing the accumulated entries.
        // Offline, it only toggles the error panel and the menu.
        if (i == R.id.btn_loadingrefresh) {
            if (!Utils.isNetWorkConnected(getActivity())) {
                neterror_relative.setVisibility(View.VISIBLE);
                mDropDownMenu.setVisibility(View.GONE);
            } else {
                neterror_relative.setVisibility(View.GONE);
                mDropDownMenu.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                allgralleryListEntityList.clear();
                ImgDepotPost();
                initRefersh();
            }
        } else if (i == R.id.topbar_textview_leftitle) {
            // Pops back first, then sends message 1 to MainActivity's handler.
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

        }
    }

    /**
     * Always requests page 0 with the current filters and resets pageIndex.
     */
    public void initRefersh() {
        // Does not clear allgralleryListEntityList itself; the page-0 success handler clears it
        // before appending.
        pageIndex = 0;
        ImgDepotPageJsonPost(0, type1, type2, type3, type4);
    }

    /*
    * 装饰图库标签信息
    */
    public void ImgDepotPost() {
        // params stays empty, so the GET sends none of the Tparams values. Tparams is only used to
        // compute Constants.SIGN.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> Tparams = new HashMap<String, String>();
        Tparams.put("v", Constants.APPVERSION);
        Tparams.put("t", Constants.TIME);
        Tparams.put("deviceToken", Constants.DEVICETOKEN);
        Tparams.put("client", Constants.CLIENT);
        LogUtils.e("ImgDepotPost time =", Constants.TIME);
        Tparams.put("deviceId", URLEntity.getInstance().getImei());
        Tparams.put("platform", Constants.PLAFORM);
        // The dialog is put in TimeOutHandler's static field for the length of the request, and
        // both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Overwrites the shared Constants.SIGN just before each request, using this request's
        // Tparams.
        Constants.SIGN = SignUtil.getInstance().getSign(Tparams);
        HttpClient.get("https://api.decor-app.example/api2/Imgdepot/getTypes.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Order in both callbacks: check the timer, dismiss the dialog, then drop it from
                // TimeOutHandler.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The cast expects a JSON object at the top level of the response body.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String statusCode1 = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // "N000000" is the success code. Any other code goes to the token-error branch
                    // or the generic branch below.
                    if (statusCode1.equals("N000000")) {
                        JSONArray topicInfo = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        tagInfoEntities = gson.fromJson(topicInfo.toString(),
                                new TypeToken<ArrayList<TagInfoEntity>>() {
                                }.getType());

                        // An empty or missing tag list shows a toast and returns, leaving the
                        // existing menu and filters as they were.
                        if (tagInfoEntities == null || tagInfoEntities.size() == 0) {
                            showShortToast("暂无数据");
                            return;
                        }

                        // The header, option and popup lists are rebuilt from scratch on every
                        // successful tag response.
                        mainMenutTag = new ArrayList<>();
                        MenutlistTagList = new ArrayList<>();
                        popupViews = new ArrayList<>();

                        int i, j;
                        // The outer loop picks level-1 headers. For each one, the inner loop scans
                        // all entries for level-0 children of that header. Entries with a null
                        // PARENT_ID are skipped.
                        for ( i = 0; i < tagInfoEntities.size(); i++) {
                            if (tagInfoEntities.get(i).getLEVEL() ==1) {
                                mainMenutTag.add(tagInfoEntities.get(i).getNAME());
                                MenutlistTag = new ArrayList<>();
                                Menutlist = new ArrayList<>();

                                for ( j = 0; j < tagInfoEntities.size(); j++) {
                                    if (tagInfoEntities.get(j).getPARENT_ID() == null) {
                                    }else {
                                        // Going through toString and parseDouble accepts a parent
                                        // ID as either "12" or 12.0. intValue then truncates it,
                                        // so it matches a header whose getID() is 12.
                                        Double valueAmount= Double.parseDouble(tagInfoEntities.get(j).getPARENT_ID().toString());
                                        if ((tagInfoEntities.get(j).getLEVEL()==0)&&(tagInfoEntities.get(i).getID() == (Double.valueOf(valueAmount)).intValue())) {
                                            MenutlistTag.add(tagInfoEntities.get(j).getNAME());
                                            Menutlist.add(tagInfoEntities.get(j));
                                        }
                                    }

                                }

                                // Added in header order, so MenutlistTagList.get(k) lines up with
                                // popup k and header k.
                                MenutlistTagList.add(Menutlist);
                                menuList =new ListView(getActivity());
                                mMenuAdapter =new MenuListAdapter(getActivity(),MenutlistTag);
                                menuList.setAdapter(mMenuAdapter);
                                popupViews.add(menuList);

                                //界面监听
                               mDropDownMenu.setOnScrollListener(new DropDownListener() {
                                    @Override
                                    public void onClick(int index) {
                                     category = index;
                                    }
                                });

                                // position indexes the option list of the header held in category.
                                // Example: with header 1 open, clicking the third option sets
                                // type2 = MenutlistTagList.get(1).get(2).getID(). If category is
                                // outside 0..3, no filter changes, but the list still reloads.
                                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        switch (category){
                                            case 0:
                                                type1 = MenutlistTagList.get(category).get(position).getID();
                                                break;
                                            case 1:
                                                type2 = MenutlistTagList.get(category).get(position).getID();
                                                break;
                                            case 2:
                                                type3 = MenutlistTagList.get(category).get(position).getID();
                                                break;
                                            case 3:
                                                type4 = MenutlistTagList.get(category).get(position).getID();
                                                break;
                                        }
                                        // Clears the accumulated entries and resets paging, so the
                                        // new filter starts again from page 0.
                                        allgralleryListEntityList.clear();
                                        pageIndex = 0;
                                        ImgDepotPageJsonPost(0, type1, type2, type3, type4);
                                        mDropDownMenu.closeMenu();
                                    }
                                });

                            }
                        }


                        // Installs the headers, their popups and the parent-less contentView into
                        // the drop-down menu.
                        mDropDownMenu.setDropDownMenu(mainMenutTag, popupViews, contentView);
                    } else if (statusCode1.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" for a JSON null message, so no toast is
                        // shown for it. The token-error message 666 to SplashActivity is sent only
                        // when there is a real message.
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    // Only logs. The dialog was already dismissed before parsing started.
                    LogUtils.e("ImgDepotPost", "标签信息以及图库总数失败");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed tag request leaves the menu and the filters unchanged.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /*
     * 分页获取家居美图
     */
    public void ImgDepotPageJsonPost(final int pageNo, int type1, int type2, int type3, int type4) {
        // params carries the four filters and currentPage in the POST body. Tparams carries the
        // same values plus the app and device fields, and feeds the signature.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> Tparams = new HashMap<String, String>();
        Tparams.put("v", Constants.APPVERSION);
        Tparams.put("t", Constants.TIME);
        Tparams.put("deviceToken", Constants.DEVICETOKEN);
        Tparams.put("client", Constants.CLIENT);
        LogUtils.e("ArticleHortMorePost time =", Constants.TIME);
        Tparams.put("deviceId", URLEntity.getInstance().getImei());
        Tparams.put("platform", Constants.PLAFORM);
        Tparams.put("type1", String.valueOf(type1));
        params.put("type1", String.valueOf(type1));
        Tparams.put("type2", String.valueOf(type2));
        params.put("type2", String.valueOf(type2));
        Tparams.put("type3", String.valueOf(type3));
        params.put("type3", String.valueOf(type3));
        Tparams.put("type4", String.valueOf(type4));
        params.put("type4", String.valueOf(type4));
        // Pages are zero-based: initRefersh and filter changes ask for 0, and NextPost asks for 1,
        // 2, and so on.
        params.put("currentPage", String.valueOf(pageNo));
        Tparams.put("currentPage", String.valueOf(pageNo));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(Tparams);
        HttpClient.post("https://api.decor-app.example/api2/Imgdepot/queryPage.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                            String statusCode1 = jsonObject.optString("code");
                            String msg = jsonObject.optString("message");
                            if (statusCode1.equals("N000000")) {
                                JSONArray topicInfo = jsonObject.optJSONArray("data");

                                // An empty page 0 means no results for these filters. Both lists
                                // are cleared, the adapter gets the empty list, and the empty view
                                // replaces the list.
                                if (topicInfo.length() == 0&&pageNo==0) {
                                    if (gralleryListEntityList != null) {
                                        gralleryListEntityList.clear();
                                    }
                                    allgralleryListEntityList.clear();
                                    gralleryListAdapter.setData(allgralleryListEntityList);
                                    rv_notdata_view.setVisibility(View.VISIBLE);
                                    recycle_grallery.setVisibility(View.GONE);
                                    return;
                                }else {
                                    rv_notdata_view.setVisibility(View.GONE);
                                    recycle_grallery.setVisibility(View.VISIBLE);
                                    // A page-0 response replaces the previous results instead of
                                    // adding to them, whether it came from a refresh, a retry or a
                                    // filter change.
                                    if (pageNo ==0){
                                        if (gralleryListEntityList !=null){
                                            gralleryListEntityList.clear();
                                        }
                                        if (allgralleryListEntityList !=null){
                                            allgralleryListEntityList.clear();
                                        }
                                    }

                                    if (topicInfo.length() > 0) {
                                        Gson gson = new Gson();
                                        gralleryListEntityList = gson.fromJson(topicInfo.toString(),
                                                new TypeToken<ArrayList<GralleryListEntity>>() {
                                                }.getType());
                                        // Each parsed page is added to the end of the accumulated
                                        // list.
                                        allgralleryListEntityList.addAll(gralleryListEntityList);

                                        // containsAll compares entries with GralleryListEntity's
                                        // equals. If the adapter's current data already holds
                                        // every accumulated entry, the list is marked complete
                                        // with a toast. Otherwise the accumulated list is handed
                                        // to the adapter and redrawn.
                                        if (gralleryListAdapter.getData().containsAll(allgralleryListEntityList)) {
                                            gralleryListAdapter.loadCompleted();
                                            showShortToast("已经到最后一条");
                                        }else {
                                            gralleryListAdapter.setData(allgralleryListEntityList);
                                            gralleryListAdapter.notifyDataSetChanged() ;
                                        }
                                        // The page size decides whether paging continues. A page
                                        // of 7 entries sets LOAD_FAILED, so the next load-more
                                        // calls loadFailed instead of requesting. A page of 10 or
                                        // more sets LOAD_ADD, so the next page is requested.
                                        if (topicInfo.length() < 10) {
                                            mState = LOAD_FAILED;
                                        }else {
                                            mState = LOAD_ADD;
                                        }

                                        // Set again after every non-empty page. The clicked entry
                                        // is read from the adapter's data at that position, so it
                                        // matches the row that was drawn.
                                        gralleryListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(@NonNull View v, int position) {
                                                if(gralleryListEntityList==null){
                                                    return;
                                                }
                                                // A click that isFastDoubleClick flags is ignored.
                                                // Otherwise the detail activity opens with the
                                                // entity and tag 1, and message 2 goes to
                                                // MainActivity's handler.
                                                if (Utils.isFastDoubleClick()) {

                                                } else {
                                                    GralleryListEntity mGralleryListEntity=gralleryListAdapter.getData().get(position);
                                                    startActivity(new Intent(getActivity(), InforGralleryImgDetailActivity.class)
                                                            .putExtra("gralleryListEntity", mGralleryListEntity)
                                                            .putExtra("tag", 1));
                                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                }
                                            }
                                        });
                                    } else {
                                        // Compares the pageIndex field, not pageNo.
                                        if (pageIndex == 0) {
                                            // This branch is reached only for an empty page other
                                            // than 0, because an empty page 0 already returned
                                            // above.
                                            showShortToast("暂无数据");
                                        } else {
                                            showShortToast("已经到最后一条");
                                            gralleryListAdapter.loadCompleted();
                                        }

                                    }
                                }
                            } else if (statusCode1.equals(Constants.STATUSTOKENERROR)) {
                                // A token error on a page request shows the message and stops
                                // paging. Unlike the tag request, it sends nothing to
                                // SplashActivity.
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
                                    mState = LOAD_FAILED;
                                }
                            } else {
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
                                    mState = LOAD_FAILED;
                                }

                            }
                        } catch (JSONException e) {
                            // A parse failure only logs, so mState keeps its previous value.
                            LogUtils.e("ImgDepotPageJsonPost",
                                    "获取分页获取家居美图异常");
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // A network failure also leaves mState unchanged, so the next load-more
                        // behaves as it did before this request.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay on the list's message queue, this clears the accumulated entries,
        // stops the spinner, and requests page 0. The progress dialog then covers the wait for the
        // response.
        recycle_grallery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allgralleryListEntityList != null&&allgralleryListEntityList.size()>0) {
                    allgralleryListEntityList.clear();
                }
                swipeRefreshLayout.setRefreshing(false);
                initRefersh();
            }
        },1000);

    }

    @Override
    public void onLoadMore() {
        // Also delayed by 1000 ms. Only LOAD_ADD sends a request; LOAD_FAILED marks the footer as
        // failed, and any other state does nothing.
        recycle_grallery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == LOAD_ADD) {
                    NextPost();
                } else if (mState == LOAD_FAILED) {
                    gralleryListAdapter.loadFailed();
                }
            }
        }, 1000);
    }

    public void NextPost() {
        // pageIndex is incremented before the request, so the first load-more after page 0 asks
        // for page 1.
        pageIndex++;
        ImgDepotPageJsonPost(pageIndex, type1, type2, type3, type4);
    }


    /**
     * Binds one gallery entry per row: its name, click count, like count, image count, and up to
     * three thumbnails.
     */
    private class GralleryListAdapter extends BaseAdapter<GralleryListEntity> {
        private int mWidth;
        public GralleryListAdapter(Context context) {
            // Reads the screen width in pixels once, when the adapter is created.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            // Every view type uses the same row layout.
            return R.layout.information_grallerylistitem_fragment;
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public void convert(BaseViewHolder holder, GralleryListEntity item, int position) {
            // A null item leaves the recycled row exactly as it was.
            if (item != null) {
                // Fills the name, the click count and the like count, the last two as decimal
                // strings.
                holder.setText(R.id.grallery_value, item.getIMAGE_NAME())
                        .setText(R.id.iten_grallery_yanjing, String.valueOf(item.getCLICK_NUM()))
                        .setText(R.id.iten_grallery_xiai, String.valueOf(item.getLAUD_NUM()));
                if (item.getImgPath()!=null){
                    // Shows the number of image paths followed by "P"; for example, 4 paths shows
                    // "4P".
                    holder.setText(R.id.img_num_text, String.valueOf(item.getImgPath().size()+"P"));
                }
                ImageView j_im = (ImageView) holder.itemView.findViewById(R.id.grallery_im);
                ImageView right_top = (ImageView) holder.itemView.findViewById(R.id.iten_grallery_top_img);
                ImageView right_bottom = (ImageView) holder.itemView.findViewById(R.id.iten_grallery_buttom_img);

                // The recycled view's images are cleared first, so slots without a path stay empty.
                ImageLoader.getInstance().displayImage(null, j_im);
                ImageLoader.getInstance().displayImage(null, right_top);
                ImageLoader.getInstance().displayImage(null, right_bottom);
                // With no image paths, the row keeps the three cleared image views and the method
                // returns.
                if (item.getImgPath() ==null || item.getImgPath().size() ==0){
                    return;
                }else {
                    // Up to three thumbnails are filled in order: main, top right, bottom right.
                    // Slots without a path stay cleared.
                    if (item.getImgPath().size()>2){
                        ImageLoader.getInstance().displayImage(item.getImgPath().get(0).getImgpath(), j_im);
                        ImageLoader.getInstance().displayImage(item.getImgPath().get(1).getImgpath(), right_top);
                        ImageLoader.getInstance().displayImage(item.getImgPath().get(2).getImgpath(), right_bottom);
                    }else if (item.getImgPath().size()>1){
                        ImageLoader.getInstance().displayImage(item.getImgPath().get(0).getImgpath(), j_im);
                        ImageLoader.getInstance().displayImage(item.getImgPath().get(1).getImgpath(), right_top);
                    }else {
                        ImageLoader.getInstance().displayImage(item.getImgPath().get(0).getImgpath(), j_im);
                    }
                }

            }
        }
    }
}
