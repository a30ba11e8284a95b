/*
 * Shows one budget's material-selection list. It reads the budget and order IDs from the launching
 * intent, loads a page for the order into a WebView, and posts a request whose response fills a
 * TabLayout and an ExpandableListView. Each pack in the response becomes one group: tiele_list
 * holds its title, arraylist its JSON, and josnarrayzhucai turns it into a row list in
 * cailaiolist_son, so index i in all three is the same group and tab. The bottom buttons confirm
 * the plan through a dialog and a second request, and the audit state decides whether that bar
 * shows. Every request shares one progress dialog and one TimeChecker: they open before the post
 * and close in both callbacks.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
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
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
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
 * Runs as an AppCompatActivity and routes its own clicks through onClick. The views, intent extras
 * and all list data live in these fields, and the network callbacks and the inner adapter read and
 * write them directly instead of receiving them as arguments.
 */
public class OnlineXuanCaiFragment extends AppCompatActivity implements  View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Read from the "BudgetID" extra and sent in the body of every request; it stays null when the
     * extra is missing, and that null is then put into both request maps.
     */
    private String BudgetID = null;
    /**
     * Filled from the "auditeState" extra, which defaults to 0. Values below 5 show the bottom
     * confirm bar; 5 or more hide it together with the right-hand title button.
     */
    private int auditeState = -1;
    /**
     * Group titles in display order. Its size is the adapter's group count and the number of tabs,
     * so every add here must be matched by one entry in arraylist and, after parsing, one list in
     * cailaiolist_son.
     */
    private List<String> tiele_list = null;
    /**
     * Scratch list that josnarrayzhucai replaces with a new ArrayList on each call before filling
     * it and appending it to cailaiolist_son; earlier groups keep their own lists.
     */
    private List<TabLayoutTitleNameBean> cailaio_list = null;
    /**
     * Rows of each group, indexed like tiele_list. The adapter reads
     * cailaiolist_son.get(group).get(child), so the two lists must have the same length whenever
     * the list view is drawn.
     */
    private List<List<TabLayoutTitleNameBean>> cailaiolist_son = null;
    /**
     * Built on the first dialog request and kept, so later calls only show it again.
     */
    private AppPartnerAlertDialog alertDialog;
    private LinearLayout linerbelow = null;
    private Button decorate_btn = null;
    /**
     * Holds -1 until initView replaces it with the "orderId" extra, which defaults to 0. It goes
     * into the WebView page URL and into the confirm and skip request bodies.
     */
    private int orderId = -1;
    private int proComboID = -1;
    private WebView mIndexdetail_webview = null;
    private Button dreject_btn = null;
    private TabLayout mTab;
    private ExpandableListView yusuanrecy;
    /**
     * Pack JSON objects in the same order as tiele_list. The parse loop in myxuancaiProList walks
     * it once to build cailaiolist_son.
     */
    List<JSONObject> arraylist;
    @Override
    protected void onCreate(Bundle arg0) {
        // initView must run first because it reads orderId and binds mIndexdetail_webview.
        // initData then sets the settings and the WebViewClient, so both are in place before
        // loadUrl starts the first page.
        super.onCreate(arg0);
        setContentView(R.layout.content_online_yu_suan_fragment);
        initView();
        initData();
        addLinstener();
        // The query carries orderId as read from the intent; when the extra is absent the page is
        // requested with orderId=0.
        mIndexdetail_webview.loadUrl("http://api.homedecor.example/pages/budget/material.html?orderId="+orderId);
    }
    private void initView() {
        // Reads the extras, binds the views, builds the shared helpers and the empty lists, and
        // then starts the list request. The response is handled later on the callback, but it
        // writes into these lists and views, so they must be created before the request is sent.
        Intent boolintennt = getIntent();
        BudgetID = boolintennt.getStringExtra("BudgetID");
        auditeState = boolintennt.getIntExtra("auditeState",0);
        orderId = boolintennt.getIntExtra("orderId",0);
        boolintennt.getIntExtra("type",0);
        proComboID = boolintennt.getIntExtra("proComboID",0);
        mTab = (TabLayout) findViewById(R.id.tab);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        linerbelow = (LinearLayout) findViewById(R.id.linerbelow);
        decorate_btn = (Button) findViewById(R.id.decorate_btn);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // One TimeChecker serves all four requests. Each request calls start before posting, and
        // both callbacks call check before they dismiss the dialog.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(OnlineXuanCaiFragment.this);
        mSharePreferanceUtils = new SharedPreferanceUtils(OnlineXuanCaiFragment.this);
        mIndexdetail_webview = (WebView) findViewById(R.id.indexdetail_webview);
        tiele_list = new ArrayList<>();
        cailaiolist_son = new ArrayList<>();
        arraylist = new ArrayList<>();
        yusuanrecy = (ExpandableListView) findViewById(R.id.yusuanrecy);
        // Removing the group indicator drops the expand arrow. Group clicks are consumed later, so
        // the groups stay expanded and an arrow would mean nothing.
        yusuanrecy.setGroupIndicator(null);
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.tiaoguoxuancai_img);
        dreject_btn = (Button) findViewById(R.id.dreject_btn);
        // Must stay after the lists and the tab and list views are set up, because its success
        // callback appends to tiele_list, adds tabs to mTab and sets the adapter on yusuanrecy.
        myxuancaiProList();
        //根据审核状态来判断是否显示下面是布局
        topbar_textview_title.setText("我的选材清单");
        // Example: an auditeState of 3 shows the confirm and reject bar. A state of 5 hides the
        // bar and the right title, so the plan can no longer be confirmed or skipped from here.
        if (auditeState < 5) {
            linerbelow.setVisibility(View.VISIBLE);
        } else {
            linerbelow.setVisibility(View.GONE);
            topbar_textview_righttitle.setVisibility(View.GONE);
        }
    }
    /**
     * Configures the WebView before onCreate loads the order page: JavaScript and window opening,
     * DOM, database and app caches, file and content access, zoom with built-in controls, a wide
     * viewport that starts zoomed out, and single-column layout.
     */
    protected void initData() {
        mIndexdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mIndexdetail_webview.getSettings().setJavaScriptEnabled(true);
        mIndexdetail_webview.getSettings().setAppCacheEnabled(true);
        mIndexdetail_webview.getSettings().setDomStorageEnabled(true);
        mIndexdetail_webview.getSettings().setDatabaseEnabled(true);
        mIndexdetail_webview.getSettings().setAllowFileAccess(true);
        mIndexdetail_webview.getSettings().setAllowContentAccess(true);
        mIndexdetail_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mIndexdetail_webview.getSettings().setSupportZoom(true);
        mIndexdetail_webview.getSettings().setBuiltInZoomControls(true);
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        mIndexdetail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Below KITKAT, images start switched off, and onPageFinished switches them on once the
        // first page is done. The text therefore appears before the images on those devices, while
        // newer ones load images straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(false);
        }
        // API 21 is LOLLIPOP, the first level with setMixedContentMode. Calling it on older
        // devices would fail, so the check is needed; MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS
        // page pull HTTP resources.
        if ( Build.VERSION.SDK_INT >= 21) {
            mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // API 17 is JELLY_BEAN_MR1, where setMediaPlaybackRequiresUserGesture first exists. With
        // false, media on the page may play without a tap.
        if ( Build.VERSION.SDK_INT >= 17) {
            mIndexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // The client keeps link navigation inside this WebView, cancels loads that hit certificate
        // errors, and turns images back on after a page finishes.
        mIndexdetail_webview.setWebViewClient(new WebViewClientClass());
    }
    private void addLinstener() {
        // All four clickable views share this activity as listener, so each one needs a case in
        // onClick; an id without a case does nothing.
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
        dreject_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Sends message 2 to MainActivity's static handler before closing this screen; the
                // skip request does the same after a successful skip.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                finish();
                break;
            case R.id.topbar_textview_righttitle:
                // The right title and the reject button show the same long toast and send no
                // request.
                Toast.makeText(OnlineXuanCaiFragment.this, "即将上线，我们已经在路上，敬请期待", Toast.LENGTH_LONG).show();
                break;
            case R.id.decorate_btn:
                // Only opens the confirm dialog. The audit request runs when the dialog's positive
                // button is pressed.
                ConfirmshowAlertMsgDialog("是否确认该选材方案？", "确认方案", "确认", "取消");
                break;
            case R.id.dreject_btn:
                Toast.makeText(OnlineXuanCaiFragment.this, "即将上线，我们已经在路上，敬请期待", Toast.LENGTH_LONG).show();
                break;
        }
    }
    //确认选材方案的弹框
    public void ConfirmshowAlertMsgDialog(String message, String title, String positiveButton, String negativeButton) {
        // The dialog is created only on the first call, so the message, title and button texts
        // passed on later calls are ignored and the first dialog is shown again.
        if (alertDialog == null) {
            alertDialog = new AppPartnerAlertDialog(OnlineXuanCaiFragment.this).builder().setTitle(title)
                    .setMsg(message).
                            setPositiveButton(positiveButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The positive button sends the confirm (audit) request for
                                    // the current BudgetID and orderId.
                                    querenxuancaiProList();
                                }
                            }).setNegativeButton(negativeButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
        alertDialog.show();
    }
    //跳过选材的弹框
    public void showAlertMsgDialog(String message, String title, String positiveButton, String negativeButton) {
        // Builds the dialog only while alertDialog is still null, with SkipMaterial as the
        // positive action; after that it shows whatever alertDialog already holds.
        if (alertDialog == null) {
            alertDialog = new AppPartnerAlertDialog(OnlineXuanCaiFragment.this).builder().setTitle(title)
                    .setMsg(message).
                            setPositiveButton(positiveButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SkipMaterial();
                                }
                            }).setNegativeButton(negativeButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
        alertDialog.show();
    }
    public void querenxuancaiProList() {
        // Posts BudgetID and orderID to the auditeAPI endpoint. map repeats those IDs with the
        // version, time, device, platform, token and client fields and is used only to compute the
        // signature stored in Constants.SIGN. BudgetMap alone is the body that is sent.
        HashMap<String, String> BudgetMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("BudgetID", BudgetID);
        BudgetMap.put("BudgetID", BudgetID);
        map.put("orderID", String.valueOf(orderId));
        BudgetMap.put("orderID",String.valueOf(orderId));
        // The progress dialog is published in TimeOutHandler's static field before it is shown,
        // and both callbacks reset that field to null after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is taken after map is complete; any key added to map after this call would
        // not be covered by Constants.SIGN.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("http://api.homedecor.example/api2/BudgetDecoration/auditeAPI.koala", BudgetMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // Each callback stops the timer check and dismisses the dialog first, so
                        // the spinner closes whether the reply parses or not.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            // nextValue parses the reply text. Malformed JSON throws a
                            // JSONException, which is logged below, and the screen stays as it
                            // was.
                            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                            String errorCode = object.optString("code");
                            String errorMsg = object.optString("message");
                            String  success = object.optString("success");
                            // The success flag is checked separately from code. A literal "true"
                            // hides the bottom bar and shows a toast, even if the code branch
                            // below then reports a failure.
                            if (success.equals("true")){
                                linerbelow.setVisibility(View.GONE);
                                Toast.makeText(OnlineXuanCaiFragment.this, "确认成功", Toast.LENGTH_LONG).show();

                            }
                            // For code N000000 nothing more happens: the data object is read and
                            // dropped, and the bar was already handled by the success check.
                            if (errorCode.equals("N000000")) {
                                object.optJSONObject("data");

                            } else if (errorCode.equals(Constants.STATUSTOKENERROR)) {
                                // org.json's optString turns a JSON null into the text "null", so
                                // a null message skips the toast. A missing message gives "" and
                                // still shows it; for example {"code":"X"} toasts, while
                                // {"code":"X","message":null} does not.
                                if (!errorMsg.equals("null")) {
                                    Toast.makeText(OnlineXuanCaiFragment.this, "确认失败，请重试", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (!errorMsg.equals("null")) {
                                    Toast.makeText(OnlineXuanCaiFragment.this, "确认失败，请重试", Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (JSONException e) {
                            Log.e("NewProList", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A transport failure only closes the spinner and logs; the user sees no
                        // message.
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }

                });
    }
    /**
     * Fetches the price summary for BudgetID from the getXC endpoint and, on code N000000, shows a
     * custom dialog with three totals. Its confirm button chains into querenxuancaiProList. Like
     * the other requests, it signs a fuller map but posts only BudgetMap.
     */
    public void querenProList() {
        HashMap<String, String> BudgetMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("BudgetID", BudgetID);
        BudgetMap.put("BudgetID", BudgetID);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("http://api.homedecor.example/api2/BudgetDecoration/getXC.koala", BudgetMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                            String errorCode = object.optString("code");
                            String errorMsg = object.optString("message");
                            if (errorCode.equals("N000000")) {
                                // With no data object the spinner is dismissed again and no dialog
                                // appears.
                                JSONObject date = object.optJSONObject("data");
                                if (date==null){
                                    pDialogUtils.dismiss();
                                    return;
                                }
                                // optString returns "" for a missing key, so a missing total shows
                                // as just the "元" suffix in the dialog.
                                String total = date.optString("total");
                                String totalXC = date.optString("totalXC");
                                String materialTotal = date.optString("materialTotal");
                                AlertDialog.Builder builder = new AlertDialog.Builder(OnlineXuanCaiFragment.this);
                                LayoutInflater inflater = LayoutInflater.from(OnlineXuanCaiFragment.this);
                                View view2 = inflater.inflate(R.layout.dialog_customize, null);
                                builder.setView(view2);
                              // builder.show() already creates and shows the dialog. The returned
                              // Dialog is kept final so the two button listeners can dismiss it.
                              final   Dialog dialog = builder.show();
                                dialog.show();
                                TextView zongjia_price = (TextView) view2.findViewById(R.id.zongjia_price);
                                TextView chajia_price = (TextView) view2.findViewById(R.id.chajia_price);
                                TextView zongjia1_price = (TextView) view2.findViewById(R.id.zongjia1_price);
                                Button provice_quxiao = (Button) view2.findViewById(R.id.provice_quxiao);
                                Button biaozhun_queren = (Button) view2.findViewById(R.id.biaozhun_queren);
                                zongjia_price.setText(total+"元");
                                chajia_price.setText(materialTotal+"元");
                                zongjia1_price.setText(totalXC+"元");
                                provice_quxiao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the summary dialog and sends nothing.
                                        dialog.dismiss();
                                    }
                                });
                                biaozhun_queren.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The audit request starts before the dismiss but runs
                                        // asynchronously, so the summary closes at once and the
                                        // progress dialog of the new request takes its place.
                                        querenxuancaiProList();
                                        dialog.dismiss();
                                    }
                                });
                                            } else if (errorCode.equals(Constants.STATUSTOKENERROR)) {
                                // The token-error and other-code branches do nothing here, so
                                // those replies leave the screen silently unchanged.
                                if (!errorMsg.equals("null")) {
                                }
                            } else {
                                if (!errorMsg.equals("null")) {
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
                        LogUtils.e("onFailure", "" + error.toString());
                    }

                });
    }
    //跳过选材
    public  void SkipMaterial(){
        // Posts BudgetID and orderID to the skipAPI endpoint, using the same signing and shared
        // spinner pattern as the confirm request.
        HashMap<String, String> BudgetMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("BudgetID", BudgetID);
        BudgetMap.put("BudgetID", BudgetID);
        map.put("orderID", String.valueOf(orderId));
        BudgetMap.put("orderID",String.valueOf(orderId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("http://api.homedecor.example//api2/BudgetDecoration/skipAPI.koala", BudgetMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                            String errorCode = object.optString("code");
                            String message = object.optString("message");
                            String success = object.optString("success");
                            // The success flag is read but does not change the flow; only code
                            // decides what happens.
                            if (success.equals("true")){
                            }
                            if (errorCode.equals("N000000")) {
                                // On code N000000 the activity finishes and MainActivity's handler
                                // receives message 2, the same pair of steps as the back button.
                                OnlineXuanCaiFragment.this.finish();
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            } else if (errorCode.equals(Constants.STATUSTOKENERROR)) {
                                // Any other code shows a short failure toast unless message is
                                // JSON null, which optString returns as "null".
                                if (!message.equals("null")) {
                                    Toast.makeText(OnlineXuanCaiFragment.this, "跳过失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!message.equals("null")) {
                                    Toast.makeText(OnlineXuanCaiFragment.this, "跳过失败，请重试", Toast.LENGTH_SHORT).show();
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
                        LogUtils.e("onFailure", "" + error.toString());
                    }

                });
    }
    public void myxuancaiProList() {
        // Loads the budget list for BudgetID from the getTicketAPIXC endpoint and builds the whole
        // list UI from the reply. The lists are appended to and never cleared, so this runs once
        // per activity; a second call would add the same groups and tabs again.
        HashMap<String, String> BudgetMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("BudgetID", BudgetID);
        BudgetMap.put("BudgetID", BudgetID);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("http://api.homedecor.example/api2/BudgetDecoration/getTicketAPIXC.koala", BudgetMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                            String errorCode = object.optString("code");
                            String errorMsg = object.optString("message");
                            if (errorCode.equals("N000000")) {
                                JSONObject date = object.optJSONObject("data");
                                //判断是否为空。如果为空的话，直接弹框
                                if (date==null){
                                    // No data object means there is nothing to show: the spinner
                                    // is dismissed, a toast appears, and no tabs or adapter are
                                    // created.
                                    pDialogUtils.dismiss();
                                    Toast.makeText(OnlineXuanCaiFragment.this, "暂无预算书数据", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Prefix that josnarrayzhucai puts in front of every main-material
                                // item url to form the image address.
                                String commodityUrlBefore = date.optString("commodityUrlBefore");
                                // Seven packs are tried in a fixed order: JC, CHB, JJ, DC, BYSP,
                                // ZNHB, GHXWSJ. roomsOf returns an empty array for a missing pack
                                // or room list, so a pack is added only when it has at least one
                                // room, and an empty pack gets no tab and no group.
                                JSONObject packListJC = date.optJSONObject("packListJC");
                                JSONArray functionRooms = roomsOf(packListJC);
                                if (functionRooms.length() > 0) {
                                    String title = packListJC.optString("title");
                                    // Title and pack JSON are appended in the same block, so
                                    // tiele_list and arraylist grow in step; the order inside the
                                    // block does not matter.
                                    tiele_list.add(title);
                                    arraylist.add(date.optJSONObject("packListJC"));
                                }
                                JSONObject packListCHB = date.optJSONObject("packListCHB");
                                JSONArray functionRooms_chb = roomsOf(packListCHB);
                                if (functionRooms_chb.length() > 0) {
                                    String title = packListCHB.optString("title");
                                    tiele_list.add(title);
                                    arraylist.add(date.optJSONObject("packListCHB"));

                                }
                                JSONObject packListJJ = date.optJSONObject("packListJJ");
                                JSONArray functionRooms_jj = roomsOf(packListJJ);
                                if (functionRooms_jj.length() > 0) {
                                    String title = packListJJ.optString("title");
                                    arraylist.add(date.optJSONObject("packListJJ"));
                                    tiele_list.add(title);
                                }
                                JSONObject packListDC = date.optJSONObject("packListDC");
                                JSONArray functionRooms_dc = roomsOf(packListDC);
                                if (functionRooms_dc.length() > 0) {
                                    String title = packListDC.optString("title");
                                    arraylist.add(date.optJSONObject("packListDC"));
                                    tiele_list.add(title);
                                }
                                JSONObject packListBYSP = date.optJSONObject("packListBYSP");
                                JSONArray functionRooms_bysp = roomsOf(packListBYSP);
                                if (functionRooms_bysp.length() > 0) {
                                    String title = packListBYSP.optString("title");
                                    arraylist.add(date.optJSONObject("packListBYSP"));
                                    tiele_list.add(title);
                                }
                                JSONObject packListZNHB = date.optJSONObject("packListZNHB");
                                JSONArray functionRooms_ZNHB = roomsOf(packListZNHB);
                                if (functionRooms_ZNHB.length() > 0) {
                                    String title = packListZNHB.optString("title");
                                    arraylist.add(date.optJSONObject("packListZNHB"));
                                    tiele_list.add(title);
                                }
                                JSONObject packListGHXWSJ = date.optJSONObject("packListGHXWSJ");
                                JSONArray functionRooms_GHXWSJ = roomsOf(packListGHXWSJ);
                                if (functionRooms_GHXWSJ.length() > 0) {
                                    String title = packListGHXWSJ.optString("title");
                                    tiele_list.add(title);
                                    arraylist.add(date.optJSONObject("packListGHXWSJ"));
                                }
                                // The persionalArea object is added whenever present, without any
                                // room check, and always comes last in both lists.
                                JSONObject persionalArea = date.optJSONObject("persionalArea");
                                if (persionalArea != null) {
                                    String title = persionalArea.optString("title");
                                    tiele_list.add(title);
                                    arraylist.add(persionalArea);
                                }
                                //判断选材变更的数据的
                                for (int i = 0; i < arraylist.size(); i++) {
                                    if (persionalArea !=null){
                                        if (i == arraylist.size()-1){
                                            josnarrayzhucai(arraylist.get(i),"增项");

                                        }else {
                                            josnarrayzhucai(arraylist.get(i), commodityUrlBefore);
                                        }
                                    }else {
                                            josnarrayzhucai(arraylist.get(i), commodityUrlBefore);

                                    }
                                }
                                // One tab per title, added in list order, so tab position equals
                                // group position.
                                for (int s = 0;s<tiele_list.size();s++){
                                    mTab.addTab(mTab.newTab().setText(tiele_list.get(s)));
                                }
                                // The adapter is set only after all groups are parsed, because it
                                // reads tiele_list and cailaiolist_son directly and needs them to
                                // be the same length.
                                yusuanrecy.setAdapter(new MyExpandableListView());
                                if (tiele_list !=null){
                                    // Every group is expanded so the list reads as one long page
                                    // that the tabs jump within.
                                    for (int i = 0;i<tiele_list.size();i++){
                                        yusuanrecy.expandGroup(i);
                                    }
                                }
                                yusuanrecy.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        // Returning true consumes the group click, so no group can
                                        // be collapsed by tapping its header.
                                        v.setClickable(true);
                                        return true;
                                    }
                                });
                                mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // Scrolls the list to the first row of the group matching
                                        // the tab. The false argument asks not to expand it, since
                                        // every group is already open.
                                        yusuanrecy.setSelectedChild(tab.getPosition(),0,false);

                                    }
                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }
                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            } else if (errorCode.equals(Constants.STATUSTOKENERROR)) {
                                // Both non-success branches are empty, so a token error or any
                                // other code leaves the screen with no tabs and no message.
                                if (!errorMsg.equals("null")) {
                                }
                            } else {
                                if (!errorMsg.equals("null")) {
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
                        LogUtils.e("onFailure", "" + error.toString());
                    }

                });

    }
    // 进行解析
    public void josnarrayzhucai(JSONObject json, String pathUrl) {
        if (pathUrl.equals("增项")){
            if (!json.equals("{}")){
                // The single summary row takes header, unit, num, prices and title from the pack
                // itself, with brand "个性化", isupdate 88, type 0 and number 1. getChildView uses
                // that brand to hide the section headers and the isupdate value to show the amount
                // line.
                cailaio_list = new ArrayList<>();
                    String header = json.optString("header");
                    String unit = json.optString("unit");
                    String num = json.optString("num");
                    String dirrPrices = json.optString("prices");
                    String title = json.optString("title");
                    cailaio_list.add(new TabLayoutTitleNameBean(header,"",unit,num,"个性化",dirrPrices,0,88,0,1,"",title));
                cailaiolist_son.add(cailaio_list);
            }
        }else {
            // In this mode the caller has already checked that functionRooms exists and is not
            // empty. Each room must also carry packListFC and packListZC arrays, because their
            // lengths are read without a null check.
            JSONArray functionRooms = json.optJSONArray("functionRooms");
            cailaio_list = new ArrayList<>();
            for (int i = 0; i < functionRooms.length(); i++) {
                // The room name becomes the title of every row from this room and is used in the
                // section header text ("…人工+辅材项目" or "…主材项目").
                String name1 = functionRooms.optJSONObject(i).optString("name");
                if (functionRooms.length() > 0&&!functionRooms.equals("{}")){
                    JSONArray packListFC = functionRooms.optJSONObject(i).optJSONArray("packListFC");
                    if (packListFC.length() > 0) {
                        // k numbers the labour rows from 1 within each room. For example, a room
                        // with three labour items gives 1, 2, 3, and the next room starts again at
                        // 1. A number of 1 is what makes getChildView draw a room header above the
                        // row.
                        for (int j = 0,k=1; j < packListFC.length(); j++,k++) {
                            String name = packListFC.optJSONObject(j).optString("name");
                            String des = packListFC.optJSONObject(j).optString("des");
                            String unit = packListFC.optJSONObject(j).optString("unit");
                            String num = packListFC.optJSONObject(j).optString("num");
                            String dirrPrices = packListFC.optJSONObject(j).optString("dirrPrices");
                            int isuser = packListFC.optJSONObject(j).optInt("isuser");
                            int isupdate = packListFC.optJSONObject(j).optInt("isupdate");
                            // Labour rows are built with type 0, which getChildView draws with the
                            // text layout, and with an empty url.
                            cailaio_list.add(new TabLayoutTitleNameBean(name, des, unit, num, "", dirrPrices, isuser, isupdate, 0,k, "",name1));
                            // When isuser is 2 and the item has an "api" object, a second row is
                            // added straight after it with number 0 and title "变更". The view then
                            // shows it as the replacement item with its price difference, and
                            // number 0 never triggers a header.
                            if (isuser == 2){
                                if (packListFC.optJSONObject(j).optJSONObject("api") !=null){
                                    String name2 = packListFC.optJSONObject(j).optJSONObject("api").optString("name");
                                    String des1 = packListFC.optJSONObject(j).optJSONObject("api").optString("des");
                                    String unit1 = packListFC.optJSONObject(j).optJSONObject("api").optString("unit");
                                    String num1 = packListFC.optJSONObject(j).optJSONObject("api").optString("num");
                                    String dirrPrices1 = packListFC.optJSONObject(j).optJSONObject("api").optString("dirrPrices");
                                    int isuser1 = packListFC.optJSONObject(j).optJSONObject("api").optInt("isuser");
                                    int isupdate1 = packListFC.optJSONObject(j).optJSONObject("api").optInt("isupdate");
                                    cailaio_list.add(new TabLayoutTitleNameBean(name2, des1, unit1, num1, "", dirrPrices1, isuser1, isupdate1, 0, 0,"","变更"));

                                }
                            }
                        }

                    }
                    JSONArray packListZC = functionRooms.optJSONObject(i).optJSONArray("packListZC");
                    if (packListZC.length() > 0) {

                        // j plays the role k has above, numbering each room's material rows from
                        // 1, so the material section of each room also gets its own header.
                        for (int m = 0,j=1; m < packListZC.length(); m++,j++) {
                            JSONObject jsonObject = packListZC.optJSONObject(m);
                            String name = packListZC.optJSONObject(m).optString("name");
                            boolean empty = name.isEmpty();
                            String des = packListZC.optJSONObject(m).optString("des");
                            boolean empty1 = des.isEmpty();
                            String unit = packListZC.optJSONObject(m).optString("unit");
                            boolean empty2 = unit.isEmpty();
                            String num = packListZC.optJSONObject(m).optString("num");
                            boolean empty3 = num.isEmpty();
                            String dirrPrices = packListZC.optJSONObject(m).optString("dirrPrices");
                            boolean empty4 = dirrPrices.isEmpty();
                            String brandName = packListZC.optJSONObject(m).optString("brandName");
                            boolean empty5 = brandName.isEmpty();
                            int isuser = packListZC.optJSONObject(m).optInt("isuser");
                            int isupdate = packListZC.optJSONObject(m).optInt("isupdate");
                            String url = packListZC.optJSONObject(m).optString("url");
                            // Material rows are type 1, drawn with the image layout, and their
                            // image address is the prefix followed by the item's url. A missing
                            // url adds "", leaving just the prefix; a JSON null url adds the text
                            // "null".
                            cailaio_list.add(new TabLayoutTitleNameBean(name, des, unit, num, brandName, dirrPrices, isuser, isupdate, 1,j, pathUrl+url,name1));
                            if (isuser == 2){
                                if (packListZC.optJSONObject(m).optJSONObject("api") !=null){
                                    String name2 = packListZC.optJSONObject(m).optJSONObject("api").optString("name");
                                    boolean empty6 = name2.isEmpty();
                                    String des1 = packListZC.optJSONObject(m).optJSONObject("api").optString("des");
                                    boolean empty7 = des1.isEmpty();
                                    String unit1 = packListZC.optJSONObject(m).optJSONObject("api").optString("unit");
                                    boolean empty8 = unit1.isEmpty();
                                    String num1 = packListZC.optJSONObject(m).optJSONObject("api").optString("num");
                                    boolean empty9 = num1.isEmpty();
                                    String dirrPrices1 = packListZC.optJSONObject(m).optJSONObject("api").optString("dirrPrices");
                                    boolean empty10= dirrPrices1.isEmpty();
                                    String brandName1 = packListZC.optJSONObject(m).optJSONObject("api").optString("brandName");
                                    boolean empty11 = brandName1.isEmpty();
                                    int isuser1 = packListZC.optJSONObject(m).optJSONObject("api").optInt("isuser");
                                    int isupdate1 = packListZC.optJSONObject(m).optJSONObject("api").optInt("isupdate");
                                    String url1 = packListZC.optJSONObject(m).optJSONObject("api").optString("url");

                                    // The replacement material row mirrors the labour one: number
                                    // 0, title "变更", and its own api url appended to the same
                                    // prefix.
                                    cailaio_list.add(new TabLayoutTitleNameBean(name2, des1, unit1, num1, brandName1, dirrPrices1, isuser1, isupdate1, 1, 0,pathUrl+url1,"变更"));

                                }
                            }
                        }
                    }
                }
            }
                // Exactly one list is appended per call, even when no rows were found, so
                // cailaiolist_son stays aligned by index with arraylist and tiele_list.
                cailaiolist_son.add(cailaio_list);
            }

}
    /**
     * WebView callbacks for the order page: in-view navigation, certificate-error handling, and
     * the delayed image switch set up in initData.
     */
    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//重写此方法表明点击网页链接用自己的
            if ( Build.VERSION.SDK_INT >= 21) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so a resource behind a failing certificate
            // is not shown.
            handler.cancel();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page finishes. Only the first page on a device below KITKAT finds
            // images off and turns them on; after that the setting is already true and this does
            // nothing.
            if (!mIndexdetail_webview.getSettings().getLoadsImagesAutomatically()) {
                mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

   /**
    * Adapter for the expandable list. It has no data of its own and reads the outer fields
    * tiele_list and cailaiolist_son each time it is asked, so it reflects whatever those lists
    * hold at draw time.
    */
   class MyExpandableListView extends BaseExpandableListAdapter {
       private final int TYPE_1 = 0;
       private final int TYPE_2 = 1;
        @Override
        public int getGroupCount() {
            // tiele_list is created in initView before the request, so the count starts at 0 and
            // becomes the number of parsed groups once the adapter is set.
            return tiele_list==null ? 0 :tiele_list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("smyhvae","-->"+groupPosition);
            // A group's child count is the size of its row list, so cailaiolist_son must hold a
            // list for every group index that tiele_list exposes.
            return cailaiolist_son==null ?0 :cailaiolist_son.get(groupPosition).size();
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
            // IDs are just positions. hasStableIds returns true, which holds because the lists do
            // not change after the adapter is set.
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

       @Override
       public int getChildType(int groupPosition, int childPosition) {
           TabLayoutTitleNameBean age = cailaiolist_son.get(groupPosition).get(childPosition);
           if (age.getType()==1) {
               return TYPE_1;
           } else {
               return TYPE_2;
           }
       }

       //第一种Item
       class ViewHolderSon01 {
           /**
            * Views of a text (type 0) row. The holder is built and tagged fresh for every row,
            * because getChildView inflates a new view each time.
            */
           RelativeLayout rel;
           RelativeLayout recy_real_text;
           TextView text_title_rel;
           TextView textView2;
           TextView recy_item_image_danwei;
           TextView recy_item_text_chajia;
           TextView recy_item_text_shuliang;
           TextView recy_item_text_gongyi;
           TextView recy_item_text_name1;
           LinearLayout chajia_liner;
           LinearLayout linearLayout8;

       }

       //第二种Item
       class ViewHolderSon03 {
           /**
            * Views of an image (type 1) row, filled the same way as the text holder.
            */
           LinearLayout chajia_liner;
           TextView recy_item_text_shuliang;
           TextView recy_item_text_chajia;
           TextView recy_item_text_name;
           TextView recy_item_image_danwei;
           TextView recy_item_image_pinpai;
           TextView recy_item_image_shuoming;
           TextView textView2;
           TextView text_title_rel1;
           ImageView recy_item_image_img;
           RelativeLayout recy_real_text;
           RelativeLayout rell;

       }

       @Override
        public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {
           // Group headers reuse convertView when one is passed, because every group uses the same
           // layout and only the title text changes.
           if (convertView==null){
               convertView= LayoutInflater.from(OnlineXuanCaiFragment.this).inflate(R.layout.recy_tetle,null);
           }
            TextView textView = (TextView)convertView.findViewById(R.id.textView3);
            String s = tiele_list.toString();
            String s1 =tiele_list.get(groupPosition);
            textView.setText(tiele_list.get(groupPosition));
            return convertView;
        }
        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhanweitu_bg) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.zhanweitu_bg)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.zhanweitu_bg)  //设置图片加载/解码过程中错误时候显示的图片
                    .build();

            // 按条目自身的类型选择布局：0 为文字条目，1 为图片条目
            int type = cailaiolist_son.get(groupPosition).get(childPosition).getType();
            TabLayoutTitleNameBean chay = cailaiolist_son.get(groupPosition).get(childPosition);
            String groupName = cailaiolist_son.get(groupPosition).get(childPosition).toString();
            switch (type) {
                case TYPE_1:
                    ViewHolderSon01 lvItem_son01 = new ViewHolderSon01();
                     // Text rows with isuser 2 use the grey layout; all other text rows use the
                     // normal one.
                     int isuser = cailaiolist_son.get(groupPosition).get(childPosition).getIsuser();
                    if (isuser ==2){
                         convertView = LayoutInflater.from(OnlineXuanCaiFragment.this).inflate(R.layout.recy_item_xuancai_text_hui, null);
                    }else {
                        convertView = LayoutInflater.from(OnlineXuanCaiFragment.this).inflate(R.layout.recy_item_xuancai_text, null);
                    }
                    lvItem_son01.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                    lvItem_son01.linearLayout8 = (LinearLayout) convertView.findViewById(R.id.linearLayout8);
                    lvItem_son01.chajia_liner = (LinearLayout) convertView.findViewById(R.id.chajia_liner);
                    lvItem_son01.text_title_rel = (TextView) convertView.findViewById(R.id.text_title_rel);
                    lvItem_son01.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                    lvItem_son01.recy_real_text = (RelativeLayout) convertView.findViewById(R.id.recy_real_text);
                    lvItem_son01.recy_item_image_danwei = (TextView) convertView.findViewById(R.id.recy_item_text_danwei);
                    lvItem_son01.recy_item_text_shuliang = (TextView) convertView.findViewById(R.id.recy_item_text_shuliang);
                    lvItem_son01.recy_item_text_chajia = (TextView) convertView.findViewById(R.id.recy_item_text_chajia);
                    lvItem_son01.recy_item_text_name1 = (TextView) convertView.findViewById(R.id.recy_item_text_name);
                    lvItem_son01.recy_item_text_gongyi = (TextView) convertView.findViewById(R.id.recy_item_text_gongyi);
                    convertView.setTag(lvItem_son01);
                // Rows in the last group hide the section header area and linearLayout8. The
                // header check further down also excludes the last group.
                if (tiele_list.size()-1==groupPosition){
                    lvItem_son01.rel.setVisibility(View.GONE);
                    lvItem_son01.linearLayout8.setVisibility(View.GONE);

                }else {
                    lvItem_son01.linearLayout8.setVisibility(View.VISIBLE);

                }
                // Trace for isuser 2 and isupdate 0: the name first gets "（原项目）" here. The next
                // check then finds isupdate not 2 and isuser not 1, so it resets the plain name
                // and hides the price line. The suffix therefore stays only when isupdate is 2 or
                // 88.
                if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 2) {
                    lvItem_son01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName()+"（原项目）");
                }else {
                    lvItem_son01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());

                }
                    // isupdate 88 appears only on the "增项" summary row. It shows the amount line
                    // with the row's prices.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() == 88) {
                        lvItem_son01.chajia_liner.setVisibility(View.VISIBLE);
                        lvItem_son01.recy_item_text_chajia.setText("金额:"+cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices()+"元");
                    }else {
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate()!=2&&
                                cailaiolist_son.get(groupPosition).get(childPosition).getIsuser()!=1){
                            lvItem_son01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                            lvItem_son01.chajia_liner.setVisibility(View.GONE);
                        }

                    }
                // Replacement rows, titled "变更", hide the sequence number, show the price
                // difference and add "（变更为）" to the name. Other rows hide the price line unless
                // isupdate is 2 or isuser is 1.
                if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")){
                    lvItem_son01.textView2.setVisibility(View.GONE);
                    lvItem_son01.recy_item_text_chajia.setVisibility(View.VISIBLE);
                    lvItem_son01.chajia_liner.setVisibility(View.VISIBLE);
                    lvItem_son01.recy_item_text_chajia.setText("差价:"+cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices()+"元");
                    lvItem_son01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName()+"（变更为）");
                }else {
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate()!=2&&
                            cailaiolist_son.get(groupPosition).get(childPosition).getIsuser()!=1){
                        lvItem_son01.chajia_liner.setVisibility(View.GONE);
                        lvItem_son01.recy_item_text_chajia.setVisibility(View.GONE);
                    }
                }

                // The "个性化" summary row hides both header areas and linearLayout8, so it is shown
                // as one plain line.
                if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("个性化")) {
                    lvItem_son01.rel.setVisibility(View.GONE);
                    lvItem_son01.text_title_rel.setVisibility(View.GONE);
                    lvItem_son01.linearLayout8.setVisibility(View.GONE);

                }
                // A header appears above the first labour row of each room (number 1) in every
                // group but the last, reading the room name plus "人工+辅材项目". A "个性化" row, which
                // also has number 1, hides it again together with the process text.
                if (cailaiolist_son.get(groupPosition).get(childPosition).getNumber() == 1&&cailaiolist_son.size()>0&&tiele_list.size()-1!=groupPosition) {
                    lvItem_son01.rel.setVisibility(View.VISIBLE);
                    lvItem_son01.text_title_rel.setText(cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name()+"人工+辅材项目");
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("个性化")){
                        lvItem_son01.rel.setVisibility(View.GONE);
                        lvItem_son01.text_title_rel.setVisibility(View.GONE);
                        lvItem_son01.recy_item_text_gongyi.setVisibility(View.GONE);
                    }

                }else {
                    lvItem_son01.rel.setVisibility(View.GONE);
                }

                // The sequence number is shown as text; replacement rows have number 0, but that
                // view was hidden above.
                lvItem_son01.textView2.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNumber()+"");
                lvItem_son01.recy_item_image_danwei.setText(cailaiolist_son.get(groupPosition).get(childPosition).getUnit());
                lvItem_son01.recy_item_text_shuliang.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNum());
                   lvItem_son01.recy_item_text_gongyi.setText(cailaiolist_son.get(groupPosition).get(childPosition).getDes());
                    break;

                case TYPE_2://第二中样式
                    ViewHolderSon03 lvItem_son03 = new ViewHolderSon03();
                    int isuser1 = cailaiolist_son.get(groupPosition).get(childPosition).getIsuser();
                    // Image rows with isuser 2 use the grey image layout, the same choice as for
                    // text rows.
                    if (isuser1 ==2){
                        convertView = LayoutInflater.from(OnlineXuanCaiFragment.this).inflate(R.layout.recy_item_xuancai_img_hui, null);

                    }else {
                        convertView = LayoutInflater.from(OnlineXuanCaiFragment.this).inflate(R.layout.recy_item_xuancai_img, null);
                    }
                    lvItem_son03.rell = (RelativeLayout) convertView.findViewById(R.id.relll);
                    lvItem_son03.text_title_rel1 = (TextView) convertView.findViewById(R.id.text_title_rel);
                    lvItem_son03.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                    lvItem_son03.chajia_liner = (LinearLayout) convertView.findViewById(R.id.chajia_liner);
                    lvItem_son03.recy_real_text = (RelativeLayout) convertView.findViewById(R.id.recy_real_text);
                    lvItem_son03.recy_item_text_name = (TextView) convertView.findViewById(R.id.recy_item_text_name);
                    lvItem_son03.recy_item_image_danwei = (TextView) convertView.findViewById(R.id.recy_item_image_danwei);
                    lvItem_son03.recy_item_image_pinpai = (TextView) convertView.findViewById(R.id.recy_item_image_pinpai);
                    lvItem_son03.recy_item_text_shuliang = (TextView) convertView.findViewById(R.id.recy_item_text_shuliang);
                    lvItem_son03.recy_item_image_shuoming = (TextView) convertView.findViewById(R.id.recy_item_image_shuoming);
                    lvItem_son03.recy_item_text_chajia = (TextView) convertView.findViewById(R.id.recy_item_text_chajia);
                    lvItem_son03.recy_item_image_img = (ImageView) convertView.findViewById(R.id.recy_item_image_img);
                    convertView.setTag(lvItem_son03);

                    // The "（原项目）" suffix on isuser 2 rows can be replaced below by the plain name,
                    // under the same conditions as in the text branch.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 2) {
                        lvItem_son03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName()+"（原项目）");

                    }else {
                        lvItem_son03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());

                    }


                    // Amount line for isupdate 88; otherwise the price line and suffix are kept
                    // only when isupdate is 2 or isuser is 1, and cleared in every other case.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() == 88){
                        lvItem_son03.recy_item_text_chajia.setVisibility(View.VISIBLE);
                        lvItem_son03.chajia_liner.setVisibility(View.VISIBLE);
                        lvItem_son03.recy_item_text_chajia.setText("金额:"+cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices()+"元");
                    }else {
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate()==2||
                                cailaiolist_son.get(groupPosition).get(childPosition).getIsuser()==1){


                        }else {
                            lvItem_son03.recy_item_text_chajia.setVisibility(View.GONE);
                            lvItem_son03.chajia_liner.setVisibility(View.GONE);
                            lvItem_son03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                        }
                    }
                    // Replacement material rows show "（变更为）" and the "差价:" price difference, and
                    // hide the sequence number.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")){

                        lvItem_son03.recy_item_text_name.setText( cailaiolist_son.get(groupPosition).get(childPosition).getName()+"（变更为）");
                        lvItem_son03.recy_item_text_chajia.setVisibility(View.VISIBLE);
                        lvItem_son03.chajia_liner.setVisibility(View.VISIBLE);
                        lvItem_son03.textView2.setVisibility(View.GONE);

                        cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices();
                        lvItem_son03.recy_item_text_chajia.setText("差价:"+cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices()+"元");

                    }else {
                        // Non-replacement rows with isupdate 2 or isuser 1 keep the state set
                        // above. All others hide the price line, show the sequence number and
                        // reset the name.
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate()==2||
                                cailaiolist_son.get(groupPosition).get(childPosition).getIsuser()==1){


                        }else {
                            if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")){

                            }else {
                                lvItem_son03.chajia_liner.setVisibility(View.GONE);
                                lvItem_son03.textView2.setVisibility(View.VISIBLE);
                                lvItem_son03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());


                            }

                        }
                    }
                    lvItem_son03.textView2.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNumber()+"");
                    // The "主材项目" header appears above each room's first material row in every
                    // group, with no last-group exception, unlike the text branch.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getNumber() == 1&&cailaiolist_son.size()>0) {
                        lvItem_son03.rell.setVisibility(View.VISIBLE);
                        lvItem_son03.text_title_rel1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name()+"主材项目");

                    }else {
                        lvItem_son03.rell.setVisibility(View.GONE);

                    }



                    lvItem_son03.recy_item_image_danwei.setText(cailaiolist_son.get(groupPosition).get(childPosition).getUnit());
                    // A brand that was JSON null arrives through optString as the text "null" and
                    // is shown as "暂无"; a missing brand gives "" and shows blank.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("null")){
                        lvItem_son03.recy_item_image_pinpai.setText("暂无");
                    }else {
                        lvItem_son03.recy_item_image_pinpai.setText(cailaiolist_son.get(groupPosition).get(childPosition).getBrandName());
                    }
                    lvItem_son03.recy_item_text_shuliang.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNum());
                    // The description text is still filled in, but the view stays hidden, so it is
                    // not visible.
                    lvItem_son03.recy_item_image_shuoming.setVisibility(View.GONE);
                    lvItem_son03.recy_item_image_shuoming.setText("工艺及材料说明："+cailaiolist_son.get(groupPosition).get(childPosition).getDes());


                    // Loads the row image from prefix plus url through the shared ImageLoader,
                    // with the placeholder for loading, empty and failed addresses. The singleton
                    // must already be configured, for example through initImageLoader, or
                    // Universal Image Loader throws on display.
                    ImageLoader.getInstance().displayImage(cailaiolist_son.get(groupPosition).get(childPosition).getUrl(),
                            lvItem_son03.recy_item_image_img,options);
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows cannot be selected, so tapping a child has no list-level effect.
            return false;
        }
       @Override
       public int getChildTypeCount() {
           // Matches the two values getChildType can return, 0 and 1.
           return 2;
       }

    }
    /**
     * Turns a missing pack or a missing "functionRooms" key into an empty array. Callers can then
     * test length() without null checks: for a null pack the result has length 0 and the pack is
     * left out.
     */
    private JSONArray roomsOf(JSONObject pack) {
        JSONArray rooms = pack == null ? null : pack.optJSONArray("functionRooms");
        return rooms != null ? rooms : new JSONArray();
    }

    /**
     * Sets up the global ImageLoader: missing addresses show the placeholder, images are cached in
     * memory and on disk under MD5 file names, only one size of each image is kept in memory, and
     * queued loads run newest first on threads two steps below normal priority.
     */
    public void initImageLoader(Context context) {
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
        // init configures the process-wide singleton that getChildView uses when it loads row
        // images.
        ImageLoader.getInstance().init(config);
    }

    private  void isempty(String name){
        boolean empty = name.isEmpty();

    }

}
