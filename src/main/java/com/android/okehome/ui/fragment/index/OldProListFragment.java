/*
 * Builds a screen with a top bar, an image banner and a non-scrolling list of package styles, each
 * filled by its own signed POST request. onCreateView binds the views and sets up the list. When a
 * network is connected it calls initRefersh, which requests the style list and then the banner
 * list; otherwise it shows an error panel whose retry button repeats that check. Both requests put
 * a signature into the shared static Constants fields and hand the progress dialog to
 * TimeOutHandler's static slot, clearing that slot in their callbacks. The tag argument chooses
 * which saved city the list request sends and which message the back button posts to MainActivity
 * before going back, and NewProListAdapter binds each style's prices, images and click targets.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.android.okehome.entity.DecorateStyleBean;
import com.android.okehome.entity.OkeHomeActivityBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.PhotoViewPagerActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.utils.GoActivityUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loonggg.rvbanner.lib.RecyclerViewBanner;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/*
  老房重装首页列表（tag = 1 时按特惠城市请求数据）
 */
public class OldProListFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Built from TimeOutHandler.timeOutHandler and the value 10; start() is called just before the
     * list request is posted, and check() is called in the callbacks of both requests.
     */
    private TimeChecker timeChecker = null;
    /**
     * Progress dialog shown by the list request; while a request is pending it is also published
     * through the static TimeOutHandler.pDialogUtils, which the callbacks reset to null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private SwipeRefreshLayout refreshLayout = null;
    private List<OkeHomeActivityBean> okeHomeActivityBeanList = null;
    private int pageIndex = 0;
    private int pageCount = 0;
    private RecyclerView newprolist = null;
    private NewProListAdapter mNewProListAdapter = null;
    private WrapContentLinearLayoutManager mLayoutManager = null;
    /**
     * Replaced as a whole by each successful list response and then handed to the adapter.
     */
    private List<DecorateStyleBean> decorateStyleBeanList = null;
    private ElastticityScrollView elsview = null;
    private ImageView null_img = null;
    private RecyclerViewBanner recyclerViewBanner;
    private ImageView rollPager_Imageview = null;
    /**
     * Holds the first image URL of each banner entry in response order, so index i lines up with
     * index i of mBannerTitleLists and with banner position i.
     */
    private ArrayList<String> imageUrlList = null;
    private List<String> mBannerTitleLists = null;
    /**
     * Maps banner title to link URL, so a click resolves position to title and then title to URL;
     * entries with the same title share the later URL, e.g. titles A, A with URLs x, y both open
     * y.
     */
    private LinkedHashMap<String, String> topUrlTitleArr = null;
    /**
     * Stays -1 until onCreate reads the argument; 1 makes the list request send getSelectCity1
     * instead of getSelectCity, and the values -1, 0 and others each lead to a different
     * back-button behaviour in onClick.
     */
    private int tag = -1;


    /**
     * Stores tag in the arguments bundle rather than in a field, so the value survives re-creation
     * of the fragment and onCreate can read it back.
     */
    public static OldProListFragment newInstance(int tag) {
        Bundle args = new Bundle();
        OldProListFragment fragment = new OldProListFragment();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt yields 0 when the key is absent; getArguments returns non-null only when
        // arguments were set, as newInstance does.
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_oldprolist_fragment, container, false);
        // The order matters: initView binds every view first, because initData uses newprolist,
        // neterror_relative and elsview and may start requests whose callbacks update the banner
        // and list views.
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("旧房重装");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The right title is hidden here, although its text is set and AddLinstener still gives it
        // a click listener.
        topbar_textview_righttitle.setVisibility(View.GONE);
        topbar_textview_righttitle.setText("更多方案");

        //主题内容
        newprolist = (RecyclerView) view.findViewById(R.id.newprolist);
        elsview = (ElastticityScrollView) view.findViewById(R.id.elsview);
        null_img = (ImageView) view.findViewById(R.id.null_img);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        rollPager_Imageview = (ImageView) view.findViewById(R.id.rollPager_Imageview);
        newprolist = (RecyclerView) view.findViewById(R.id.newprolist);
        //顶部图片轮番控件
        recyclerViewBanner = (RecyclerViewBanner) view.findViewById(R.id.recyclerViewBanner);
    }

    private void initData() {
        // One checker is shared by both requests, since the fields it is built from do not change
        // between calls.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // The anonymous subclass returns false from canScrollVertically, so the list never scrolls
        // by itself and vertical drag gestures are left to its container.
        mLayoutManager = new WrapContentLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newprolist.setLayoutManager(mLayoutManager);
        // The adapter is created once here; later responses only replace its data through setData.
        mNewProListAdapter = new NewProListAdapter(getActivity());
        newprolist.setAdapter(mNewProListAdapter);

        // Same connectivity test as the retry button in onClick: online shows elsview and loads
        // data, offline shows only the error panel.
        if (Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.GONE);
            elsview.setVisibility(View.VISIBLE);
            initRefersh();
        } else {
            //无网络
            neterror_relative.setVisibility(View.VISIBLE);
            elsview.setVisibility(View.GONE);
        }
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initRefersh() {
        // Sends the request for page 0 of the style list first and then the banner request; each
        // callback updates only its own views.
        NewProStyleList(0);
        IndexBannerPost();
    }


    //轮番接口获取url地址
    public void IndexBannerPost() {
        //请求参数
        HashMap<String, String> jsonRequestParams = new HashMap<String, String>();
        //签名参数
        Constants.TIME = URLEntity.getInstance().getT();
        // Constants.TIME is refreshed from URLEntity just above and is shared statically; the
        // signed map carries it as t. NewProStyleList reads whatever value it holds at call time,
        // and in initRefersh that call comes before this refresh.
        HashMap<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("v", Constants.APPVERSION);
        jsonParams.put("t", Constants.TIME);
        LogUtils.e("IndexBannerPost time =", Constants.TIME);
        jsonParams.put("deviceId", URLEntity.getInstance().getImei());
        jsonParams.put("platform", Constants.PLAFORM);
        jsonParams.put("mark", Constants.MARK);
        // module 1 goes into both the signed map and the posted map, while the remaining signed
        // fields only feed the signature.
        jsonParams.put("module", "1");
        jsonParams.put("deviceToken", Constants.DEVICETOKEN);
        jsonParams.put("client", Constants.CLIENT);
        //put 请求参数
        jsonRequestParams.put("mark", Constants.MARK);
        jsonRequestParams.put("module", "1");
        // The dialog is published to TimeOutHandler here even though this request never calls
        // show() on it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        //生成签名
        Constants.SIGN = SignUtil.getInstance().getSign(jsonParams);
        HttpClient.post("http://api.decor-app.example/api2/banner/list.koala", jsonRequestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    // 解析返回数据
                    JSONObject object = (JSONObject) new JSONTokener(content).nextValue();
                    // optString returns an empty string for a missing key, so the equals checks
                    // below never see null.
                    String code = object.optString("code");
                    String message = object.optString("message");

                    // The code N000000 marks success in both response handlers of this fragment.
                    if (code.equals("N000000")) {
                        // 获取数据成功
                        JSONArray array = object.optJSONArray("data");
                        topUrlTitleArr = new LinkedHashMap<>();
                        imageUrlList = new ArrayList<String>();
                        mBannerTitleLists = new ArrayList<String>();
                        for (int i = 0; i < array.length(); i++) {
                            // Only the first imgPath entry of each banner is used; an entry
                            // without an imgPath array leaves imag null, and the parse then ends
                            // in the catch block below.
                            JSONArray imag = array.optJSONObject(i).optJSONArray("imgPath");
                            imageUrlList.add(imag.optString(0));
                            // Title is the key: position i is later mapped back to its URL through
                            // mBannerTitleLists.get(i).
                            topUrlTitleArr.put(array.optJSONObject(i).optString("title"), array.optJSONObject(i).optString("url"));
                            mBannerTitleLists.add(array.optJSONObject(i).optString("title"));
                            // Checked on every pass, but the result depends only on the array
                            // length: one entry switches to the static image view, while two or
                            // more keep the auto-playing banner with its indicator.
                            if (array.length() == 1) {
                                //轮番控件隐藏指示器
                                recyclerViewBanner.isShowIndicator(false);
                                recyclerViewBanner.setRvAutoPlaying(false);
                                //显示单一图片
                                rollPager_Imageview.setVisibility(View.VISIBLE);
                                recyclerViewBanner.setVisibility(View.GONE);
                                //加载单一图片
                                SimpleImageLoader.displayImage(imag.optString(0), rollPager_Imageview);
                                rollPager_Imageview.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        //点击效果
                                        if (mBannerTitleLists == null) {
                                            return;
                                        }
                                        // Index 0 is used because this view is shown only when the
                                        // response holds exactly one entry.
                                        String mid_title = mBannerTitleLists.get(0);
                                        String url_str = topUrlTitleArr.get(mid_title);
                                        // A rapid second tap is dropped before any navigation
                                        // takes place.
                                        if (Utils.isFastDoubleClick()) {
                                            return;
                                        }

                                        if (TextUtils.isEmpty(url_str)) {
                                            return;
                                        }

                                        // A URL containing ## is treated as having no target, so
                                        // the tap does nothing.
                                        if (url_str.contains("##")) {
                                            return;
                                        }
                                        // Message 2 is posted to MainActivity's handler before the
                                        // detail fragment opens, the same pairing used by the
                                        // banner and package-configuration clicks.
                                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                        start(IndexDetailFragment.newInstance(mid_title, url_str, 2));
                                    }
                                });
                            } else {
                                //轮番控件显示指示器
                                recyclerViewBanner.isShowIndicator(true);
                                //显示循环图片
                                rollPager_Imageview.setVisibility(View.GONE);
                                recyclerViewBanner.setVisibility(View.VISIBLE);
                                //开始轮播
                                recyclerViewBanner.setRvAutoPlaying(true);
                            }
                        }
                        // Runs after the loop even for a single entry, so the hidden banner still
                        // holds that one URL; an empty data array leaves the banner with an empty
                        // list.
                        recyclerViewBanner.setRvBannerData(imageUrlList);
                        recyclerViewBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void switchBanner(int i, AppCompatImageView view) {
                                // Loads URL i with Glide into the view the banner supplies,
                                // showing the launcher icon while the image is loading.
                                Glide.with(recyclerViewBanner.getContext())
                                        .load(imageUrlList.get(i))
                                        .placeholder(R.mipmap.ic_launcher) //加载中的显示的
                                        .into(view);
                            }
                        });
                        recyclerViewBanner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onClick(int i) {
                                if (mBannerTitleLists == null) {
                                    return;
                                }
                                String mid_title = mBannerTitleLists.get(i);
                                String url_str = topUrlTitleArr.get(mid_title);
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }

                                // A banner entry without a URL posts message 1 instead of 2 and
                                // opens nothing.
                                if (TextUtils.isEmpty(url_str)) {
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                    return;
                                }
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(IndexDetailFragment.newInstance(mid_title, url_str, 2));
                            }
                        });
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        //签名失败
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        //其他
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception E) {
                    // Any exception during parsing or view updates is only logged, so the banner
                    // views keep whatever state they had before.
                    LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure handling matches the list request: the timer is checked, the shared
                // dialog is dismissed, the static slot is cleared and the error is logged.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    //新套餐风格列表
    public void NewProStyleList(int page) {
        //请求参数
        HashMap<String, String> jsonRequestParams = new HashMap<String, String>();
        //签名参数
        HashMap<String, String> jsonParams = new HashMap<String, String>();
        // The signed set holds the version, time and device fields plus a fixed category 2 and the
        // page number; unlike IndexBannerPost, this method does not refresh Constants.TIME first.
        jsonParams.put("v", Constants.APPVERSION);
        jsonParams.put("t", Constants.TIME);
        LogUtils.e("NewProList time =", Constants.TIME);
        jsonParams.put("deviceId", URLEntity.getInstance().getImei());
        jsonParams.put("platform", Constants.PLAFORM);
        jsonParams.put("deviceToken", Constants.DEVICETOKEN);
        jsonParams.put("client", Constants.CLIENT);
        jsonParams.put("category", "2");
        jsonParams.put("pageNo", String.valueOf(page));
        // Tag 1 sends the city from getSelectCity1, used for the special-offer view; every other
        // tag sends getSelectCity. The same city goes into both maps, so the signature and the
        // body agree.
        if (tag == 1) {
            //put 请求参数（特惠活动时使用）
            jsonParams.put("city", mSharePreferanceUtils.getSelectCity1());
            jsonRequestParams.put("city", mSharePreferanceUtils.getSelectCity1());
        } else {
            //put 请求参数
            jsonParams.put("city", mSharePreferanceUtils.getSelectCity());
            jsonRequestParams.put("city", mSharePreferanceUtils.getSelectCity());
        }
        // Only city, pageNo and category are passed to HttpClient.post; the other signed fields
        // only feed Constants.SIGN.
        jsonRequestParams.put("pageNo", String.valueOf(page));
        jsonRequestParams.put("category", "2");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        // The dialog is shown and the timer started before posting, and the response branches
        // below each call timeChecker.check and dismiss the dialog.
        pDialogUtils.show();
        timeChecker.start();
        //生成签名
        Constants.SIGN = SignUtil.getInstance().getSign(jsonParams);
        HttpClient.post("http://api.decor-app.example/api2/Pro/newProStyle.koala", jsonRequestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    // 解析返回数据
                    JSONObject object = (JSONObject) new JSONTokener(content).nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");
                    JSONArray array = null;

                    if (code.equals("N000000")) {
                        // 获取数据成功
                        JSONObject data = object.optJSONObject("data");
                        array = data.optJSONArray("data");
                        // A missing or empty array hides the list and shows null_img, together
                        // with a toast, instead of clearing the adapter.
                        if (array == null || array.length() == 0) {
                            timeChecker.check();
                            pDialogUtils.dismiss();
                            showShortToast("暂无套餐风格列表数据");
                            newprolist.setVisibility(View.GONE);
                            null_img.setVisibility(View.VISIBLE);
                            return;
                        }

                        newprolist.setVisibility(View.VISIBLE);
                        null_img.setVisibility(View.GONE);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        // Gson parses the JSON array text into an ArrayList of DecorateStyleBean
                        // through the TypeToken.
                        decorateStyleBeanList = new Gson().fromJson(array.toString(),
                                new TypeToken<ArrayList<DecorateStyleBean>>() {
                                }.getType());
                        if (decorateStyleBeanList == null) {
                            return;
                        }
                        // Hands the parsed page to the adapter; the requested page number is not
                        // stored anywhere.
                        mNewProListAdapter.setData(decorateStyleBeanList);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        //签名失败
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        //其他
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response still releases the timer and the dialog before the
                    // failure is logged.
                    timeChecker.check();
                    pDialogUtils.dismiss();
                    LogUtils.e("NewProList", "获取套餐风格列表失败");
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loadingrefresh: {
                //重试事件
                if (Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.GONE);
                    elsview.setVisibility(View.VISIBLE);
                    initRefersh();
                } else {
                    //无网络
                    neterror_relative.setVisibility(View.VISIBLE);
                    elsview.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }
            }
            break;
            case R.id.topbar_textview_leftitle:
                // 返回事件
                if (tag == -1) {
                    return;
                }
                // Tag 0 posts message 1 and any other tag posts message 2 to MainActivity's
                // handler, then both go back through the host activity.
                if (tag == 0) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    _mActivity.onBackPressed();
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    _mActivity.onBackPressed();
                }
                break;
            case R.id.topbar_textview_righttitle:
                // 更多方案事件
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            default:
                break;
        }
    }

    /*
    *时间戳转换日期
     */
    private static String createName(long createTime) {
        // kk is the hour field running from 1 to 24; the newline puts the date and the time on
        // separate lines.
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", createTime).toString();
    }


    /*
 *初始化Universal Image Loader图片加载框架
  */
    @Override
    public void initImageLoader(Context context) {
        //获取图片加载实例
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true)//是否内存缓存
                .cacheOnDisk(true)//是否硬盘缓存
                .build();
        // Memory and disk caching come from the default display options; threads run at
        // NORM_PRIORITY - 2, one size per URI is kept in memory, disk file names are MD5 hashes of
        // the URI, and LIFO means the most recently queued load runs first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialises the ImageLoader singleton that the adapter's displayImage calls use.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Binds DecorateStyleBean items into alternating left and right row layouts through the
     * BaseAdapter callbacks.
     */
    class NewProListAdapter extends BaseAdapter<DecorateStyleBean> {
        private int mWidth = 0;

        public NewProListAdapter(Context context) {
            // Screen width in pixels, read once when the adapter is constructed.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * An odd view type maps to the right-hand layout and an even one to the left, e.g. 3 gives
         * the right item and 0 or 2 give the left.
         */
        @Override
        public int getLayoutRes(int viewType) {
            // 奇数位用右侧布局，偶数位用左侧布局
            if (viewType % 2 != 0) {
                return R.layout.index_decorate_newprolist_rightitem;
            } else {
                return R.layout.index_decorate_newprolist_leftitem;
            }
        }

        /**
         * Fills the text fields, two truncated prices, up to four images and five click handlers
         * for one item; handlers capture item, so each row acts on the style it currently shows.
         */
        @Override
        public void convert(BaseViewHolder holder, final DecorateStyleBean item, int location) {
            holder.setText(R.id.newpro_style, item.getName());
            holder.setText(R.id.newpro_style_en, item.getEnglish());
            // 保留两位小数
            BigDecimal discountDecimal = new BigDecimal(String.valueOf(((double) item.getOriginalPrice()) / 10000.00));
            // ROUND_DOWN truncates: an originalPrice of 128856 becomes 12.8856 and then 12.88,
            // shown as 特惠价12.88万, while 120000 gives 12.00.
            BigDecimal discountPrice = discountDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            String discountText = "特惠价" + discountPrice + "万";
            holder.setText(R.id.newpro_price, discountText);
            holder.setText(R.id.newpro_des, item.getDes());

            holder.setText(R.id.yangshi, item.getStartStyle());

            //原价
            TextView origin_price = (TextView) holder.itemView.findViewById(R.id.yuanjia_price);
            // 保留两位小数
            BigDecimal priceDecimal = new BigDecimal(String.valueOf(((double) item.getPrice()) / 10000.00));
            priceDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            // The list price uses the same truncation, so 99999 becomes 9.9999 and prints as
            // 原价：9.99万.
            String priceText = "原价：" + priceDecimal.setScale(2, BigDecimal.ROUND_DOWN) + "万";
            origin_price.setText(priceText);
            //添加中划线
            origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            ImageView newpro_im = (ImageView) holder.itemView.findViewById(R.id.newpro_im);
            ImageView newpro_im_des1 = (ImageView) holder.itemView.findViewById(R.id.newpro_im_des1);
            ImageView newpro_im_des2 = (ImageView) holder.itemView.findViewById(R.id.newpro_im_des2);
            ImageView newpro_im_des3 = (ImageView) holder.itemView.findViewById(R.id.newpro_im_des3);
            // An empty main image path skips the load for this row.
            if (!TextUtils.isEmpty(item.getFirstImgPath())) {
                ImageLoader.getInstance().displayImage(item.getFirstImgPath(), newpro_im);
            }
            // Sizes 1 and 2 fill that many thumbnails in order, and an empty list loads none.
            if (item.getImgPath().size() > 0) {
                if (item.getImgPath().size() == 1) {
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(0), newpro_im_des1);
                } else if (item.getImgPath().size() == 2) {
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(0), newpro_im_des1);
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(1), newpro_im_des2);
                } else {
                    // With three or more paths only the first three appear as thumbnails, though
                    // the viewer opened below receives the full list.
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(0), newpro_im_des1);
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(1), newpro_im_des2);
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(2), newpro_im_des3);
                }
            }


            //套餐配置
            TextView newpro_peizhi = (TextView) holder.itemView.findViewById(R.id.newpro_peizhi);

            //套餐主图点击查看大图
            newpro_im.setOnClickListener(new View.OnClickListener() {
                // Opens the photo viewer on a one-element list that holds the main image at index
                // 0.
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getFirstImgPath())) {
                        showShortToast("暂无图片");
                    } else {
                        List<String> imagePathList = new ArrayList<>();
                        imagePathList.add(item.getFirstImgPath());
                        GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), imagePathList, 0, "0"), getActivity(), v);
                    }
                }
            });

            //套餐配置点击事件
            newpro_peizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses only the first priceImgPath entry as the detail target, passing 12 as
                    // the third argument.
                    if (item.getPriceImgPath().size() > 0) {
                        start(IndexDetailFragment.newInstance("套餐配置", item.getPriceImgPath().get(0), 12));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        showShortToast("暂无套餐配置信息");
                    }
                }
            });
            //风格详情图片事件
            newpro_im_des1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each thumbnail opens the full imgPath list at its own index, and index n is
                    // used only when the list has more than n entries.
                    if (item.getImgPath().size() > 0) {
                        GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), item.getImgPath(), 0, "0"), getActivity(), v);
                    }
                }
            });
            //风格详情图片事件
            newpro_im_des2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getImgPath().size() > 1) {
                        GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), item.getImgPath(), 1, "0"), getActivity(), v);
                    }
                }
            });
            //风格详情图片事件
            newpro_im_des3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getImgPath().size() > 2) {
                        GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), item.getImgPath(), 2, "0"), getActivity(), v);
                    }
                }
            });

            //选择方案按钮点击事件
            Button select_case_btn = (Button) holder.itemView.findViewById(R.id.select_case_btn);
            select_case_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid second tap is ignored, as on the banners.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }

                    if (item.getPriceImgPath().size() > 0) {
                        // Saves the first priceImgPath entry through setMengBanColor; the click
                        // has no other effect, and nothing is saved when the list is empty.
                        mSharePreferanceUtils.setMengBanColor(item.getPriceImgPath().get(0));//设置遮罩层的显示控制
                    }
                }
            });
        }

        /**
         * Left empty: all binding happens in convert.
         */
        @Override
        public void bind(BaseViewHolder holder, int position) {
        }
    }

    /**
     * 条目之间的分割线
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Reserves a one-pixel gap below each item and none on the other sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
