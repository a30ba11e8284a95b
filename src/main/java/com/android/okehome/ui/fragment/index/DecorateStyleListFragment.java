/*
 * Shows a non-scrolling list of decoration packages for one style, fetched with a single signed
 * POST, and opens package details, a VR view or a photo pager when part of a row is tapped.
 * newInstance packs the style, module, background image path and tag into the arguments, and
 * onCreate reads them back. onCreateView finds the views and wires the adapter; when the network
 * is up it calls initRefersh, which maps module to a category and calls NewProList. The response
 * either fills NewProListAdapter or shows the empty image in place of the list. A progress dialog
 * and the TimeChecker start before each request, each handled outcome stops them again, and the
 * dialog sits in the static TimeOutHandler.pDialogUtils while a request is pending.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.IndexDecorActivity;
import com.android.okehome.ui.activity.IndexVrActivity;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Acts as its own click listener; AddLinstener registers it on the retry button.
 */
public class DecorateStyleListFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;

    private TextView topbar_textview_title = null;

    private TextView topbar_textview_righttitle = null;

    private TimeChecker timeChecker = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;

    private SharedPreferanceUtils mSharePreferanceUtils = null;

    private RelativeLayout neterror_relative = null;

    private Button btn_loadingrefresh = null;

    private RecyclerView decoratestylelist = null;

    private NewProListAdapter mNewProListAdapter = null;

    private WrapContentLinearLayoutManager mLayoutManager;

    /**
     * Content container that is hidden while the network error panel is shown, and shown
     * otherwise.
     */
    private ElastticityScrollView elsview;

    private ImageView rollPager_Imageview = null;

    private TextView error_textview_detail1;

    private ArrayList<String> imageUrlList = null;

    private List<String> mBannerTitleLists = null;

    private LinkedHashMap<String, String> topUrlTitleArr = null;

    private List<NewProBean> newProBeanList;

    /**
     * Stays -1 unless an argument supplies a value; initRefersh makes no request while this or
     * module is -1.
     */
    private int styleId = -1;

    private int module = -1;//新房装修套餐

    private ImageView null_img;//无数据

    private String imagepath = "";//背景大图

    private String DecorateTag = null;//新房装修or旧房翻新的标记
    /**
     * onCreate reads every value from the arguments without a null check, so the fragment must be
     * built here for getArguments() to be non-null.
     */
    public static DecorateStyleListFragment newInstance(int styleId, int module, String imagepath, String DecorateTag) {
        Bundle args = new Bundle();
        DecorateStyleListFragment fragment = new DecorateStyleListFragment();
        args.putInt("styleId", styleId);
        args.putInt("module", module);
        args.putString("imagepath", imagepath);
        args.putString("DecorateTag", DecorateTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, not -1, so only an explicit -1 passed to
        // newInstance makes initRefersh skip the load.
        styleId = getArguments().getInt("styleId");
        module = getArguments().getInt("module");
        imagepath = getArguments().getString("imagepath");
        DecorateTag = getArguments().getString("DecorateTag");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_decoratestyle_fragment, container, false);
        initView(view);
        // initView must run first because initData and AddLinstener use the views it looks up.
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        null_img = (ImageView) view.findViewById(R.id.null_img);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        elsview = (ElastticityScrollView) view.findViewById(R.id.elsview);
        rollPager_Imageview = (ImageView) view.findViewById(R.id.rollPager_Imageview);
        decoratestylelist = (RecyclerView) view.findViewById(R.id.decoratestylelist);
    }

    private void initData() {
        // The checker is built once with the shared TimeOutHandler and 10; NewProList starts it
        // and the response handlers call check() on it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);

        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // An anonymous subclass turns off vertical scrolling, so the RecyclerView never scrolls by
        // itself.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滚动
                return false;
            }
        };

        decoratestylelist.setLayoutManager(mLayoutManager);

        mNewProListAdapter = new NewProListAdapter(getActivity());

        decoratestylelist.setAdapter(mNewProListAdapter);

        // With no connection the error panel replaces the content and no request is made;
        // otherwise the first page is requested right away.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            elsview.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            elsview.setVisibility(View.VISIBLE);
            initRefersh();
        }
    }

    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps module to the server category: 1 gives category 1, and any other value except -1 gives
     * 2 (module 2 or 5 both send category 2). This path always asks for page 0.
     */
    public void initRefersh() {
        //新房 或者旧房翻新
        if (module == -1) {
            return;
        }
        //风格
        if (styleId == -1) {
            return;
        }
        if (module == 1) {
            //新房
            NewProList(0, styleId, 1);
        } else {
            //旧房翻新
            NewProList(0, styleId, 2);
        }
    }


    //新房装修-->获取列表
    public void NewProList(final int pageNo, final int styleId, final int category) {
        // signParmas feeds the signature and also carries the version, time, device and client
        // fields, while mParmas holds only the four query values that are posted.
        final HashMap<String, String> mParmas = new HashMap<>();
        final HashMap<String, String> signParmas = new HashMap<String, String>();

        signParmas.put("v", Constants.APPVERSION);
        signParmas.put("t", Constants.TIME);
        LogUtils.e("NewProList time =", Constants.TIME);
        signParmas.put("deviceId", URLEntity.getInstance().getImei());
        signParmas.put("platform", Constants.PLAFORM);
        signParmas.put("deviceToken", Constants.DEVICETOKEN);
        signParmas.put("client", Constants.CLIENT);
        signParmas.put("category", String.valueOf(category));
        signParmas.put("styleId", String.valueOf(styleId));
        signParmas.put("pageNo", String.valueOf(pageNo));
        signParmas.put("city", mSharePreferanceUtils.getSelectCity());

        mParmas.put("city", mSharePreferanceUtils.getSelectCity());
        mParmas.put("pageNo", String.valueOf(pageNo));
        mParmas.put("category", String.valueOf(category));
        mParmas.put("styleId", String.valueOf(styleId));

        // The dialog is placed in the static TimeOutHandler field before it is shown and the
        // checker started; onSuccess and onFailure clear that field again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        //设置定时器开启
        timeChecker.start();

        // The signature is computed from signParmas and stored in the shared Constants.SIGN before
        // the post is issued, replacing the value left by any earlier request.
        Constants.SIGN = SignUtil.getInstance().getSign(signParmas);

        HttpClient.post("http://api.homeapp.example/api2/Pro/newPro.koala", mParmas, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                // Cleared first, so once any reply arrives the shared field no longer points at
                // this dialog, whatever the code below decides.
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    // The reply must parse to a JSON object. optString gives an empty string for a
                    // missing code, and that takes the error branch.
                    JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");

                    // N000000 is the success code. Any other code closes the dialog and shows the
                    // server message.
                    if (code.equals("N000000")) {

                        // optJSONObject returns null both when data is absent and when it is not
                        // an object; either case shows the empty image instead of the list.
                        JSONObject dataobj = jsonObj.optJSONObject("data");

                        if (dataobj == null) {
                            timeChecker.check();
                            //取消对话框
                            pDialogUtils.dismiss();
                            //无数据时显示空视图
                            null_img.setVisibility(View.VISIBLE);
                            decoratestylelist.setVisibility(View.GONE);

                            return;
                        }
                        //这里的第二个data是list数组
                        JSONArray dataArray = dataobj.optJSONArray("data");

                        // A missing inner "data" array counts as an empty list.
                        if (dataArray == null || dataArray.length() == 0) {
                            timeChecker.check();
                            //取消对话框
                            pDialogUtils.dismiss();
                            //当list长度为0时，显示无数据
                            null_img.setVisibility(View.VISIBLE);
                            decoratestylelist.setVisibility(View.GONE);
                            return;
                        }

                        timeChecker.check();
                        //取消对话框
                        pDialogUtils.dismiss();

                        null_img.setVisibility(View.GONE);
                        decoratestylelist.setVisibility(View.VISIBLE);


                        // Here the array has at least one element; Gson turns its text into
                        // NewProBean objects and setData hands the new list to the adapter.
                        newProBeanList = new Gson().fromJson(dataArray.toString(), new TypeToken<ArrayList<NewProBean>>() {
                        }.getType());

                        mNewProListAdapter.setData(newProBeanList);


                    } else {
                        // Both branches below show the server message unless it is the literal
                        // text null, so a token error is handled the same way as any other code.
                        timeChecker.check();
                        //取消对话框
                        pDialogUtils.dismiss();
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);

                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A parse error closes the dialog and stops the checker.
                    timeChecker.check();
                    // A parse error leaves the list and the empty image as they were; only a log
                    // line records it.
                    pDialogUtils.dismiss();
                    LogUtils.e("NewProList", "获取新房装修套餐列表 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A network failure stops the checker, closes the dialog and clears the shared
                // field, but leaves the visible list or empty image unchanged.
                timeChecker.check();

                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The retry button repeats the connectivity check from initData: online it hides the error
        // panel and reloads, offline it keeps the panel and shows a toast.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:

                _mActivity.onBackPressed();

                break;

            case R.id.topbar_textview_righttitle:

                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;

            case R.id.btn_loadingrefresh:

                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    elsview.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");

                } else {
                    neterror_relative.setVisibility(View.GONE);
                    elsview.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;

        }
    }

    private static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", time).toString();
    }


    /**
     * 初始化本地缓存
     */
    @Override
    public void initImageLoader(Context context) {
        // Images are cached in memory and on disk, and an empty URI shows the placeholder. Disk
        // files are named by an MD5 of the URL, and queued loads run newest first (LIFO).
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Sets up the process-wide singleton that every ImageLoader.getInstance() call in this
        // file draws on.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Runs on the main thread; the new token goes both into the shared Constants.TOKEN and into
     * mSharePreferanceUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo formalUserInfo) {
        Constants.TOKEN = formalUserInfo.getToken();
        mSharePreferanceUtils.setToken(formalUserInfo.getToken());
    }

    /**
     * Binds each NewProBean to one row: title, description, remaining count, up to three images,
     * two prices and the click handlers for the row and its images.
     */
    class NewProListAdapter extends BaseAdapter<NewProBean> {
        private int mWidth;

        public NewProListAdapter(Context mContext) {
            //整个屏幕的宽度
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            mWidth = dm.widthPixels;
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.project_newpro_fengge_layout;
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public void convert(BaseViewHolder holder, final NewProBean item, int position) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.zhanweitu_bg)  //设置图片加载/解码过程中错误时候显示的图片
                    .build();
            // Called on every bind, so the stored style title ends up as the title of the row
            // bound last.
            mSharePreferanceUtils.setFengge(item.getPublicityModelTitle());
            holder.setText(R.id.zhongjian_text, item.getPublicityModelTitle());
            holder.setText(R.id.zuoxaijiao_text, item.getPublicityModelDescription());
            holder.setText(R.id.jinsheng_text, "仅剩" + String.valueOf(item.getResidue()) + "套");

            ImageView image_bg = (ImageView) holder.itemView.findViewById(R.id.img_bg);

            ImageView zuoshang = (ImageView) holder.itemView.findViewById(R.id.zuoshang_img);

            ImageView zuoxia = (ImageView) holder.itemView.findViewById(R.id.zuoxai_img);

            // Only the first path of each list is shown, prefixed with the image host; an empty
            // list leaves the recycled view with whatever image it last had.
            if (item.getKetingImgPath().size() > 0) {
                ImageLoader.getInstance().displayImage("http://admin.homeapp.example/" + item.getKetingImgPath().get(0), image_bg, options);
            }
            if (item.getDiningImgPath().size() > 0) {
                ImageLoader.getInstance().displayImage("http://admin.homeapp.example/" + item.getDiningImgPath().get(0), zuoshang, options);
            }
            if (item.getBedroomImgPath().size() > 0) {
                ImageLoader.getInstance().displayImage("http://admin.homeapp.example/" + item.getBedroomImgPath().get(0), zuoxia, options);
            }

            TextView yanojiamoney = (TextView) holder.itemView.findViewById(R.id.yuanjia_price);
            // Each price is divided by 10000 and cut, not rounded, to two decimals: 123456 becomes
            // 12.3456 and prints as 12.34. Going through String.valueOf builds the BigDecimal from
            // the double's printed form, not from its exact binary value.
            BigDecimal b1 = new BigDecimal(String.valueOf((double) item.getPrice() / 10000));
            BigDecimal b2 = new BigDecimal(String.valueOf((double) item.getOriginalPrice() / 10000));
            holder.setText(R.id.yuanjia_price, "原价：" + b1.setScale(2, BigDecimal.ROUND_DOWN) + "万");
            holder.setText(R.id.xianjia_price, "特惠价" + b2.setScale(2, BigDecimal.ROUND_DOWN));

            //删除线
            yanojiamoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            LinearLayout rel = (LinearLayout) holder.itemView.findViewById(R.id.rel);

            // Tapping a row opens the detail screen with the bean, background path and tag; module
            // 1 sends category 1, any other module sends category 2, and both send source 2.
            rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (module == 1) {
                        //新房
                        //风格详情
                        startActivity(new Intent(_mActivity, IndexDecorActivity.class)
                                .putExtra("DecorateTag", DecorateTag)
                                .putExtra("source", "2")
                                .putExtra("newprobean", item)
                                .putExtra("imagepath", imagepath)
                                .putExtra("category", "1"));

                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        //旧房翻新
                        startActivity(new Intent(_mActivity, IndexDecorActivity.class)
                                .putExtra("DecorateTag", DecorateTag)
                                .putExtra("source", "2")
                                .putExtra("newprobean", item)
                                .putExtra("imagepath", imagepath)
                                .putExtra("category", "2"));
                    }
                    // After either branch the home bar handler receives message 2 and a marker
                    // string is saved through mSharePreferanceUtils.
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    mSharePreferanceUtils.setDecorMation("decorMation");

                }
            });

            ImageView vr_img = (ImageView) holder.itemView.findViewById(R.id.vr_img);
            vr_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are dropped. The home bar message is sent before the VR
                    // link is checked, so it goes out even when the row has no VR link and no
                    // screen opens.
                    if (Utils.isFastDoubleClick())
                        return;
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        if (TextUtils.isEmpty(item.getVr()))
                            return;

                        startActivity(new Intent(_mActivity,IndexVrActivity.class).putExtra("name",item.getName()).putExtra("vr",item.getVr()).putExtra("tag",2));

                }
            });

            image_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each image opens the photo pager on that room's full path list, starting at
                    // index 0.
                    GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), item.getKetingImgPath(), 0, "1"), getActivity(), v);
                }
            });

            zuoshang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), item.getDiningImgPath(), 0, "1"), getActivity(), v);
                }
            });

            zuoxia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(getActivity(), item.getBedroomImgPath(), 0, "1"), getActivity(), v);
                }
            });
        }
    }


    /**
     * Leaves a 1-pixel gap below every item it is applied to.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
