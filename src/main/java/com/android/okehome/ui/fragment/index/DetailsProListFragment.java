/*
 * Shows a package's configuration list: it reads a combo id and a tag from the fragment arguments,
 * builds the view, and, if the network is up, posts that combo id to the server and shows the
 * returned list of strings in a GridView through GridAdapter. The onCreateView steps run in a
 * fixed order: views are looked up first, then the image loader is set up, then the dialog, timer
 * and preferences are created, which may start the request, and finally click listeners are
 * attached. Tapping one of five category labels opens DetailsProCaiLiaoListFragment for the same
 * combo id with a fixed category code. The decorate button sends users without a token to login,
 * and with tag 8 posts a MeDecoratEvent and goes back.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.MeDecoratEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.adapter.GridAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.LoginFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 项目详情配单
 */
public class DetailsProListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Main scroll container; it is hidden while the network-error panel is shown and made visible
     * again by a successful retry.
     */
    private ElastticityScrollView elsview;
    /**
     * Five category lists. initView gives each one a vertical LinearLayoutManager and turns off
     * nested scrolling so the outer scroll view scrolls them as one page.
     */
    private RecyclerView jichu_Scrollgridview, jiaju_Scrollgridview, dianqi_Scrollgridview, buyi_Scrollgridview, zhinenghuanbao_Scrollgridview;
    private TextView jichu_text, jiaju_text, buyi_text, dianqi_text, zhinenghuanbao_text;
    private TextView topbar_textview_leftitle, topbar_textview_title, topbar_textview_righttitle = null;

    //定时任务帮助类
    private TimeChecker timeChecker = null;
    //数据获取等待进度提示框
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    /**
     * Combo id from the arguments. It is sent as comboId in the list request and passed to every
     * category fragment.
     */
    private int id = -1;
    /**
     * Starts at -1, but onCreate replaces it with the argument value. The decorate button does
     * nothing at -1 and acts only at 8.
     */
    private int tag = -1;
    private String url = null;
    private Button decorate_btn = null;
    private GridView planDesign_Scrollgridview = null;
    /**
     * 顶部轮播图片url,标题arr
     */
    private LinkedHashMap<String, String> topUrlTitleArr = null;

    public DetailsProListFragment() {
    }

    /**
     * Only id and tag are read back in onCreate; name and modle are stored in the Bundle but not
     * used by this class.
     */
    public static DetailsProListFragment newInstance(String name, int modle, int id, int tag) {
        Bundle args = new Bundle();
        DetailsProListFragment fragment = new DetailsProListFragment();
        args.putString("name", name);
        args.putInt("modle", modle);
        args.putInt("id", id);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be built with newInstance
        // or given a Bundle some other way; a Bundle missing these keys yields 0, not -1.
        this.id = getArguments().getInt("id");
        this.tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run before initData and AddLinstener, because both of those use the
        // views that initView finds.
        View view = inflater.inflate(R.layout.details_proliat_fragment, container, false);
        initView(view);
        initImageLoader(getActivity());
        initData();
        AddLinstener();
        return view;
    }


    private void AddLinstener() {
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        jichu_text.setOnClickListener(this);
        jiaju_text.setOnClickListener(this);
        buyi_text.setOnClickListener(this);
        dianqi_text.setOnClickListener(this);
        zhinenghuanbao_text.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
    }

    private void initData() {
        // The timer and the dialog must exist before initRefersh, because IndexBannerPost shows
        // the dialog and starts the timer straight away.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // When offline, only the error panel with its retry button is shown and no request is
        // sent; the retry handler in onClick starts the load later.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            elsview.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            initRefersh();
        }
    }

    /**
     * 加载数据
     */
    private void initRefersh() {
        IndexBannerPost(id);
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The right title gets its text here but is then hidden, so its click listener has nothing
        // visible to respond to.
        topbar_textview_righttitle.setText("更多方案");
        topbar_textview_righttitle.setVisibility(View.GONE);

        decorate_btn = (Button) view.findViewById(R.id.decorate_btn);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        elsview = (ElastticityScrollView) view.findViewById(R.id.elsview);
        topbar_textview_title.setText("配置清单");

        jichu_Scrollgridview = (RecyclerView) view.findViewById(R.id.jichu_Scrollgridview);
        jichu_Scrollgridview.setNestedScrollingEnabled(false);
        jichu_Scrollgridview.setLayoutManager(new LinearLayoutManager(getActivity()));

        jiaju_Scrollgridview = (RecyclerView) view.findViewById(R.id.jiaju_Scrollgridview);
        jiaju_Scrollgridview.setNestedScrollingEnabled(false);
        jiaju_Scrollgridview.setLayoutManager(new LinearLayoutManager(getActivity()));

        dianqi_Scrollgridview = (RecyclerView) view.findViewById(R.id.dianqi_Scrollgridview);
        dianqi_Scrollgridview.setNestedScrollingEnabled(false);
        dianqi_Scrollgridview.setLayoutManager(new LinearLayoutManager(getActivity()));

        buyi_Scrollgridview = (RecyclerView) view.findViewById(R.id.buyi_Scrollgridview);
        buyi_Scrollgridview.setNestedScrollingEnabled(false);
        buyi_Scrollgridview.setLayoutManager(new LinearLayoutManager(getActivity()));

        zhinenghuanbao_Scrollgridview = (RecyclerView) view.findViewById(R.id.zhinenghuanbao_Scrollgridview);
        zhinenghuanbao_Scrollgridview.setNestedScrollingEnabled(false);
        zhinenghuanbao_Scrollgridview.setLayoutManager(new LinearLayoutManager(getActivity()));

        jichu_text = (TextView) view.findViewById(R.id.jichu_text);
        jiaju_text = (TextView) view.findViewById(R.id.jiaju_text);
        buyi_text = (TextView) view.findViewById(R.id.buyi_text);
        dianqi_text = (TextView) view.findViewById(R.id.dianqi_text);
        zhinenghuanbao_text = (TextView) view.findViewById(R.id.zhinenghuanbao_text);
        planDesign_Scrollgridview = (GridView) view.findViewById(R.id.planDesign_Scrollgridview);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry does nothing while there is still no network, so the error panel stays up;
            // once connected, it swaps the panels and sends the request again.
            case R.id.btn_loadingrefresh:
                if (Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.GONE);
                    elsview.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            // Each label maps to a fixed category code for the material list: jichu 1, jiaju 5,
            // dianqi 6, buyi 7, zhinenghuanbao 8, each paired with this fragment's combo id.
            case R.id.jichu_text:
                start(DetailsProCaiLiaoListFragment.newInstance(1, id));
                break;
            case R.id.jiaju_text:
                start(DetailsProCaiLiaoListFragment.newInstance(5, id));
                break;
            case R.id.buyi_text:
                start(DetailsProCaiLiaoListFragment.newInstance(7, id));
                break;
            case R.id.dianqi_text:
                start(DetailsProCaiLiaoListFragment.newInstance(6, id));
                break;
            case R.id.zhinenghuanbao_text:
                start(DetailsProCaiLiaoListFragment.newInstance(8, id));
                break;
            case R.id.decorate_btn:
                // Ignores a second tap that comes too quickly, so the login page or the event is
                // not triggered twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // An empty stored token counts as logged out. The home bar handler gets message 2
                // before the login fragment is pushed.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(1));
                } else {
                    if (this.tag == -1) {
                        return;
                    }
                    // Only tag 8 does anything after login. For example, with tag 8 and a stored
                    // decorate type of 2 (or any value other than 1), a MeDecoratEvent is posted
                    // and the back stack is popped; with type 1, or any tag other than 8, the tap
                    // has no effect.
                    if (this.tag == 8) {
                        int selectDecorateType = mSharePreferanceUtils.getSelectDecorateType();
                        if (selectDecorateType != 1) {
                            if (selectDecorateType == 2) {
                                EventBus.getDefault().post(new MeDecoratEvent());
                                _mActivity.onBackPressed();
                            } else {
                                EventBus.getDefault().post(new MeDecoratEvent());
                                _mActivity.onBackPressed();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the progress dialog and starts the timer, then posts comboId and pageNo 0. Every
     * callback path checks the timer and dismisses the dialog, whether the response succeeds,
     * fails to parse or the request fails.
     */
    public void IndexBannerPost(int comboId) {
        HashMap<String, String> map = new HashMap<>();
        // signMap holds the version, time, device, platform, token and client fields plus the same
        // comboId and pageNo as the request body. Only the body map is passed to the post call.
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("comboId", String.valueOf(comboId));
        map.put("comboId", String.valueOf(comboId));
        signMap.put("pageNo", String.valueOf(0));
        map.put("pageNo", String.valueOf(0));
        pDialogUtils.show();
        timeChecker.start();
        // The signature is kept in the static Constants.SIGN field and is not put into the request
        // map.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);

        String methodName = "Pro/getSoftList.koala";
        HttpClient.post("https://api.homeapp.example/api2/" + methodName, map,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        try {
                            // A response that is not a JSON object makes this cast throw, and the
                            // catch block below handles it.
                            JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                            String code = json.optString("code");
                            String message = json.optString("message");
                            // The timer is checked and the dialog dismissed before the code is
                            // examined, so they are cleared for every server code.
                            timeChecker.check();
                            pDialogUtils.dismiss();
                            // N000000 means success. The data array is deserialized with Gson as a
                            // list of strings, and a new GridAdapter replaces whatever the grid
                            // showed before. A missing data array throws here and ends in the
                            // catch block.
                            if (code.equals("N000000")) {
                                JSONArray datajsonobj = json.optJSONArray("data");
                                ArrayList<String> arr = new ArrayList<>();
                                Gson gson = new Gson();
                                List<String> programConfigurationtFirstJsonList = gson.fromJson(
                                        datajsonobj.toString(), new TypeToken<ArrayList<String>>() {
                                        }.getType());

                                int size = programConfigurationtFirstJsonList.size();
                                GridAdapter adapter = new GridAdapter(getActivity(), programConfigurationtFirstJsonList);
                                planDesign_Scrollgridview.setAdapter(adapter);

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // optString turns a JSON null message into the text null, so this
                                // check stops that word from being shown as a toast.
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            } else {
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            }
                        } catch (Exception e) {
                            // The dialog is dismissed again here, because parsing can fail before
                            // the dismiss call above has run.
                            LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                            timeChecker.check();
                            pDialogUtils.dismiss();
                        }
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        LogUtils.e("onFailure", e.toString() + "");
                    }
                });
    }

    /**
     * 初始化图片加载框架
     */
    @Override
    public void initImageLoader(Context context) {
        // 设置图片加载工具参数，
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.zhanweitu_bg).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // Images are cached in memory and on disk, with MD5-based file names, one cached size per
        // image in memory, and last-in-first-out task order so the newest requests load first. An
        // empty URI shows the placeholder drawable.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // This runs on every onCreateView, and it initializes the shared ImageLoader singleton,
        // not an instance owned by this fragment.
        ImageLoader.getInstance().init(config);
    }

}
