/*
 * Shows a promotional package offer and routes the user from it to login, WeChat payment,
 * customer-service chat, web pages and package screens. Creating the view binds the widgets first;
 * then, if the device is online, initRefersh fires three POST requests: the latest offer, the
 * user's details and the recommended packages. The offer response fills the price, top image, one
 * tab per detail entry and the image row; selecting a tab swaps that row's images. The offer id it
 * stores is what the pay button later sends. Every request signs its parameters through SignUtil
 * into the shared Constants.SIGN and parks the progress dialog in the static
 * TimeOutHandler.pDialogUtils until a callback clears it.
 */
package com.android.okehome.ui.fragment.index;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.android.okehome.entity.LatestBean;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.ZhuCaiBean;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.LoginActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.NewProActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.IndexDecorMationTaocanFragment;
import com.android.okehome.ui.fragment.IndexDecorMationTwoFragment;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Handles every clickable widget through one onClick switch keyed on view id, and holds the parsed
 * server data in fields so later clicks and tab changes can use it.
 */
public class HuodongListFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    /**
     * Analytics parameters (channel, city, user id) built once in initData and sent with the chat
     * event in conversation.
     */
    private Map<String, String> countParamHashMap = null;
    private Button btn_loadingrefresh = null;
    private LinearLayout quality_liear = null;
    private LinearLayout praise_liear = null;
    private LinearLayout projectdatabaozhang_liear = null;
    private LinearLayout envirprotectconstruction_lieanr = null;
    private ImageView null_img = null;
    private LinearLayout elsview = null;
    private LinearLayout oling_zixun = null;
    private LinearLayout yuyuebaocun_lin = null;
    private TextView price_text = null;
    /**
     * Offer detail entries from the latest-offer response; index i matches tab i because tabs are
     * added in list order.
     */
    private List<LatestBean.PreferentialDetailDTOsBean> CommodityDTOsList = null;
    private TabLayout slidingTabLayout = null;
    private FormalUserInfo userInfo = null;
    /**
     * Image-row adapter created in initRefersh and fed by both the offer response and the tab
     * listener; the package gallery uses a separate local adapter.
     */
    private NewProListAdapter mNewProListTwoAdapter = null;
    private RecyclerView newprolist = null;
    private List<List<String> > imagelist = null;
    private LinearLayout taocan_linear = null;
    private LinearLayout chakanpingjia_lin = null;
    /**
     * Offer id taken from the "id" field of the latest-offer data; the pay button passes it to
     * weixin_pay, so it stays null until LatestPost succeeds.
     */
    private String preferentialId = null;
    private ImageView fuwu_text = null;
    private ImageView top_img = null;
    private ImageView kehuzijin_text = null;
    private List<NewProBean> decorateStyleBeanList = null;
    /**
     * Static, so every instance shares it and it points at the gallery of the most recently
     * created view.
     */
    public static RecyclerView mGallery = null;
    private TextView user_name = null;
    private TextView user_name1 = null;
    private TextView taocan_seemore = null;
    /**
     * Commodity entries from the offer response, handed to IndexHuodongActivity as a Serializable
     * extra; the details button only opens that screen when the list is non-empty.
     */
    private List<ZhuCaiBean> comboProManageDTOlist = null;
    private double price;
    private String top_image = null;
    /**
     * Display options for the top image, built on each successful offer response with one
     * placeholder for loading, empty URI and failure.
     */
    private DisplayImageOptions options;
    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static HuodongListFragment newInstance() {
        Bundle args = new Bundle();
        HuodongListFragment fragment = new HuodongListFragment();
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
        // Order matters: initData reads and toggles the views bound by initView and may start
        // requests that write into them, and listeners are attached last.
        View view = inflater.inflate(R.layout.index_huodonglist_fragment, container, false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        quality_liear = (LinearLayout) view.findViewById(R.id.quality_liear);
        praise_liear = (LinearLayout) view.findViewById(R.id.praise_liear);
        projectdatabaozhang_liear = (LinearLayout) view.findViewById(R.id.projectdatabaozhang_liear);
        envirprotectconstruction_lieanr = (LinearLayout) view.findViewById(R.id.envirprotectconstruction_lieanr);

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        // Title and right item are blanked and the left item made visible so it works as the back
        // button handled in onClick.
        topbar_textview_title.setText("");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setText("");
        null_img = (ImageView) view.findViewById(R.id.null_img);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        elsview = (LinearLayout) view.findViewById(R.id.elsview);
        slidingTabLayout = (TabLayout) view.findViewById(R.id.stl_main);
        newprolist = (RecyclerView) view.findViewById(R.id.newprolist);
        oling_zixun = (LinearLayout) view.findViewById(R.id.oling_zixun);
        yuyuebaocun_lin = (LinearLayout) view.findViewById(R.id.yuyuebaocun_lin);
        price_text = (TextView) view.findViewById(R.id.price_text);
        taocan_linear = (LinearLayout) view.findViewById(R.id.taocan_linear);
        taocan_seemore = (TextView) view.findViewById(R.id.taocan_seemore);
        mGallery = (RecyclerView) view.findViewById(R.id.gallery_anli);
        user_name = (TextView) view.findViewById(R.id.user_name2);
        user_name1 = (TextView) view.findViewById(R.id.user_name1);
        chakanpingjia_lin = (LinearLayout) view.findViewById(R.id.chakanpingjia_lin);
        top_img = (ImageView)view.findViewById(R.id.top_img);
        kehuzijin_text = (ImageView) view.findViewById(R.id.kehuzijin_text);
        fuwu_text = (ImageView) view.findViewById(R.id.fuwu_text);
    }

    private void initData() {
        // The recommended-package gallery scrolls horizontally; its adapter is attached only when
        // NewProStyleList gets data.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGallery.setLayoutManager(manager);
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // The channel value is a fixed literal and the city comes from Constants.CITY; neither
        // depends on the user.
        countParamHashMap = new HashMap<>();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        // A logged-out user, with no stored user info, is reported as "0"; otherwise the stored
        // user's numeric id is used, e.g. id 42 becomes "42".
        String uid="0";
        if(mSharePreferanceUtils.getUserInfo()==null){
            uid="0";
        }else {uid=String.valueOf(mSharePreferanceUtils.getUserInfo().getId());}
        countParamHashMap.put("user",uid);
        CommodityDTOsList = new ArrayList<>();
        // The timer is tied to the shared TimeOutHandler handler with the value 10; the pay,
        // user-detail and package requests start it, and their callbacks call check.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Requests are only issued when a network is available; otherwise the error panel with the
        // retry button replaces the content, and that button repeats this same check.
        if (Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.GONE);
            elsview.setVisibility(View.VISIBLE);
            initRefersh();
        } else {
            neterror_relative.setVisibility(View.VISIBLE);
            elsview.setVisibility(View.GONE);
        }
    }

    /**
     * All clickable widgets share this fragment as listener, so each new clickable view needs both
     * a line here and a case in onClick.
     */
    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        oling_zixun.setOnClickListener(this);
        yuyuebaocun_lin.setOnClickListener(this);
        projectdatabaozhang_liear.setOnClickListener(this);
        envirprotectconstruction_lieanr.setOnClickListener(this);
        quality_liear.setOnClickListener(this);
        praise_liear.setOnClickListener(this);
        taocan_seemore.setOnClickListener(this);
        chakanpingjia_lin.setOnClickListener(this);
        kehuzijin_text.setOnClickListener(this);
        fuwu_text.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * LatestPost runs first because it refreshes Constants.TIME, which the other two requests then
     * sign with unchanged.
     */
    public void initRefersh() {
        LatestPost();
        UserDetailPost();
        NewProStyleList(0);
        //初始化 Adapter
        mNewProListTwoAdapter = new NewProListAdapter();
        //设置 布局管理者
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newprolist.setLayoutManager(manager);
        // Tab position is used directly as an index into CommodityDTOsList, relying on LatestPost
        // adding one tab per entry in list order.
        slidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected1: " + tab.getPosition());
                // A null image list for the selected entry leaves the previously shown images in
                // place.
                if (CommodityDTOsList.get(tab.getPosition()).getImagePathList() != null) {
                    mNewProListTwoAdapter.setData(CommodityDTOsList.get(tab.getPosition()).getImagePathList());
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected2: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected3: " + tab.getPosition());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Navigation cases send message 2 to MainActivity.HideHomeBarHanlder, while the back
        // button sends 1 before popping.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
            case R.id.btn_loadingrefresh:
                if (Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.GONE);
                    elsview.setVisibility(View.VISIBLE);
                    initRefersh();
                } else {
                    neterror_relative.setVisibility(View.VISIBLE);
                    elsview.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }
                break;
            case R.id.oling_zixun:
                ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        conversation();
                    }
                }, R.string.sys_permiss, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.yuyuebaocun_lin:
                // An empty stored token is treated as logged out: the login screen opens with tag
                // 1 instead of starting payment.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    startActivity(new Intent(_mActivity, LoginActivity.class).putExtra("tag", 1));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    weixin_pay(preferentialId);
                }
                break;
            case R.id.quality_liear:
                // Utils.isFastDoubleClick guards against a rapid second tap opening the same page
                // twice; the guarded case returns without reaching the break.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://homedeco.example/temp/app2/b/6.html").putExtra("title", ""));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.projectdatabaozhang_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://homedeco.example/temp/app2/b/2.html").putExtra("title", ""));
                }
                break;
            case R.id.envirprotectconstruction_lieanr:
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://www.homedeco.example/temp/app2/b/1.html").putExtra("title", ""));
                }
                break;
            // Opens the package list activity with tag 0 and module 1.
            case R.id.taocan_seemore: //更多套餐
                startActivity(new Intent(_mActivity, NewProActivity.class).putExtra("tag", 0).putExtra("module", 1));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.chakanpingjia_lin:
                // Pushes a fragment onto this fragment's own stack instead of starting an
                // activity.
                start(IndexDecorMationTaocanFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.kehuzijin_text:   //套餐详情
                // The details screen needs the commodity list from a successful offer response;
                // null or empty shows a toast instead.
                if (comboProManageDTOlist != null && comboProManageDTOlist.size()!=0){
                    Intent intent=new Intent(_mActivity,IndexHuodongActivity.class);
                    Bundle bundle=new Bundle();
                    // The cast works because Gson deserializes into an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable("bean", (Serializable) comboProManageDTOlist);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showLongToast("暂无套餐详情");
                }
                break;
            case R.id.fuwu_text:
                // Unlike the other web-page cases, this one sets a non-empty title and sends no
                // home-bar message.
                startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://www.homedeco.example/temp/app2/b/3.html").putExtra("title", "服务与承诺"));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the client info shown to support staff from userInfo, which UserDetailPost fills;
     * before that succeeds, phone, name and avatar are all empty strings.
     */
    private void conversation() {
        MQConfig.isShowClientAvatar = true;
        HashMap<String, String> clientInfo = new HashMap<>();
        // Logs the chat-opened analytics event with the parameters prepared in initData.
        MobclickAgent.onEventValue(getActivity(), "user_onlinecs", countParamHashMap, 0x2ee0);
        clientInfo.put("tel", userInfo==null?"": userInfo.getMobile());
        // Name comes from the authentication record when present; a user without one gets an empty
        // name.
        clientInfo.put("name", userInfo==null?"": userInfo.getUserAuthentic()==null?"":userInfo.getUserAuthentic().getName());
        clientInfo.put("address",mSharePreferanceUtils.getSelectCity());
        // Avatar prefers the authentication picture; without an authentication record it falls
        // back to the head image.
        clientInfo.put("avatar",userInfo==null?"": userInfo.getUserAuthentic()==null?userInfo.getHeadImg(): userInfo.getUserAuthentic().getPicture());
        startActivity(new MQIntentBuilder(getActivity())
                .setClientInfo(clientInfo)
                .build());
    }

    /**
     * Loads the current offer for the selected city and fills the price, top image, tabs and image
     * row; it also refreshes the shared Constants.TIME that the other requests reuse.
     */
    public void LatestPost() {
        HashMap<String, String> requestMap = new HashMap<>();
        // The timestamp is written to the global Constants.TIME, so later signatures in this class
        // use the value set here.
        Constants.TIME = URLEntity.getInstance().getT();
        final HashMap<String, String> SignMap = new HashMap<>();
        SignMap.put("v", Constants.APPVERSION);
        SignMap.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        SignMap.put("deviceToken", Constants.DEVICETOKEN);
        SignMap.put("deviceId", URLEntity.getInstance().getImei());
        SignMap.put("platform", Constants.PLAFORM);
        SignMap.put("client", Constants.CLIENT);
        // The signature covers the version, time, device token, device id, platform, client and
        // city, but only cityId goes into the request body.
        SignMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        requestMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        // The dialog is published on TimeOutHandler for the duration of the request; both
        // callbacks dismiss it and reset the static field to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // The signature is stored in the shared Constants.SIGN rather than in requestMap, so the
        // next signing call overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(SignMap);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A response that is not a JSON object makes this cast throw, and the broad
                    // catch below logs it.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    boolean success = jsonObject.optBoolean("success");
                    String message = jsonObject.optString("message");
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (success) {
                        options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.index_zuo)
                        .showImageForEmptyUri(R.mipmap.index_zuo)
                        .showImageOnFail(R.mipmap.index_zuo).build();
                        // optDouble gives NaN when "price" is missing; a price of 1999 is shown as
                        // "¥1999.0".
                        price=jsonObject1.optDouble("price");
                        preferentialId = jsonObject1.optString("id");
                        top_image=jsonObject1.optString("image");
                        // The top image is loaded asynchronously by the ImageLoader singleton
                        // using the options built just above.
                        ImageLoader.getInstance().displayImage(top_image,top_img,options);
                        JSONArray jsonArray = jsonObject1.optJSONArray("preferentialDetailDTOs");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LatestBean.PreferentialDetailDTOsBean>>() {
                        }.getType();
                        // The TypeToken keeps the generic element type so Gson builds a list of
                        // detail beans instead of maps.
                        CommodityDTOsList = gson.fromJson(jsonArray.toString(), type);
                        JSONArray jsonArray1 = jsonObject1.optJSONArray("commodityDTOs");
                        Gson gsons = new Gson();
                        Type type1 = new TypeToken<ArrayList<ZhuCaiBean>>() {
                        }.getType();
                        comboProManageDTOlist = gsons.fromJson(jsonArray1.toString(), type1);
                        imagelist = new ArrayList<>();
                        price_text.setText("¥"+String.valueOf(price));
                        //标题
                        for (int j = 0; j < CommodityDTOsList.size(); j++) {
                            String s = CommodityDTOsList.get(j).getTitle();
                            slidingTabLayout.addTab(slidingTabLayout.newTab().setText(s));//从这里进行循环设置Tab的标题
                        }
                        // The first entry's images are shown at first, and the row adapter is
                        // attached only here when that list is non-empty.
                        if (CommodityDTOsList.get(0).getImagePathList().size() != 0) {
                            mNewProListTwoAdapter.setData(CommodityDTOsList.get(0).getImagePathList());
                            newprolist.setAdapter(mNewProListTwoAdapter);
                        }
                    } else {
                        if (!message.equals("null")) {
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        };
        HttpClient.post("http://api.homedeco.example/api2/Preferential/latest.koala", requestMap, jsonResponseHandler);
    }

    /**
     * Sets up the global ImageLoader with memory and disk caching and MD5-named cache files; LIFO
     * ordering loads the most recently requested images first, and decode threads run two below
     * normal priority.
     */
    @Override
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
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
        ImageLoader.getInstance().init(config);
    }

    /**
     * Requests WeChat payment parameters for the offer id and hands them to the WeChat SDK; it
     * signs with the Constants.TIME last set by LatestPost.
     */
    public void weixin_pay(String id) {
        HashMap<String, String> requestMap = new HashMap<>();
        final HashMap<String, String> SignMap = new HashMap<>();
        SignMap.put("v", Constants.APPVERSION);
        SignMap.put("t", Constants.TIME);
        SignMap.put("deviceToken", Constants.DEVICETOKEN);
        SignMap.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        SignMap.put("deviceId", URLEntity.getInstance().getImei());
        SignMap.put("platform", Constants.PLAFORM);
        SignMap.put("preferentialId", String.valueOf(id));
        requestMap.put("preferentialId", String.valueOf(id));
        // A fixed IP literal is both signed and sent in the body.
        SignMap.put("ip", "192.168.0.1");
        requestMap.put("ip", "192.168.0.1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // The timer started here is checked in onSuccess; no failure callback is overridden, so a
        // failed request leaves the dialog to the timeout handler.
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(SignMap);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // check is called before any parsing, so the timer is settled even if the body
                // turns out to be malformed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    boolean success = jsonObject.optBoolean("success");
                    String message = jsonObject.optString("message");
                    if (success) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // The WeChat API is created and registered on each successful response,
                        // just before sending the request.
                        final IWXAPI api = WXAPIFactory.createWXAPI(_mActivity, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        final PayReq req = new PayReq();
                        // getString throws JSONException for any missing key, so an incomplete
                        // payload only logs and no payment request is sent.
                        req.packageValue = jsonObject1.getString("package").toString();
                        req.sign = jsonObject1.getString("sign").toString();
                        req.timeStamp = jsonObject1.getString("timestamp").toString();
                        req.appId = jsonObject1.getString("appid").toString();
                        req.nonceStr = jsonObject1.getString("noncestr").toString();
                        req.partnerId = jsonObject1.getString("partnerid").toString();
                        req.prepayId = jsonObject1.getString("prepayid").toString();
                        // A fixed extData label travels with the request into the WeChat payment
                        // flow.
                        req.extData = "HuodongLibaoPay";
                        api.sendReq(req);
                    }
                } catch (JSONException e) {
                    LogUtils.e("DownPaymentPost", "付首期款请求失败 ");
                }
            }
        };
        HttpClient.post("http://api.homedeco.example/api2/Preferential/pay.koala", requestMap, jsonResponseHandler);
    }

    /**
     * Fetches the logged-in user's profile into userInfo, which conversation later reads; the
     * request body is empty and identity comes only from the signed device fields.
     */
    public void UserDetailPost() {
        HashMap<String, String> requestMap = new HashMap<>();
        final HashMap<String, String> SignMap = new HashMap<>();
        SignMap.put("v", Constants.APPVERSION);
        SignMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        SignMap.put("deviceId", URLEntity.getInstance().getImei());
        SignMap.put("platform", Constants.PLAFORM);
        SignMap.put("deviceToken", Constants.DEVICETOKEN);
        SignMap.put("client",Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(SignMap);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only the literal code "N000000" is treated as success; other codes,
                    // including Constants.STATUSTOKENERROR, leave userInfo unchanged.
                    if (code.equals("N000000")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // JsonUtils maps the data object onto FormalUserInfo; a null data object
                        // throws in toString, which the JSONException catch does not handle.
                        userInfo = JsonUtils.object(jsonObject1.toString(), FormalUserInfo.class);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                        }
                    } else {
                        if (!message.equals("null")) {
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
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
        };
        HttpClient.post("http://api.homedeco.example/api2/User/detail.koala", requestMap, jsonResponseHandler);
    }

    /**
     * Loads one page of recommended packages, ten per page, for the selected city into the
     * horizontal gallery; page, pagesize and cityId are both signed and sent.
     */
    public void NewProStyleList(int page) {
        HashMap<String, String> requestMap = new HashMap<>();
        final HashMap<String, String> SignMap = new HashMap<>();
        SignMap.put("v", Constants.APPVERSION);
        SignMap.put("t", Constants.TIME);
        LogUtils.e("NewProList time =", Constants.TIME);
        SignMap.put("deviceId", URLEntity.getInstance().getImei());
        SignMap.put("platform", Constants.PLAFORM);
        SignMap.put("deviceToken", Constants.DEVICETOKEN);
        SignMap.put("client",  Constants.CLIENT);
        SignMap.put("page", String.valueOf(page));
        requestMap.put("page", String.valueOf(page));
        SignMap.put("pagesize", String.valueOf(10));
        requestMap.put("pagesize", String.valueOf(10));
        SignMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        requestMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        // The dialog is registered on TimeOutHandler but not shown here; the failure path still
        // dismisses it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(SignMap);
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    boolean success = jsonObject.optBoolean("success");
                    String message = jsonObject.optString("message");
                    if (success) {
                        // The timer is checked only when success is true; a false flag shows the
                        // server message as a toast unless it is the text "null".
                        timeChecker.check();
                        JSONArray jsonArray1 = jsonObject.optJSONArray("data");
                        // No data array hides the whole package section; otherwise it is made
                        // visible before the list is bound.
                        if (jsonArray1==null){
                            taocan_linear.setVisibility(View.GONE);
                            return;
                        } else {
                            taocan_linear.setVisibility(View.VISIBLE);
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<NewProBean>>() {
                        }.getType();
                        decorateStyleBeanList = gson.fromJson(jsonArray1.toString(), type);
                        // A new local adapter is created per response and shadows the image-row
                        // adapter field of the same name.
                        NewProListTwoAdapter mNewProListTwoAdapter = new NewProListTwoAdapter();
                        mNewProListTwoAdapter.setData(decorateStyleBeanList);
                        mGallery.setAdapter(mNewProListTwoAdapter);
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("NewProList", "获取新房装修套餐列表 ");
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
        };
        HttpClient.post("http://api.homedeco.example/api2/Pro/getRecommendCombo.koala", requestMap, jsonResponseHandler);
    }
    /**
     * Binds image URL strings into the offer image row; a null item skips loading and leaves the
     * view as it is.
     */
    class NewProListAdapter extends BaseAdapter<String> {
        private int mWidth;
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_huodong;
        }
        @Override
        public void bind(BaseViewHolder holder, int type) {
        }
        @Override
        public void convert(BaseViewHolder baseViewHolder, String item, int position) {
            // Options are rebuilt on every bind, using the same placeholder for loading, empty URI
            // and failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg)
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                    .showImageOnFail(R.drawable.zhanweitu_bg).build();
            ImageView image = (ImageView) baseViewHolder.itemView.findViewById(R.id.recy_item_button);
            if (item != null) {
                ImageLoader.getInstance().displayImage(item, image, options);
            }
        }
    }
    /**
     * Binds recommended packages: title text, first master image, and a click that opens the
     * package detail fragment.
     */
    class NewProListTwoAdapter extends BaseAdapter<NewProBean> {
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.index_fengge_item;
        }
        @Override
        public void bind(BaseViewHolder holder, int type) {
        }
        @Override
        public void convert(BaseViewHolder baseViewHolder, final NewProBean item, int position) {
            TextView user_name = (TextView) baseViewHolder.itemView.findViewById(R.id.title_text);
            user_name.setText(item.getPublicityModelTitle());
            final ImageView imageView = (ImageView) baseViewHolder.itemView.findViewById(R.id.img_bg);
            // Only the first path is used, with the image host prepended, e.g. ["a/b.jpg"] loads
            // the host followed by "a/b.jpg"; an empty list passes "" to the loader.
            if (item.getMasterImgPath().size() > 0)
                ImageLoader.getInstance().displayImage("http://admin.homeimages.example/" + item.getMasterImgPath().get(0), imageView);
            else ImageLoader.getInstance().displayImage("", imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pushes the detail fragment with fixed string arguments and the tapped bean,
                    // then records a decorMation flag in shared preferences.
                    HuodongListFragment.this.start(IndexDecorMationTwoFragment.newInstance("2", "2", item,"1" ,""));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    mSharePreferanceUtils.setDecorMation("decorMation");
                }
            });
        }
    }
    /**
     * Item decoration that adds a one-pixel gap below each item and no offset on the other sides.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        public MyItemDecoration() {
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0,1);
        }
    }
}
