/*
 * Shows a budget list screen: on creation the activity reads budget and order identifiers from its
 * Intent, posts a signed request for the budget data, and loads a budget web page for the same
 * order into an embedded WebView. The JSON reply is split into three index-aligned lists: group
 * titles in tiele_list, raw pack objects in arraylist and per-group row beans in cailaiolist_son.
 * These lists feed a TabLayout, with one tab per group, and an ExpandableListView whose groups are
 * all expanded and cannot be collapsed by a click. Selecting a tab scrolls the list to that
 * group's first row. Depending on the audit state passed in, a bottom bar offers a confirm button
 * that posts a second request and hides the bar once the server reports success. Both requests
 * share one progress dialog and one TimeChecker, which are handed to TimeOutHandler while a call
 * is in flight.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.TabLayoutTitleNameBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Runs as an Activity. onCreate drives setup, the instance is its own click listener for the top
 * bar and the confirm button, and the list state lives in instance fields that the response
 * handlers fill in.
 */
public class OnlineYuSuanFragment extends AppCompatActivity implements View.OnClickListener {


    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Shows one group per entry in tiele_list. Its adapter reads that group's rows from
     * cailaiolist_son at the same index.
     */
    private ExpandableListView yusuanrecy;
    private TimeChecker timeChecker = null;//超时累计
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Budget identifier taken from the launching Intent and left null when the extra is missing.
     * It is the only entry in the posted map of both requests, and it is also part of the signed
     * parameters.
     */
    private String BudgetID = null;
    /**
     * Audit state from the Intent, 0 when the extra is absent. initView shows the confirm bar only
     * for values below 3, excluding -1.
     */
    private int auditeState = -1;
    /**
     * Group titles in display order. Index i here matches index i in arraylist and in
     * cailaiolist_son, and also tab i in mTab.
     */
    private List<String> tiele_list = null;
    /**
     * Scratch list that each josnarrayzhucai call replaces with a new list, fills and appends to
     * cailaiolist_son, so it only ever holds one group's rows.
     */
    private List<TabLayoutTitleNameBean> cailaio_list = null;
    /**
     * One inner list of row beans per group, appended in the same order as tiele_list. The adapter
     * indexes it by group position and then by child position.
     */
    private List<List<TabLayoutTitleNameBean>> cailaiolist_son = null;
    /**
     * Raw pack JSON objects, kept only so that the parse loop in dityProList can walk them by
     * index and tell which one is last.
     */
    List<JSONObject> arraylist;
    /**
     * Bottom bar holding decorate_btn. initView sets its visibility from auditeState, and a
     * successful confirmation hides it.
     */
    private LinearLayout linerbelow = null;
    private Button decorate_btn = null;
    /**
     * Order identifier from the Intent, 0 when absent. Like proComboID, its only use is as a query
     * parameter of the web page loaded in onCreate.
     */
    private int orderId = -1;
    private int proComboID = -1;
    private WebView mIndexdetail_webview = null;//项目详情
    /**
     * Tabs are added in tiele_list order, so a tab's position is also the position of its group in
     * yusuanrecy.
     */
    private TabLayout mTab;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.onlinexuancai_fragment);
    // initView has to run first because it binds every view that initData, addLinstener and the
    // loadUrl call use. It also fires the budget list request.
    initView();
    initData();
    addLinstener();
    // Loaded after initData, so the first page load already uses the configured settings and
    // WebViewClientClass. With both extras missing the query reads procomboid=0&orderId=0.
    mIndexdetail_webview.loadUrl("http://api.homebudget.example/pages/budget/budget.html?procomboid="+proComboID+"&orderId="+orderId);
    }
    /**
     * Reads the Intent extras, binds the views, creates the shared dialog, timer and list
     * containers, starts the list request and then sets the confirm bar's visibility.
     */
    private void initView() {

        Intent intent = getIntent();
        BudgetID = intent.getStringExtra("BudgetID");
        // getIntExtra falls back to 0 here, not to the field's initial -1. A missing extra
        // therefore counts as a visible-bar state.
        auditeState = intent.getIntExtra("auditeState", 0);
        orderId = intent.getIntExtra("orderId", 0);
        proComboID = intent.getIntExtra("proComboID", 0);
        mTab = (TabLayout) findViewById(R.id.tab);
        mIndexdetail_webview = (WebView) findViewById(R.id.indexdetail_webview);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        linerbelow = (LinearLayout) findViewById(R.id.linerbelow);
        decorate_btn = (Button) findViewById(R.id.decorate_btn);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的清单");
        // Built from TimeOutHandler's handler and the value 10. Each request calls start() before
        // posting and check() in both of its callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mSharePreferanceUtils = new SharedPreferanceUtils(this);
        // The containers must exist before dityProList runs, because its response handler appends
        // to them.
        tiele_list = new ArrayList<String>();
        cailaiolist_son = new ArrayList<>();
        arraylist = new ArrayList<JSONObject>();
        yusuanrecy = (ExpandableListView) findViewById(R.id.yusuanrecy);
        //去掉组的指示器
        yusuanrecy.setGroupIndicator(null);
        // Called only after yusuanrecy and mTab are bound, because the response handler adds tabs
        // to mTab and sets the adapter on yusuanrecy.
        dityProList();
        // Example: auditeState 0, 1 or 2 shows the bar. A value of 3 or more hides it, and so does
        // -1.
        if (auditeState<3&&auditeState!=-1){
            linerbelow.setVisibility(View.VISIBLE);
        }else {
            linerbelow.setVisibility(View.GONE);
        }

    }

    /**
     * Registers this activity as the click listener. onClick then dispatches on the view id.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
    }

    /**
     * Configures the embedded WebView before any URL is loaded. JavaScript, DOM storage and the
     * database are on, local file access is off, the viewport is wide and zoomable, and a client
     * keeps navigation inside this view.
     */
    protected void initData() {


        mIndexdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mIndexdetail_webview.getSettings().setJavaScriptEnabled(true);
        mIndexdetail_webview.getSettings().setAppCacheEnabled(true);
        mIndexdetail_webview.getSettings().setDomStorageEnabled(true);
        mIndexdetail_webview.getSettings().setDatabaseEnabled(true);
        // File access stays off while content-provider access is on, so the page can reach content
        // URIs but not the local file system.
        mIndexdetail_webview.getSettings().setAllowFileAccess(false);
        mIndexdetail_webview.getSettings().setAllowContentAccess(true);


        mIndexdetail_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mIndexdetail_webview.getSettings().setSupportZoom(true);
        mIndexdetail_webview.getSettings().setBuiltInZoomControls(true);
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        // Combined with wide viewport and overview mode, the page starts zoomed out to fit the
        // screen width, and text is laid out in a single column.
        mIndexdetail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Below KitKat, automatic image loading starts off and WebViewClientClass.onPageFinished
        // turns it back on, so images are fetched only after the page itself has finished loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(false);
        }
        // setMixedContentMode exists from API 21, hence the guard. The chosen mode lets an https
        // page pull in http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);    //允许加载http和https混合内容
        }
        // setMediaPlaybackRequiresUserGesture exists from API 17. Passing false lets page media
        // start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mIndexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mIndexdetail_webview.setWebViewClient(new WebViewClientClass());//捕获跳转事件，

    }
    @Override
    public void onClick(View v) {
        // The back title sends message 2 to MainActivity's static handler before finishing this
        // activity. The bottom button posts the confirmation request.
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                finish();
                break;

            case R.id.decorate_btn:
                querenProList();
                break;
        }
    }

    /*
确认预算书状态
 */
    public void querenProList() {

        // urlParams collects the common client parameters plus BudgetID and is passed only to the
        // signer. The map that is actually posted, signUrlParams, holds BudgetID alone.
        HashMap<String, String> signUrlParams = new HashMap<String, String>();
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);
        urlParams.put("client", Constants.CLIENT);
        urlParams.put("BudgetID", BudgetID);
        signUrlParams.put("BudgetID", BudgetID);

        // The dialog is published through the static TimeOutHandler.pDialogUtils before being
        // shown; the TimeChecker was built with the handler from that same class. Both callbacks
        // dismiss the dialog and null the static field again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
//设置签名
        SignUtil signUtil = SignUtil.getInstance();
        // The signature is written into the global Constants.SIGN instead of into the posted map.
        // Both requests in this class write it, so the last one to sign wins.
        Constants.SIGN = signUtil.getSign(urlParams);

        HttpClient.post("http://api.homebudget.example/api2/BudgetDecoration/audite.koala", signUrlParams, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String responseJson) {
                super.onSuccess(statusCode, responseJson);
                // Stops the timeout watch first and then closes the dialog, the same order
                // onFailure uses.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // nextValue parses the first JSON value, and the cast assumes the body is an
                    // object. optString returns an empty string for missing keys, so the equals
                    // checks below never see null.
                    JSONTokener jsonTokener = new JSONTokener(responseJson);
                    JSONObject body = (JSONObject) jsonTokener.nextValue();
                    String code = body.optString("code");
                    String message = body.optString("message");
                    String success = body.optString("success");
                    // Only a success value equal to the string true hides the confirm bar and
                    // shows the toast. Any other value leaves the bar visible for another try.
                    if (success.equals("true")) {
                        linerbelow.setVisibility(View.GONE);
                        Toast.makeText(OnlineYuSuanFragment.this, "确认成功", Toast.LENGTH_LONG).show();
                    }

                    if (code.equals("N000000")) {

                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (message.equals("null")) {

                            } else {

                            }
                        } else {
                            if (message.equals("null")) {

                            } else {

                            }
                        }

                    }
                } catch (JSONException e) {
                    // Only the tokenizer can throw JSONException here, because every other read
                    // uses opt methods. Malformed text is logged, and the dialog is already
                    // closed.
                    Log.e("NewProList", e.toString());
                }

            }


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // A failure is only logged. The confirm bar stays visible, so the button can be
                // tapped again.
                String msgString = error.toString();
                LogUtils.e("onFailure", msgString + "");
            }
        });


    }
    /*我的清单列表*/
    public void dityProList() {

        // Same parameter and signing setup as querenProList, but against the ticket endpoint. Its
        // response handler is where all list, tab and adapter state gets built.
        HashMap<String, String> signUrlParams = new HashMap<String, String>();
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);
        urlParams.put("client", Constants.CLIENT);
        urlParams.put("BudgetID", BudgetID);
        signUrlParams.put("BudgetID", BudgetID);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
//设置签名
        SignUtil signUtil = SignUtil.getInstance();
        Constants.SIGN = signUtil.getSign(urlParams);

        HttpClient.post("http://api.homebudget.example/api2/BudgetDecoration/getTicketAPI.koala", signUrlParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseJson) {
                super.onSuccess(statusCode, responseJson);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(responseJson);
                    JSONObject body = (JSONObject) jsonTokener.nextValue();
                    String code = body.optString("code");
                    String message = body.optString("message");

                    // Only code N000000 builds the screen. Any other code leaves the tabs and the
                    // list empty.
                    if (code.equals("N000000")) {
                        JSONObject jsonObject = body.optJSONObject("data");
                        // A successful reply without a data object shows a toast and returns
                        // before any list is touched.
                        if (jsonObject == null) {
                            pDialogUtils.dismiss();
                            Toast.makeText(OnlineYuSuanFragment.this, "暂无预算书数据", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Prefix that josnarrayzhucai joins to each main-material row's relative
                        // url to form its image address.
                        String commodityUrlBefore = jsonObject.optString("commodityUrlBefore");
                        JSONObject packListJC = jsonObject.optJSONObject("packListJC");
                        // roomsOf turns a missing pack, or a pack without functionRooms, into an
                        // empty array, so such a pack is skipped. Each pack with rooms appends its
                        // title and its object in the same block, which keeps tiele_list and
                        // arraylist aligned. The seven packs are always tried in this fixed order.
                        JSONArray functionRooms_jc = roomsOf(packListJC);
                        if (functionRooms_jc.length() > 0) {
                            String title = packListJC.optString("title");

                            tiele_list.add(title);
                            arraylist.add(jsonObject.optJSONObject("packListJC"));
                        }

                        JSONObject packListCHB = jsonObject.optJSONObject("packListCHB");
                        JSONArray functionRooms_CHB = roomsOf(packListCHB);
                        if (functionRooms_CHB.length() > 0) {
                            String title = packListCHB.optString("title");

                            tiele_list.add(title);
                            arraylist.add(jsonObject.optJSONObject("packListCHB"));
                        }

                        JSONObject packListJJ = jsonObject.optJSONObject("packListJJ");
                        JSONArray functionRooms_JJ = roomsOf(packListJJ);
                        if (functionRooms_JJ.length() > 0) {
                            String title = packListJJ.optString("title");
                            arraylist.add(jsonObject.optJSONObject("packListJJ"));

                            tiele_list.add(title);
                        }
                        JSONObject packListDC = jsonObject.optJSONObject("packListDC");
                        JSONArray functionRooms_DC = roomsOf(packListDC);
                        if (functionRooms_DC.length() > 0) {
                            String title = packListDC.optString("title");
                            arraylist.add(jsonObject.optJSONObject("packListDC"));

                            tiele_list.add(title);
                        }

                        JSONObject packListBYSP = jsonObject.optJSONObject("packListBYSP");
                        JSONArray functionRooms_BYSP = roomsOf(packListBYSP);
                        if (functionRooms_BYSP.length() > 0) {
                            String title = packListBYSP.optString("title");
                            arraylist.add(jsonObject.optJSONObject("packListBYSP"));

                            tiele_list.add(title);
                        }

                        JSONObject packListZNHB = jsonObject.optJSONObject("packListZNHB");
                        JSONArray functionRooms_ZNHB = roomsOf(packListZNHB);
                        if (functionRooms_ZNHB.length() > 0) {
                            String title = packListZNHB.optString("title");
                            arraylist.add(jsonObject.optJSONObject("packListZNHB"));

                            tiele_list.add(title);
                        }

                        JSONObject packListGHXWSJ = jsonObject.optJSONObject("packListGHXWSJ");
                        JSONArray functionRooms_GHXWSJ = roomsOf(packListGHXWSJ);
                        if (functionRooms_GHXWSJ.length() > 0) {
                            String title = packListGHXWSJ.optString("title");
                            tiele_list.add(title);
                            arraylist.add(jsonObject.optJSONObject("packListGHXWSJ"));
                        }

                        // The personalised area is appended last, with no room check, whenever the
                        // object exists. This is why the loop below can identify it as the final
                        // entry.
                        JSONObject persionalArea = jsonObject.optJSONObject("persionalArea");
                        if (persionalArea != null) {
                            tiele_list.add(persionalArea.optString("title"));
                            arraylist.add(persionalArea);
                        }

                        // 个性化项目排在最后，按增项解析
                        for (int i = 0; i < arraylist.size(); i++) {
                            if (persionalArea == null) {
                                josnarrayzhucai(arraylist.get(i), commodityUrlBefore);
                            } else {
                                if (i == arraylist.size() - 1) {
                                    josnarrayzhucai(arraylist.get(i), "增项");
                                } else {
                                    josnarrayzhucai(arraylist.get(i), commodityUrlBefore);
                                }
                            }
                        }
                        // Tabs follow tiele_list order, so tab position equals group position,
                        // which the tab listener below relies on.
                        for (int i = 0; i < tiele_list.size(); i++) {
                            String s = tiele_list.get(i);
                            mTab.addTab(mTab.newTab().setText(s));
                        }
                        //设置适配器
                        yusuanrecy.setAdapter(new MyExpandableListView());
                        //展开所有分组
                        if (tiele_list!=null){
                            // Expanding every group right after the adapter is set makes all rows
                            // visible at once.
                            for (int i = 0; i < tiele_list.size(); i++) {
                                yusuanrecy.expandGroup(i);}
                        }

                        yusuanrecy.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                //设置可点击
                                v.setClickable(true);
                                // Returning true consumes the click, so ExpandableListView never
                                // runs its own expand or collapse. Together with expandGroup
                                // above, every group stays open.
                                return true;
                            }
                        });
                        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Scrolls to the first row of the group at the tab's index without
                                // asking for expansion, because the groups are already open.
                                yusuanrecy.setSelectedChild(tab.getPosition(), 0, false);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {


                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });

                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (message.equals("null")) {

                            } else {

                            }
                        } else {
                            if (message.equals("null")) {

                            } else {

                            }
                        }

                    }
                } catch (JSONException e) {
                    // Nothing past the tokenizer throws, so a JSON error means nothing was
                    // appended and no adapter was set.
                    Log.e("NewProList", e.toString());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // On failure nothing is built, so the tabs and the list stay empty.
                String msgString = error.toString();
                LogUtils.e("onFailure", msgString + "");
            }
        });
    }
    /**
     * Turns one pack object into the row list for one group and appends it to cailaiolist_son.
     * With the 增项 marker it makes a single row from the object's header, unit, num, prices and
     * title. Otherwise it walks every room in functionRooms, adding that room's packListFC rows
     * and then its packListZC rows, each optionally followed by a replacement row.
     */
    public void josnarrayzhucai(JSONObject jsonObject, String commodityUrlBefore) {

        if (commodityUrlBefore.equals("增项")) {
            if (!jsonObject.equals("{}")) {
                cailaio_list = new ArrayList<TabLayoutTitleNameBean>();
                String header = jsonObject.optString("header");
                String unit = jsonObject.optString("unit");
                String num = jsonObject.optString("num");
                String prices = jsonObject.optString("prices");//查差价的金额
                String titleName = jsonObject.optString("title");
                // The single row carries isupdate 2, which getChildView labels as an added item
                // with a 金额 amount. Its brand 个性化 makes getChildView hide the section headers for
                // it.
                cailaio_list.add(new TabLayoutTitleNameBean(header, "", unit, num, "个性化", prices, 0, 2, 0, 1, "",titleName));
                cailaiolist_son.add(cailaio_list);
            }
        } else {
            // One list is shared by all rooms, so a pack with several rooms becomes a single
            // group. Within it, rooms are told apart by their category name and by a counter that
            // restarts at 1.
            JSONArray functionRooms = jsonObject.optJSONArray("functionRooms");
            cailaio_list = new ArrayList<TabLayoutTitleNameBean>();
            for (int i = 0; i < functionRooms.length(); i++) {
                String categoryName = functionRooms.optJSONObject(i).optString("name");
                if (functionRooms.length() > 0) {
                    if (!functionRooms.equals("{}")) {
                        JSONArray packListFC = functionRooms.optJSONObject(i).optJSONArray("packListFC");
                        if (packListFC.length() > 0) {
                            // The counter restarts per room, and the row numbered 1 is the one
                            // getChildView gives the room's header. Example: FC rows A (isuser 1,
                            // with an api object) and C produce A numbered 1, its replacement B
                            // numbered 0 and titled 变更, then C numbered 2.
                            int j2 = 1;
                            for (int h = 0; h < packListFC.length(); h++) {
                                String productName = packListFC.optJSONObject(h).optString("name");
                                String productDes = packListFC.optJSONObject(h).optString("des");
                                String productUnit = packListFC.optJSONObject(h).optString("unit");
                                String productNum = packListFC.optJSONObject(h).optString("num");
                                String productDirrPrices = packListFC.optJSONObject(h).optString("dirrPrices");
                                int IsUser = packListFC.optJSONObject(h).optInt("isuser");
                                int IsUpdate = packListFC.optJSONObject(h).optInt("isupdate");
                                // Labour rows carry 0 and an empty url in the positions where
                                // main-material rows carry 1 and an image url. getChildView reads
                                // that 0/1 value through getType() to choose the text or image
                                // layout.
                                cailaio_list.add(new TabLayoutTitleNameBean(productName, productDes, productUnit, productNum, "", productDirrPrices, IsUser, IsUpdate, 0, j2, "",categoryName));
                                j2 += 1;
                                // A row marked isuser 1 is followed directly by its replacement,
                                // built from the nested api object when that object exists. The
                                // replacement gets number 0, so it never shows a section header,
                                // and the title 变更, which getChildView keys its labels on.
                                if (IsUser == 1) {
                                    JSONObject packListApi = packListFC.optJSONObject(h).optJSONObject("api");

                                    if (packListApi != null) {
                                        String name = packListFC.optJSONObject(h).optJSONObject("api").optString("name");
                                        String des = packListFC.optJSONObject(h).optJSONObject("api").optString("des");
                                        String unit = packListFC.optJSONObject(h).optJSONObject("api").optString("unit");
                                        String num = packListFC.optJSONObject(h).optJSONObject("api").optString("num");
                                        String dirrPrices = packListFC.optJSONObject(h).optJSONObject("api").optString("dirrPrices");
                                        int isuser = packListFC.optJSONObject(h).optJSONObject("api").optInt("isuser");
                                        int isupdate = packListFC.optJSONObject(h).optJSONObject("api").optInt("isupdate");
                                        cailaio_list.add(new TabLayoutTitleNameBean(name, des, unit, num, "", dirrPrices, isuser, isupdate, 0, 0, "","变更"));
                                    }
                                }
                            }
                        }
                        // Main-material rows come after the same room's labour rows, with their
                        // own counter j1 starting at 1, so the first of them carries the 主材项目
                        // header.
                        JSONArray packListZC = functionRooms.optJSONObject(i).optJSONArray("packListZC");
                        if (packListZC.length() > 0) {
                            int j1 = 1;
                            for (int h = 0; h < packListZC.length(); h++) {
                                JSONObject pinpaiListprops = packListZC.optJSONObject(h);
                                String name = packListZC.optJSONObject(h).optString("name");
                                isempty(name);
                                String des = packListZC.optJSONObject(h).optString("des");
                                isempty(des);
                                String unit = packListZC.optJSONObject(h).optString("unit");
                                isempty(unit);
                                String num = packListZC.optJSONObject(h).optString("num");
                                isempty(num);
                                String dirrPrices = packListZC.optJSONObject(h).optString("dirrPrices");
                                isempty(dirrPrices);
                                String brandName = packListZC.optJSONObject(h).optString("brandName");
                                isempty(brandName);
                                int isuser = packListZC.optJSONObject(h).optInt("isuser");
                                int isupdate = packListZC.optJSONObject(h).optInt("isupdate");
                                String url = packListZC.optJSONObject(h).optString("url");
                                // The image address is the response's commodityUrlBefore followed
                                // by the row's url. A missing url gives just the prefix.
                                cailaio_list.add(new TabLayoutTitleNameBean(name, des, unit, num, brandName, dirrPrices, isuser, isupdate, 1, j1, commodityUrlBefore + url,categoryName));
                                j1 += 1;
                                if (isuser == 1) {
                                    if (packListZC.optJSONObject(h).optJSONObject("api") != null) {

                                        String apiName = packListZC.optJSONObject(h).optJSONObject("api").optString("name");
                                        isempty(apiName);
                                        String apiDes = packListZC.optJSONObject(h).optJSONObject("api").optString("des");
                                        isempty(apiDes);
                                        String apiUnit = packListZC.optJSONObject(h).optJSONObject("api").optString("unit");
                                        isempty(apiUnit);
                                        String apiNum = packListZC.optJSONObject(h).optJSONObject("api").optString("num");
                                        isempty(apiNum);
                                        String apiDirrPrices = packListZC.optJSONObject(h).optJSONObject("api").optString("dirrPrices");
                                        isempty(apiDirrPrices);
                                        String apiBrandName = packListZC.optJSONObject(h).optJSONObject("api").optString("brandName");
                                        isempty(apiBrandName);
                                        int apiIsUser = packListZC.optJSONObject(h).optJSONObject("api").optInt("isuser");
                                        int apiIsUpdate = packListZC.optJSONObject(h).optJSONObject("api").optInt("isupdate");
                                        String urlapi = packListZC.optJSONObject(h).optJSONObject("api").optString("url");
                                        // The replacement row's image uses the api object's own
                                        // url with the same prefix.
                                        cailaio_list.add(new TabLayoutTitleNameBean(apiName, apiDes, apiUnit, apiNum, apiBrandName, apiDirrPrices, apiIsUser, apiIsUpdate, 1, 0, commodityUrlBefore + urlapi,"变更"));

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Appended once per call even when the rooms produced no rows, so cailaiolist_son gets
            // exactly one list for each title.
            cailaiolist_son.add(cailaio_list);
        }
    }
    private void isempty(String s) {
        if (s.isEmpty()) {
        } else {
        }
    }

    /**
     * Null-safe lookup that returns the pack's functionRooms array, or a new empty array when
     * either the pack or the array is absent, so callers can test length() directly.
     */
    private JSONArray roomsOf(JSONObject pack) {
        JSONArray rooms = pack == null ? null : pack.optJSONArray("functionRooms");
        return rooms != null ? rooms : new JSONArray();
    }


    /**
     * Configures the global ImageLoader singleton with a placeholder for empty URIs, memory and
     * disk caching, lowered thread priority, one cached size per image, MD5-named disk files and
     * last-in-first-out loading. The singleton has to be initialised before the displayImage calls
     * in getChildView.
     */
    public void initImageLoader(Context context) {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                //设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .build();//构建完成
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Adapter over the aligned lists. Groups come from tiele_list and children from
     * cailaiolist_son at the same index, and each child bean's type picks either a text row layout
     * (0) or an image row layout (1).
     */
    @SuppressLint("ResourceAsColor")
    class MyExpandableListView extends BaseExpandableListAdapter {
        /**
         * These are the values of the bean's getType() that getChildView switches on.
         */
        private final int TYPE_1 = 0;
        private final int TYPE_2 = 1;


        @Override
        public int getGroupCount() {
            return tiele_list != null ? tiele_list.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            Log.d("yusuan", "-->" + groupPosition);
            // Assumes an inner list exists at every group index. dityProList guarantees this by
            // appending one list per title.
            return cailaiolist_son != null ? cailaiolist_son.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return tiele_list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cailaiolist_son.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids. hasStableIds can report true because the lists are filled
            // once and never reordered.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A recycled group view is reused as is, and only its title text is reset.
                convertView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_tetle, null);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.textView3);
            String s = tiele_list.toString();
            final String s1 = tiele_list.get(groupPosition);
            tv_title.setText(tiele_list.get(groupPosition));

            return convertView;

        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The same placeholder is shown while loading, for an empty url and on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.zhanweitu_bg)  //设置图片加载/解码过程中错误时候显示的图片
                    .build();
            View myView = null;
            // Type 0 rows take the text layouts and type 1 rows the image layouts. Any other value
            // returns convertView unchanged.
            int type = cailaiolist_son.get(groupPosition).get(childPosition).getType();
            TabLayoutTitleNameBean yuSuanListviewson = cailaiolist_son.get(groupPosition).get(childPosition);
            switch (type) {
                case TYPE_1:
                    ViewHolderSon01 viewHolderSon01 = new ViewHolderSon01();
                    // Each call inflates a fresh row. isuser 1 picks the _hui variant of the
                    // layout, which is used for an original item that is followed by its
                    // replacement row.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 1) {
                        myView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_text_hui, null);
                    } else {
                        myView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_text, null);
                    }

                    viewHolderSon01.rel = (RelativeLayout) myView.findViewById(R.id.rel);
                    viewHolderSon01.linearLayout8 = (LinearLayout) myView.findViewById(R.id.linearLayout8);
                    viewHolderSon01.chajia_liner = (LinearLayout) myView.findViewById(R.id.chajia_liner);
                    viewHolderSon01.text_title_rel = (TextView) myView.findViewById(R.id.text_title_rel);
                    viewHolderSon01.textView2 = (TextView) myView.findViewById(R.id.textView2);
                    viewHolderSon01.recy_real_text = (RelativeLayout) myView.findViewById(R.id.recy_real_text);
                    viewHolderSon01.recy_item_image_danwei = (TextView) myView.findViewById(R.id.recy_item_text_danwei);
                    viewHolderSon01.recy_item_text_shuliang = (TextView) myView.findViewById(R.id.recy_item_text_shuliang);
                    viewHolderSon01.recy_item_text_chajia = (TextView) myView.findViewById(R.id.recy_item_text_chajia);
                    viewHolderSon01.recy_item_text_name1 = (TextView) myView.findViewById(R.id.recy_item_text_name);
                    viewHolderSon01.recy_item_text_gongyi = (TextView) myView.findViewById(R.id.recy_item_text_gongyi);
                    myView.setTag(viewHolderSon01);
                    // The last group loses its section header and divider. With persionalArea
                    // present that group is the personalised area; otherwise it is whichever pack
                    // came last.
                    if (tiele_list.size() - 1 == groupPosition) {
                        viewHolderSon01.rel.setVisibility(View.GONE);
                        viewHolderSon01.linearLayout8.setVisibility(View.GONE);
                    } else {
                        viewHolderSon01.linearLayout8.setVisibility(View.VISIBLE);
                    }
                    // Name suffixes are applied in order and the later one wins: （原项目） for isuser
                    // 1, then （增项） for isupdate 2, then （变更为） for replacement rows. Example: a 变更
                    // row ends up as its name plus （变更为）, with a 差价 line shown and its counter
                    // hidden.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 1) {
                        viewHolderSon01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（原项目）");
                    } else {
                        viewHolderSon01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                    }

                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() == 2) {
                        viewHolderSon01.chajia_liner.setVisibility(View.VISIBLE);
                        viewHolderSon01.recy_item_text_chajia.setText("金额:" + cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices() + "元");
                        viewHolderSon01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（增项）");
                    } else if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1) {
                        viewHolderSon01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                        viewHolderSon01.chajia_liner.setVisibility(View.GONE);
                    }

                    if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                        viewHolderSon01.textView2.setVisibility(View.GONE);
                        viewHolderSon01.recy_item_text_chajia.setVisibility(View.VISIBLE);
                        viewHolderSon01.chajia_liner.setVisibility(View.VISIBLE);
                        viewHolderSon01.recy_item_text_chajia.setText("差价:" + cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices() + "元");
                        viewHolderSon01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（变更为）");
                    } else if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1 && !cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                        viewHolderSon01.chajia_liner.setVisibility(View.GONE);
                        viewHolderSon01.recy_item_text_chajia.setVisibility(View.GONE);
                    }

                    // The personalised row from josnarrayzhucai's 增项 mode has brand 个性化 and shows
                    // neither header nor divider.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("个性化")) {
                        viewHolderSon01.rel.setVisibility(View.GONE);
                        viewHolderSon01.text_title_rel.setVisibility(View.GONE);
                        viewHolderSon01.linearLayout8.setVisibility(View.GONE);
                    }

                    // The first row of each room, with number 1, shows the room's 人工+辅材项目 header,
                    // except in the last group. Replacement rows have number 0 and never show it.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getNumber() == 1 && cailaiolist_son.size() > 0 && tiele_list.size() - 1 != groupPosition) {
                        viewHolderSon01.rel.setVisibility(View.VISIBLE);
                        viewHolderSon01.text_title_rel.setText(cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name() + "人工+辅材项目");

                        if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("个性化")) {
                            viewHolderSon01.rel.setVisibility(View.GONE);
                            viewHolderSon01.text_title_rel.setVisibility(View.GONE);
                            viewHolderSon01.recy_item_text_gongyi.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderSon01.rel.setVisibility(View.GONE);
                    }
                    // Shows the row's counter within its room, so rows number 1, 2, 3 per room and
                    // a replacement shows 0 unless hidden above.
                    viewHolderSon01.textView2.setText(String.valueOf(cailaiolist_son.get(groupPosition).get(childPosition).getNumber()));
                    viewHolderSon01.recy_item_image_danwei.setText(cailaiolist_son.get(groupPosition).get(childPosition).getUnit());
                    viewHolderSon01.recy_item_text_shuliang.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNum());
                    viewHolderSon01.recy_item_text_gongyi.setText(cailaiolist_son.get(groupPosition).get(childPosition).getDes());
                    break;
                case TYPE_2:
                    // Uses the same labelling rules as the text rows, but without the last-group
                    // rule. The first main-material row of every room shows the 主材项目 header.
                    ViewHolderSon03 viewHolderSon03 = new ViewHolderSon03();

                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 1) {
                        myView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_img_hui, null);
                    } else {
                        myView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_img, null);
                    }
                    viewHolderSon03.rell = (RelativeLayout) myView.findViewById(R.id.relll);
                    viewHolderSon03.text_title_rel1 = (TextView) myView.findViewById(R.id.text_title_rel);
                    viewHolderSon03.textView2 = (TextView) myView.findViewById(R.id.textView2);
                    viewHolderSon03.chajia_liner = (LinearLayout) myView.findViewById(R.id.chajia_liner);
                    viewHolderSon03.recy_real_text = (RelativeLayout) myView.findViewById(R.id.recy_real_text);
                    viewHolderSon03.recy_item_text_name = (TextView) myView.findViewById(R.id.recy_item_text_name);
                    viewHolderSon03.recy_item_image_danwei = (TextView) myView.findViewById(R.id.recy_item_image_danwei);
                    viewHolderSon03.recy_item_image_pinpai = (TextView) myView.findViewById(R.id.recy_item_image_pinpai);
                    viewHolderSon03.recy_item_text_shuliang = (TextView) myView.findViewById(R.id.recy_item_text_shuliang);
                    viewHolderSon03.recy_item_image_shuoming = (TextView) myView.findViewById(R.id.recy_item_image_shuoming);
                    viewHolderSon03.recy_item_text_chajia = (TextView) myView.findViewById(R.id.recy_item_text_chajia);
                    viewHolderSon03.recy_item_image_img = (ImageView) myView.findViewById(R.id.recy_item_image_img);
                    myView.setTag(viewHolderSon03);

                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 1) {
                        viewHolderSon03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（原项目）");
                    } else {
                        viewHolderSon03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                    }

                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() == 2) {
                        viewHolderSon03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（增项）");
                        viewHolderSon03.recy_item_text_chajia.setVisibility(View.VISIBLE);
                        viewHolderSon03.chajia_liner.setVisibility(View.VISIBLE);
                        viewHolderSon03.recy_item_text_chajia.setText("金额:" + cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices() + "元");

                    } else if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1) {
                        viewHolderSon03.recy_item_text_chajia.setVisibility(View.GONE);
                        viewHolderSon03.chajia_liner.setVisibility(View.GONE);
                        viewHolderSon03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                    }
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                        viewHolderSon03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（变更为）");
                        viewHolderSon03.recy_item_text_chajia.setVisibility(View.VISIBLE);
                        viewHolderSon03.chajia_liner.setVisibility(View.VISIBLE);
                        viewHolderSon03.textView2.setVisibility(View.GONE);
                        cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices();
                        viewHolderSon03.recy_item_text_chajia.setText("差价:" + cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices() + "元");
                    } else if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1 && !cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                        viewHolderSon03.chajia_liner.setVisibility(View.GONE);
                        viewHolderSon03.textView2.setVisibility(View.VISIBLE);
                        viewHolderSon03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                    }
                    viewHolderSon03.textView2.setText(String.valueOf(cailaiolist_son.get(groupPosition).get(childPosition).getNumber()));
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getNumber() == 1 && cailaiolist_son.size() > 0) {
                        viewHolderSon03.rell.setVisibility(View.VISIBLE);
                        viewHolderSon03.text_title_rel1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name() + "主材项目");
                    } else {
                        viewHolderSon03.rell.setVisibility(View.GONE);
                    }

                    viewHolderSon03.recy_item_image_danwei.setText(cailaiolist_son.get(groupPosition).get(childPosition).getUnit());
                    // optString returns the text null for a JSON null brandName, and that case is
                    // displayed as 暂无.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("null")) {
                        viewHolderSon03.recy_item_image_pinpai.setText("暂无");
                    } else {
                        viewHolderSon03.recy_item_image_pinpai.setText(cailaiolist_son.get(groupPosition).get(childPosition).getBrandName());
                    }
                    viewHolderSon03.recy_item_text_shuliang.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNum());
                    viewHolderSon03.recy_item_image_shuoming.setVisibility(View.GONE);
                    String url = cailaiolist_son.get(groupPosition).get(childPosition).getUrl();

                    // Loads the image asynchronously into the row's ImageView, using the
                    // placeholders built at the top of this method.
                    ImageLoader.getInstance().displayImage(url, viewHolderSon03.recy_item_image_img, options);
                    break;
                default:
                    myView = convertView;
                    break;
            }
            return myView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // No child row is selectable, so the list ignores taps on rows.
            return false;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Maps bean type 1 to view type 0 and every other type to 1. Whatever it returns must
            // stay below getChildTypeCount, which is 2.
            int xz = 0;
            int zx = 1;
            int type = cailaiolist_son.get(groupPosition).get(childPosition).getType();
            if (type == 1) {
                return xz;
            }
            return zx;
        }


        @Override
        public int getChildTypeCount() {
            return 2;
        }


        /**
         * Holds the views of an image row. It is filled during binding and attached as the row's
         * tag.
         */
        class ViewHolderSon03 {
            TextView recy_item_image_danwei;
            TextView recy_item_image_pinpai;
            ImageView recy_item_image_img;


            TextView recy_item_image_shuoming;
            TextView recy_item_text_chajia;
            TextView recy_item_text_name;
            TextView recy_item_text_shuliang;
            RelativeLayout recy_real_text;
            LinearLayout chajia_liner;
            TextView text_title_rel1;
            TextView textView2;
            RelativeLayout rell;
        }

        /**
         * Holds the views of a text row. It is filled during binding and attached as the row's
         * tag.
         */
        class ViewHolderSon01 {
            TextView recy_item_image_danwei;
            TextView recy_item_text_shuliang;
            TextView recy_item_text_chajia;
            TextView recy_item_text_gongyi;
            TextView recy_item_text_name1;
            RelativeLayout recy_real_text;
            LinearLayout chajia_liner;
            TextView text_title_rel;
            LinearLayout linearLayout8;
            TextView textView2;
            RelativeLayout rel;
        }
    }
    /**
     * Keeps link navigation inside the WebView, stops loading on certificate errors, and
     * re-enables image loading once a page has finished.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // getUrl on WebResourceRequest needs API 21. Returning true tells the WebView that
            // this client has handled the navigation by loading the URL itself.
            if (Build.VERSION.SDK_INT >= 21) {
                //通过该函数指定页面在当前webView中显示
                webView.loadUrl(webResourceRequest.getUrl().toString());
            } else {
                webView.loadUrl(webResourceRequest.toString());

            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书无效时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Only changes the setting when it is off, which after initData happens only below
            // KitKat. On later versions this does nothing.
            if (!mIndexdetail_webview.getSettings().getLoadsImagesAutomatically()) {
                mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }
}
