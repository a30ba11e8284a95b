/*
 * Drives the app's home screen. On view creation it binds the views, configures the global image
 * loader, and fires a batch of independent HTTP requests. Their callbacks fill the banner, the
 * decoration-diary rows, the customer count, the package list, the news ticker, the latest
 * promotion and the coupon text. A location-permission request then leads to a one-shot location
 * fix, which flows through onLocationChanged into PostCityName and may offer to switch the stored
 * city. Every request method signs its fields into the static Constants.SIGN, and taps are routed
 * through one onClick switch and the inner adapters. The fragment stays on EventBus from onCreate
 * to onDestroy, and login or logout events rerun initData.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ArticleDiaryBean;
import com.android.okehome.entity.CityEntity;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.IndexArticleBean;
import com.android.okehome.entity.IndexTaocanBean;
import com.android.okehome.entity.KuaixunBean;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.entity.OkeHomeActivityBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.LoginOutEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.RectView;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.NewProActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.baseui.ElvdouApplication;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.CommonLoadMoreView;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.IndexDecorMationFragment;
import com.android.okehome.ui.fragment.LoginFragment;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.ui.fragment.index_LoginFragment;
import com.android.okehome.ui.fragment.information.InfomationGralleryFragment;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tianyeguang.lib.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 首页界面
 */

public class IndexHomeFragment extends BaseFragment implements View.OnClickListener, LoadMoreAdapter.OnRecyclerViewItemClickListener, AMapLocationListener, LoadMoreAdapter.OnLoadMoreListener {

    private TextView topbar_textview_title = null;
    /*
     * 分享按钮
     */
    private TextView topbar_textview_righttitle = null;

    /*
     * 套餐条目内的横向列表
     */
    public static RecyclerView mGallery;
    /*
  * 首页顶部Banner显示图片集合
  */
    private ArrayList<String> imageUrlList = null;
    /*
    * 跳转模块
    */
    private ArrayList<Integer> imagemodle = null;
    /**
     * 提示框
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * 请求超时检测
     */
    private TimeChecker timeChecker = null;
    /**
     * 本地存储的SharedPreferance
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * 本地存储的SharedPreferance
     */
    private SharedPreferanceUtils sharedPreferance = null;

    /**
     * Banner标题与链接的对应关系
     */
    private LinkedHashMap<String, String> topUrlTitleArr = null;
    /**
     * Passed as the numeric value of the two analytics events this fragment records: before
     * opening customer chat and before placing a phone call. Nothing here changes it.
     */
    int duration = 12000;
    /**
     * Built in initData with channel, city and user id, and attached as attributes to those
     * analytics events. The user id is "0" when no user info is stored.
     */
    private Map<String, String> countParamHashMap = null;
    private LinearLayout ly_decoratecombo = null;//装修套餐布局
    private LinearLayout vrsimple_ly = null;//VR看房布局
    private LinearLayout homedecoration_ly = null;//我家装修布局
    private LinearLayout online_ly = null;//线上布局
    private LinearLayout ly_decorate_image = null;//装修形象布局
    private LinearLayout okehomeactivity_ly = null;//线下布局
    /**
     * Replaced as a whole by each successful ArticleDiaryPost. MyAdapter1 reads this field
     * directly instead of holding its own copy, so a fresh adapter is attached after every
     * replacement.
     */
    private List<ArticleDiaryBean> mArticleDiaryLists = null;//装修日记数据
    /**
     * 垂直滚动文字
     */
    private MarqueeView marqueeView = null;
    /**
     * 首页快讯数据
     */
    private List<KuaixunBean> kuaixunlist = null;
    /**
     * 快讯更多TextView
     */
    private TextView kuaixun_gengduo = null;
    /**
     * 快讯整体布局
     */
    private LinearLayout dispaly_linear3 = null;
    /**
     * 快讯的标题集合
     */
    private List<String> kuaixun_name = null;
    /**
     * 装修日记布局
     */
    private LinearLayout decoratediary_ly = null;
    /**
     * 在线咨询布局
     */
    private LinearLayout onlinebespeak_ly = null;
    /**
     * 项目承包布局
     */
    private LinearLayout projectdatabaozhang_liear = null;
    /**
     * 节能环保布局
     */
    private LinearLayout envirprotectconstruction_lieanr = null;
    /**
     * 品质工艺布局
     */
    private LinearLayout quality_liear = null;
    /**
     * 服务口碑布局
     */
    private LinearLayout praise_liear = null;
    /**
     * 整体福利的布局
     */
    private RelativeLayout dispaly_linear6 = null;
    /**
     * Filled only by UserDetailPost, which initData calls only when a token is stored.
     * conversation() falls back to empty strings when this is still null.
     */
    private FormalUserInfo userInfo = null;

    /**
     * Static image shown in place of the carousel when the banner response holds exactly one
     * entry; its click listener is set in that same branch.
     */
    private ImageView rollPager_Imageview = null;
    /**
     * 首页装修日记列表
     */
    private RecyclerView recycle_PullableListView = null;
    /**
     * 加盟合作的布局
     */
    private RelativeLayout dispaly_linear7 = null;
    //首页文章数据（资讯）
    private List<IndexArticleBean> allIndexArticleBean = new ArrayList<>();
    private TextView case_seemore = null;//精选案例更多
    private TextView gallery_seemore = null;//干货中心更多
    /**
     * 活动数据
     */
    private List<OkeHomeActivityBean> okeHomeActivityBeanList = null;
    /**
     * 套餐列表布局
     */
    private RecyclerView taocan_recy = null;

    /**
     * Package styles from NewProStyleList, with every style that has no combos removed before the
     * list reaches NewProListAdapter.
     */
    private List<IndexTaocanBean> decorateStyleBeanList;
    /**
     * Six case pages opened in detail mode 6; the shenbian_lin1 to shenbian_lin6 clicks pick index
     * 0 to 5 in that order.
     */
    private String[] CASEDETAILURL = {
            "http://home.example/temp/app2/temp-case/1.html",
            "http://home.example/temp/app2/temp-case/2.html",
            "http://home.example/temp/app2/temp-case/3.html",
            "http://home.example/temp/app2/temp-case/4.html",
            "http://home.example/temp/app2/temp-case/5.html",
            "http://home.example/temp/app2/temp-case/6.html"
    };


    /**
     * Starts at zero and is raised by NextPost. ArticleDiaryPost shows its "no diary data" toast
     * only while this is still zero.
     */
    private int pageIndex = 0;
    private int pageCount = 0;

    /**
     * Receives the HTML-formatted customer count from UserIndexFitment.
     */
    TextView index_info = null;

    /**
     * 套餐布局
     */
    private LinearLayout taocan_linear = null;
    /**
     * 查询更多
     */
    private TextView taocan_seemore = null;
    /**
     * Created in initData. onSupportVisible, addLinstenr and the scroll-to-bottom listener all
     * dereference it, so they depend on initData having run first.
     */
    private ArticleIndexListAdapter mArticleIndexListAdapter;
    private Banner recyclerViewBanner;
    /**
     * Parallel to imagemodle. Index i of both lists describes the same kept banner entry, and the
     * title is the key into topUrlTitleArr for that entry's URL.
     */
    private List<String> mBannerTitleLists = null;
    /**
     * Static so other code can reach the city label. It is written by the location callback, the
     * city-switch dialog, the alert dialog and the city-picker result.
     */
    public static TextView location_textview_leftitle = null;

    /**
     * City from the most recent successful location fix. PostCityName compares it with the stored
     * positioning city to decide whether to offer a switch.
     */
    private String position_cityname = null;
    /**
     * 定位客户端
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 定位参数设置
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Shows the latest promotion image loaded by LatestPost; tapping it opens the promotion list.
     */
    private ImageView zuo_img;
    private ImageView youshang_img;
    private Animation animation;
    private LinearLayout shenbian_lin1, shenbian_lin2, shenbian_lin3, shenbian_lin4, shenbian_lin5, shenbian_lin6;
    /**
     * The "data" object of the latest-promotion response. It is assigned before the success flag
     * is checked, so it is null whenever the server sent no data, and the huodong_img clicks treat
     * null as "no promotion".
     */
    private JSONObject jsonobject;
    /**
     * huodong_image, price, huodong_url and preferentialId are filled together from jsonobject,
     * and only when the promotion response reports success.
     */
    private String huodong_image = "";
    private ImageView youxia_img;
    private double price = 0.0;
    private String huodong_url = null;
    private String preferentialId = null;
    private ImageView huodong_img1;
    private ImageView huodong_img2;
    /**
     * Login prompt row, visible only while no token is stored (see initData).
     */
    private RelativeLayout login_lay = null;
    private Button login_button = null;
    private TextView index_youhuiquan_text = null;
    /**
     * Both start at -1 and are overwritten by CouounPost from the coupon response. Both are passed
     * on to index_LoginFragment from the login button and from a module-7 banner tap.
     */
    private int getType = -1;
    private int deduction = -1;
    /**
     * Shared display options built in initView. They show the placeholder while loading, for an
     * empty URI and on failure; MyAdapter1 and LatestPost use them.
     */
    DisplayImageOptions options;
    private int CollectionNum;// 收藏数量
    private int laudNum;// 点赞数据
    private TextView addOne;
    /**
     * Reports the outcome of a share by toast; nothing happens when sharing starts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showShortToast("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Arguments are an empty Bundle, so the fragment takes no launch parameters.
     */
    public static IndexHomeFragment newInstance() {
        Bundle args = new Bundle();
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-attaches this fragment as the article adapter's item-click listener each time the
     * fragment becomes visible. This requires onCreateView to have run, because the adapter is
     * created there.
     */
    @Override
    public void onSupportVisible() {
        mArticleIndexListAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the @Subscribe handlers below receive events
        // for the whole fragment lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_fragment_home, container, false);
        // The order is required. initData reads views that initView binds and creates the adapter
        // that addLinstenr then wires, so swapping any two calls dereferences null.
        initView(view);
        initData();
        addLinstenr();
        return view;
    }


    /**
     * Starts a single battery-saving location fix with this fragment as the listener. The result
     * arrives asynchronously in onLocationChanged.
     */
    private void location() {
        mLocationClient = new AMapLocationClient(ElvdouApplication.getContext());
        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();

        // Battery-saving mode takes its position from network sources rather than GPS, trading
        // accuracy for power.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        mLocationOption.setOnceLocation(true);//single position  default is continuation
        mLocationOption.setOnceLocationLatest(true);//if open it ,the result may be faster

        mLocationClient.setLocationOption(mLocationOption);//options
        mLocationClient.startLocation();


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {//location successful
                position_cityname = aMapLocation.getCity();
                sharedPreferance.getActivityOpenCount();
                // Zero opens is the first-launch case. On later launches the stored city is not
                // touched here; PostCityName offers the switch by dialog instead.
                if (sharedPreferance.getActivityOpenCount() == 0) {
                    mSharePreferanceUtils.setcityName(aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict());
                    mSharePreferanceUtils.setSelectCity(aMapLocation.getCity());
                    mSharePreferanceUtils.setPositioningSelectCity(position_cityname);
                    // The name was just stored as "province-city-district", so the label shows
                    // that joined string. It falls back to the bare city name only when the stored
                    // name is empty.
                    location_textview_leftitle.setText(mSharePreferanceUtils.getcityName().equals("") ? position_cityname : mSharePreferanceUtils.getcityName());

                }
                // The district is sent as the lookup name and also kept, together with province
                // and city, for the dialog's confirm action.
                PostCityName(aMapLocation.getDistrict(), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
                mLocationClient.stopLocation();

            } else {

                // Failed fixes are only logged; the label and stored city stay as they were.
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Binds every view field and sets up the two RecyclerViews. It also configures the global
     * ImageLoader, attaches the scroll-to-bottom hook and builds the shared display options. It
     * must run before initData and addLinstenr.
     */
    private void initView(View view) {
        location_textview_leftitle = (TextView) view.findViewById(R.id.location_textview_leftitle);

        location_textview_leftitle.setSelected(true);

        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);

        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);

        recyclerViewBanner = (Banner) view.findViewById(R.id.recyclerViewBanner);

        ly_decoratecombo = (LinearLayout) view.findViewById(R.id.ly_decoratecombo);
        vrsimple_ly = (LinearLayout) view.findViewById(R.id.vrsimple_ly);
        homedecoration_ly = (LinearLayout) view.findViewById(R.id.homedecoration_ly);
        online_ly = (LinearLayout) view.findViewById(R.id.online_ly);
        ly_decorate_image = (LinearLayout) view.findViewById(R.id.ly_decorate_image);
        dispaly_linear6 = (RelativeLayout) view.findViewById(R.id.dispaly_linear6);
        okehomeactivity_ly = (LinearLayout) view.findViewById(R.id.okehomeactivity_ly);

        /**
         * 垂直滚动快讯
         */
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);

        /**
         * 快讯更多
         */
        kuaixun_gengduo = (TextView) view.findViewById(R.id.kuaixun_gengduo);
        decoratediary_ly = (LinearLayout) view.findViewById(R.id.decoratediary_ly);
        onlinebespeak_ly = (LinearLayout) view.findViewById(R.id.onlinebespeak_ly);
        projectdatabaozhang_liear = (LinearLayout) view.findViewById(R.id.projectdatabaozhang_liear);
        envirprotectconstruction_lieanr = (LinearLayout) view.findViewById(R.id.envirprotectconstruction_lieanr);
        quality_liear = (LinearLayout) view.findViewById(R.id.quality_liear);
        praise_liear = (LinearLayout) view.findViewById(R.id.praise_liear);
        //套餐与精选案例更多
        index_info = (TextView) view.findViewById(R.id.index_info);
        case_seemore = (TextView) view.findViewById(R.id.case_seemore);

        gallery_seemore = (TextView) view.findViewById(R.id.gallery_seemore);
        rollPager_Imageview = (ImageView) view.findViewById(R.id.rollPager_Imageview);
        dispaly_linear7 = (RelativeLayout) view.findViewById(R.id.dispaly_linear7);
        shenbian_lin1 = (LinearLayout) view.findViewById(R.id.shenbian_lin1);

        shenbian_lin2 = (LinearLayout) view.findViewById(R.id.shenbian_lin2);

        shenbian_lin3 = (LinearLayout) view.findViewById(R.id.shenbian_lin3);
        shenbian_lin4 = (LinearLayout) view.findViewById(R.id.shenbian_lin4);
        shenbian_lin5 = (LinearLayout) view.findViewById(R.id.shenbian_lin5);
        shenbian_lin6 = (LinearLayout) view.findViewById(R.id.shenbian_lin6);

        taocan_linear = (LinearLayout) view.findViewById(R.id.taocan_linear);

        taocan_seemore = (TextView) view.findViewById(R.id.taocan_seemore);

        zuo_img = (ImageView) view.findViewById(R.id.zuo_img);
        youshang_img = (ImageView) view.findViewById(R.id.youshang_img);

        huodong_img1 = (ImageView) view.findViewById(R.id.huodong_img1);
        huodong_img2 = (ImageView) view.findViewById(R.id.huodong_img2);
        youxia_img = (ImageView) view.findViewById(R.id.youxia_img);

        index_youhuiquan_text = (TextView) view.findViewById(R.id.index_youhuiquan_text);
        login_button = (Button) view.findViewById(R.id.login_button);
        login_lay = (RelativeLayout) view.findViewById(R.id.login_lay);

        recycle_PullableListView = (RecyclerView) view.findViewById(R.id.recycle_PullableListView1);
        // Nested scrolling is turned off so the outer elastic scroll view does all scrolling. A
        // one-column vertical grid lays out the diary rows like a plain list.
        recycle_PullableListView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycle_PullableListView.setLayoutManager(layoutManager);

        dispaly_linear3 = (LinearLayout) view.findViewById(R.id.dispaly_linear3);

        // ImageLoader.getInstance().displayImage is used by MyAdapter1, LatestPost and
        // NewProListTwoAdapter, so the singleton has to be configured before any of their
        // responses arrive.
        initImageLoader(getActivity());
        ElastticityScrollView elastticityScrollView = (ElastticityScrollView) view.findViewById(R.id.elsview);
        // Only an isBottom value of true puts the article adapter into its loading state;
        // scrolling away from the bottom does nothing.
        elastticityScrollView.setOnScrollToBottomLintener(new ElastticityScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    mArticleIndexListAdapter.setLoading();
                }
            }
        });
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhanweitu_bg) // 设置图片加载过程中显示的图片
                .showImageForEmptyUri(R.drawable.zhanweitu_bg) // 设置图片Uri为空或是错误的时候显示的图片（默认为null）
                .showImageOnFail(R.drawable.zhanweitu_bg) // 设置图片加载/解码过程中错误时候显示的图片（默认为null）
                .build();
        // Vertical list of package styles; each row holds its own horizontal list of combos.
        taocan_recy = (RecyclerView) view.findViewById(R.id.taocan_recy);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        taocan_recy.setLayoutManager(layoutManager1);

    }


    /**
     * Runs on view creation and again on every login or logout event. It recreates the helpers and
     * the analytics parameters, refreshes all home data from page 0, and rebuilds the article
     * adapter. It also consumes a pending deep-link flag, shows or hides the login prompt, and
     * requests location permission.
     */
    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // A second preferences helper bound to the app-open-count store; onLocationChanged and
        // PostCityName use it to detect the first launch.
        sharedPreferance = new SharedPreferanceUtils(Constants.SHARED_PREFERENCE_APP_OPEN_COUNT, getActivity());
        // Built with the shared static timeout handler and the value 10. Request methods call
        // start before posting and check in their callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        countParamHashMap = new HashMap<String, String>();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        // getUserInfo is called twice: once to test for null and once to read the id. The user
        // attribute becomes "0" when nothing is stored.
        countParamHashMap.put("user", mSharePreferanceUtils.getUserInfo() == null ? "0" : String.valueOf(mSharePreferanceUtils.getUserInfo().getId()));
        // Empties the article list so a rerun after login or logout starts from no articles.
        if (null != allIndexArticleBean && allIndexArticleBean.size() > 0) {
            allIndexArticleBean.clear();
        }
        // Fires all home requests now, before the article adapter below exists. Their callbacks
        // arrive later and fill other fields, not that adapter.
        initRefersh(0);
        mArticleIndexListAdapter = new ArticleIndexListAdapter(getActivity());
        mArticleIndexListAdapter.setLoadMoreEnable(true);
        mArticleIndexListAdapter.setHeaderShowInEmpty(true);
        mArticleIndexListAdapter.setLoadMoreView(new CommonLoadMoreView(getActivity()));
        location_textview_leftitle.setText(mSharePreferanceUtils.getcityName().equals("") ? "" : mSharePreferanceUtils.getcityName());
        recyclerViewBanner.setBannerStyle(1);
        recyclerViewBanner.setBannerAnimation(Transformer.Default);
        recyclerViewBanner.isAutoPlay(true);
        // Pages advance every 5000 ms while autoplay runs; onResume and onPause start and stop it.
        recyclerViewBanner.setDelayTime(5000);
        recyclerViewBanner.setIndicatorGravity(6);
        // Flag "11" is a pending jump to the activity page. It is reset to "-1" before navigating
        // so the jump fires once, and because the reset happens first, the "6" check below cannot
        // also match in the same call.
        if (mSharePreferanceUtils.getweb_flage().equals("11")) {
            mSharePreferanceUtils.setweb_flage("-1");
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            start(IndexOkeHomeActivityFragment.newInstance(1));
            mSharePreferanceUtils.setSelectDecorateType(0);
        }
        // Flag "6" opens a detail page whose content comes from the stored web_content value; the
        // flag is cleared first, as above.
        if (mSharePreferanceUtils.getweb_flage().equals("6")) {
            mSharePreferanceUtils.setweb_flage("-1");
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            start(IndexDetailFragment.newInstance("", mSharePreferanceUtils.getweb_content(), 0));

        }

        // An empty token means logged out, so the login prompt shows. Otherwise the prompt hides
        // and the user profile is fetched, which may go on to claim the newcomer coupon.
        if (mSharePreferanceUtils.getToken().equals("")) {

            login_lay.setVisibility(View.VISIBLE);

        } else {

            login_lay.setVisibility(View.GONE);
            UserDetailPost();
        }

        // location() is started only from the granted callback. A denial just shows a toast, and
        // the label keeps the stored city name.
        XXPermissions.with(_mActivity)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        location();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showShortToast("定位权限被拒绝");

                    }
                });
        // The ticker title list is recreated on every run, and EventActivityPost refills it.
        kuaixun_name = new ArrayList<String>();
    }

    /**
     * 添加事件监听
     */
    private void addLinstenr() {

        // Every clickable home view routes to the single onClick switch below, which tells them
        // apart by view id.
        case_seemore.setOnClickListener(this);
        gallery_seemore.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        location_textview_leftitle.setOnClickListener(this);
        ly_decoratecombo.setOnClickListener(this);
        vrsimple_ly.setOnClickListener(this);
        homedecoration_ly.setOnClickListener(this);
        online_ly.setOnClickListener(this);
        // The article adapter listeners are set here and the item listener again in
        // onSupportVisible. onLoadMore and onItemClick below are the receivers.
        mArticleIndexListAdapter.setOnRecyclerViewItemClickListener(this);
        mArticleIndexListAdapter.setOnLoadMoreListener(this);
        ly_decorate_image.setOnClickListener(this);
        okehomeactivity_ly.setOnClickListener(this);
        decoratediary_ly.setOnClickListener(this);
        onlinebespeak_ly.setOnClickListener(this);
        projectdatabaozhang_liear.setOnClickListener(this);
        envirprotectconstruction_lieanr.setOnClickListener(this);
        quality_liear.setOnClickListener(this);
        praise_liear.setOnClickListener(this);
        dispaly_linear6.setOnClickListener(this);
        dispaly_linear7.setOnClickListener(this);
        kuaixun_gengduo.setOnClickListener(this);
        zuo_img.setOnClickListener(this);
        youshang_img.setOnClickListener(this);

        huodong_img1.setOnClickListener(this);
        huodong_img2.setOnClickListener(this);
        youxia_img.setOnClickListener(this);

        shenbian_lin1.setOnClickListener(this);
        shenbian_lin2.setOnClickListener(this);
        shenbian_lin3.setOnClickListener(this);
        shenbian_lin4.setOnClickListener(this);
        shenbian_lin5.setOnClickListener(this);
        shenbian_lin6.setOnClickListener(this);
        taocan_seemore.setOnClickListener(this);

        login_button.setOnClickListener(this);

        /**
         * 垂直滚动监听
         */
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView view) {
                // The ticker titles were built from kuaixunlist in index order, so the tapped
                // position picks the matching item's URL for the web view.
                if (kuaixunlist.size() != 0 && kuaixunlist != null) {
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", kuaixunlist.get(position).getUrl()).putExtra("title", "快讯"));
                }

            }
        });

    }

    @Override
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.mipmap.ic_launcher).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * 刷新数据
     */
    public void initRefersh(int pageNo) {
        // The seven requests are fired one after another without waiting, so their callbacks can
        // arrive in any order. They share one timeChecker and the static
        // TimeOutHandler.pDialogUtils slot, and the first response to arrive clears that slot for
        // all of them.
        IndexBannerPost();
        ArticleDiaryPost();
        UserIndexFitment();
        NewProStyleList(pageNo);
        EventActivityPost(pageNo);
        LatestPost();
        CouounPost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay follows the fragment's resumed state, so the carousel does not advance
        // while the screen is paused.
        recyclerViewBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerViewBanner.stopAutoPlay();
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * 请求头部Banner
     */
    public void IndexBannerPost() {
        // Two maps are built. params1 carries the full field set that SignUtil signs, while params
        // carries only the body fields actually posted. The same pattern repeats in every request
        // method below.
        HashMap<String, String> params = new HashMap<String, String>();

        // Refreshes the shared Constants.TIME. Request methods that do not refresh it sign with
        // whatever value the last refreshing call left there.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("IndexBannerPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("mark", Constants.MARK);
        params1.put("module", "0");
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        params.put("mark", Constants.MARK);
        params.put("module", "0");
        // Parks the dialog where the timeout handler can reach it, starts the timeout check, and
        // writes the signature into the static Constants.SIGN before the post. Each later request
        // overwrites that signature.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);

        HttpClient.post("http://api.home.example/api2/banner/list.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");
                            // Only the code N000000 takes the data path. The other codes show the
                            // server message or force a re-login.
                            if (responseCode.equals("N000000")) {

                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // Fresh collections on every success, so banners from an earlier
                                // load are dropped rather than appended to.
                                topUrlTitleArr = new LinkedHashMap<String, String>();
                                imageUrlList = new ArrayList<String>();
                                imagemodle = new ArrayList<Integer>();
                                mBannerTitleLists = new ArrayList<String>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    JSONArray array = obj.optJSONArray("imgPath");
                                    // Skips an entry whose title is already a key or whose URL is
                                    // already a value, which keeps the image, title and module
                                    // lists parallel. For example, A(t1,u1), B(t1,u2) and C(t3,u1)
                                    // keep only A: B repeats the title and C repeats the URL.
                                    if (!topUrlTitleArr.containsKey(obj.optString("title")) && !topUrlTitleArr.containsValue(obj.optString("url"))) {
                                        imageUrlList.add(array.optString(0));

                                    }

                                    // Same test as the image check above, evaluated before the
                                    // put, so both checks give the same answer for the same entry.
                                    if (!topUrlTitleArr.containsKey(jsonArray.optJSONObject(i).optString("title")) && !topUrlTitleArr.containsValue(jsonArray.optJSONObject(i).optString("url"))) {
                                        topUrlTitleArr.put(jsonArray.optJSONObject(i).optString("title"),
                                                jsonArray.optJSONObject(i).optString("url"));
                                        mBannerTitleLists.add(jsonArray.optJSONObject(i).optString("title"));
                                        imagemodle.add(jsonArray.optJSONObject(i).optInt("module"));
                                    }

                                    /**
                                     * 判断后台传回来几个Banner
                                     */
                                    if (jsonArray.length() == 1) {

                                        // With exactly one banner, the carousel is stopped and
                                        // hidden, and the static image shows the entry's first
                                        // image path.
                                        recyclerViewBanner.stopAutoPlay();
                                        rollPager_Imageview.setVisibility(View.VISIBLE);
                                        recyclerViewBanner.setVisibility(View.GONE);
                                        SimpleImageLoader.displayImage(array.optString(0), rollPager_Imageview);
                                        rollPager_Imageview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mBannerTitleLists == null) {
                                                    return;
                                                }
                                                String title = mBannerTitleLists.get(0);
                                                String url = topUrlTitleArr.get(title);
                                                if (Utils.isFastDoubleClick()) {
                                                    return;
                                                }

                                                // An empty URL only sends message 1 to the home-bar
                                                // handler. A non-empty one sends message 2 and opens
                                                // the detail page with the first kept title.
                                                if (TextUtils.isEmpty(url)) {
                                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                                } else {
                                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                    start(IndexDetailFragment.newInstance(title, url, 0));
                                                }

                                            }
                                        });

                                    } else {
                                        // Two or more banners: the static image hides and the
                                        // carousel shows and autoplays.
                                        rollPager_Imageview.setVisibility(View.GONE);
                                        recyclerViewBanner.setVisibility(View.VISIBLE);
                                        recyclerViewBanner.startAutoPlay();
                                    }

                                }

                                recyclerViewBanner.setImages(imageUrlList);
                                // The images were added as Strings, which GlideImageLoader casts
                                // back when it draws each page.
                                recyclerViewBanner.setImageLoader(new GlideImageLoader());

                                recyclerViewBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (mBannerTitleLists == null) {
                                            return;
                                        }
                                        // The tapped position indexes the parallel module and
                                        // title lists, and the URL is looked up by title.
                                        int module = imagemodle.get(position);
                                        String title = mBannerTitleLists.get(position);
                                        String url = topUrlTitleArr.get(title);
                                        // Android's optString renders a JSON null as the text
                                        // "null", so such a banner is not clickable.
                                        if (url.equals("null")) {
                                            return;
                                        }
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(url)) {
                                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                                        } else {
                                            // Module 7 requires login. Without a token it opens
                                            // the login page, carrying the coupon type and amount
                                            // from CouounPost; with a token it opens the
                                            // decoration page.
                                            if (module == 7) {

                                                if (mSharePreferanceUtils.getToken().equals("")) {
                                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                    start(index_LoginFragment.newInstance(0, getType, deduction));

                                                } else {
                                                    start(IndexDecorMationFragment.newInstance(1, "0", "5", 0, 0, 0));
                                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                                                }

                                            } else {
                                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                start(IndexDetailFragment.newInstance(title, url, 0));
                                            }
                                        }
                                    }
                                });
                                // start() is called after the images, loader and listener are set,
                                // so the carousel builds from the lists just filled.
                                recyclerViewBanner.start();
                            } else if (responseCode.equals(Constants.STATUSTOKENERROR)) {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            } else if (responseCode.equals(Constants.RELOGGODIN)) {
                                showShortToast("登录状态过期，请重新登录");
                                start(LoginFragment.newInstance(0));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                            } else {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });
    }

    /**
     * 图片轮播的实现类
     */
    public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(final Context context, Object path, ImageView imageView) {
            Uri uri = Uri.parse((String) path);
            Glide.with(recyclerViewBanner.getContext()).load(uri).placeholder(R.drawable.zhanweitu_bg).into(imageView);
        }
    }

    /**
     * Renders at most three diary entries straight from the fragment's mArticleDiaryLists, with
     * like and favourite counts whose icons reflect the user's state. The like, favourite, image
     * and share taps call back into the fragment's request and navigation methods.
     */
    public class MyAdapter1 extends RecyclerView.Adapter<MyAdapter1.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.recyleview_riji_item_indexhome, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // With fewer than two entries, every row hides its divider. With two or more, only the
            // row at position 2 hides it; for a list of three, that is the last row.
            if (mArticleDiaryLists.size() < 2) {
                if (position == 1) {
                    holder.view_v.setVisibility(View.GONE);
                } else {

                    holder.view_v.setVisibility(View.GONE);
                }

            } else {
                if (position == 2) {
                    holder.view_v.setVisibility(View.GONE);
                }
            }
            // Concatenating with "" turns the count into a String. Passing the int itself to
            // setText would be read as a string resource id.
            holder.dianzan.setText(mArticleDiaryLists.get(position).getLaudNum() + "");

            holder.shoucang.setText(mArticleDiaryLists.get(position).getFavNum() + "");

            // isLaud picks the filled or empty like icon, and isFlag picks the filled or empty
            // favourite icon. Both are drawn to the left of their counts.
            if (mArticleDiaryLists.get(position).isLaud()) {
                Drawable drawable = getResources().getDrawable(R.mipmap.index_dianzan_ture);
                holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.index_dianzan_false);
                holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            if (mArticleDiaryLists.get(position).isFlag()) {
                Drawable drawable = getResources().getDrawable(R.mipmap.index_shoucang_ture);
                holder.shoucang.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.index_shoucang_false);
                holder.shoucang.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // With no image paths, an empty URI is passed so the showImageForEmptyUri placeholder
            // from options is drawn.
            if (mArticleDiaryLists.get(position).getImgPath().size() > 0) {
                ImageLoader.getInstance().displayImage(mArticleDiaryLists.get(position).getImgPath().get(0), holder.tv, options);
            } else {
                ImageLoader.getInstance().displayImage("", holder.tv, options);
            }
            holder.title_text.setText(mArticleDiaryLists.get(position).getTitle());
            // A null helper title hides the message line; otherwise its text is set.
            if (mArticleDiaryLists.get(position).getHelperTitle() == null) {
                holder.msg_text.setVisibility(View.GONE);

            } else {
                holder.msg_text.setText(mArticleDiaryLists.get(position).getHelperTitle());
            }

            holder.dianzan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Liking requires a token. A logged-out tap opens the login page instead, and
                    // a logged-in tap calls LaudPost with the entry id and row position.
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(LoginFragment.newInstance(0));
                    } else {
                        LaudPost(mArticleDiaryLists.get(position).getId(), position);
                    }

                }
            });
            holder.shoucang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Favouriting follows the same login rule and calls CreatePost with the entry
                    // id.
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(LoginFragment.newInstance(0));
                    } else {

                        CreatePost(mArticleDiaryLists.get(position).getId(), position);
                    }

                }
            });

            holder.tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Opened for result with request code 2, so closing the page triggers
                    // ArticleDiaryPost in onFragmentResult and reloads the counts.
                    startForResult(IndexWebFragment.newInstance(mArticleDiaryLists.get(position).getTitle(), mArticleDiaryLists.get(position).getUrl(), 4, mArticleDiaryLists.get(position).getId(), mArticleDiaryLists.get(position).getLaudNum(), mArticleDiaryLists.get(position).getFavNum(), mArticleDiaryLists.get(position).isFlag()), 2);

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            });
            holder.index_riji_fenxanig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entry title is used as both share title and description, and the entry
                    // URL as the shared link.
                    shareApp(mArticleDiaryLists.get(position).getTitle(), mArticleDiaryLists.get(position).getTitle(), mArticleDiaryLists.get(position).getUrl());

                }
            });
        }

        @Override
        public int getItemCount() {

            if (mArticleDiaryLists.size() < 3) {

                return mArticleDiaryLists.size();
            } else {

                return 3;
            }

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView tv;
            TextView title_text;
            TextView msg_text;
            TextView dianzan;
            TextView shoucang;
            View view_v;
            ImageView index_riji_fenxanig;

            public MyViewHolder(View itemView) {

                super(itemView);
                tv = (ImageView) itemView.findViewById(R.id.tv);
                title_text = (TextView) itemView.findViewById(R.id.title_text);
                msg_text = (TextView) itemView.findViewById(R.id.msg_text);
                dianzan = (TextView) itemView.findViewById(R.id.dianzan_text);
                shoucang = (TextView) itemView.findViewById(R.id.shoucang_text);
                view_v = itemView.findViewById(R.id.view_v);
                index_riji_fenxanig = (ImageView) itemView.findViewById(R.id.index_riji_fenxanig);

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kuaixun_gengduo:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Hands the already-loaded ticker list to the newsletter page rather than fetching
                // it again.
                start(NewsletterFragment.newInstance(kuaixunlist));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.location_textview_leftitle:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                // Opens the city picker for result with request code 1, seeded with the current
                // label text. onFragmentResult handles the choice.
                startForResult(SelectCityListFragment.newInstance(location_textview_leftitle.getText().toString().trim(), 0), 1);
                break;
            case R.id.topbar_textview_righttitle:
                if (Utils.isFastDoubleClick()) {
                    return;
                }


                // Sharing the app requires a login and an installed WX client; otherwise it opens
                // the login page or shows a toast.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    start(LoginFragment.newInstance(0));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    if (isWxAppInstalledAndSupported()) {
                        shareApp("一站搞定成品家，为您省钱又省心", "下载体验安居宝，一键开启智能环保家装之旅", "http://home.example/temp/app2/b/8.html");

                    } else {

                        showShortToast("请安装微信客户端后再进行分享");

                    }

                }


                break;
            case R.id.ly_decoratecombo:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // HaveDecorate returns true and shows a toast when the selected city has no
                // service, which stops the navigation.
                if (HaveDecorate()) {
                    return;

                }
                // Category "0" with module 1 opens the package flow. The decorate type is then set
                // to 1 in preferences.
                mSharePreferanceUtils.setCategory("0");
                startActivity(new Intent(_mActivity, NewProActivity.class).
                        putExtra("tag", 0)
                        .putExtra("module", 1)
                        .putExtra("DecorateTag", "2"));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                mSharePreferanceUtils.setSelectDecorateType(1);
                break;

            case R.id.vrsimple_ly:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Toast.makeText(mActivity, "正在开发中", Toast.LENGTH_SHORT).show();

                break;

            case R.id.homedecoration_ly:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (HaveDecorate()) {
                    return;

                }
                // Same flow as the package entry, but with category "1" and module 2.
                mSharePreferanceUtils.setCategory("1");
                startActivity(new Intent(_mActivity, NewProActivity.class).
                        putExtra("tag", 0)
                        .putExtra("module", 2)
                        .putExtra("DecorateTag", "2"));
                mSharePreferanceUtils.setSelectDecorateType(1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.online_ly:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                start(InfomationGralleryFragment.newInstance(0));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.okehomeactivity_ly:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                start(IndexDecorateDiaryFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                mSharePreferanceUtils.setSelectDecorateType(0);

                break;

            case R.id.ly_decorate_image:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(PartnerPlanFragment.newInstance("http://home.example/temp/app2/temp-case/index.html", 4));
                break;

            case R.id.decoratediary_ly:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Toast.makeText(mActivity, "正在开发中", Toast.LENGTH_SHORT).show();
                break;

            case R.id.case_seemore:

                if (Utils.isFastDoubleClick()) {
                    return;
                }
                start(IndexDetailFragment.newInstance("", "http://home.example/temp/app2/temp-case/index.html", 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;

            case R.id.gallery_seemore:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                start(IndexDecorateDiaryFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.dispaly_linear6:
                start(InfomationGralleryFragment.newInstance(0));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.dispaly_linear7:
                start(PartnerPlanFragment.newInstance("http://www.home.example/temp/app2/b/6.html", 5));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;

            case R.id.onlinebespeak_ly:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {

                    @Override
                    public void superPermission() {
                        conversation();
                    }
                }, R.string.sys_permiss, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;


            case R.id.envirprotectconstruction_lieanr:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(PartnerPlanFragment.newInstance("http://www.home.example/temp/app2/b/2.html", 1));
                break;

            case R.id.quality_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                start(PartnerPlanFragment.newInstance("http://www.home.example/temp/app2/b/1.html", 2));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;

            case R.id.praise_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(PartnerPlanFragment.newInstance("http://www.home.example/temp/app2/b/6.html", 3));
                break;

            case R.id.projectdatabaozhang_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(PartnerPlanFragment.newInstance("http://www.home.example/temp/app2/b/3.html", 0));
                break;


            case R.id.shenbian_lin1:
                // The six shenbian rows map one-to-one onto CASEDETAILURL entries and open them in
                // detail mode 6.
                start(IndexDetailFragment.newInstance("", CASEDETAILURL[0], 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.shenbian_lin2:
                start(IndexDetailFragment.newInstance("", CASEDETAILURL[1], 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.shenbian_lin3:
                start(IndexDetailFragment.newInstance("", CASEDETAILURL[2], 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.shenbian_lin4:
                start(IndexDetailFragment.newInstance("", CASEDETAILURL[3], 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.shenbian_lin5:
                start(IndexDetailFragment.newInstance("", CASEDETAILURL[4], 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.shenbian_lin6:
                start(IndexDetailFragment.newInstance("", CASEDETAILURL[5], 6));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.taocan_seemore:
                start(IndexDecorateStyleListFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.zuo_img:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                start(HuodongListFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.youshang_img:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://www.home.example/h5/article/15.html").putExtra("title", ""));
                break;

            case R.id.huodong_img1:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // jsonobject is null until LatestPost returns promotion data, so both promotion
                // images toast "no activity" until then. Afterwards they open the promotion page
                // with its price, URL and id.
                if (jsonobject == null) {
                    showShortToast("暂无活动");
                } else {
                    startActivity(new Intent(_mActivity, IndexWebViewActivity.class).putExtra("price", price).putExtra("url", huodong_url).putExtra("title", "").putExtra("preferentialId", preferentialId));

                }

                break;

            case R.id.huodong_img2:
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (jsonobject == null) {
                    showShortToast("暂无活动");
                } else {
                    startActivity(new Intent(_mActivity, IndexWebViewActivity.class).putExtra("price", price).putExtra("url", huodong_url).putExtra("title", "").putExtra("preferentialId", preferentialId));


                }
                break;

            case R.id.youxia_img:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                showShortToast("我们已经在路上，敬请期待......");
                break;

            case R.id.login_button:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                // Passes the coupon type and amount from CouounPost; both are still -1 if that
                // response has not arrived.
                start(index_LoginFragment.newInstance(0, getType, deduction));
                break;
            default:
                break;
        }
    }

    private boolean isWxAppInstalledAndSupported() {
        // Builds a WX API handle, registers the app id and returns only whether the client is
        // installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp(Constants.APP_ID);
        boolean sIsWXAppInstalledAndSupported =

                msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    private void shareApp(String title, String content, String image_url) {
        // The third parameter is used as the shared web page link; the launcher icon is the
        // thumbnail.
        UMWeb web = new UMWeb(image_url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        // The share board lists only the two WX targets. Picking one runs a second ShareAction for
        // that platform, and umShareListener reports the result.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                }).open();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish the share flow and invoke
        // its callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 用户信息查询
     */
    public void UserDetailPost() {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/User/detail.koala", params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");
                            if (responseCode.equals("N000000")) {
                                JSONObject object = jsonObject.optJSONObject("data");
                                // The whole "data" object is mapped to FormalUserInfo; a missing
                                // object makes object.toString() throw, which the JSONException
                                // catch does not cover.
                                userInfo = JsonUtils.object(object.toString(), FormalUserInfo.class);
                                if (userInfo.isNewcomer()) {
                                    CouponPost();

                                }
                            } else if (responseCode.equals(Constants.STATUSTOKENERROR)) {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            } else {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                }
        );
    }

    /**
     * 通告活动列表
     */
    public void EventActivityPost(int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("EventActivityPost time =", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("client", Constants.CLIENT);
        params1.put("mark", Constants.ACITIVTYMARK);
        params1.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/informationMessage/list.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            boolean responsesuccess = jsonObject.optBoolean("success");
                            String responsejsonObject = jsonObject.optString("errorMessage");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");

                            if (responsesuccess) {
                        /*
                         * 如果上一次获取得数据集合不为空有数据就清空
                         */
                                if (kuaixunlist != null && kuaixunlist.size() != 0) {
                                    kuaixunlist.clear();
                                }

                                kuaixunlist = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<KuaixunBean>>() {
                                }.getType());
                          /*
                           * 判断数据的大小在决定快讯是都显示
                           */
                                if (kuaixunlist.size() != 0 && kuaixunlist != null) {

                                    dispaly_linear3.setVisibility(View.VISIBLE);
                                    kuaixun_name.clear();
                                    for (int i = 0; i < kuaixunlist.size(); i++) {
                                        kuaixun_name.add(kuaixunlist.get(i).getTitle());
                                    }
                                    marqueeView.startWithList(kuaixun_name);
                                } else {
                                    dispaly_linear3.setVisibility(View.GONE);
                                }
                            } else {
                                if (!responsejsonObject.equals("null")) {
                                    showShortToast(responsejsonObject);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });
    }


    /*
     * 装修客户数量
     */
    public void UserIndexFitment() {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.get("http://api.home.example/api2/index/fitment.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String responseCode = jsonObject.optString("code");
                    String responseMessage = jsonObject.optString("message");
                    if (responseCode.equals("N000000")) {
                        // The "data" value is inserted as text, so whatever the server returns
                        // appears between the red font tags.
                        index_info.setText(Html.fromHtml("已有<font color='red'>" + jsonObject.optString("data") + "</font>位客户在安居宝装修"));
                    } else if (responseCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!responseMessage.equals("null")) {
                            showShortToast(responseMessage);
                        }
                    } else {
                        if (!responseMessage.equals("null")) {
                            showShortToast(responseMessage);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + arg0.toString());
            }

        });
    }


    /*
     * 套餐条目内的套餐列表显示
     */
    class NewProListTwoAdapter extends BaseAdapter<NewProBean> {

        @Override
        public void convert(BaseViewHolder holder, NewProBean bean, int position) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg) // 设置图片加载过程中显示的图片
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg) // 设置图片Uri为空或是错误的时候显示的图片（默认为null）
                    .showImageOnFail(R.drawable.zhanweitu_bg) // 设置图片加载/解码过程中错误时候显示的图片（默认为null）
                    .build();
            TextView title_text = (TextView) holder.itemView.findViewById(R.id.title_text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(_mActivity, NewProActivity.class).
                            putExtra("tag", 1)
                            .putExtra("module", 1)
                            .putExtra("index", position)
                            .putExtra("DecorateTag", "2"));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            });

            title_text.setText(bean.getLabelContent());
            holder.setText(R.id.zhongjian_text, bean.getPublicityModelTitle());
            holder.setText(R.id.zuoxaijiao_text, bean.getPublicityModelDescription());
            holder.setText(R.id.mobantitle_text, bean.getDocument());
            // Example: a residue of 3 gives "仅剩3套".
            holder.setText(R.id.jinsheng_text, "仅剩" + String.valueOf(bean.getResidue()) + "套");
            ImageView img_zoubg = (ImageView) holder.itemView.findViewById(R.id.img_bg);
            // Image paths are relative and prefixed with the fixed asset host; a combo with no
            // image loads nothing.
            if (bean.getMasterImgPath().size() > 0) {
                ImageLoader.getInstance().displayImage("http://admin.home-assets.example/" + bean.getMasterImgPath().get(0), img_zoubg, options);
            }
            // The colour text has to hold at least three space-separated integers. Fewer parts
            // throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException.
            if (bean.getColorContent() != null) {
                String[] helperColor = bean.getColorContent().split(" ");
                int red = Integer.parseInt(helperColor[0]);
                int green = Integer.parseInt(helperColor[1]);
                int blue = Integer.parseInt(helperColor[2]);
                RectView rectView = new RectView(getActivity(), bean.getColorContent());
            }


        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public int getLayoutRes(int i) {
            return R.layout.project_fengge_layout;
        }
    }

    /*
     * 首页装修套餐列表显示
     */
    class NewProListAdapter extends BaseAdapter<IndexTaocanBean> {

        @Override
        public void convert(BaseViewHolder holder, IndexTaocanBean bean, final int position) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher) // 设置图片加载过程中显示的图片
                    .showImageForEmptyUri(R.mipmap.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片（默认为null）
                    .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载/解码过程中错误时候显示的图片（默认为null）
                    .build();
            TextView tv_elvdouanli_title = (TextView) holder.itemView.findViewById(R.id.tv_elvdouanli_title);
            tv_elvdouanli_title.setText(bean.getName());
            holder.setText(R.id.tv_elvdouanli, bean.getEnglish());
            TextView textView = (TextView) holder.itemView.findViewById(R.id.case_seemore);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(_mActivity, NewProActivity.class).
                            putExtra("tag", 1)
                            .putExtra("module", 1)
                            .putExtra("index", position)
                            .putExtra("DecorateTag", "2"));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(_mActivity, NewProActivity.class).
                            putExtra("tag", 1)
                            .putExtra("module", 1)
                            .putExtra("index", position)
                            .putExtra("DecorateTag", "2"));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            });
            // The static mGallery is overwritten on each bind, so it refers to the inner list of
            // the most recently bound row.
            mGallery = (RecyclerView) holder.itemView.findViewById(R.id.gallery_anli);

            NewProListTwoAdapter newProListAdapter = new NewProListTwoAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mGallery.setLayoutManager(linearLayoutManager);

            newProListAdapter.setData(bean.getProComboDTOs());
            mGallery.setAdapter(newProListAdapter);

        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public int getLayoutRes(int i) {
            return R.layout.index_fenggerecy_layout;
        }
    }

    /*
     * 首页文章
     */
    private class ArticleIndexListAdapter extends LoadMoreAdapter<IndexArticleBean> {
        public ArticleIndexListAdapter(Context context) {
            super(context, R.layout.index_homearticleitem_layout);
        }

        @Override
        protected void convert(com.tianyeguang.lib.BaseViewHolder holder, IndexArticleBean item, int position) {
            holder.setText(R.id.article_title, item.getTitle())
                    .setText(R.id.article_des, item.getHelperTitle())
                    .setText(R.id.columnName_tv, item.getColumnName());
            ImageView im = (ImageView) holder.itemView.findViewById(R.id.article_im);
            if (item.getImgPath().size() == 0) {
                im.setImageResource(R.drawable.appoint_bg);
            } else {
                Picasso.with(mContext).load(item.getImgPath().get(0)).placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).resize(100, 100).centerCrop().into(im);
            }

        }
    }

    /**
     * 当前城市未开通服务时提示
     */
    private boolean HaveDecorate() {

        if ("NoDecorate".equals(mSharePreferanceUtils.getHaveDecorate())) {
            showShortToast("该城市暂未开通服务");
            return true;
        } else {
            return false;
        }
    }


    /**
     * Records the analytics event, then opens customer chat with the user's phone, name, selected
     * city and avatar. Each value falls back to an empty string when userInfo is null. The avatar
     * uses the authenticated picture when authentication info exists and the head image otherwise.
     */
    private void conversation() {
        MQConfig.isShowClientAvatar = true;
        HashMap<String, String> info = new HashMap<>();
        MobclickAgent.onEventValue(getActivity(), "user_onlinecs", countParamHashMap, duration);

        info.put("tel", userInfo == null ? "" : userInfo.getMobile());

        info.put("name", userInfo == null ? "" : userInfo.getUserAuthentic() == null ? "" : userInfo.getUserAuthentic().getName());

        info.put("address", mSharePreferanceUtils.getSelectCity());

        info.put("avatar", userInfo == null ? "" : userInfo.getUserAuthentic() == null ? userInfo.getHeadImg() : userInfo.getUserAuthentic().getPicture());

        Intent intent = new MQIntentBuilder(getActivity()).setClientInfo(info).build();
        startActivity(intent);
    }

    /**
     * The confirm button's action depends on tag. "phone" records the analytics event and places a
     * call with ACTION_CALL, which needs the CALL_PHONE permission; any other tag is written into
     * the city label. Cancel does nothing.
     */
    public void showAlertMsgDialog(String whatText, String msgText, String leftText, String rightText, final String tag) {
        new AppPartnerAlertDialog(getActivity()).builder().setTitle(msgText).setMsg(whatText)
                .setPositiveButton(leftText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tag.equals("phone")) {
                            MobclickAgent.onEventValue(getActivity(), "user_phonecs", countParamHashMap, duration);
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        } else {
                            location_textview_leftitle.setText(tag);
                        }
                    }
                }).setNegativeButton(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onLoadMore() {
        // The Handler is bound to the calling thread's looper and runs NextPost after a 3000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NextPost();
            }
        }, 3000);

    }

    @Override
    public void onItemClick(View view, int position) {
        start(IndexDetailFragment.newInstance(allIndexArticleBean.get(position).getTitle(), allIndexArticleBean.get(position).getUrl(), 4));
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    CityEntity entity = (CityEntity) data.getSerializable("cityEntity");
                    // A result without a cityEntity is ignored, so no data is reloaded.
                    if (entity == null) {
                        return;
                    }
                    // 地址改变、请求数据
                    location_textview_leftitle.setText(mSharePreferanceUtils.getcityName().equals("") ? "" : mSharePreferanceUtils.getcityName());
                    NewProStyleList(0);
                    EventActivityPost(0);
                    LatestPost();
                    CouounPost();

                }
                break;
            case 2:
                ArticleDiaryPost();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (event.getTag() == 1) {

            initData();

        } else {

            initData();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo event1) {
        Constants.TOKEN = event1.getToken();
        mSharePreferanceUtils.setToken(event1.getToken());
    }

    public void NextPost() {

        pageIndex++;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events posted after destruction no longer reach
        // this fragment.
        EventBus.getDefault().unregister(this);
    }

    /*
     * 首页装修套餐接口
     */
    public void NewProStyleList(int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("NewProList time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        // The selected city string is sent as given, so its form follows whichever path last
        // stored it: a bare city name on first launch, or "province-city-district" after a switch.
        params1.put("pageNo", String.valueOf(pageNo));
        mSharePreferanceUtils.getSelectCity();
        params1.put("city", mSharePreferanceUtils.getSelectCity());

        params.put("city", mSharePreferanceUtils.getSelectCity());
        params.put("pageNo", String.valueOf(pageNo));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/Pro/newProStyleWithProCombo.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");
                            if (responseCode.equals("N000000")) {
                                JSONObject object = jsonObject.optJSONObject("data");
                                // With no data object, only the timeout check and dialog are
                                // cleared, and the previous list stays on screen.
                                if (object == null) {

                                    timeChecker.check();
                                    pDialogUtils.dismiss();

                                } else {
                                    timeChecker.check();
                                    pDialogUtils.dismiss();
                                    JSONArray objectJSONArray = object.optJSONArray("data");
                                    // An empty data array hides the package list; any entries show
                                    // it before parsing.
                                    if (objectJSONArray.length() <= 0) {

                                        taocan_recy.setVisibility(View.GONE);
                                    } else {
                                        taocan_recy.setVisibility(View.VISIBLE);

                                    }

                                    decorateStyleBeanList = new Gson().fromJson(objectJSONArray.toString(), new TypeToken<ArrayList<IndexTaocanBean>>() {
                                    }.getType());

                                    if (decorateStyleBeanList == null) {
                                        return;
                                    }

                                    // Removing at i shifts the next element into slot i, so i is
                                    // stepped back to test that slot too. For combo counts
                                    // [0,2,0,0,1] the kept result is [2,1].
                                    for (int i = 0; i < decorateStyleBeanList.size(); i++) {
                                        if (decorateStyleBeanList.get(i).getProComboDTOs().size() <= 0) {
                                            decorateStyleBeanList.remove(i);
                                            i--;

                                        }
                                    }
                                    NewProListAdapter newProListAdapter = new NewProListAdapter();
                                    newProListAdapter.setData(decorateStyleBeanList);
                                    taocan_recy.setAdapter(newProListAdapter);
                                }
                            } else {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("NewProList", "获取新房装修套餐列表 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });

    }


    /**
     * 装修日记
     */
    public void ArticleDiaryPost() {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        LogUtils.e("ArticleDiaryPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("pageNo", String.valueOf(0));
        params.put("pageNo", String.valueOf(0));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/Article/diary.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);

                        timeChecker.check();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");
                            if (responseCode.equals("N000000")) {
                                JSONObject object = jsonObject.optJSONObject("data");
                                JSONArray jsonArray = object.optJSONArray("data");
                                // An empty first page only shows a toast and returns, so the list
                                // and adapter from the previous load stay on screen.
                                if (jsonArray.length() == 0 && pageIndex == 0) {
                                    showShortToast("暂无装修日记列表数据");
                                    return;
                                }
                                mArticleDiaryLists = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<ArticleDiaryBean>>() {
                                }.getType());

                                // A new adapter instance makes every visible row rebind against
                                // the list just parsed.
                                recycle_PullableListView.setAdapter(new MyAdapter1());
                            } else if (responseCode.equals(Constants.STATUSTOKENERROR)) {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            } else {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("ArticleDiaryPost", "获取数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });


    }

    /**
     * 根据cityname 获取所选城市定位的信息
     */
    public void PostCityName(final String name, final String Province, final String City, final String District) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        LogUtils.e("ArticleDiaryPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("name", name);
        params.put("name", name);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/District/position.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);

                        timeChecker.check();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");
                            if (responseCode.equals("N000000")) {
                                final JSONObject object = jsonObject.optJSONObject("data");
                                String hasSelectCityName = mSharePreferanceUtils.getPositioningSelectCity();
                                // Example: stored positioning city "A", fix city "B", open count 3
                                // gives the dialog. On first launch the count is 0, so
                                // onLocationChanged has already stored "B" and no dialog is shown.
                                if (!mSharePreferanceUtils.getPositioningSelectCity().equals(position_cityname) && sharedPreferance.getActivityOpenCount() != 0) {
                                    new AppPartnerAlertDialog(getActivity()).builder().setTitle("安居宝").setMsg("是否切换城市").setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mSharePreferanceUtils.setPositioningSelectCity(position_cityname);
                                            // Here the select city is stored as the joined
                                            // province-city-district string, whereas
                                            // onLocationChanged stores only the bare city.
                                            mSharePreferanceUtils.setSelectCity(Province + "-" + City + "-" + District);
                                            mSharePreferanceUtils.setcityName(Province + "-" + City + "-" + District);
                                            location_textview_leftitle.setText(mSharePreferanceUtils.getcityName().equals("") ? position_cityname : mSharePreferanceUtils.getcityName());
                                            // A data object means the city is served, so the
                                            // province and city ids are stored and the no-service
                                            // marker is cleared. No object sets "NoDecorate",
                                            // which HaveDecorate then blocks on.
                                            if (object != null) {

                                                mSharePreferanceUtils.setHaveDecorate("");
                                                mSharePreferanceUtils.setProvinceId(object.optInt("provinceId"));
                                                mSharePreferanceUtils.setSelectCityId(object.optInt("id"));
                                            } else {

                                                mSharePreferanceUtils.setHaveDecorate("NoDecorate");
                                            }

                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                                }
                            } else if (responseCode.equals(Constants.STATUSTOKENERROR)) {
                            } else {
                            }
                        } catch (JSONException e) {
                            LogUtils.e("ArticleDiaryPost", "获取数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });


    }

    /*
   * 点赞
   */
    public void LaudPost(int id, final int possion) {
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("client", Constants.CLIENT);
        params1.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        params1.put("laudId", String.valueOf(id));
        params.put("laudId", String.valueOf(id));
        params1.put("laudType", String.valueOf(3));
        params.put("laudType", String.valueOf(3));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/home/laud.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");

                            if (responseCode.equals("N000000")) {
                                // The row is found by child index in the layout manager, using the
                                // adapter position as that index.
                                View view = recycle_PullableListView.getLayoutManager().getChildAt(possion);
                                MyAdapter1.MyViewHolder childViewHolder = (MyAdapter1.MyViewHolder) recycle_PullableListView.getChildViewHolder(view);
                                JSONObject object = jsonObject.optJSONObject("data");
                                if (object.optBoolean("success")) {
                                    // The icon follows the literal message text. Any other text
                                    // leaves the icon alone, but the list is still reloaded.
                                    if (object.optString("message").equals("赞成功")) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.index_dianzan_ture);
                                        childViewHolder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    } else if (object.optString("message").equals("取消赞成功")) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.index_dianzan_false);
                                        childViewHolder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    }
                                    ArticleDiaryPost();

                                }
                            } else if (!responseCode.equals(Constants.STATUSTOKENERROR)) {
                                if (!responseMessage.equals("null")) {
                                    showShortToast(responseMessage);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                        }

                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }
                });
    }

    /*
   * 收藏
   */
    public void CreatePost(int objectId, final int tag) {
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("client", Constants.CLIENT);
        params1.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        params1.put("objectId", String.valueOf(objectId));
        params.put("objectId", String.valueOf(objectId));
        params1.put("laudType", String.valueOf(3));
        params.put("laudType", String.valueOf(3));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/fav/create.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.optString("code");
                            String responseMessage = jsonObject.optString("message");
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (jsonObject.optBoolean("success")) {
                                ArticleDiaryPost();
                            } else {
                                if (!responseCode.equals(Constants.STATUSTOKENERROR)) {
                                    if (!responseMessage.equals("null")) {
                                        showShortToast(responseMessage);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                        }

                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });
    }

    /*
     * 获取最新的活动
     */
    public void LatestPost() {
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("client", Constants.CLIENT);
        params1.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/Preferential/latest.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            boolean responseMessage = jsonObject.optBoolean("success");
                            String responsemessage = jsonObject.optString("message");
                            // Assigned before the success check, so a response with no data sets
                            // the field to null and the promotion clicks report none.
                            jsonobject = jsonObject.optJSONObject("data");
                            if (responseMessage) {
                                huodong_image = jsonobject.optString("image");
                                ImageLoader.getInstance().displayImage(huodong_image, zuo_img, options);
                                // Android's optDouble yields NaN when "price" is missing, and that
                                // value is passed on as is.
                                price = jsonobject.optDouble("price");
                                huodong_url = jsonobject.optString("detailUrl");
                                preferentialId = jsonobject.optString("id");
                            }
                        } catch (Exception e) {
                            LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });
    }

    /*
     * 获取优惠券面额和优惠券
     */
    public void CouounPost() {
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("client", Constants.CLIENT);
        params1.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("givingStage", String.valueOf(0));
        params1.put("givingStage", String.valueOf(0));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/Ticket/getByCityId.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            boolean responseMessage = jsonObject.optBoolean("success");
                            String responsemessage = jsonObject.optString("message");
                            JSONObject jsonobject = jsonObject.optJSONObject("data");
                            if (responseMessage) {
                                // No data object clears the coupon text; getType and deduction
                                // keep their earlier values.
                                if (jsonobject == null) {
                                    index_youhuiquan_text.setText("");
                                    return;
                                }
                                // optInt yields 0 for a missing field. A response without
                                // "getType" therefore takes the first case, and a missing
                                // "deduction" reads as 0.
                                getType = jsonobject.optInt("getType");
                                deduction = jsonobject.optInt("deduction");
                                switch (getType) {
                                    case 0:
                                        index_youhuiquan_text.setText("新用户注册即可获得" + deduction + "元家具抵扣券");
                                        break;
                                    case 1:
                                        index_youhuiquan_text.setText("新用户注册即可获得" + deduction + "元家电抵扣券");
                                        break;
                                    case 2:
                                        index_youhuiquan_text.setText("新用户注册即可获得" + deduction + "元装修抵扣券");
                                        break;
                                    default:
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);

                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }

                });
    }

    /**
     * Confirming stores the current fix as the positioning city. PostCityName's comparison then
     * matches and stops offering a switch for that city. Cancel does nothing.
     */
    public void showAlertMsgDialog(String whatText, String msgText, String leftText, String rightText) {
        new AppPartnerAlertDialog(getActivity()).builder().setTitle(msgText).setMsg(whatText).setPositiveButton(leftText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSharePreferanceUtils.setPositioningSelectCity(position_cityname);
            }
        }).setNegativeButton(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Claims the newcomer coupon for the selected city; it is called from UserDetailPost. It uses
     * neither the dialog nor the timeout check and only reports the outcome by toast.
     */
    public void CouponPost() {
        HashMap params = new HashMap();
        HashMap params1 = new HashMap();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        params1.put("deviceToken", Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        // String concatenation turns the int city id into text for both maps.
        params1.put("cityId", "" + mSharePreferanceUtils.getSelectCityId());
        params.put("cityId", "" + mSharePreferanceUtils.getSelectCityId());
        Constants.SIGN = SignUtil.getInstance().getSign(params1);
        HttpClient.post("http://api.home.example/api2/Ticket/give.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String responseCode = jsonObject.optString("code");
                    String responseMessage = jsonObject.optString("message");
                    if (responseCode.equals("N000000")) {
                        showShortToast("优惠券领取成功");

                    } else if (responseCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!responseMessage.equals("null")) {
                            showShortToast(responseMessage);
                        }

                    } else {
                        if (!responseMessage.equals("null")) {
                            showShortToast(responseMessage);
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Reserves one pixel below each item and adds no other spacing.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
