/*
 * Shows the design data attached to one order and lets the user confirm each design section. The
 * order id arrives through the fragment arguments. onCreateView binds the views, then initData
 * builds the progress dialog, the timeout checker and the preference helper and calls FirstPost,
 * which fetches the order's data with getPlanPost. That callback fills a house summary and three
 * sections (plan, execution and rendering design), each with a photo grid and either a confirm
 * button or a confirmed image. A confirm button calls ConfirmPost with a type code, and a
 * successful confirmation reruns initData so the page is fetched again.
 */
package com.android.okehome.ui.fragment.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.DesignerCaseBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.adapter.GridAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.SrollUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener for the back title and the three confirm buttons, which are wired
 * in addLinstener.
 */
public class MineCaseListFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Progress dialog shown during each request. It is also placed in the static
     * TimeOutHandler.pDialogUtils while a request is pending, and initData replaces it with a new
     * one on every call.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Created in initData with TimeOutHandler.timeOutHandler and the value 10. start() is called
     * before each post and check() in every success and failure callback.
     */
    private TimeChecker timeChecker = null;
    /**
     * Stores orderId under the key orderId in the arguments Bundle. onCreate reads it only from
     * there, so the fragment is expected to be created through this method rather than the bare
     * constructor.
     */
    public static MineCaseListFragment newInstance(int orderId) {
        Bundle bundle = new Bundle();
        MineCaseListFragment fragment = new MineCaseListFragment();
        bundle.putInt("orderId",orderId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Id of the order whose designs are shown; -1 makes FirstPost skip the request. onCreate
     * overwrites this field with the argument value, so -1 survives only if it was passed to
     * newInstance.
     */
    public int orderId = -1;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so arguments without orderId yield order
        // 0, not the -1 sentinel.
        orderId = getArguments().getInt("orderId");
    }
    /**
     * Placeholder made visible, with sc_rootview hidden, when the response has none of the three
     * design sections.
     */
    private RelativeLayout rv_notdata_view;
    private ScrollView sc_rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initImageLoader(getActivity());
        // Order matters: initView must bind the widgets before initData starts the request whose
        // callbacks write into them, and addLinstener needs the buttons that initView found.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private int pageIndex = 0;
    private int pageCount = 0;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private TextView asingestate_value = null;
    private TextView housetype_value = null;
    private TextView housearea_value = null;
    private TextView selectmeun_value = null;
    /**
     * Holds the parsed response data. Each successful getPlanPost call replaces it, even when
     * parsing gives null.
     */
    private DesignerCaseBean designerCaseBean = null;
    private RelativeLayout planDesign_relativeLayout = null;
    /**
     * Looks up every widget the response handlers write to and sets the starting state. The back
     * item is visible, the right title is gone, and all three confirm buttons stay gone until a
     * response reports an unconfirmed section.
     */
    protected void initView(View contentView) {
        topbar_textview_leftitle = (TextView) contentView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_righttitle = (TextView) contentView.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title = (TextView) contentView.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.GONE);
        topbar_textview_title.setText("设计方案");

        asingestate_value = (TextView) contentView.findViewById(R.id.asingestate_value);
        housetype_value = (TextView) contentView.findViewById(R.id.housetype_value);
        housearea_value = (TextView) contentView.findViewById(R.id.housearea_value);
        selectmeun_value = (TextView) contentView.findViewById(R.id.selectmeun_value);

        planDesign_relativeLayout = (RelativeLayout) contentView.findViewById(R.id.planDesign_relativeLayout);

        planDesign_confirmbtn = (Button) contentView.findViewById(R.id.planDesign_confirmbtn);
        planDesign_confirmbtn.setVisibility(View.GONE);
        planDesign_Scrollgridview = (GridView) contentView.findViewById(R.id.planDesign_Scrollgridview);
        pingmian_img = (ImageView) contentView.findViewById(R.id.pingmian_img);


        // In getPlanPost the views with suffix 1 (this layout, its grid and confirm button 1) are
        // driven by the execution design data together with shigong_img. The unsuffixed layout,
        // grid and button are driven by the rendering data together with xiaoguo_img.
        executionDesign_relativeLayout1 = (RelativeLayout) contentView.findViewById(R.id.executionDesign_relativeLayout1);
        executionDesign_Scrollgridview1 = (GridView) contentView.findViewById(R.id.executionDesign_Scrollgridview1);
        executionDesign_confirmbtn1 = (Button) contentView.findViewById(R.id.executionDesign_confirmbtn1);
        executionDesign_confirmbtn1.setVisibility(View.GONE);
        xiaoguo_img = (ImageView) contentView.findViewById(R.id.xiaoguo_img);

        executionDesign_relativeLayout = (RelativeLayout) contentView.findViewById(R.id.executionDesign_relativeLayout);
        executionDesign_Scrollgridview = (GridView) contentView.findViewById(R.id.executionDesign_Scrollgridview);
        executionDesign_confirmbtn = (Button) contentView.findViewById(R.id.executionDesign_confirmbtn);
        executionDesign_confirmbtn.setVisibility(View.GONE);
        shigong_img = (ImageView) contentView.findViewById(R.id.shigong_img);
        home_name = (TextView)contentView.findViewById(R.id.home_name);
        home_info = (TextView)contentView.findViewById(R.id.home_info);

        rv_notdata_view = $(contentView, R.id.rv_notdata_view);
        sc_rootview = (ScrollView) $(contentView, R.id.sc_rootview);
    }
    private Button planDesign_confirmbtn = null;
    private GridView planDesign_Scrollgridview = null;
    private ImageView pingmian_img = null;


    private RelativeLayout executionDesign_relativeLayout = null;
    private Button executionDesign_confirmbtn = null;
    private ImageView shigong_img = null;

    private RelativeLayout executionDesign_relativeLayout1 = null;
    private Button executionDesign_confirmbtn1 = null;
    private ImageView xiaoguo_img = null;
    private GridView executionDesign_Scrollgridview = null;
    private GridView executionDesign_Scrollgridview1 = null;

    private TextView home_name = null;
    private TextView home_info = null;


    /**
     * Rebuilds the timeout checker, the progress dialog and the preference helper, then starts the
     * load. It runs from onCreateView and again after each successful ConfirmPost, so every
     * confirmation replaces these objects before refetching.
     */
    protected void initData() {

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        FirstPost();
    }

    /**
     * Guard for the sentinel orderId of -1. Any other value, including 0, is sent to getPlanPost.
     */
    public void FirstPost(){
        if(orderId == -1){
            return;
        }
        getPlanPost(orderId);
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        planDesign_confirmbtn.setOnClickListener(this);
        executionDesign_confirmbtn.setOnClickListener(this);
        executionDesign_confirmbtn1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each confirm button posts a type code for its section: 0 for the plan design, 1 for the
        // button the execution design data shows, and 2 for the button the rendering design data
        // shows.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After the back navigation, message 1 is sent to the static
                // MainActivity.HideHomeBarHanlder.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.planDesign_confirmbtn:
                ConfirmPost(0,orderId);
                break;
            case R.id.executionDesign_confirmbtn:
                ConfirmPost(2,orderId);
                break;
            case R.id.executionDesign_confirmbtn1:
                ConfirmPost(1,orderId);
                break;
        }
    }

    /**
     * Fetches the design data for orderId and renders it. Only orderId goes into the request body,
     * but it is also added to headMap so the signature covers it along with the version, time,
     * device id, platform, client and device token fields.
     */
    public void getPlanPost(int orderId) {
        HashMap<String, String> map = new HashMap<>();

        // The value from URLEntity.getT() is written to Constants.TIME first because headMap
        // copies it a few lines below.
        Constants.TIME = URLEntity.getInstance().getT();

        // parameters used only for computing the request signature
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("v", Constants.APPVERSION);
        headMap.put("t", Constants.TIME);
        LogUtils.e("getPlanPost time =", Constants.TIME);
        headMap.put("deviceId", URLEntity.getInstance().getImei());
        headMap.put("platform", Constants.PLAFORM);
        headMap.put("client", Constants.CLIENT);
        headMap.put("deviceToken", Constants.DEVICETOKEN);
        map.put("orderId", String.valueOf(orderId));
        headMap.put("orderId", String.valueOf(orderId));

        // The dialog is published to TimeOutHandler before it is shown and the checker is started.
        // Both callbacks call check() and clear this reference, so the static slot is emptied once
        // this request ends either way.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is computed only after headMap is complete, and it is stored in
        // Constants.SIGN rather than passed to post. Any body parameter that must be signed has to
        // be put into headMap before this line.
        Constants.SIGN = SignUtil.getInstance().getSign(headMap);

        HttpClient.post("http://api.homeservice.example/api2/project/getPlan.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                super.onSuccess(statusCode, body);
                // Cleanup runs before parsing, so the dialog is dismissed and the timeout slot
                // cleared even when the body then fails to parse.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The cast expects the body to be a JSON object. An array, a plain value or
                    // malformed text throws, and the catch below only logs it.
                    JSONObject httpresultJSONObject = (JSONObject) new JSONTokener(body).nextValue();
                    // optString gives an empty string for a missing key and the text null for a
                    // JSON null value, which is why the message is compared with the string null
                    // below.
                    String code = httpresultJSONObject.optString("code");
                    String message = httpresultJSONObject.optString("message");
                    // N000000 is the success code in both requests. Constants.STATUSTOKENERROR
                    // marks a token error, and any other code only shows the message.
                    if (code.equals("N000000")) {
                        // If data is missing, httpdata is null and the toString call throws inside
                        // the try, so nothing on screen changes.
                        JSONObject httpdata = httpresultJSONObject.optJSONObject("data");
                        designerCaseBean = JsonUtils.object(httpdata.toString(), DesignerCaseBean.class);
                        // A null bean, or a null order just below, returns before any section is
                        // touched. The previous views stay as they were and the no-data
                        // placeholder is not shown.
                        if (designerCaseBean == null) {
                            return;
                        }
                        DesignerCaseBean.OrderBean order = designerCaseBean.getOrder();

                        if(order == null) {
                            return;
                        }

                        if (order != null) {
                            asingestate_value.setText(order.getVillage());
                            // Example: roomNum 3, parlourNum 2 and toiletNum 1 give 3室2厅1卫, and
                            // area 89 gives 89㎡ on the next line.
                            housetype_value.setText("" + order.getRoomNum() + "室" + order.getParlourNum() + "厅" + order.getToiletNum() + "卫");
                            housearea_value.setText(order.getArea() + "㎡");

                            // decoType 0, 1 and 2 map to the new-house, old-house and
                            // partial-renovation labels. Any other value leaves selectmeun_value
                            // with its earlier text, which then also flows into home_info.
                            switch (order.getDecoType()) {
                                case 0:
                                    selectmeun_value.setText("新房装修");
                                    break;
                                case 1:
                                    selectmeun_value.setText("旧房重装");
                                    break;
                                case 2:
                                    selectmeun_value.setText("局部改造");
                                    break;
                                default:
                                    break;
                            }

                            // City name and village are joined with no separator before the 小区
                            // suffix.
                            home_name.setText(designerCaseBean.getCityName()+order.getVillage()+"小区");
                            // Must run after the switch because it reads the label back from
                            // selectmeun_value. With the example above and decoType 0 it becomes
                            // 89㎡|3室－2厅－1卫｜新房装修.
                            home_info.setText(order.getArea()+"㎡|"+order.getRoomNum()+"室－"+order.getParlourNum()+"厅－"+order.getToiletNum()+"卫｜"+selectmeun_value.getText().toString());
                        }
                        // All three sections follow the same rules. A null bean hides its layout.
                        // A confirmFlag of 0 shows the confirm button and hides the confirmed
                        // image, and any other value does the reverse. A photo list that
                        // SrollUtil.isNull flags hides the layout; otherwise the grid gets one URL
                        // per photo.
                        DesignerCaseBean.PlanDesignBean planDesignBean = designerCaseBean.getPlanDesign();
                        if (planDesignBean == null) {
                            planDesign_relativeLayout.setVisibility(View.GONE);
                        } else {
                            int confirmFlag = planDesignBean.getConfirmFlag();
                            if (planDesignBean.getConfirmFlag() == 0) {
                                planDesign_confirmbtn.setVisibility(View.VISIBLE);
                                pingmian_img.setVisibility(View.GONE);
                            } else {
                                planDesign_confirmbtn.setVisibility(View.GONE);
                                pingmian_img.setVisibility(View.VISIBLE);
                            }
                            List<DesignerCaseBean.PlanDesignBean.PhotosBean> photos = planDesignBean.getPhotos();
                            if (SrollUtil.isNull(photos)) {
                                planDesign_relativeLayout.setVisibility(View.GONE);
                            } else {
                                // A new adapter is set only for a non-empty list. Nothing in this
                                // callback sets a section layout back to VISIBLE, so a section
                                // hidden by an earlier response stays hidden when initData
                                // refetches.
                                if (photos.size() > 0) {
                                    List<String> durls = new ArrayList<>();
                                    for (DesignerCaseBean.PlanDesignBean.PhotosBean ph : photos) {
                                        // Each URL is the response-wide getBesurl() prefix joined
                                        // as-is with the photo's imgpath. For example, the prefix
                                        // img/ and the path a.jpg give img/a.jpg.
                                        durls.add(designerCaseBean.getBesurl() + ph.getImgpath());
                                    }

                                    GridAdapter gad = new GridAdapter(getActivity(), durls);
                                    planDesign_Scrollgridview.setAdapter(gad);
                                }
                            }
                        }
                        DesignerCaseBean.ExecutionDesignBean executionDesignBean = designerCaseBean.getExecutionDesign();
                        if (executionDesignBean == null) {
                            // Execution design data controls layout 1, confirm button 1 (type 1)
                            // and shigong_img.
                            executionDesign_relativeLayout1.setVisibility(View.GONE);
                        } else {
                            int confirmFlag = executionDesignBean.getConfirmFlag();
                            if (executionDesignBean.getConfirmFlag() == 0) {
                                executionDesign_confirmbtn1.setVisibility(View.VISIBLE);
                                shigong_img.setVisibility(View.GONE);
                            } else {
                                executionDesign_confirmbtn1.setVisibility(View.GONE);
                                shigong_img.setVisibility(View.VISIBLE);

                            }
                            List<DesignerCaseBean.ExecutionDesignBean.PhotosBean> photos1 = executionDesignBean.getPhotos();
                            if (SrollUtil.isNull(photos1)) {
                                executionDesign_relativeLayout1.setVisibility(View.GONE);
                            } else {
                                if (photos1.size() > 0) {
                                    List<String> durls = new ArrayList<>();
                                    for (DesignerCaseBean.ExecutionDesignBean.PhotosBean ph : photos1) {
                                        durls.add(designerCaseBean.getBesurl() + ph.getImgpath());
                                    }

                                    GridAdapter gad = new GridAdapter(getActivity(), durls);
                                    executionDesign_Scrollgridview1.setAdapter(gad);
                                }
                            }
                        }

                        // Rendering design data controls the unsuffixed execution layout, its
                        // confirm button (type 2) and xiaoguo_img. Its URLs use the
                        // getRenderingurl() prefix instead of getBesurl().
                        DesignerCaseBean.RenderingDesign renderingDesignBean = designerCaseBean.getRenderingDesign();
                        if (renderingDesignBean == null) {
                            executionDesign_relativeLayout.setVisibility(View.GONE);
                        } else {
                            int confirmFlag = renderingDesignBean.getConfirmFlag();
                            if (renderingDesignBean.getConfirmFlag() == 0) {
                                xiaoguo_img.setVisibility(View.GONE);
                                executionDesign_confirmbtn.setVisibility(View.VISIBLE);
                            } else {
                                xiaoguo_img.setVisibility(View.VISIBLE);
                                executionDesign_confirmbtn.setVisibility(View.GONE);
                            }
                            List<DesignerCaseBean.RenderingDesign.PhotosBean> photos = renderingDesignBean.getPhotos();
                            if (SrollUtil.isNull(photos)) {
                                executionDesign_relativeLayout.setVisibility(View.GONE);
                            } else {
                                if (photos.size() > 0) {
                                    List<String> durls = new ArrayList<>();
                                    for (DesignerCaseBean.RenderingDesign.PhotosBean ph : photos) {
                                        durls.add(designerCaseBean.getRenderingurl() + ph.getImgpath());
                                    }

                                    GridAdapter gad = new GridAdapter(getActivity(), durls);
                                    executionDesign_Scrollgridview.setAdapter(gad);
                                }
                            }
                        }
                        // The placeholder and toast appear only when all three beans are null.
                        // Sections hidden because their photo lists were flagged empty do not
                        // count.
                        if(planDesignBean == null &&  executionDesignBean== null &&  renderingDesignBean == null ){
                            rv_notdata_view.setVisibility(View.VISIBLE);
                            sc_rootview.setVisibility(View.GONE);
                            showShortToast("暂无设计方案数据");
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A token error clears the stored login flag, user info, selected city and
                        // sign-in value, but only when the message is not the text null. A token
                        // error with a null message leaves the stored session untouched and shows
                        // nothing.
                        if (!message.equals("null")) {
                            mSharePreferanceUtils.setIsLogin("");
                            mSharePreferanceUtils.setSaveUserInfo(null);
                            mSharePreferanceUtils.setSelectCity("");
                            mSharePreferanceUtils.setSignIn("");
                            showShortToast(message);
                        }
                    } else {
                        // Any other code just shows the server message, again skipping the text
                        // null.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (Exception e) {
                    // Parse and view errors are only logged. The dialog was already dismissed
                    // before the try, so the screen keeps its previous state.
                    LogUtils.e("RepairPagePost", "报修列表获取异常 " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure does the same cleanup as a success but leaves the views
                // unchanged.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    /**
     * Formats a millisecond timestamp as the date, a newline, and then the time with the hour of
     * day.
     */
    private static String createName(long time) {
        String timeString = DateFormat.format("yyyy-MM-dd" + "\n" + "kk:mm:ss", time).toString();
        return timeString;
    }

    /**
     * Posts a confirmation for one section, with type and orderId in both the body and the
     * signature. onClick supplies the type codes 0, 1 and 2.
     */
    public void ConfirmPost(int type,int orderId) {
        HashMap<String, String> map = new HashMap<>();
        Constants.TIME = URLEntity.getInstance().getT();
        // parameters used only for computing the request signature
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("v", Constants.APPVERSION);
        headMap.put("t", Constants.TIME);
        LogUtils.e("ConfirmPost time =", Constants.TIME);
        headMap.put("deviceId", URLEntity.getInstance().getImei());
        headMap.put("platform", Constants.PLAFORM);
        headMap.put("client", Constants.CLIENT);
        headMap.put("deviceToken", Constants.DEVICETOKEN);
        headMap.put("orderId", String.valueOf(orderId));
        headMap.put("type", String.valueOf(type));
        map.put("type", String.valueOf(type));
        map.put("orderId", String.valueOf(orderId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // As in getPlanPost, the signature is taken after headMap holds every signed field,
        // including type.
        Constants.SIGN = SignUtil.getInstance().getSign(headMap);
        HttpClient.post("http://api.homeservice.example/api2/project/newConfirm.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                super.onSuccess(statusCode, body);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject httpresultJSONObject = (JSONObject) new JSONTokener(body).nextValue();
                    String code = httpresultJSONObject.optString("code");
                    String message = httpresultJSONObject.optString("message");

                    // The token-error and message handling match getPlanPost; only the success
                    // branch differs.
                    if (code.equals("N000000")) {
                        // Success reruns initData, which builds a new dialog, checker and
                        // preference helper and calls FirstPost. The page then reloads with the
                        // server's current confirmFlag values.
                        initData();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            mSharePreferanceUtils.setIsLogin("");
                            mSharePreferanceUtils.setSaveUserInfo(null);
                            mSharePreferanceUtils.setSelectCity("");
                            mSharePreferanceUtils.setSignIn("");
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.e("RepairPagePost", "报修列表获取异常 " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same cleanup as the success path, so a failed confirmation leaves the buttons as
                // they were.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    /**
     * Layout inflated by onCreateView. It must contain every id that initView looks up, since each
     * lookup result is used without a null check.
     */
    protected int getLayoutId() {
        return R.layout.mine_designercaselist_fragment;
    }


    /**
     * Item decoration that reserves one pixel below each RecyclerView item and nothing on the
     * other sides.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

}
