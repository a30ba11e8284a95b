/*
 * Shows the first marketplace activity returned by the server as a web page inside a
 * pull-to-refresh WebView, and lets a logged-in user share it. Each resume with a network
 * connection calls initRefersh. It either reloads a page URL cached in preferences, when a stored
 * flag equals "11", or calls EventActivityPost, which posts a signed request, takes the first
 * activity from the reply, sets the title and loads its URL. A share tap sets isflage, and that
 * request's reply then opens the share board. A successful share reports a task through
 * executeetask.
 */
package com.android.okehome.ui.fragment.index;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.OkeHomeActivityBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.LoginFragment;
import com.android.okehome.ui.fragment.index.NewProListFragment;
import com.android.okehome.ui.fragment.index.OldProListFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IndexOkeHomeActivityFragment extends BaseBackFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Both values are written from each successful reply, but only pageIndex is read: it decides
     * whether an empty list means there are no activities at all.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    private TextView xinfang_text = null;
    private TextView jiufang_text = null;
    /**
     * Holds the parsed activities from the latest reply; only element 0 is ever displayed or
     * shared.
     */
    private List<OkeHomeActivityBean> okeHomeActivityBeanList = null;
    private WebView indexdetail_webview = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Stays -1 until onCreate reads the argument; a value of 2 hides btn_lin, zeroes the refresh
     * layout's bottom margin and changes the message sent on back.
     */
    private int tag = -1;

    /**
     * Marks a share that is waiting for EventActivityPost to finish. The share click sets it, and
     * the success handler clears it before opening the share board.
     */
    private Boolean isflage = false;

    /**
     * Loaded from preferences in initData and replaced by onEvent; while it is null the share
     * button only shows a toast.
     */
    private FormalUserInfo userInfo;


    private RelativeLayout rv_notdata_view;

    private LinearLayout btn_lin;

    /**
     * Stores tag in the arguments bundle rather than a field, so onCreate can read it back even
     * when the fragment is recreated by the system.
     */
    public static IndexOkeHomeActivityFragment newInstance(int tag) {
        Bundle args = new Bundle();
        IndexOkeHomeActivityFragment fragment = new IndexOkeHomeActivityFragment();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, not just the view's lifetime, so onEvent
        // can update the user while the view is gone; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Expects the arguments bundle that newInstance creates.
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData configures the WebView and refresh layout it
        // looks up, and addLinstener attaches to those views; the actual page load waits for
        // onResume.
        View view = inflater.inflate(R.layout.index_okehomeactivity_layout, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;

    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // The left title acts as the back control; onClick handles it by tag.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        xinfang_text = (TextView) view.findViewById(R.id.xinfang_text);
        jiufang_text = (TextView) view.findViewById(R.id.jiufang_text);
        //设置是否设置分享按钮
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        // The right title becomes the share icon; its click goes through the login and client
        // checks in onClick.
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);

        topbar_textview_title.setText("活动详情");
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        rv_notdata_view = (RelativeLayout) view.findViewById(R.id.rv_notdata_view);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        indexdetail_webview = (WebView) view.findViewById(R.id.indexdetail_webview);
        btn_lin = (LinearLayout) view.findViewById(R.id.btn_lin);
        // With tag 2 the button row is removed; initData then drops the bottom margin that made
        // room for it.
        if (tag == 2) {
            btn_lin.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // The checker is started before each activity request and checked in both response
        // callbacks, with the shared TimeOutHandler.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // A snapshot taken at view creation; later logins arrive through onEvent.
        userInfo = mSharePreferanceUtils.getUserInfo();
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        // Enables JavaScript, pop-up windows, caches and storage so activity pages that rely on
        // scripts and local storage can run.
        indexdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        indexdetail_webview.getSettings().setJavaScriptEnabled(true);
        indexdetail_webview.getSettings().setAppCacheEnabled(true);
        indexdetail_webview.getSettings().setDomStorageEnabled(true);
        indexdetail_webview.getSettings().setDatabaseEnabled(true);
        indexdetail_webview.getSettings().setAllowFileAccess(true);
        indexdetail_webview.getSettings().setAllowContentAccess(true);
        indexdetail_webview.getSettings().setRenderPriority((WebSettings.RenderPriority.HIGH));
        indexdetail_webview.getSettings().setSupportZoom(true);
        indexdetail_webview.getSettings().setBuiltInZoomControls(true);
        // Wide viewport plus overview mode makes the page fit the screen width, and zoom stays
        // available.
        indexdetail_webview.getSettings().setUseWideViewPort(true);
        indexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        indexdetail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setter only exists from Lollipop, hence the version check.
            indexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap; the setter needs API 17.
            indexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Routes link clicks and page events to the inner client below, so navigation stays in
        // this view.
        indexdetail_webview.setWebViewClient(new WebViewClientClass());
        if (tag == 2) {
            // The cast assumes the refresh layout's parent is a RelativeLayout; a bottom margin of
            // 0 fills the space left by the hidden buttons.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            swipeRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground. Offline, the error panel replaces the page;
        // online, the page is reloaded each time.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            initRefersh();

        }

    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        xinfang_text.setOnClickListener(this);
        jiufang_text.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }


    public void initRefersh() {
        // The value "11" means a page URL was cached in preferences. The flag is cleared before
        // loading, so the next refresh asks the server again (page 0).
        if (mSharePreferanceUtils.getweb_flage().equals("11")) {
            mSharePreferanceUtils.setweb_flage("");

            indexdetail_webview.loadUrl(mSharePreferanceUtils.getweb_content());
        } else {
            EventActivityPost(0);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingrefresh:
                // Retry while still offline keeps the error panel and also leaves this fragment.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    neterror_relative.setVisibility(View.GONE);
                    initRefersh();
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Both branches go back; only the number sent to MainActivity's handler differs by
                // tag (2 for tag 2, otherwise 1).
                if (tag == 2) {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    _mActivity.onBackPressed();

                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                break;
            case R.id.xinfang_text:
                // Returns early on a rapid second tap, so the list fragment is not pushed twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Category "0" is stored before opening the new-project list; the old-project
                // branch stores "1".
                mSharePreferanceUtils.setCategory("0");

                start(NewProListFragment.newInstance(0, 1, 0, "2"));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                mSharePreferanceUtils.setSelectDecorateType(1);
                break;
            case R.id.jiufang_text:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                mSharePreferanceUtils.setCategory("1");

                start(OldProListFragment.newInstance(0));
                mSharePreferanceUtils.setSelectDecorateType(1);
                break;
            case R.id.topbar_textview_righttitle:
                // An empty stored token sends the user to login instead of sharing; onEvent stores
                // the token after a login event.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                    return;
                }

                if (userInfo == null) {
                    showShortToast("暂无可以分享的活动");
                    return;
                }
                // The reply to the request below opens the share board only when isflage is true,
                // so it must be set before either branch runs.
                if (isWxAppInstalledAndSupported()) {
                    isflage = true;
                    if (mSharePreferanceUtils.getweb_flage().equals("11")) {
                        mSharePreferanceUtils.setweb_flage("");
                        indexdetail_webview.loadUrl(mSharePreferanceUtils.getweb_content());
                        String topbar_title = topbar_textview_title.getText().toString();
                        // The cached page URL and title are encoded with Uri.encode, so their own
                        // '&' or '?' characters can't split the outer query string.
                        shareApp(topbar_title, "倍增收益，平台保障，项目管理，全程托管，获客体系，平台提供，签单转单，平台负责", "http://www.homeapp.example/temp/app2/user/share.html?url=" + Uri.encode(mSharePreferanceUtils.getweb_content()) + "&userid=" + userInfo.getId() + "&title=" + Uri.encode(topbar_title));
                    } else {
                        // No cached page: the share waits for this request, whose success handler
                        // sees isflage and opens the board with the first activity's URL.
                        EventActivityPost(0);
                    }
                } else {
                    showShortToast("请安装微信客户端后再进行分享");
                }
                break;
        }

    }

    private boolean isWxAppInstalledAndSupported() {
        // The API is created with a null app id and then registered with Constants.APP_ID; the
        // result depends only on isWXAppInstalled.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp(Constants.APP_ID);
        return api.isWXAppInstalled();
    }

    // 通过分享面板把网页分享到微信好友或朋友圈
    private void shareApp(String title, String desc, String url) {
        // The shared card carries the given URL, title and description, with the launcher icon as
        // thumbnail.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        // The board offers only the two chat targets; choosing one starts a second ShareAction for
        // that platform, with umShareListener as the callback.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
                    }
                }).open();
    }

    /**
     * Only onResult has an effect beyond a toast: it reports the share task through executeetask.
     * Errors and cancels just show the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShortToast("分享活动成功啦");
            executeetask();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦" + platform.toString() + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了" + platform.toString());
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Builds two maps. params holds the four fields actually posted; lmap holds those same fields
     * plus version, time and device data and is used only to compute Constants.SIGN.
     */
    public void EventActivityPost(int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        // Refreshes the shared timestamp first so the signature uses it; executeetask later signs
        // with the same stored value.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> lmap = new HashMap<>();
        lmap.put("v", Constants.APPVERSION);
        lmap.put("t", Constants.TIME);
        LogUtils.e("EventActivityPost time =", Constants.TIME);
        lmap.put("deviceToken", Constants.DEVICETOKEN);
        lmap.put("deviceId", URLEntity.getInstance().getImei());
        lmap.put("platform", Constants.PLAFORM);
        lmap.put("client", Constants.CLIENT);

        lmap.put("pageNo", String.valueOf(pageNo));
        lmap.put("mark", Constants.ACITIVTYMARK);
        lmap.put("source", "5");
        lmap.put("city", String.valueOf((mSharePreferanceUtils.getSelectCityId())));
        params.put("city", String.valueOf((mSharePreferanceUtils.getSelectCityId())));
        params.put("mark", Constants.ACITIVTYMARK);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("source", "5");
        // Publishes the dialog in a static field so the timeout handler can reach it; both
        // callbacks reset it to null once they have dismissed the dialog.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Signing happens after lmap is complete; a field added to lmap after this line would be
        // left out of the signature.
        Constants.SIGN = SignUtil.getInstance().getSign(lmap);
        HttpClient.post("http://api.homeapp.example/api2/Market/activity.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(responseString);
                    // The cast assumes the body is a JSON object; any other top-level value throws
                    // and ends in the catch below.
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String status = jsonObject.optString("code");
                    // This code means no activity exists: the empty view is shown and nothing is
                    // loaded.
                    if (status.equals("没有活动")) {
                        rv_notdata_view.setVisibility(View.VISIBLE);
                        showShortToast("暂无活动列表数据");
                        return;
                    }
                    String msg = jsonObject.optString("message");
                    if (status.equals("N000000")) {
                        rv_notdata_view.setVisibility(View.GONE);
                        JSONObject jobject = jsonObject.optJSONObject("data");
                        pageIndex = jobject.optInt("pageIndex");
                        pageCount = jobject.optInt("pageCount");
                        JSONArray jsonArray = jobject.optJSONArray("data");
                        // Example: pageIndex 0 with an empty array shows a toast and stops. An
                        // empty array on any other page reaches get(0), which throws into the
                        // catch.
                        if (jsonArray.length() == 0 && pageIndex == 0) {
                            showShortToast("暂无活动列表数据");
                            return;
                        }


                        Type listType = new TypeToken<ArrayList<OkeHomeActivityBean>>() {
                        }.getType();
                        // Gson maps the array into beans through the TypeToken list type; only
                        // element 0 is used below.
                        okeHomeActivityBeanList = new Gson().fromJson(jsonArray.toString(), listType);
                        if (okeHomeActivityBeanList == null) {
                            return;
                        }

                        OkeHomeActivityBean okeHomeActivityBean = okeHomeActivityBeanList.get(0);
                        // An activity without a URL leaves the page and title unchanged.
                        if (TextUtils.isEmpty(okeHomeActivityBean.getUrl()))
                            return;
                        // Stores the activity id as a string for other screens.
                        mSharePreferanceUtils.setHuoDongID(okeHomeActivityBean.getId() + "");

                        topbar_textview_title.setText(okeHomeActivityBean.getTitle());
                        indexdetail_webview.loadUrl(okeHomeActivityBean.getUrl());
                        // Clears the pending flag before sharing, so a later refresh or resume
                        // does not reopen the board; this path shares the activity's own URL
                        // directly.
                        if (isflage) {
                            isflage = false;
                            String topbar_title = okeHomeActivityBean.getTitle();
                            shareApp(topbar_title, "倍增收益，平台保障，项目管理，全程托管，获客体系，平台提供，签单转单，平台负责", okeHomeActivityBean.getUrl());
                        }
                    } else if (!status.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    }
                } catch (Exception e) {
                    // Any parse or cast error is only logged; the page keeps its previous content.
                    LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure only dismisses the dialog and logs; the page and error
                // panels stay as they are.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, stops the spinner, then reloads. The spinner is gone before the request
        // finishes; the progress dialog covers the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                initRefersh();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo userInfo) {
        this.userInfo = userInfo;
        Constants.TOKEN = userInfo.getToken();
        mSharePreferanceUtils.setToken(userInfo.getToken());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps clicked links inside the same WebView and restores a default title when a loaded page
     * has none.
     */
    private class WebViewClientClass extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Loads the clicked URL in this view; returning true tells the WebView the app
                // handled the navigation itself.
                view.loadUrl(request.getUrl().toString());

            } else {
                view.loadUrl(request.toString());
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Only an empty page title resets the bar text; otherwise it keeps the activity title
            // set from the server reply.
            if (TextUtils.isEmpty(view.getTitle()))
                topbar_textview_title.setText("活动详情");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }


    /**
     * Reports task "1" with user type 11 after a successful share. Both fields are posted and also
     * added to lmap for signing, together with the timestamp stored by the last activity request.
     */
    public void executeetask() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> lmap = new HashMap<>();
        lmap.put("v", Constants.APPVERSION);
        lmap.put("t", Constants.TIME);
        lmap.put("deviceToken", Constants.DEVICETOKEN);
        lmap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        lmap.put("deviceId", URLEntity.getInstance().getImei());
        lmap.put("platform", Constants.PLAFORM);
        params.put("taskId", "1");
        lmap.put("taskId", "1");
        lmap.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(lmap);
        HttpClient.post("http://api.homeapp.example/api2/eTask/executeETask.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                // No dialog is shown for this request, but the shared dialog field is still
                // cleared.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(responseString);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String status = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Success needs no UI change; every other code shows the server message unless
                    // it equals the text "null".
                    if (status.equals("N000000")) {

                    } else if (!status.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    } else {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }

            }

        });
    }

}
