/*
 * Shows the detail screen for one renovation package, built from the NewProBean passed in the
 * arguments. The screen has prices and booking counts, a pager of room images, a tabbed expandable
 * list of labor and material items, a grid of construction-stage photos, two sample owner reviews
 * and a horizontal strip of other packages. onCreateView runs initView, which binds views and
 * derives texts and the room image list from the bean. It then runs initdata, which wires the
 * tabs, spinners and clicks and fires signed POST requests for the activity banner, package items,
 * recommended packages, voucher text and, when a token is stored, user details. Every request
 * writes a fresh signature into the shared Constants.SIGN before posting, and each response
 * handler updates the views in place. The five material tabs share one ExpandableListView and the
 * group-name list father_List, and each tab's response swaps in its own adapter.
 */
package com.android.okehome.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CaiLiaoBean;
import com.android.okehome.entity.ComboProManageDTOBean;
import com.android.okehome.entity.ComboProManageDTOImgBean;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.entity.OkeHomeActivityBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.ZhuCaiBean;
import com.android.okehome.event.EdouTaskEvent;
import com.android.okehome.event.MeDecoratEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.IndexVrActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.NewProActivity;
import com.android.okehome.ui.activity.PhotoViewPagerBenDIActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.CircleImageView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.WrapContentLinearLayoutManager;
import com.android.okehome.ui.fragment.index.DecorateStyleListTopImageFragment;
import com.android.okehome.ui.fragment.index.IndexDetailFragment;
import com.android.okehome.ui.fragment.index.IndexOkeHomeActivityFragment;
import com.android.okehome.ui.fragment.index.ProListImgFragment;
import com.android.okehome.utils.BitmapUtil;
import com.android.okehome.utils.GoActivityUtils;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 套餐详情
 */
public class IndexDecorMationTwoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Top-bar views: the left text goes back, the right one gets a share icon as its background
     * and opens the share board, and the middle one shows the package name.
     */
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * The single progress dialog used by the requests. While a request is pending it is also
     * placed in the static TimeOutHandler.pDialogUtils, and each callback sets that static back to
     * null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Built in initView from TimeOutHandler.timeOutHandler and the number 10. Most requests call
     * start() before posting and check() in their callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Preference wrapper this screen reads and writes: token, selected city id and name, package
     * category ("0" or "1"), the selected decoration name and id, and a decor marker.
     */
    private com.android.okehome.other.SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Room, hall and toilet spinners; their listeners parse the chosen entry into roomNum,
     * parlourNum and toiletNum.
     */
    private Spinner house_spinner, ting_sipnner, wei_sipnner;
    /**
     * The two radio buttons inside radioGroup; which one is checked mirrors the stored category
     * "0" or "1".
     */
    private RadioButton house_spinner1, ting_sipnner2;
    private CircleImageView user_headerimg, user_headerimg1;
    private LinearLayout yuyuebaocun_lin;
    /**
     * Holds exactly six image paths, in the order living room, dining, bedroom, balcony, toilet,
     * kitchen. An empty string stands in when a room has no image, so entry i always pairs with
     * tab i of title_list.
     */
    private List<String> image_list;
    private List<String> title_list;
    /**
     * Filled only by pinglun(). Together with pinglun_list and user_image_list it is read by
     * index, so all three must keep the same length (31).
     */
    private List<String> user_title_list;
    private List<String> pinglun_list;
    private List<Integer> user_image_list;
    /**
     * The pages of the top image pager, one per entry of image_list, rebuilt by Tab_top_fragment.
     */
    private List<Fragment> fragment_list;
    /**
     * A value of -1 means the spinner listener has not stored a choice yet. Booking with
     * DecorateTag "2" then substitutes 2 rooms, 2 halls and 1 toilet.
     */
    private int roomNum = -1, parlourNum = -1, toiletNum = -1;
    private FormalUserInfo userInfo = null;
    /**
     * 12 * 1000 = 12000; passed as the value of the analytics event logged when the chat opens.
     */
    int duration = 12 * 1000;
    private LongPagerAdapter longadapter;
    /**
     * list_title holds the eight construction-stage tab titles for tab_buttom; each position
     * selects one of eight drawable lists in Tab_fragment.
     */
    private List<Fragment> fragment_buttom_list;
    private List<String> list_title;
    private TabLayout tab_cailiao;
    /**
     * The five material tab titles. A tab's position picks the request: position 0 calls
     * basicsProList, and positions 1 to 4 call dityProList with the matching entry of typelist.
     */
    private List<String> mTitle;
    /**
     * The stage-photo grid adapter currently shown. It is replaced by a new DemoAdapter on every
     * stage tab selection.
     */
    DemoAdapter adapter;
    /**
     * Placeholder setup for the recommended-package strip: zhanweitu_bg is shown while loading,
     * for an empty URI and on failure.
     */
    DisplayImageOptions options;
    private String category;
    /**
     * DecorateTag controls booking: "3" hides the booking button, "0" posts MeDecoratEvent, and
     * "2" opens the booking form with room counts. source is stored but not read elsewhere in this
     * class.
     */
    private String DecorateTag, source;
    /**
     * The package being shown. initView, the tab listener, onClick and Tab_top_fragment
     * dereference it directly, so it must be non-null.
     */
    private NewProBean newprobean;
    private List<OkeHomeActivityBean> okeHomeActivityBeanList = null;
    /**
     * pageIndex and pageCount are copied from the activity response. When pageIndex is 0 and the
     * list is empty, the banner shows its placeholder.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * One child list per group for the base-decoration tab, holding labor rows followed by
     * main-material rows. Outer index i belongs to father_List entry i.
     */
    private List<List<ZhuCaiBean>> zhucailist = null;
    /**
     * One child list per group for the other four material tabs, indexed in step with father_List.
     */
    private List<List<CaiLiaoBean>> cailiaolist = null;
    /**
     * Group titles used by both expandable adapters. Each material response clears and refills it,
     * so the groups shown always come from the last response handled.
     */
    private List<String> father_List;
    private List<NewProBean> decorateStyleBeanList;
    private List<ComboProManageDTOBean> comboProManageDTOlist;
    private List<ComboProManageDTOImgBean> comboProManageDTOImglist;
    /**
     * The single expandable list reused by all five material tabs. Its adapter is swapped between
     * MyExpandableListView and MyExpandableImgListView.
     */
    private ExpandableListView yusuanrecy;
    /**
     * A four-column grid of construction-stage photos fed by DemoAdapter.
     */
    private RecyclerView decoratestylelist;
    private LinearLayout dispaly_linear3, taocan_linear, chakanpingjia_lin;
    private TextView taocan_seemore, text_pepronum, yueyeurenshu;
    private ImageView taocanpeizhi_img, fuwu_text, qiangtehui;
    private TabLayout mTab, tab_buttom;
    private ViewPager mViewPager;
    /**
     * Static horizontal list of recommended packages. initdata gives it a horizontal
     * LinearLayoutManager and NewProStyleList sets its adapter.
     */
    public static RecyclerView mGallery;
    private TextView title_text, tehui_text, yuanjia_text, zuoxaijiao_text, lijian_price, youhui_text;
    private ImageView vr_img, kehuzijin_text;
    private LinearLayout oling_zixun, quality_liear, praise_liear, projectdatabaozhang_liear, envirprotectconstruction_lieanr;
    /**
     * The package configuration image path. If it is non-empty, tapping the config image opens it;
     * it is also handed on unchanged to packages opened from the recommended strip.
     */
    private String imagepath = "";
    private RadioGroup radioGroup;
    private TextView text, user_name, text1, user_name1;
    private WrapContentLinearLayoutManager mLayoutManager;
    private ListView recy;
    private List<NewProBean> newProBeanList;
    /**
     * Packs the five values under fixed keys that onCreate reads back, so the key strings in both
     * places must match. The bean is stored as a Serializable. For example, the recommended strip
     * calls newInstance("2", "2", item, "1", imagepath) to open another package with booking
     * enabled.
     */
    public static IndexDecorMationTwoFragment newInstance(String DecorateTag, String source, NewProBean newprobean, String category, String imagepath) {
        Bundle args = new Bundle();
        IndexDecorMationTwoFragment fragment = new IndexDecorMationTwoFragment();
        args.putString("DecorateTag", DecorateTag);
        args.putString("source", source);
        args.putSerializable("newprobean", newprobean);
        args.putString("category", category);
        args.putString("imagepath", imagepath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the constructor inputs saved by newInstance into fields. getArguments() returns
     * null for an instance created without arguments, so this fragment has to be built through
     * newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DecorateTag = getArguments().getString("DecorateTag");
        source = getArguments().getString("source");
        newprobean = (NewProBean) getArguments().getSerializable("newprobean");
        category = getArguments().getString("category");
        imagepath = getArguments().getString("imagepath");
    }

    /**
     * Registers with the io.rong EventBus once the activity exists. onDestroy undoes this, and the
     * registration goes with the empty onEvent(EdouTaskEvent) handler.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the layout, then runs initView before initdata. initdata relies on the views,
     * mSharePreferanceUtils, timeChecker, pDialogUtils and image_list that initView creates, so
     * swapping the two calls would hit null fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_taocanxiangqing_layout, container,
                false);
        initView(view);
        initdata();
        return view;
    }

    /**
     * Voucher kind and amount from CouounPost's response; both stay -1 until that response
     * arrives.
     */
    private int getType = -1, deduction = -1;

    /**
     * Binds every view, creates the shared lists and helpers, fills the price, title and
     * booking-count texts from newprobean, picks two random reviews and builds the six-entry
     * image_list. It does not start any request; the only requests it can trigger come from the
     * material tab listener it installs.
     */
    @SuppressLint({"ResourceAsColor"})
    private void initView(View view) {
        quality_liear = view.findViewById(R.id.quality_liear);
        praise_liear = view.findViewById(R.id.praise_liear);
        projectdatabaozhang_liear = view.findViewById(R.id.projectdatabaozhang_liear);
        envirprotectconstruction_lieanr = view.findViewById(R.id.envirprotectconstruction_lieanr);
        zhucailist = new ArrayList<>();
        cailiaolist = new ArrayList<>();
        father_List = new ArrayList<>();
        youhui_text = view.findViewById(R.id.youhui_text);
        yueyeurenshu = view.findViewById(R.id.yueyeurenshu);
        text_pepronum = view.findViewById(R.id.text_pepronum);
        yusuanrecy = view.findViewById(R.id.yusuanrecy);
        // Removes the default group arrow; getGroupView draws its own up or down icon depending on
        // the expanded state.
        yusuanrecy.setGroupIndicator(null);
        dispaly_linear3 = view.findViewById(R.id.dispaly_linear3);
        qiangtehui = view.findViewById(R.id.qiangtehui);
        oling_zixun = view.findViewById(R.id.oling_zixun);
        user_headerimg = view.findViewById(R.id.user_headerimg);
        user_name = view.findViewById(R.id.user_name2);
        user_name1 = view.findViewById(R.id.user_name1);
        text = view.findViewById(R.id.user_pinglun1);
        mGallery = view.findViewById(R.id.gallery_anli);
        user_headerimg1 = view.findViewById(R.id.user_headerimg1);
        text1 = view.findViewById(R.id.user_pinglun2);
        chakanpingjia_lin = view.findViewById(R.id.chakanpingjia_lin);
        yuyuebaocun_lin = view.findViewById(R.id.yuyuebaocun_lin);
        taocanpeizhi_img = view.findViewById(R.id.taocanpeizhi_img);
        image_list = new ArrayList<>();
        radioGroup = view.findViewById(R.id.radioGroupID);
        house_spinner1 = view.findViewById(R.id.house_spinner1);
        ting_sipnner2 = view.findViewById(R.id.ting_sipnner2);
        radioGroup.setOnCheckedChangeListener(new RadioGroupListener());
        taocan_linear = view.findViewById(R.id.taocan_linear);
        taocan_seemore = view.findViewById(R.id.taocan_seemore);
        fuwu_text = view.findViewById(R.id.fuwu_text);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id
                .topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id
                .topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id
                .topbar_textview_righttitle);
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The title falls back to a fixed label when there is no bean. The lines after this still
        // read newprobean directly, though.
        if (newprobean != null) {
            topbar_textview_title.setText(newprobean.getName());
        } else {
            topbar_textview_title.setText("套餐配置");
        }
        // Both labels show the same getSelectCount() value, once as a booking count and once as an
        // owner count.
        yueyeurenshu.setText("现在已经有" + newprobean.getSelectCount() + "人预约");
        text_pepronum.setText(newprobean.getSelectCount() + "位业主的选择");
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,
                10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new com.android.okehome.other.SharedPreferanceUtils(
                getActivity());
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.mViewPager);
        title_list = new ArrayList<>();
        tab_buttom = view.findViewById(R.id.tab_buttom);
        decoratestylelist = view.findViewById(R.id.decoratestylelist);
        title_text = view.findViewById(R.id.title_text);
        tehui_text = view.findViewById(R.id.xianjia_price);
        yuanjia_text = view.findViewById(R.id.yuanjia_price);
        lijian_price = view.findViewById(R.id.lijian_price);
        zuoxaijiao_text = view.findViewById(R.id.zuoxaijiao_text);
        vr_img = view.findViewById(R.id.vr_img);
        house_spinner = (Spinner) view.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner) view.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner) view.findViewById(R.id.wei_sipnner);
        kehuzijin_text = view.findViewById(R.id.kehuzijin_text);
        tab_cailiao = view.findViewById(R.id.tab_cailiao);
        // Request types for the material tabs by position: 1, 5, 6, 7, 8. Entry 0 is not read
        // because position 0 goes to basicsProList with a literal 1. For example, selecting the
        // third tab (position 2) calls dityProList with type 6.
        final List<Integer> typelist = new ArrayList<>();
        typelist.add(1);
        typelist.add(5);
        typelist.add(6);
        typelist.add(7);
        typelist.add(8);
        mTitle = new ArrayList<>();
        fragment_list = new ArrayList<>();
        mTitle.add("基础装修");
        mTitle.add("家具");
        mTitle.add("电器");
        mTitle.add("布艺饰品");
        mTitle.add("智能环保");
        for (int i = 0; i < mTitle.size(); i++) {
            tab_cailiao.addTab(tab_cailiao.newTab().setText(mTitle.get(i).toString()));
        }
        // Fires only when the selected tab changes. Tapping the already selected tab goes to
        // onTabReselected, which does nothing, so the data is not reloaded.
        tab_cailiao.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    basicsProList(newprobean.getId(), 1);
                } else {
                    dityProList(newprobean.getId(), typelist.get(tab.getPosition()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        gradle_img = new ArrayList<>();
        // The same three string arrays are read again by the spinner listeners, so spinner
        // position p always maps to entry p of the matching array.
        final String[] rooms = getResources().getStringArray(R.array.str_rooms);
        final String[] hall = getResources().getStringArray(R.array.str_hall);
        final String[] wei = getResources().getStringArray(R.array.str_wei);
        ArrayAdapter<String> adptAssetType = new ArrayAdapter<String>(getActivity(), android
                .R.layout.simple_spinner_dropdown_item, android.R.id.text1, rooms);
        ArrayAdapter<String> adptAssetType2 = new ArrayAdapter<String>(getActivity(), android
                .R.layout.simple_spinner_dropdown_item, android.R.id.text1, hall);
        ArrayAdapter<String> adptAssetType3 = new ArrayAdapter<String>(getActivity(), android
                .R.layout.simple_spinner_dropdown_item, android.R.id.text1, wei);
        house_spinner.setAdapter(adptAssetType);
        ting_sipnner.setAdapter(adptAssetType2);
        wei_sipnner.setAdapter(adptAssetType3);
        // Initial choices are index 1 for rooms and halls and index 0 for toilets. The listeners
        // are attached later in initdata.
        house_spinner.setSelection(1, true);
        ting_sipnner.setSelection(1, true);
        wei_sipnner.setSelection(0, true);
        // radioGroup's listener is already attached, so checking a button here also runs
        // RadioGroupListener. That listener writes the same category value back to preferences.
        if (mSharePreferanceUtils.getCategory().equals("0")) {
            house_spinner1.setChecked(true);
        } else {
            ting_sipnner2.setChecked(true);
        }
        // pinglun() must run first; it creates and fills the three review lists that the random
        // picks read.
        pinglun();
        Random random = new Random();
        // nextInt(31) yields 0 to 30, and pinglun adds 31 entries to each list, so every index is
        // in range. The two picks are independent and may land on the same review.
        int index = random.nextInt(31);
        text.setText(pinglun_list.get(index));
        user_name.setText(user_title_list.get(index));
        user_headerimg.setImageResource(user_image_list.get(index));
        Random random1 = new Random();
        int index1 = random1.nextInt(31);
        text1.setText(pinglun_list.get(index1));
        user_name1.setText(user_title_list.get(index1));
        user_headerimg1.setImageResource(user_image_list.get(index1));
        title_text.setText(newprobean.getTitle());
        // Prices are divided by 10000.0 and passed through String.valueOf before BigDecimal. This
        // way the decimal text of the double is used instead of its binary expansion. For example,
        // a price of 128000 gives 12.8, which shows as 12.80 at scale 2.
        BigDecimal low = new BigDecimal(String.valueOf(newprobean.getPrice() / 10000.0));
        BigDecimal hight = new BigDecimal(String.valueOf(newprobean.getOriginalPrice() / 10000.0));
        BigDecimal lijian = new BigDecimal(String.valueOf((newprobean.getPrice() - newprobean.getOriginalPrice()) / 10000.0));
        // The special-price label shows the getOriginalPrice value and the struck-through label
        // shows getPrice. Both are cut to two decimals with ROUND_DOWN, so 12.876 shows as 12.87.
        tehui_text.setText("特惠价" + hight.setScale(2, BigDecimal.ROUND_DOWN));
        yuanjia_text.setText("原价：" + low.setScale(2, BigDecimal.ROUND_DOWN) + "万");
        // setFlags replaces all paint flags. The anti-alias flag is therefore set again next to
        // the strike-through flag so the text stays smooth.
        yuanjia_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Scale 0 with ROUND_DOWN truncates toward zero. For example, price 150000 and original
        // price 128000 give 22000 / 10000 = 2.2, which shows as 2. A difference of -2.2 would show
        // as -2.
        lijian_price.setText("立减：" + lijian.setScale(0, BigDecimal.ROUND_DOWN) + "万");
        // Each room takes only the first path of its list. The empty-string fallback keeps
        // image_list at six entries so it stays aligned with title_list and the pager.
        if (newprobean.getKetingImgPath().size() > 0)
            image_list.add(newprobean.getKetingImgPath().get(0));
        else
            image_list.add("");
        if (newprobean.getDiningImgPath().size() > 0)
            image_list.add(newprobean.getDiningImgPath().get(0));
        else
            image_list.add("");
        if (newprobean.getBedroomImgPath().size() > 0)
            image_list.add(newprobean.getBedroomImgPath().get(0));
        else
            image_list.add("");
        if (newprobean.getBalconyImgPath().size() > 0)
            image_list.add(newprobean.getBalconyImgPath().get(0));
        else
            image_list.add("");
        if (newprobean.getToiletImgPath().size() > 0)
            image_list.add(newprobean.getToiletImgPath().get(0));
        else
            image_list.add("");
        if (newprobean.getKitchenImgPath().size() > 0)
            image_list.add(newprobean.getKitchenImgPath().get(0));
        else
            image_list.add("");
        // With DecorateTag "3" the booking button is hidden, so the booking branch of onClick
        // cannot be reached.
        if (DecorateTag.equals("3")) {
            yuyuebaocun_lin.setVisibility(View.GONE);
        }
        // Shared placeholder image options. NewProListTwoAdapter reads them when it binds
        // recommended packages.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweitu_bg).showImageForEmptyUri(R.drawable.zhanweitu_bg)
                .showImageOnFail(R.drawable.zhanweitu_bg).build();
    }

    /**
     * Makes this fragment the click listener for fifteen views; onClick tells them apart by view
     * id. It is called from initdata after initView has bound all of these views.
     */
    private void onclick() {
        kehuzijin_text.setOnClickListener(this);
        vr_img.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        chakanpingjia_lin.setOnClickListener(this);
        taocanpeizhi_img.setOnClickListener(this);
        yuyuebaocun_lin.setOnClickListener(this);
        oling_zixun.setOnClickListener(this);
        dispaly_linear3.setOnClickListener(this);
        taocan_seemore.setOnClickListener(this);
        fuwu_text.setOnClickListener(this);
        projectdatabaozhang_liear.setOnClickListener(this);
        envirprotectconstruction_lieanr.setOnClickListener(this);
        quality_liear.setOnClickListener(this);
        praise_liear.setOnClickListener(this);
    }

    /**
     * Dispatches every registered click by view id. Most branches send message 2 to
     * MainActivity.HideHomeBarHanlder next to the navigation they start.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectdatabaozhang_liear:
                // Utils.isFastDoubleClick() drops a tap that follows the previous one too quickly,
                // so a double tap cannot open two copies of the page.
                if (Utils.isFastDoubleClick()) {
                    break;
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://decorsite.example/temp/app2/b/2.html").putExtra("title", ""));
                    break;
                }
            case R.id.envirprotectconstruction_lieanr:
                if (Utils.isFastDoubleClick()) {
                    break;
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://www.decorsite.example/temp/app2/b/1.html").putExtra("title", ""));
                    break;
                }
            // The chat only opens through the superPermission callback, which runs after
            // BaseActivity's checkPermission handles the storage permission and the sys_permiss
            // rationale.
            case R.id.oling_zixun:
                ((BaseActivity) getActivity()).checkPermission(
                        new BaseActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                conversation();
                            }
                        }, R.string.sys_permiss,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // Pops back through the activity, then notifies MainActivity's handler with message 2.
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.vr_img:
                if (Utils.isFastDoubleClick()) {
                    break;
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    // A package without a VR address ignores the tap; otherwise the VR page gets
                    // the package name, the VR address and tag 1.
                    if (TextUtils.isEmpty(newprobean.getVr())) {
                        break;
                    } else {
                        startActivity(new Intent(_mActivity, IndexVrActivity.class).putExtra("name", newprobean.getName()).putExtra("vr", newprobean.getVr()).putExtra("tag", 1));
                        break;
                    }
                }
            case R.id.quality_liear:
                if (Utils.isFastDoubleClick()) {
                    break;
                } else {
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://decorsite.example/temp/app2/b/6.html").putExtra("title", ""));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    break;
                }
            case R.id.praise_liear:
                if (Utils.isFastDoubleClick()) {
                    break;
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://decorsite.example/temp/app2/b/4.html").putExtra("title", ""));
                    break;
                }
            // Shares a fixed title and description with a link built by appending
            // newprobean.getId() to the package-detail address.
            case R.id.topbar_textview_righttitle:
                shareApp("亲，晨光装饰诚邀您体验超高性价比的一站式全屋整装、个性化定制套餐",
                        "一机在手，全程无忧，选择晨光装饰，为您省钱又省心", "http://www" +
                                ".decorsite.example/h5/" +
                                "SetMeal/detail.html?id="
                                + newprobean.getId());
                break;
            case R.id.yuyuebaocun_lin:
                // An empty token means nobody is logged in, so the login fragment opens instead of
                // booking.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(1));
                } else {
                    // Stores the selected package name and id before either branch. With a
                    // DecorateTag other than "0" or "2", only these stores happen.
                    mSharePreferanceUtils.setSelectDecorateName(newprobean.getName());
                    mSharePreferanceUtils.setSelectDecorateId(newprobean.getId());
                    // DecorateTag "0" posts MeDecoratEvent on the greenrobot EventBus. This is a
                    // different bus from the io.rong one this fragment registers with.
                    if (DecorateTag.equals("0")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MeDecoratEvent());
                    } else if (DecorateTag.equals("2")) {
                        // Spinner counts that were never set fall back to defaults. If no spinner
                        // fired, the form opens with 2 rooms, 2 halls and 1 toilet; if only the
                        // room spinner set 3, it opens with 3, 2, 1.
                        if (roomNum == -1) {
                            roomNum = 2;
                        }
                        if (parlourNum == -1) {
                            parlourNum = 2;
                        }
                        if (toiletNum == -1) {
                            toiletNum = 1;
                        }
                        start(IndexDecorMationFragment.newInstance(1, "2", "2", roomNum, parlourNum, toiletNum));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        mSharePreferanceUtils.setDecorMation("decorMation");
                    }
                }
                break;
            case R.id.taocanpeizhi_img:
                // imagepath is an empty string when no config image was passed; in that case a
                // toast is shown instead of the detail page.
                if (!imagepath.equals("")) {
                    start(IndexDetailFragment.newInstance("套餐配置", imagepath, 12));
                    com.android.okehome.ui.activity.MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    showShortToast("暂无套餐配置信息");
                }
                break;
            // Opens the customer-funds web page with a fixed title. No double-click guard and no
            // home-bar message are used here.
            case R.id.kehuzijin_text:
                startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2
                ).putExtra("url", "http://www.decorsite.example/temp/app2/user/" +
                        "bannerInfo.html"
                ).putExtra("title", "客户资金"));
                break;
            // Opens the reviews fragment; it takes no package data.
            case R.id.chakanpingjia_lin:
                start(IndexDecorMationTaocanFragment.newInstance());
                com.android.okehome.ui.activity.MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.dispaly_linear3:
                com.android.okehome.ui.activity.MainActivity.HideHomeBarHanlder.sendEmptyMessage
                        (2);
                start(IndexOkeHomeActivityFragment.newInstance(2));
                break;
            case R.id.fuwu_text:
                startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag", 2).putExtra("url", "http://www.decorsite.example/temp/app2/b/3.html").putExtra("title", "服务与承诺"));
                break;
            case R.id.taocan_seemore:
                // Opens the package list activity with tag 0 and module 1.
                startActivity(new Intent(_mActivity, NewProActivity.class).putExtra("tag", 0).putExtra("module", 1));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }
    }

    /**
     * Sets up the construction-stage tabs and the photo grid. The eight tab titles pair by
     * position with eight lists of four drawables, and selecting a tab rebuilds the grid from that
     * stage's list.
     */
    private void Tab_fragment() {
        // The grid has four columns and refuses vertical scrolling. Together with
        // setNestedScrollingEnabled(false), it lays out all of its rows inside the outer scrolling
        // screen.
        decoratestylelist.setLayoutManager(new GridLayoutManager(_mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        decoratestylelist.setHasFixedSize(true);
        decoratestylelist.setNestedScrollingEnabled(false);
        fragment_buttom_list = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("水电");
        list_title.add("防水");
        list_title.add("瓦工");
        list_title.add("木工");
        list_title.add("油漆");
        list_title.add("成品安装");
        list_title.add("保护");
        list_title.add("整装效果");
        // Each stage has four drawables, so the grid always shows one row of four.
        List<Integer> list_one = new ArrayList<>();
        list_one.add(R.drawable.shuidian_one);
        list_one.add(R.drawable.shuidian_two);
        list_one.add(R.drawable.shuidian_three);
        list_one.add(R.drawable.shuidian_five);
        List<Integer> list_two = new ArrayList<>();
        list_two.add(R.drawable.fangshui_one);
        list_two.add(R.drawable.fangshui_two);
        list_two.add(R.drawable.fangshui_three);
        list_two.add(R.drawable.fangshuo_five);
        List<Integer> list_three = new ArrayList<>();
        list_three.add(R.drawable.wagong_one);
        list_three.add(R.drawable.wagong_two);
        list_three.add(R.drawable.wagong_three);
        list_three.add(R.drawable.wagong_five);
        List<Integer> list_four = new ArrayList<>();
        list_four.add(R.drawable.mugong_one);
        list_four.add(R.drawable.mugong_two);
        list_four.add(R.drawable.mugong_three);
        list_four.add(R.drawable.mugong_five);
        List<Integer> list_five = new ArrayList<>();
        list_five.add(R.drawable.youqi_one);
        list_five.add(R.drawable.youqi_two);
        list_five.add(R.drawable.youqi_three);
        list_five.add(R.drawable.youqi_five);
        List<Integer> list_six = new ArrayList<>();
        list_six.add(R.drawable.chengpin_one);
        list_six.add(R.drawable.chengpin_two);
        list_six.add(R.drawable.chengpin_three);
        list_six.add(R.drawable.chengpinfive);
        List<Integer> list_seven = new ArrayList<>();
        list_seven.add(R.drawable.baohu_one);
        list_seven.add(R.drawable.baohu_two);
        list_seven.add(R.drawable.baohu_three);
        list_seven.add(R.drawable.baohu_five);
        List<Integer> list_eight = new ArrayList<>();
        list_eight.add(R.drawable.xiaoguo_one);
        list_eight.add(R.drawable.xiaoguo_two);
        list_eight.add(R.drawable.xiaoguo_three);
        list_eight.add(R.drawable.xiaoguo_five);
        for (int i = 0; i < list_title.size(); i++) {
            tab_buttom.addTab(tab_buttom.newTab().setText(list_title.get(i).toString()));
        }
        // Shows the first stage's photos before any tab event, because addTab does not fire the
        // selection listener that is attached afterwards.
        adapter = new DemoAdapter(_mActivity, list_one);
        decoratestylelist.setAdapter(adapter);
        tab_buttom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to a stage list; for example, position 3 shows list_four. Any
                // position outside 0 to 7 falls back to list_one.
                switch (tab.getPosition()) {
                    case 0:
                        adapter = new DemoAdapter(_mActivity, list_one);
                        break;
                    case 1:
                        adapter = new DemoAdapter(_mActivity, list_two);
                        break;
                    case 2:
                        adapter = new DemoAdapter(_mActivity, list_three);
                        break;
                    case 3:
                        adapter = new DemoAdapter(_mActivity, list_four);
                        break;
                    case 4:
                        adapter = new DemoAdapter(_mActivity, list_five);
                        break;
                    case 5:
                        adapter = new DemoAdapter(_mActivity, list_six);
                        break;
                    case 6:
                        adapter = new DemoAdapter(_mActivity, list_seven);
                        break;
                    case 7:
                        adapter = new DemoAdapter(_mActivity, list_eight);
                        break;
                    default:
                        adapter = new DemoAdapter(_mActivity, list_one);
                        break;
                }
                decoratestylelist.setAdapter(adapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Attaches the listeners that need the views from initView and starts the first requests.
     * Request order matters for the timestamp: EventActivityPost refreshes Constants.TIME,
     * basicsProList and NewProStyleList sign with that value, and CouounPost refreshes it again.
     */
    private void initdata() {
        // mGallery needs a horizontal layout manager before NewProStyleList's callback sets its
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGallery.setLayoutManager(linearLayoutManager);
        EventActivityPost(0);
        // Analytics parameters for conversation(): a channel, Constants.CITY, and the stored
        // user's id, or "0" when there is no stored user info.
        countParamHashMap = new HashMap();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        countParamHashMap.put("user", mSharePreferanceUtils.getUserInfo() == null ? "0" :
                String.valueOf(mSharePreferanceUtils.getUserInfo().getId()));
        DisplayImageOptions options22 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweitu_bg).showImageForEmptyUri(R.drawable.zhanweitu_bg)
                .showImageOnFail(R.drawable.zhanweitu_bg).build();
        // Six tab titles for the top pager. Their order matches the order image_list was filled in
        // initView.
        title_list.add("客厅");
        title_list.add("餐厅");
        title_list.add("主卧");
        title_list.add("次卧");
        title_list.add("卫生间");
        title_list.add("厨房");
        for (int i = 0; i < title_list.size(); i++) {
            mTab.addTab(mTab.newTab().setText(title_list.get(i)));
        }
        // Builds the pager from the six-entry image_list. The click registration and the stage
        // grid come next and do not depend on it.
        Tab_top_fragment(image_list);
        onclick();
        Tab_fragment();
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] s = getResources().getStringArray(R.array.str_rooms);
                // Only the first character of the chosen array entry is parsed. An entry starting
                // with "3" stores 3; an entry starting with a non-digit would throw
                // NumberFormatException.
                roomNum = Integer.valueOf(s[position].substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] s = getResources().getStringArray(R.array.str_hall);
                parlourNum = Integer.valueOf(s[position].substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] s = getResources().getStringArray(R.array.str_wei);
                toiletNum = Integer.valueOf(s[position].substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Loads the base-decoration items for the first material tab directly, because tab 0 is
        // selected without firing the tab listener.
        basicsProList(newprobean.getId(), 1);
        NewProStyleList(0);
        CouounPost();
        // User details are fetched only with a stored token. Without one, userInfo stays null and
        // conversation() sends empty contact fields.
        if (!mSharePreferanceUtils.getToken().equals("")) {
            UserDetailPost();
        }
    }

    /**
     * 获取用户信息
     */
    public void UserDetailPost() {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> sParamsMap = new HashMap<>();
        sParamsMap.put("v", com.android.okehome.constants.Constants.APPVERSION);
        sParamsMap.put("t", com.android.okehome.constants.Constants.TIME);
        LogUtils.e("UserDetailPost time =", com.android.okehome.constants.Constants.TIME);
        sParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        sParamsMap.put("platform", com.android.okehome.constants.Constants.PLAFORM);
        sParamsMap.put("deviceToken", com.android.okehome.constants.Constants.DEVICETOKEN);
        sParamsMap.put("client", com.android.okehome.constants.Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed from sParamsMap and stored in the shared static right before
        // posting. Any later request overwrites it with its own.
        com.android.okehome.constants.Constants.SIGN = SignUtil.getInstance().getSign(sParamsMap);
        HttpClient.post("http://api.decorsite.example/api2/User/detail.koala",
                params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, String result) {
                        super.onSuccess(i, result);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) new JSONTokener(result)
                                    .nextValue();
                            String code = obj.optString("code");
                            String msg = obj.optString("message");
                            if (code.equals("N000000")) {
                                JSONObject dataobj = obj.optJSONObject("data");//data
                                userInfo = JsonUtils.object(dataobj.toString(), FormalUserInfo.class);
                            } else if (code.equals(com.android.okehome.constants.Constants.STATUSTOKENERROR)) {
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
                                }
                            } else {
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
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
                });
    }

    /**
     * Analytics parameters built in initdata and read only by conversation().
     */
    private Map<String, String> countParamHashMap;

    /**
     * Loads the promotional activity banner into qiangtehui. pageNum, mark, source "5" and the
     * city id go both into the signed map and into the body. Only the first image of the first
     * activity is ever shown; every empty case shows the placeholder instead.
     */
    public void EventActivityPost(int pageNum) {
        Map<String, String> params = new HashMap<String, String>();
        // Refreshes the shared timestamp before signing. Requests sent after this one without
        // their own refresh sign with the same value.
        com.android.okehome.constants.Constants.TIME = URLEntity.getInstance().getT();
        Map<String, String> sParamsMap = new HashMap<>();
        sParamsMap.put("v", com.android.okehome.constants.Constants.APPVERSION);
        sParamsMap.put("t", com.android.okehome.constants.Constants.TIME);
        LogUtils.e("EventActivityPost time =", com.android.okehome.constants.Constants.TIME);
        sParamsMap.put("deviceToken", com.android.okehome.constants.Constants.DEVICETOKEN);
        sParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        sParamsMap.put("platform", com.android.okehome.constants.Constants.PLAFORM);
        sParamsMap.put("client", com.android.okehome.constants.Constants.CLIENT);
        sParamsMap.put("pageNo", String.valueOf(pageNum));
        sParamsMap.put("mark", com.android.okehome.constants.Constants.ACITIVTYMARK);
        sParamsMap.put("source", "5");
        sParamsMap.put("city", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("city", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("mark", com.android.okehome.constants.Constants.ACITIVTYMARK);
        params.put("pageNo", String.valueOf(pageNum));
        params.put("source", "5");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        com.android.okehome.constants.Constants.SIGN = SignUtil.getInstance().getSign(sParamsMap);
        HttpClient.post("http://api.decorsite.example/api2/Market/activity.koala"
                , params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, String result) {
                        super.onSuccess(i, result);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) new JSONTokener(result)
                                    .nextValue();
                            String code = obj.optString("code");
                            // Displaying "" with these options shows the huodong placeholder,
                            // because showImageForEmptyUri covers an empty address. That is how
                            // every "no banner" path below clears the image.
                            DisplayImageOptions options =
                                    new DisplayImageOptions.Builder()
                                            .showImageForEmptyUri(R.mipmap.huodong)
                                            .showImageOnFail(R.mipmap.huodong)
                                            .build();
                            switch (code) {
                                // A response whose code equals this literal text is treated as "no
                                // activity" and shows the placeholder without reading data.
                                case "没有活动":
                                    ImageLoader.getInstance().displayImage("", qiangtehui,
                                            options);
                                    break;
                                default:
                                    String msg = obj.optString("message");

                                    if (code.equals("N000000")) {
                                        JSONObject data = obj.optJSONObject("data");//data
                                        pageIndex = data.optInt("pageIndex");
                                        pageCount = data.optInt("pageCount");
                                        JSONArray dataobj = data.optJSONArray("data");
                                        // Only an empty first page shows the placeholder. An empty
                                        // later page is parsed instead, which yields an empty
                                        // list.
                                        if (dataobj.length() == 0 && pageIndex == 0) {
                                            ImageLoader.getInstance().displayImage("", qiangtehui,
                                                    options);
                                            return;
                                        }

                                        okeHomeActivityBeanList =
                                                new Gson().fromJson(dataobj.toString(),
                                                        new TypeToken<ArrayList<OkeHomeActivityBean>>() {
                                                        }.getType());
                                        if (okeHomeActivityBeanList == null) {
                                            ImageLoader.getInstance().displayImage("", qiangtehui,
                                                    options);

                                            return;
                                        }
                                        // Uses the first activity's first image path; an empty
                                        // path shows the placeholder.
                                        OkeHomeActivityBean okeHomeActivityBean =
                                                okeHomeActivityBeanList.get(0);
                                        if (TextUtils.isEmpty(okeHomeActivityBean.getImgPath().get(0))) {
                                            ImageLoader.getInstance().displayImage("", qiangtehui,
                                                    options);
                                        } else {
                                            ImageLoader.getInstance().displayImage(okeHomeActivityBean.getImgPath().get(0), qiangtehui,
                                                    options);
                                        }

                                    } else if (!code.equals(com.android.okehome.constants.Constants.STATUSTOKENERROR)
                                            && !msg.equals("null")) {
                                        showShortToast(msg);
                                    }

                            }

                        } catch (Exception e) {
                            LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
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

    /**
     * Opens the customer-service chat with client info and logs an analytics event with
     * countParamHashMap and the value 12000. The avatar comes from the authentic-user picture when
     * present, otherwise from the user's head image; when userInfo is null, phone, name and avatar
     * are empty strings. The address comes from the stored city name.
     */
    private void conversation() {
        MQConfig.isShowClientAvatar = true;
        HashMap<String, String> information = new HashMap<>();
        MobclickAgent.onEventValue(getActivity(), "user_onlinecs", countParamHashMap, duration);
        information.put("tel", userInfo == null ? "" : userInfo.getMobile());
        information.put("name", userInfo == null ? "" :
                userInfo.getUserAuthentic() == null ? "" :
                        userInfo.getUserAuthentic().getName());
        information.put("address", mSharePreferanceUtils.getSelectCity());
        information.put("avatar", userInfo == null ? "" :
                userInfo.getUserAuthentic() == null ? userInfo.getHeadImg() :
                        userInfo.getUserAuthentic().getPicture());
        Intent intent = new MQIntentBuilder(getActivity())
                .setClientInfo(information)
                .build();
        startActivity(intent);
    }

    /**
     * Opens the share board with two platforms. Choosing one starts a second ShareAction that
     * sends the same UMWeb link, title, description and launcher-icon thumbnail to that platform
     * and reports to umShareListener.
     */
    private void shareApp(String title, String des, String url) {
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(des);//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        new ShareAction(getActivity())
                                .setPlatform(share_media)
                                .setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                })
                .open();
    }

    /**
     * Share outcome callbacks. Only a successful share posts a sticky EdouTaskEvent with text and
     * the number 4 on the io.rong bus; error and cancel only show a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            EventBus.getDefault().postSticky(new EdouTaskEvent("分享套餐任务成功", 4));
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦" + platform.toString() + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了" + platform.toString());

        }
    };

    /**
     * Returns a fixed placeholder for an empty string and the input otherwise. The input must not
     * be null, because isEmpty() is called on it directly.
     */
    public String isempty(String str) {
        if (str.isEmpty()) {
            return "暂无";
        } else {
            return str;
        }
    }

    /**
     * Unregisters from the io.rong EventBus. This pairs with the register call in
     * onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handler for EdouTaskEvent on the io.rong bus this fragment registers with. Its body is
     * empty, so events delivered here change nothing.
     */
    public void onEvent(EdouTaskEvent event) {

    }

    /**
     * Loads the base-decoration item list for package id with type module (always 1 from this
     * class) and shows it in yusuanrecy through MyExpandableListView. For each room in
     * data.comboProManageDTO.functionRoomList it adds the room name to father_List and builds one
     * child list. Each child list holds every "regong" labor row of the room first, then every
     * "zhucai" main-material row. Any parse failure is caught and logged, leaving the previous
     * list on screen.
     */
    public void basicsProList(int id, int module) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> sParamsMap = new HashMap<>();
        sParamsMap.put("v", com.android.okehome.constants.Constants.APPVERSION);
        sParamsMap.put("t", com.android.okehome.constants.Constants.TIME);
        sParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        sParamsMap.put("platform", com.android.okehome.constants.Constants.PLAFORM);
        sParamsMap.put("deviceToken", com.android.okehome.constants.Constants.DEVICETOKEN);
        sParamsMap.put("client", com.android.okehome.constants.Constants.CLIENT);
        sParamsMap.put("id", String.valueOf(id));
        params.put("id", String.valueOf(id));
        sParamsMap.put("type", String.valueOf(module));
        params.put("type", String.valueOf(module));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        com.android.okehome.constants.Constants.SIGN = SignUtil.getInstance().getSign(sParamsMap);
        HttpClient.post("http://api.decorsite.example/api2/Pro/queryComProManage.koala"
                , params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, String result) {
                        super.onSuccess(i, result);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) new JSONTokener(result)
                                    .nextValue();
                            String code = obj.optString("code");
                            String msg = obj.optString("message");
                            if (code.equals("N000000")) {
                                JSONObject data = obj.optJSONObject("data");//data
                                if (data == null) {
                                    showShortToast("暂无套餐详情数据");
                                    yusuanrecy.setVisibility(View.GONE);
                                    return;
                                }
                                // Response shape read here:
                                // data.comboProManageDTO.functionRoomList[], where each room has
                                // comboProManageList[] and each entry holds "regong" and "zhucai"
                                // arrays. data.COMPROMANAGE_URL is prepended to each image path.
                                JSONObject comboProManageDTO = data.optJSONObject
                                        ("comboProManageDTO");
                                String file = data.optString("COMPROMANAGE_URL");
                                JSONArray dataobj = comboProManageDTO.optJSONArray
                                        ("functionRoomList");
                                if (dataobj == null || dataobj.length() == 0) {
                                    showShortToast("暂无套餐详情数据");
                                    yusuanrecy.setVisibility(View.GONE);

                                } else {
                                    yusuanrecy.setVisibility(View.VISIBLE);
                                    if (comboProManageDTO != null && !comboProManageDTO.toString().equals("{}") &&
                                            dataobj.length() > 0) {
                                        // The Gson list only supplies group names via getName().
                                        // Child rows are read from the raw JSON at the same index
                                        // af, so both must keep the same order.
                                        comboProManageDTOlist = new Gson().fromJson(dataobj
                                                        .toString(),
                                                new TypeToken<ArrayList<ComboProManageDTOBean>>() {
                                                }.getType());
                                        // The shared lists are emptied before refilling.
                                        // zhucailist.add(af, ...) then puts each room at index af,
                                        // in step with father_List.
                                        if (zhucailist.size() != 0) {
                                            zhucailist.clear();
                                        }
                                        if (father_List.size() != 0) {
                                            father_List.clear();
                                        }
                                        for (int af = 0; af < comboProManageDTOlist.size(); af++) {
                                            List<ZhuCaiBean> zhucail = new ArrayList<>();
                                            father_List.add(comboProManageDTOlist.get(af).getName
                                                    ());
                                            JSONArray dataobjs = dataobj.optJSONObject(af)
                                                    .optJSONArray
                                                            ("comboProManageList");
                                            // number counts labor rows and index counts material
                                            // rows. Both start at 1 for each room and keep
                                            // counting across all comboProManageList entries of
                                            // that room. For example, entries with 2 and 1 labor
                                            // items give labor numbers 1, 2, 3. The adapter shows
                                            // a section header above the row numbered 1.
                                            int index = 1, number = 1;
                                            if (dataobjs.length() > 0 && dataobjs != null) {
                                                // First pass: every labor item of the room, across
                                                // all its entries, so labor rows always come before
                                                // material rows in a group.
                                                for (int w = 0; w < dataobjs.length(); w++) {
                                                    JSONArray dataobjes = dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("comboProManageList").optJSONObject(w)
                                                            .optJSONArray
                                                                    ("regong");
                                                    if (dataobjes.length() > 0 && dataobjes != null) {
                                                        for (int u = 0; u < dataobjes.length(); u++) {
                                                            String one = dataobj.optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(w)
                                                                    .optJSONArray
                                                                            ("regong").optJSONObject(u).getString
                                                                            ("title") == null ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(w)
                                                                    .optJSONArray
                                                                            ("regong").optJSONObject(u).getString
                                                                            ("title");
                                                            String two = dataobj.optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(w)
                                                                    .optJSONArray
                                                                            ("regong").optJSONObject(u).getString
                                                                            ("description") == null ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(w)
                                                                    .optJSONArray
                                                                            ("regong").optJSONObject(u).getString
                                                                            ("description");
                                                            String three = null;
                                                            // A labor row carries only a title, a description
                                                            // and its running number. The 0 passed here differs
                                                            // from the 1 passed for material rows, and the
                                                            // adapter picks row layouts from getType().
                                                            ZhuCaiBean body = new ZhuCaiBean
                                                                    (null, null,
                                                                            null,
                                                                            one, file + three, two, 0, number, null);
                                                            zhucail.add(body);
                                                            number++;
                                                        }
                                                    }
                                                }
                                            }
                                            // Second pass over the same entries, collecting the
                                            // "zhucai" material rows after all labor rows.
                                            if (dataobjs.length() > 0 && dataobjs != null) {
                                                for (int o = 0; o < dataobjs.length(); o++) {
                                                    JSONArray dataobjss = dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("comboProManageList").optJSONObject(o)
                                                            .optJSONArray
                                                                    ("zhucai");
                                                    if (dataobjss.length() > 0 && dataobjss != null) {
                                                        for (int p = 0; p < dataobjss.length(); p++) {
                                                            // org.json's getString returns the text "null" for a
                                                            // JSON null, and that value is swapped for the
                                                            // placeholder. getString throws JSONException for a
                                                            // missing key, which the outer catch logs.
                                                            String title = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("title").equals("null") ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("title");
                                                            String brandName = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("brandName").equals("null") ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("brandName");
                                                            String count = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("standard").equals("null") ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("standard");
                                                            String file_text = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("model").equals("null") ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("model");
                                                            String gongyi = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("description").equals("null") ? "暂无" : dataobj
                                                                    .optJSONObject(af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("description");
                                                            // The image path is the first commodityAnnexs url,
                                                            // or "" when there are none. It is then prefixed
                                                            // with the response's base address, so an item
                                                            // without images ends up with just that base
                                                            // address.
                                                            String pic_url = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p)
                                                                    .optJSONArray
                                                                            ("commodityAnnexs")
                                                                    .length() > 0 ? dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p)
                                                                    .optJSONArray
                                                                            ("commodityAnnexs")
                                                                    .optJSONObject(0).optString
                                                                            ("url") : "";
                                                            String cpbh = dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("productPresentation").equals
                                                                    ("null") ? "暂无" : dataobj.optJSONObject
                                                                    (af)
                                                                    .optJSONArray
                                                                            ("comboProManageList").optJSONObject(o)
                                                                    .optJSONArray
                                                                            ("zhucai").optJSONObject(p).getString
                                                                            ("productPresentation");
                                                            ZhuCaiBean body = new ZhuCaiBean
                                                                    (brandName, count, file_text, title,
                                                                            file + pic_url, gongyi, 1, index, cpbh);
                                                            zhucail.add(body);
                                                            index++;
                                                        }

                                                    }
                                                }
                                            }
                                            //放数据
                                            zhucailist.add(af, zhucail);
                                        }
                                        // The adapter reads the shared father_List and zhucailist
                                        // directly, so a fresh instance reports the same group
                                        // count as the one attached.
                                        yusuanrecy.setAdapter(new MyExpandableListView());
                                        // Every group is expanded and then collapsed again, so
                                        // after a reload all rooms end up collapsed.
                                        for (int i2 = 0; i2 < new MyExpandableListView()
                                                .getGroupCount(); i2++) {
                                            yusuanrecy.expandGroup(i2);
                                        }
                                        for (int i2 = 0; i2 < new MyExpandableListView()
                                                .getGroupCount(); i2++) {
                                            yusuanrecy.collapseGroup(i2);
                                        }
                                    }
                                }
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                if (!msg.equals("null")) {
                                    showShortToast("token过期");
                                }
                            } else {
                                if (!msg.equals("null")) {
                                    LogUtils.e("msg", msg);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("NewProList", e.toString());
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

    /**
     * Expandable adapter for the base-decoration tab over father_List and zhucailist. Each group
     * row shows a room name with an arrow, and each child is either a labor row or a material row
     * with image, size, brand, model and description.
     */
    class MyExpandableListView extends BaseExpandableListAdapter {
        /**
         * Child view type values. getChildType returns them, and getChildView switches on the
         * bean's raw getType(), so the bean types 0 and 1 must equal these values.
         */
        private final int TYPE_1 = 0;
        private final int TYPE_2 = 1;

        @Override
        public int getGroupCount() {
            // Returns 0 before the first response; afterwards it returns the room count written by
            // basicsProList.
            return father_List != null ? father_List.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("smyhvae", "-->" + groupPosition);
            // father_List and zhucailist are filled together, so every group position reported by
            // getGroupCount has a child list here.
            return zhucailist != null ? zhucailist.get(groupPosition).size() : 0;

        }

        @Override
        public Object getGroup(int groupPosition) {
            return father_List.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return zhucailist.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // IDs are just positions, so they stay stable only while the lists are unchanged. A
            // reload attaches a new adapter.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView textView3;
            ImageView xiala_img;
            // A recycled group row is reused as is; only the arrow and title are set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_tetle, null);
            }
            xiala_img = (ImageView) convertView.findViewById(R.id.xiala_img);
            textView3 = (TextView) convertView.findViewById(R.id.textView3);
            if (isExpanded) {
                xiala_img.setImageResource(R.mipmap.shangla);
            } else {
                xiala_img.setImageResource(R.mipmap.xiala);
            }
            textView3.setText(father_List.get(groupPosition));
            return convertView;
        }

        @Override
        @SuppressLint("RestrictedApi")
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The view type is read from the bean. Since getChildTypeCount and getChildType report
            // the same split, the ListView only passes back a recycled convertView of the matching
            // layout.
            int type = zhucailist.get(groupPosition).get(childPosition).getType();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg).showImageForEmptyUri(R.drawable.zhanweitu_bg)
                    .showImageOnFail(R.drawable.zhanweitu_bg).build();
            final ZhuCaiBean zhuCaiBean = zhucailist.get(groupPosition).get(childPosition);
            ViewHolderSon1 viewHolderSon1;
            ViewHolderSon3 viewHolderSon3;
            switch (type) {
                case TYPE_1:
                    TextView textView2,
                            text_title_rel,
                            recy_item_text_gongyi,
                            recy_item_text_name1;
                    RelativeLayout rel;
                    // On a fresh view the holder is created and stored as the tag. The code below
                    // still looks up the views from convertView on every call.
                    if (convertView == null) {
                        viewHolderSon1 = new ViewHolderSon1();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout
                                .recy_item_qingdan_text, null);
                        viewHolderSon1.rel = convertView.findViewById(R.id.rel);
                        viewHolderSon1.text_title_rel = convertView.findViewById(R.id.text_title_rel);
                        viewHolderSon1.textView2 = convertView.findViewById(R.id.textView2);
                        viewHolderSon1.recy_item_text_name1 = convertView.findViewById(R.id.recy_item_text_name);
                        viewHolderSon1.recy_item_text_gongyi = convertView.findViewById(R
                                .id.recy_item_text_gongyi);
                        convertView.setTag(viewHolderSon1);
                    } else {
                        viewHolderSon1 = (ViewHolderSon1) convertView.getTag();
                    }

                    rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                    text_title_rel = (TextView) convertView.findViewById(R.id.text_title_rel);
                    textView2 = (TextView) convertView.findViewById(R.id.textView2);
                    recy_item_text_name1 = (TextView) convertView.findViewById(R.id.recy_item_text_name);
                    recy_item_text_gongyi = (TextView) convertView.findViewById(R.id
                            .recy_item_text_gongyi);


                    // The section header is shown only above the first labor row of a group, which
                    // is the one numbered 1, because numbering restarts per room.
                    if (zhucailist.get(groupPosition).get(childPosition).getNumber() == 1 && zhucailist.size() > 0) {
                        rel.setVisibility(View.VISIBLE);
                        text_title_rel.setText("人工辅材项目");
                    } else {
                        rel.setVisibility(View.GONE);
                    }
                    textView2.setText(String.valueOf(zhucailist.get(groupPosition).get(childPosition).getNumber()));
                    recy_item_text_name1.setText(zhucailist.get(groupPosition).get(childPosition).getTitleName());
                    recy_item_text_gongyi.setText(zhucailist.get(groupPosition).get(childPosition).getDescription());

                    break;
                case TYPE_2:
                    TextView text_title_rel1,
                            recy_item_text_name,
                            recy_item_text_guige,
                            recy_item_text_pinpai,
                            recy_item_text_xinghao,
                            recy_item_text_gongyi1,
                            recy_item_text_chanpinbaohan;
                    ImageView recy_item_image_img;
                    RelativeLayout rell;
                    // Material rows use a larger layout with image, size, brand, model,
                    // description and product-contents fields.
                    if (convertView == null) {
                        viewHolderSon3 = new ViewHolderSon3();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout
                                .recy_item_text, null);
                        viewHolderSon3.rell = convertView.findViewById(R.id.relll);
                        viewHolderSon3.text_title_rel1 = convertView.findViewById(R.id.text_title_rel);
                        viewHolderSon3.textView2 = convertView.findViewById(R.id.textView2);
                        viewHolderSon3.recy_item_text_name = convertView.findViewById(R.id
                                .recy_item_text_name);
                        viewHolderSon3.recy_item_text_guige = convertView.findViewById(R.id
                                .recy_item_text_chicun);
                        viewHolderSon3.recy_item_text_pinpai = convertView.findViewById(R.id
                                .recy_item_image_pinpai);
                        viewHolderSon3.recy_item_text_xinghao = convertView.findViewById(R.id
                                .recy_item_image_xinghao);
                        viewHolderSon3.recy_item_text_gongyi1 = convertView.findViewById(R.id
                                .recy_item_text_gongyi);
                        viewHolderSon3.recy_item_text_chanpinbaohan = convertView.findViewById
                                (R.id.recy_item_text_chanpinbaohan);
                        viewHolderSon3.recy_item_image_img = convertView.findViewById(R.id
                                .recy_item_image_img);
                        convertView.setTag(viewHolderSon3);
                    } else {
                        viewHolderSon3 = (ViewHolderSon3) convertView.getTag();
                    }
                    rell = (RelativeLayout) convertView.findViewById(R.id.relll);
                    text_title_rel1 = (TextView) convertView.findViewById(R.id.text_title_rel);
                    textView2 = (TextView) convertView.findViewById(R.id.textView2);
                    recy_item_text_name = (TextView) convertView.findViewById(R.id.recy_item_text_name);
                    recy_item_text_guige = (TextView) convertView.findViewById(R.id.recy_item_text_chicun);
                    recy_item_text_pinpai = (TextView) convertView.findViewById(R.id.recy_item_image_pinpai);
                    recy_item_text_xinghao = (TextView) convertView.findViewById(R.id.recy_item_image_xinghao);
                    recy_item_text_gongyi1 = (TextView) convertView.findViewById(R.id.recy_item_text_gongyi);
                    recy_item_text_chanpinbaohan = (TextView) convertView.findViewById(R.id
                            .recy_item_text_chanpinbaohan);
                    recy_item_image_img = (ImageView) convertView.findViewById(R.id
                            .recy_item_image_img);

                    textView2.setText(String.valueOf(zhucailist.get(groupPosition).get(childPosition).getNumber()));
                    // Same header rule as labor rows: material row number 1 opens the material
                    // section of its group.
                    if (zhucailist.get(groupPosition).get(childPosition).getNumber() == 1 && zhucailist.size() > 0) {
                        rell.setVisibility(View.VISIBLE);
                        text_title_rel1.setText("主材项目");
                    } else {
                        rell.setVisibility(View.GONE);
                    }
                    recy_item_text_name.setText(zhucailist.get(groupPosition).get(childPosition).getTitleName());
                    recy_item_text_guige.setText(zhucailist.get(groupPosition).get(childPosition).getStandard());
                    recy_item_text_pinpai.setText(zhucailist.get(groupPosition).get(childPosition).getBrandName());
                    recy_item_text_xinghao.setText(zhucailist.get(groupPosition).get(childPosition).getModel());
                    // Description and product contents get fixed label prefixes; other fields are
                    // shown as stored, including the placeholder text set while parsing.
                    recy_item_text_gongyi1.setText("工艺及材料说明：" + zhucailist.get(groupPosition).get(childPosition).getDescription());
                    recy_item_text_chanpinbaohan.setText("产品包含：" + zhucailist.get(groupPosition).get(childPosition).getProductPresentation());
                    SimpleImageLoader.displayImage(zhucailist.get(groupPosition).get(childPosition).getUrl(), recy_item_image_img);
                    // Tapping the image starts an Intent with the row's url under the "url" key; a
                    // null url shows a toast instead.
                    recy_item_image_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zhucailist.get(groupPosition).get(childPosition).getUrl() != null) {
                                Intent intent = new Intent(getActivity(), ProListImgFragment.class);
                                intent.putExtra("url", zhucailist.get(groupPosition).get(childPosition).getUrl());
                                startActivity(intent);
                            } else {
                                showShortToast("暂无图片");
                            }
                        }
                    });
                    ImageLoader.getInstance().displayImage(zhucailist.get(groupPosition).get(childPosition).getUrl(), recy_item_image_img, options);
                    break;
            }
            return convertView;
        }

        @Override
        public int getChildTypeCount() {
            // Two child layouts, matching the two values getChildType can return.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Bean type 1 maps to TYPE_2 (the material layout); any other value maps to TYPE_1
            // (the labor layout).
            int type = zhucailist.get(groupPosition).get(childPosition).getType();
            if (type == 1) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        /**
         * 是否选中指定位置上的子元素。
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected; the only interaction is the image tap inside material
            // rows.
            return false;
        }

        /**
         * Holder for labor row views; it is stored as the view tag.
         */
        class ViewHolderSon1 {
            RelativeLayout rel;
            TextView text_title_rel;
            TextView textView2;
            TextView recy_item_text_name1;
            TextView recy_item_text_gongyi;
        }

        /**
         * Holder for material row views; it is stored as the view tag.
         */
        class ViewHolderSon3 {
            RelativeLayout rell;
            TextView text_title_rel1,
                    recy_item_text_name,
                    recy_item_text_guige,
                    recy_item_text_pinpai,
                    recy_item_text_xinghao,
                    recy_item_text_gongyi1,
                    textView2,
                    recy_item_text_chanpinbaohan;
            ImageView recy_item_image_img;

        }


    }

    /**
     * Fills three parallel lists with 31 entries each: an owner label, an avatar drawable and a
     * review text. Index i of one list is read together with index i of the others. initView's
     * random picks depend on there being exactly 31 or more entries.
     */
    private void pinglun() {
        user_image_list = new ArrayList<>();
        user_title_list = new ArrayList<>();
        pinglun_list = new ArrayList<>();
        user_image_list.add(R.drawable.hear_1);
        user_title_list.add("业主01");
        pinglun_list.add("服务态度和工地质量36个赞！设计师设计能力和想法都达到了我和我家人的一致，效果挺满意的，不多说，实景来一波，马上就竣工了，准备家具进场。非常感谢李大设计师，后期有亲戚朋友必定介绍给你！");
        user_image_list.add(R.drawable.hear_2);
        user_title_list.add("业主02");
        pinglun_list.add("准备做婚房的，周老师设计非常贴心，还详细给我介绍了工艺材料。个人比较看重环保这块，感觉做的不错，之前咨询也了解过品牌，看了下之前做的样板房，老婆也比较认可。");
        user_image_list.add(R.drawable.hear_3);
        user_title_list.add("业主03");
        pinglun_list.add("在市区工作不常在家，也比较了不少大大小小的装修公司 ，前面都是线上沟通，一直没有在实体店看过，趁周末带妈妈去店里看了，公司很正规，材料大致选好了，房子是装修好以后给爸妈住的，设计师跟我妈沟通的很好，预算确实很透明，整体比较满意，就定下来了，期待最终完工效果！");
        user_image_list.add(R.drawable.hear_4);
        user_title_list.add("业主04");
        pinglun_list.add("明年家里可能会有小宝，一家人商量着决定把房子翻新，在网上看了几家好评较多的公司做对比，也都去他们的实体门店看了看，最终满意晨光装饰的原因是他们的门店体验感给我留下了很好印象，还有就是他们的设计师上门量房的时候特别认真仔细，人很热情，更重要的事他们的材料很环保，适合有小孩的家庭装修，相信这点会是个不错的选择。目前水电快完工了，感觉还不错，期待后面的进展吧");
        user_image_list.add(R.drawable.hear_5);
        user_title_list.add("业主05");
        pinglun_list.add("讲真心话，房子在远郊，他们公司很热情，大老远量房，第二天赶出图纸，还带我们去看其他正在施工的工地，很贴心，服务很好有自己的施工团队，确实不错，现在自己的房子也差不多搞好了，中间没有增加费用，就等家具了，给大家看看。点个赞");
        user_image_list.add(R.drawable.hear_6);
        user_title_list.add("业主06");
        pinglun_list.add("房子面积虽然很大，但是户型结构并不是很好，晨光装饰给我推荐的设计老师给我做的设计方案我很满意，经过几次沟通最后定下了这家公司。现在已经做完泥工了，期待最终的效果！");
        user_image_list.add(R.drawable.hear_7);
        user_title_list.add("业主07");
        pinglun_list.add("总体感觉还是很好的，客服美女很热情，设计师给人感觉很专业，做了好几套比较合心意的方案，没有犹豫的签了意向合同，不错不错必须好评");
        user_image_list.add(R.drawable.hear_8);
        user_title_list.add("业主08");
        pinglun_list.add("之前听几个朋友说过这个平台，感觉他们品牌知度还挺高的，就去公司的门店看了看。服务态度很好，设计师在给我介绍设计的方面也很详细，细节方面处理的挺好。我提的一些想法，设计师也能和我磨合，材料这块很放心，都是一些一线的品牌。最后还看了正在施工的工地，就定下来了，感觉是我想要的");
        user_image_list.add(R.drawable.hear_9);
        user_title_list.add("业主09");
        pinglun_list.add("我家的房子装修得非常漂亮，感谢晨光装饰，从量房设计到每一步施工，都体现了你们团队专业又细致，亲朋好友来我家参观，好多人都问在哪装的呢！我都跟他们推荐了，愿你们团队越做越好！");
        user_image_list.add(R.drawable.hear_10);
        user_title_list.add("业主10");
        pinglun_list.add("材料都是牌子的，品牌的东西，我还是放心的，而且市场上，我自己也转了一下，价位没得比，还是这个材料性价比高一点，主要还省心");
        user_image_list.add(R.drawable.hear_11);
        user_title_list.add("业主11");
        pinglun_list.add("才交的房，想选装修公司，没有找到合适的，后来在网上看看，又去小区里面转了转，参观邻居房子的时候看到他们找的晨光装饰的工地，做工确实可以，材料也看过了，都还不错。现在已经开始装了，就等成果了！");
        user_image_list.add(R.drawable.hear_12);
        user_title_list.add("业主12");
        pinglun_list.add("设计师给了三份设计，每种方案考虑的都很周全，上门量房是第一个到现场的，设计师准时态度也很好，有自己的想法，非常欣赏。自己去门店参观了主材，质量和价格都非常不错。个人比较喜欢北欧风，对设计师的效果图比较合我胃口。");
        user_title_list.add("业主13");
        pinglun_list.add("之前朋友就在晨光装饰装修的，价格便宜效果还不错，关键服务也不错，有专人负责对接，还有售后，挺放心的，重点是对于我们这种工薪阶层很经济适用，满意满意");
        user_image_list.add(R.drawable.hear_13);
        user_title_list.add("业主14");
        pinglun_list.add("这个平台可以，很认真负责，设计师服务很好，能力超强，我特别喜欢设计师给我们设计的房子，布局特别好，给我们做了不少改动，最终定下来的方案特别贴合生活。公司施工方面把控的比较严格，过程中也都很顺利的，每一道施工程序都很认真，中途跟项目经理也聊的来，有些小活也都帮忙给做了，很开心！天冷了，该搬进去住了！");
        user_image_list.add(R.drawable.hear_14);
        user_title_list.add("业主15");
        pinglun_list.add("装修简单大气，是我要欧式风格，晨光装饰服务挺好的，比较经济实惠，我老公也比较满意，希望日后不会出现什么售后问题就最好了，目前为止还是挺喜欢的，赞一个");
        user_image_list.add(R.drawable.hear_15);
        user_title_list.add("业主16");
        pinglun_list.add("装修房子对我来说是件人生中重大之一，一心想把房子装修的跟别人家的风格不一样，对比了几家装修公司后，最终选择了这家，价格，服务，设计都让我挺满意的！");
        user_image_list.add(R.drawable.hear_16);
        user_title_list.add("业主17");
        pinglun_list.add("满意的一次家装，从施工到主材，我比较看好的水电，都改造的很好，感谢晨光装饰给我们家的装修。第一次体验线上这种家装，没想到这么满意~！！谢谢");
        user_image_list.add(R.drawable.hear_17);
        user_title_list.add("业主18");
        pinglun_list.add("差不多完工了。设计师和工程经理都很负责，设计师每周都来，很负责，工程经理也很认真，工人师傅都很好，做工很细，感谢大家的付出，把我家当做自己家一样，期待完工后的效果！");
        user_image_list.add(R.drawable.hear_18);
        user_title_list.add("业主19");
        pinglun_list.add("朋友介绍过来的，碰上他们家搞优惠，优惠了不少，这边的人都很热情，下雨天还带我们观看他们的工地。为他们的这种敬业精神点赞，房子交给他们装修出来的我非常满意。");
        user_image_list.add(R.drawable.hear_19);
        user_title_list.add("业主20");
        pinglun_list.add("总的来说是不错的，监督和问题反映的渠道比较方便和有效，遇到问题各个方面都能尽力协助解决问题。感谢设计师和工人们的负责。");
        user_image_list.add(R.drawable.hear_20);
        user_title_list.add("业主21");
        pinglun_list.add("刚装完，自己做了环保检测，确实是严格按照环保标准走的。给你们点赞！直接入住！非常满意！杠杠滴！点赞！");
        user_image_list.add(R.drawable.hear_21);
        user_title_list.add("业主22");
        pinglun_list.add("这个装修公司给人的感觉就是很用心，很多细节我们因为不专业没有想到他们都替我们考虑到了，值得信赖的品牌。从他们的前期服务到施工开始，让我们很省心。");
        user_image_list.add(R.drawable.hear_22);
        user_title_list.add("业主23");
        pinglun_list.add("爸爸喜欢中式风格，我们又怕中式会很老气，设计师根据我们的需求打造了一个完美的新中式风格，设计师太用心啦，满足了我们一家的需求。价格也透明，后期不用加钱，包含的东西讲的很细，用的东西都是大品牌，让人放心！就喜欢这种方式装修");
        user_image_list.add(R.drawable.hear_23);
        user_title_list.add("业主24");
        pinglun_list.add("完美！正规家装公司，服务一流！非常省心，而且经济实惠，质量过硬，非常满意，也很感谢家装管家的认真负责。大公司的设计就是不一样，很有个人风格，真的是为我量身打造，简直不要太满意！");
        user_image_list.add(R.drawable.hear_24);
        user_title_list.add("业主25");
        pinglun_list.add("工地已接近完成，无论是施工、主材还是家具都挺满意的，尤其是设计师从最开始跟踪到完成，很细心考虑的也很周到，工程人员也很专业，很庆幸选择你们！");
        user_image_list.add(R.drawable.hear_25);
        user_title_list.add("业主26");
        pinglun_list.add("一步步很清晰，钱花在哪也明确。不一样的模式带来不一样的体验，服务人员热情专业好评");
        user_image_list.add(R.drawable.hear_26);
        user_title_list.add("业主27");
        pinglun_list.add("感谢晨光装饰团队给我带来了一个美好的家，我非常满意，从设计到施工再到竣工，比较省心省时省力，设计师也非常有能力，从设计图纸到一些细节都展现的非常完美，包括家装管家，施工人员都为我的爱家做出了很多工作，工程质量和细节都处理的非常不错！");
        user_image_list.add(R.drawable.hear_27);
        user_title_list.add("业主28");
        pinglun_list.add("这种全屋整装一站解决形式的装修让人觉得很舒心，省时省力不说，展厅里面的材料随便选，而且还都是大牌子，上档次还不贵，最后还送了个冰箱，超值");
        user_image_list.add(R.drawable.hear_28);
        user_title_list.add("业主29");
        pinglun_list.add("从开工到完工，太省心了，每一步都很认真，每次去家里看，都是收拾的干干净净的，非常负责任，很满意！非常感谢晨光装饰，感谢设计师，项目经理，还有辛苦的师傅们！");
        user_image_list.add(R.drawable.hear_29);
        user_title_list.add("业主30");
        pinglun_list.add("开始选择晨光装饰还有点犹豫，但是装修过程中师傅很认真，质检也很负责，我就放心了，出来的效果和之前设计做的效果图差不多，我很满意。");
        user_image_list.add(R.drawable.hear_30);
        user_title_list.add("业主31");
        pinglun_list.add("非常满意的家装设计，客服相当专业，答疑解惑。设计师也是不管多晚打电话 咨询问题都会帮忙解答，后期就连我家的软装 都是设计师陪着一一选择的，很用心的一家企业。");
        user_image_list.add(R.drawable.hear_31);

    }

    /**
     * List adapter over all reviews. Row i shows review i, owner label i and avatar i. A new row
     * is inflated on every call, and getItem and getItemId return fixed values.
     */
    class adapter extends android.widget.BaseAdapter {
        @Override
        public int getCount() {
            return pinglun_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.pinglun_item_layout, null);
            CircleImageView user_headerimg;
            TextView user_name;
            TextView text;
            user_headerimg = (CircleImageView) view.findViewById(R.id.user_headerimg);
            user_name = (TextView) view.findViewById(R.id.user_name);
            text = (TextView) view.findViewById(R.id.text);
            Random random = new Random();
            int index = random.nextInt(31);
            text.setText(pinglun_list.get(i));
            user_name.setText(user_title_list.get(i));
            user_headerimg.setImageResource(user_image_list.get(i));
            return view;
        }
    }

    /**
     * Loads one of the four non-base material tabs. Both the signed map and the body carry id and
     * the type taken from typelist. The response is read as
     * data.proComboBasicsDTO.functionRoomList[], where each room holds commodityList[]. Each room
     * name goes into father_List and each room's commodity rows become a CaiLiaoBean list in
     * cailiaolist, shown with MyExpandableImgListView.
     */
    public void dityProList(int id, int module) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> sParamsMap = new HashMap<>();
        sParamsMap.put("v", com.android.okehome.constants.Constants.APPVERSION);
        sParamsMap.put("t", com.android.okehome.constants.Constants.TIME);
        sParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        sParamsMap.put("platform", com.android.okehome.constants.Constants.PLAFORM);
        sParamsMap.put("deviceToken", com.android.okehome.constants.Constants.DEVICETOKEN);
        sParamsMap.put("client", com.android.okehome.constants.Constants.CLIENT);
        sParamsMap.put("id", String.valueOf(id));
        params.put("id", String.valueOf(id));
        sParamsMap.put("type", String.valueOf(module));
        params.put("type", String.valueOf(module));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        com.android.okehome.constants.Constants.SIGN = SignUtil.getInstance().getSign(sParamsMap);
        HttpClient.post("http://api.decorsite.example/api2/Pro/proCommodityDerate.koala"
                , params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, String result) {
                        super.onSuccess(i, result);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) new JSONTokener(result)
                                    .nextValue();
                            String code = obj.optString("code");
                            String msg = obj.optString("message");
                            if (code.equals("N000000")) {
                                JSONObject data = obj.optJSONObject("data");//data
                                if (data == null) {
                                    showShortToast("暂无材料数据");
                                    yusuanrecy.setVisibility(View.GONE);
                                    return;
                                }
                                // Base address prefixed to each commodity image path.
                                String file = data.optString("PROCOMBOBASICS_URL");
                                JSONObject proComboBasicsDTO = data.optJSONObject("proComboBasicsDTO");
                                // A missing DTO is treated like a missing room list, so the null
                                // and empty checks below cover both cases.
                                JSONArray dataobj = proComboBasicsDTO == null ? null : proComboBasicsDTO.optJSONArray("functionRoomList");
                                // The old list is cleared before being replaced, so any adapter
                                // still holding it sees it empty.
                                if (comboProManageDTOImglist != null) {
                                    comboProManageDTOImglist.clear();
                                }
                                comboProManageDTOImglist = dataobj == null ? null : new Gson().fromJson(dataobj
                                                .toString(),
                                        new TypeToken<ArrayList<ComboProManageDTOImgBean>>() {
                                        }.getType());
                                if (dataobj == null || dataobj.length() == 0) {
                                    showShortToast("暂无材料数据");
                                    yusuanrecy.setVisibility(View.GONE);
                                } else {
                                    yusuanrecy.setVisibility(View.VISIBLE);
                                    // Group titles and child lists are refilled together, and
                                    // cailiaolist.add(af, ...) keeps child list af aligned with
                                    // father_List entry af.
                                    if (father_List.size() != 0) {
                                        father_List.clear();
                                    }
                                    if (cailiaolist.size() != 0) {
                                        cailiaolist.clear();
                                    }

                                    if (comboProManageDTOImglist.size() > 0) {
                                        for (int af = 0; af < comboProManageDTOImglist.size(); af++) {
                                            List<CaiLiaoBean> zhucail = new ArrayList<>();
                                            father_List.add(comboProManageDTOImglist.get(af).getName
                                                    ());
                                            JSONArray dataobjes = dataobj.optJSONObject(af)
                                                    .optJSONArray
                                                            ("commodityList");
                                            // A room with no commodityList still gets a group,
                                            // with an empty child list.
                                            if (dataobjes != null && dataobjes.length() > 0) {
                                                for (int u = 0; u < dataobjes.length(); u++) {
                                                    String one = dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .getString
                                                                    ("title").equals("暂无") ? "暂无" : dataobj
                                                            .optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .getString
                                                                    ("title");
                                                    String brandName = dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .getString
                                                                    ("brandName").equals("暂无") ? "暂无" : dataobj
                                                            .optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .getString
                                                                    ("brandName");
                                                    String productPresentation = dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .getString
                                                                    ("productPresentation").equals
                                                                    ("暂无") ? "暂无" : dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .getString
                                                                    ("productPresentation");
                                                    String standard = null;
                                                    String model = null;
                                                    // Size and model come only from a present
                                                    // commodityStandard object; otherwise both stay null
                                                    // on the bean.
                                                    if (dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .optJSONObject
                                                                    ("commodityStandard") != null) {
                                                        standard = dataobj.optJSONObject(af)
                                                                .optJSONArray
                                                                        ("commodityList").optJSONObject(u)
                                                                .optJSONObject
                                                                        ("commodityStandard").getString("standard").equals
                                                                ("暂无") ? "暂无" : dataobj.optJSONObject(af)
                                                                .optJSONArray
                                                                        ("commodityList").optJSONObject(u)
                                                                .optJSONObject
                                                                        ("commodityStandard").getString("standard");
                                                        model = dataobj.optJSONObject(af)
                                                                .optJSONArray
                                                                        ("commodityList").optJSONObject(u)
                                                                .optJSONObject
                                                                        ("commodityStandard").getString("model").equals
                                                                ("暂无") ? "暂无" : dataobj.optJSONObject(af)
                                                                .optJSONArray
                                                                        ("commodityList").optJSONObject(u)
                                                                .optJSONObject
                                                                        ("commodityStandard").getString("model");
                                                    }
                                                    // The first commodityAnnexs url, or "" when the
                                                    // array is empty, is appended to the base address.
                                                    String three = dataobj.optJSONObject(af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .optJSONArray
                                                                    ("commodityAnnexs").length() > 0 ? dataobj.optJSONObject
                                                            (af)
                                                            .optJSONArray
                                                                    ("commodityList").optJSONObject(u)
                                                            .optJSONArray
                                                                    ("commodityAnnexs").optJSONObject(0).getString
                                                                    ("url") : "";
                                                    CaiLiaoBean body = new CaiLiaoBean
                                                            (brandName, standard,
                                                                    model,
                                                                    one, file + three, productPresentation);
                                                    zhucail.add(body);
                                                }
                                            }
                                            cailiaolist.add(af, zhucail);
                                        }

                                    }

                                    // Swaps the shared list view to the image adapter, then
                                    // expands and collapses every group, so all rooms end up
                                    // collapsed.
                                    yusuanrecy.setAdapter(new MyExpandableImgListView());
                                    for (int i2 = 0; i2 < new MyExpandableImgListView().getGroupCount(); i2++) {
                                        yusuanrecy.expandGroup(i2);
                                    }
                                    for (int i2 = 0; i2 < new MyExpandableImgListView().getGroupCount(); i2++) {
                                        yusuanrecy.collapseGroup(i2);
                                    }
                                }

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
                                }
                            } else {
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("NewProList", e.toString());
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

    /**
     * Expandable adapter for the four non-base material tabs. It reads father_List and cailiaolist
     * and shows one image-row layout per commodity.
     */
    class MyExpandableImgListView extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            // No null check is needed: father_List is created in initView before any response can
            // arrive.
            return father_List.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("smyhvae", "-->" + groupPosition);
            return cailiaolist.get(groupPosition).size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView textView3;
            ImageView xiala_img;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_tetle, null);
            }
            xiala_img = (ImageView) convertView.findViewById(R.id.xiala_img);
            textView3 = (TextView) convertView.findViewById(R.id.textView3);
            if (isExpanded) {
                xiala_img.setImageResource(R.mipmap.shangla);
            } else {
                xiala_img.setImageResource(R.mipmap.xiala);
            }
            textView3.setText(father_List.get(groupPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        @SuppressLint("RestrictedApi")
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A single child layout is used, so recycled views are reused without a type check,
            // and every field is rebound on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recy_item_image, null);
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg).showImageForEmptyUri(R.drawable.zhanweitu_bg)
                    .showImageOnFail(R.drawable.zhanweitu_bg).build();
            TextView recy_item_text_name = (TextView) convertView.findViewById(R.id.recy_item_text_name);
            ImageView recy_item_image_img = (ImageView) convertView.findViewById(R.id.recy_item_image_img);
            TextView recy_item_image_pinpai = (TextView) convertView.findViewById(R.id.recy_item_image_pinpai);
            TextView recy_item_image_xinghao = (TextView) convertView.findViewById(R.id.recy_item_image_xinghao);
            TextView recy_item_text_chicun = (TextView) convertView.findViewById(R.id
                    .recy_item_text_chicun);
            TextView recy_item_text_chanpinbaohan = (TextView) convertView.findViewById(R
                    .id.recy_item_text_chanpinbaohan);
            recy_item_text_name.setText(cailiaolist.get(groupPosition).get(childPosition).getTitleName());
            recy_item_image_pinpai.setText(cailiaolist.get(groupPosition).get(childPosition).getBrandName());
            recy_item_text_chicun.setText(cailiaolist.get(groupPosition).get(childPosition).getStandard());
            recy_item_text_chanpinbaohan.setText(cailiaolist.get(groupPosition).get(childPosition).getProductPresentation());
            recy_item_image_xinghao.setText(cailiaolist.get(groupPosition).get(childPosition).getModel());
            SimpleImageLoader.displayImage(cailiaolist.get(groupPosition).get(childPosition).getUrl(), recy_item_image_img);
            recy_item_image_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url always starts with the base address from the response, and the
                    // Intent carries it under the "url" key.
                    if (cailiaolist.get(groupPosition).get(childPosition).getUrl() != null) {
                        Intent intent = new Intent(getActivity(), ProListImgFragment.class);
                        intent.putExtra("url", cailiaolist.get(groupPosition).get(childPosition).getUrl());
                        startActivity(intent);

                    } else {
                        showShortToast("暂无图片");
                    }

                }
            });

            return convertView;
        }


        @Override
        public Object getGroup(int groupPosition) {
            return father_List.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cailiaolist.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
    }

    /**
     * 获取新房精装套餐列表
     */
    public void NewProStyleList(int page) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> sParamsMap = new HashMap<>();
        sParamsMap.put("v", com.android.okehome.constants.Constants.APPVERSION);
        sParamsMap.put("t", com.android.okehome.constants.Constants.TIME);
        LogUtils.e("NewProList time =", com.android.okehome.constants.Constants.TIME);
        sParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        sParamsMap.put("platform", com.android.okehome.constants.Constants.PLAFORM);
        sParamsMap.put("deviceToken", com.android.okehome.constants.Constants.DEVICETOKEN);
        sParamsMap.put("client", com.android.okehome.constants.Constants.CLIENT);
        sParamsMap.put("page", String.valueOf(page));
        params.put("page", String.valueOf(page));
        sParamsMap.put("pagesize", String.valueOf(10));
        params.put("pagesize", String.valueOf(10));
        sParamsMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        com.android.okehome.constants.Constants.SIGN = SignUtil.getInstance().getSign(sParamsMap);
        HttpClient.post("http://api.decorsite.example/api2/Pro/getRecommendCombo.koala"
                , params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, String result) {
                        super.onSuccess(i, result);
                        TimeOutHandler.pDialogUtils = null;
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) new JSONTokener(result)
                                    .nextValue();
                            // This endpoint is judged by the boolean success field, not by the
                            // code field the other item requests use.
                            if (obj.optBoolean("success")) {
                                timeChecker.check();
                                JSONArray dataobj = obj.optJSONArray("data");
                                // A missing data array hides the whole recommended-package
                                // section; any array, even an empty one, shows it.
                                if (dataobj == null) {
                                    taocan_linear.setVisibility(View.GONE);
                                    return;
                                } else {
                                    taocan_linear.setVisibility(View.VISIBLE);
                                }
                                decorateStyleBeanList = new Gson().fromJson(dataobj.toString(),
                                        new TypeToken<ArrayList<NewProBean>>() {
                                        }.getType());
                                // A fresh adapter per response; it takes the parsed list through
                                // setData.
                                NewProListTwoAdapter newProListTwoAdapter = new NewProListTwoAdapter();
                                newProListTwoAdapter.setData(decorateStyleBeanList);
                                mGallery.setAdapter(newProListTwoAdapter);

                            } else {
                                String msg = obj.optString("message");
                                if (!msg.equals("null")) {
                                    showShortToast(msg);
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
                });
    }

    /**
     * Fetches the voucher offer for the stored city with givingStage 0 and writes its text into
     * youhui_text. The progress dialog is shown and dismissed, but timeChecker is not started.
     */
    public void CouounPost() {
        Map<String, String> params = new HashMap<String, String>();
        // Refreshes the shared timestamp, as EventActivityPost does, before signing.
        com.android.okehome.constants.Constants.TIME = URLEntity.getInstance().getT();
        Map<String, String> sParamsMap = new HashMap<>();
        sParamsMap.put("v", com.android.okehome.constants.Constants.APPVERSION);
        sParamsMap.put("t", com.android.okehome.constants.Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", com.android.okehome.constants.Constants.TIME);
        sParamsMap.put("deviceToken", com.android.okehome.constants.Constants.DEVICETOKEN);
        sParamsMap.put("deviceId", URLEntity.getInstance().getImei());
        sParamsMap.put("platform", com.android.okehome.constants.Constants.PLAFORM);
        sParamsMap.put("client", com.android.okehome.constants.Constants.CLIENT);
        sParamsMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        params.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        sParamsMap.put("givingStage", String.valueOf(0));
        params.put("givingStage", String.valueOf(0));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        com.android.okehome.constants.Constants.SIGN = SignUtil.getInstance().getSign(sParamsMap);
        HttpClient.post("http://api.decorsite.example/api2/Ticket/getByCityId.koala"
                , params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, String result) {
                        super.onSuccess(i, result);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        JSONObject obj = null;
                        try {
                            obj = (JSONObject) new JSONTokener(result)
                                    .nextValue();
                            boolean success = obj.optBoolean("success");
                            String msg = obj.optString("message");
                            JSONObject data = obj.optJSONObject("data");
                            if (success) {
                                getType = data.optInt("getType");
                                deduction = data.optInt("deduction");
                                // getType picks the voucher kind: 0 furniture, 1 appliance, 2
                                // decoration. For example, getType 1 with deduction 500 writes the
                                // appliance text with 500 in it, and any other getType leaves the
                                // label unchanged.
                                switch (getType) {
                                    case 0:
                                        youhui_text.setText("新用户注册即可获得" + deduction + "元家具抵扣券");
                                        break;
                                    case 1:
                                        youhui_text.setText("新用户注册即可获得" + deduction + "元家电抵扣券");
                                        break;
                                    case 2:
                                        youhui_text.setText("新用户注册即可获得" + deduction + "元装修抵扣券");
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
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", error.toString() + "");

                    }
                });
    }

    /**
     * Adapter for the recommended strip. Each item shows its publicity title and first master
     * image, and tapping the image opens another instance of this fragment.
     */
    class NewProListTwoAdapter extends BaseAdapter<NewProBean> {

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.index_fengge_item;
        }

        @Override
        public void bind(BaseViewHolder baseViewHolder, int i) {

        }

        @Override
        public void convert(BaseViewHolder holder, final NewProBean item, int position) {
            //加载数据
            TextView title_text = (TextView) holder.itemView.findViewById(R.id.title_text);
            ImageView img_bg_ = (ImageView) holder.itemView.findViewById(R.id.img_bg);
            title_text.setText(item.getPublicityModelTitle());
            if (item.getMasterImgPath().size() > 0) {
                // Stored paths are relative, so a fixed image host is prefixed. Without a master
                // image, the placeholder from options is shown.
                ImageLoader.getInstance().displayImage("http://admin.imgstore.example/" + item.getMasterImgPath().get(0), img_bg_, options);
            } else {
                ImageLoader.getInstance().displayImage("", img_bg_, options);
            }

            img_bg_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped package with DecorateTag "2", source "2" and category "1",
                    // passing along this screen's imagepath. It also sets the decor marker in
                    // preferences.
                    start(IndexDecorMationTwoFragment.newInstance("2", "2", item, "1", imagepath));
                    com.android.okehome.ui.activity.MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    mSharePreferanceUtils.setDecorMation("decorMation");
                }
            });

        }
    }


    private List<List<String>> gradle_img;

    /**
     * RecyclerView adapter over drawable resource ids. Each cell shows one generated image, and
     * tapping a cell opens the photo viewer on the whole list at that cell's position.
     */
    public class DemoAdapter extends RecyclerView.Adapter {

        private List<Integer> mEntityList;
        private Context mContext;

        public DemoAdapter(Context context, List<Integer> list) {
            this.mEntityList = list;
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                          int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout
                            .project_newpro_gudingimg_layout,
                    viewGroup, false);
            return new DemoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            Bitmap mBackgroundBitmap =
                    BitmapFactory.decodeResource(getResources(), mEntityList.get(i));
            // The shown bitmap comes from BitmapUtil.creatImage for the same resource id.
            Bitmap bitmap1 = BitmapUtil.creatImage(_mActivity, mEntityList.get(i));
            DemoViewHolder viewHolder1 = (DemoViewHolder) viewHolder;
            viewHolder1.mText.setImageBitmap(bitmap1);
            final int position = i;
            viewHolder1.mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives the full id list plus the tapped index, so paging inside
                    // it follows the grid's order.
                    GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerBenDIActivity.createCircleIntent(getActivity(), mEntityList, position), getActivity(), v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mEntityList.size();
        }

        private class DemoViewHolder extends RecyclerView.ViewHolder {

            private ImageView mText;

            public DemoViewHolder(View itemView) {
                super(itemView);
                mText = itemView.findViewById(R.id.img_bg);
            }
        }
    }

    /**
     * Writes the package category to preferences when the radio choice changes: "0" for
     * house_spinner1 and "1" for ting_sipnner2. Any other id leaves the preference unchanged.
     */
    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == house_spinner1.getId()) {
                mSharePreferanceUtils.setCategory("0");
            } else if (checkedId == ting_sipnner2.getId()) {
                mSharePreferanceUtils.setCategory("1");
            }
        }
    }

    /**
     * Links mTab and mViewPager both ways, makes one top-image fragment per image_list entry, and
     * sets a LongPagerAdapter. fragment_list is rebuilt on each call, and the adapter serves pages
     * from it by position.
     */
    private void Tab_top_fragment(List<String> img_list) {
        fragment_list = new ArrayList<>();
        // The page listener moves the tab indicator when the pager swipes, and the tab listener
        // moves the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        mTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mTab.setupWithViewPager(mViewPager);
        for (int i = 0; i < img_list.size(); i++) {

            // Each page receives its room image path and the package's getResidue() value, passed
            // twice.
            DecorateStyleListTopImageFragment myFragment = DecorateStyleListTopImageFragment.newInstance(image_list.get(i), newprobean.getResidue(), newprobean.getResidue());
            fragment_list.add(myFragment);
        }
        // Only logs the selected page; it changes no state.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("lazyLoad", "开始加载  - 参数 ：" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter gets image_list, but it takes page titles and count from title_list. Both
        // hold six entries.
        longadapter = new LongPagerAdapter(getChildFragmentManager(), image_list);
        mViewPager.setAdapter(longadapter);
    }

    /**
     * Fragment pager over the prebuilt fragment_list, with titles taken from the outer title_list.
     */
    private class LongPagerAdapter extends FragmentPagerAdapter {

        private List<String> image_list;

        public LongPagerAdapter(FragmentManager fm, List<String> img_list) {
            super(fm);
            this.image_list = img_list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title_list.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from title_list, so title_list and fragment_list must both hold six
            // entries, or getItem would index past fragment_list.
            return title_list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager
            // asks for fresh pages.
            return POSITION_NONE;
        }

        @Override

        public Fragment getItem(int position) {
            // Pages are not created here; the instance built in Tab_top_fragment at the same index
            // is returned.
            return fragment_list.get(position);
        }
    }
}
