/*
 * Shows a web page inside a WebView, with a title bar whose text, extra buttons and back behaviour
 * depend on an integer tag passed in with the URL. newInstance packs the title, URL and tag into a
 * Bundle, and onCreate reads them back and registers for EventBus user events. onCreateView then
 * runs initView, initData and addLinstener in that order, because the later two use the views that
 * initView looks up. initData configures the WebView, picks a title per tag and schedules the
 * load, and WebViewClientClass reacts to marker fragments at the end of finished URLs. The share
 * item builds a WeChat share link through the Umeng share board, and a successful share posts a
 * signed task request.
 */
package com.android.okehome.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.IndexDecorMationFragment;
import com.android.okehome.ui.fragment.LoginFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for all five clickable views, and as BaseActivity's back listener
 * while attached, so hardware back presses arrive in onBackForward instead of going straight to
 * the activity.
 */
public class IndexDetailFragment extends BaseFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {


    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Page to load; it is also URL-encoded into the share link, so it has to be set through
     * newInstance before the fragment is created.
     */
    private String webview_url;

    private WebView mIndexdetail_webview = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private Button decorate_btn = null;
    /**
     * Chooses the page variant; -1 makes initData stop right after the WebView settings and makes
     * the decorate and back handlers do nothing, while a tag missing from the arguments reads back
     * as 0, not -1.
     */
    private int tag = -1;
    /**
     * Optional bar title; an empty string means the per-tag default title is used, and for tag 6
     * the page's own title once it has finished loading.
     */
    private String weburltitle;
    int duration = 12000;
    /**
     * Analytics parameters (channel, city, user id or "0"), built in initData and sent only by
     * conversation.
     */
    private Map<String, String> countParamHashMap = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;


    private LinearLayout liner_gongqi;
    private TextView like_text = null;
    /**
     * Starts as the stored user and is replaced whenever onEvent receives a FormalUserInfo; the
     * share handler returns silently while it is null.
     */
    private FormalUserInfo userInfo;
    private TextView addOne;
    private Animation animation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed to be non-null, so the fragment must be created through
        // newInstance; a missing "weburltitle" would later fail on the equals calls in initData.
        webview_url = getArguments().getString("webview_url");
        tag = getArguments().getInt("tag");
        weburltitle = getArguments().getString("weburltitle");
        /**启动EventBus，获取Token**/
        EventBus.getDefault().register(this);
    }


    protected int getLayoutId() {
        return R.layout.indexdetail_webviewlayout;
    }

    /**
     * Stores the three values under the keys that onCreate reads back; the tag selects the branch
     * in initData, onClick and onBackForward.
     */
    public static IndexDetailFragment newInstance(String weburltitle, String webview_url, int tag) {
        Bundle bundle = new Bundle();
        IndexDetailFragment indexDetailFragment = new IndexDetailFragment();
        bundle.putString("webview_url", webview_url);
        bundle.putString("weburltitle", weburltitle);
        bundle.putInt("tag", tag);
        indexDetailFragment.setArguments(bundle);
        return indexDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is passed through the three setup steps before it is returned, so the
        // WebView is configured and its load scheduled before the fragment is shown.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        return view;

    }

    protected void initView(View rootView) {
        topbar_textview_leftitle = (TextView) rootView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_righttitle = (TextView) rootView.findViewById(R.id.topbar_textview_righttitle);
        // The right bar item, shown with the share icon, is visible for every tag, not only for
        // tag 6.
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);

        topbar_textview_title = (TextView) rootView.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // A placeholder title that the tag switch in initData overwrites, except when the tag is
        // -1.
        topbar_textview_title.setText("正在载入...");
        mIndexdetail_webview = (WebView) rootView.findViewById(R.id.indexdetail_webview);
        neterror_relative = (RelativeLayout) rootView.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) rootView.findViewById(R.id.btn_loadingrefresh);
        decorate_btn = (Button) rootView.findViewById(R.id.decorate_btn);
        like_text = (TextView) rootView.findViewById(R.id.like_text);
        addOne = (TextView) rootView.findViewById(R.id.addOne_tv);

        liner_gongqi = (LinearLayout) rootView.findViewById(R.id.liner_gongqi);
        // The animation is loaded here, but no method shown here starts it.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.add_score_anim);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        mSharePreferanceUtils = new SharedPreferanceUtils(this.getActivity());
        userInfo = mSharePreferanceUtils.getUserInfo();
        // JavaScript, DOM storage, the database, the app cache and file/content access are all
        // switched on, so pages can keep state and open windows from script.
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

        // The wide viewport, overview mode and single-column layout fit wide pages to the screen
        // width; zoom stays available through the built-in controls.
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        mIndexdetail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // On older releases images stay off until onPageFinished switches them back on, so the
        // text can render first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            //页加载完之前不加载图片
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(false);
        }
        //Android 5.0+，默认不允许混合使用HTTPS和HTTP URL。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        /**
         * 音频播放无需用户手动点击
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mIndexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Installed before any load is scheduled, so even the first page goes through its URL and
        // SSL handling.
        mIndexdetail_webview.setWebViewClient(new WebViewClientClass());

        // Returning here skips the title switch, the analytics map and the network check, so with
        // tag -1 nothing is ever loaded and countParamHashMap stays null.
        if (tag == -1) {
            return;
        }
        // Every case except 11 falls back to a fixed title when weburltitle is empty; for example
        // tag 9 with "" shows "报价说明", while tag 9 with "Price" shows "Price". A tag with no case
        // keeps "正在载入..." and still loads.
        switch (tag) {
            case 4:
                // Tags 4 and 6 leave a 90 px bottom margin under the WebView, which keeps the
                // bottom area of the layout clear.
                layparms(0, 0, 0, 90);
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("文章详情");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.VISIBLE);
                break;
            case 9:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("报价说明");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);
                break;
            case 0:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("首页详情");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);
                break;
            case 1:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("OKE家简介");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);
                break;
            case 6:
                layparms(0, 0, 0, 90);
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("案例详情");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                topbar_textview_righttitle.setVisibility(View.VISIBLE);
                liner_gongqi.setVisibility(View.GONE);


                break;
            case 7:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("施工进度");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);
                break;
            case 5:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("项目材料明细");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);

                break;
            case 2:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("OKE家用户服务协议");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);
                break;
            case 3:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("货到付款");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                // Unlike the other cases, tag 3 leaves liner_gongqi as it is, but the delayed load
                // hides it.
                break;
            case 8:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("新房套餐详情页");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                // For tag 8 the decorate button is always shown; only the label depends on the
                // stored type: 1 gives the short label, and 2 or any other value gives the longer
                // one.
                if (mSharePreferanceUtils.getSelectDecorateType() == 1) {
                    decorate_btn.setText("确认选择");
                    decorate_btn.setVisibility(View.VISIBLE);

                } else if (mSharePreferanceUtils.getSelectDecorateType() == 2) {
                    decorate_btn.setText("确认选择,提交装修信息");
                    decorate_btn.setVisibility(View.VISIBLE);
                } else {
                    decorate_btn.setText("确认选择,提交装修信息");
                    decorate_btn.setVisibility(View.VISIBLE);
                }
                break;
            // Tag 11 sets weburltitle as it is, with no fallback, so an empty title leaves the bar
            // blank.
            case 11:
                topbar_textview_title.setText(weburltitle);
                liner_gongqi.setVisibility(View.GONE);
                break;
            case 12:
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText("装修日记");
                } else {
                    topbar_textview_title.setText(weburltitle);
                }
                liner_gongqi.setVisibility(View.GONE);
                break;
        }

        countParamHashMap = new HashMap<String, String>();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        // getUserInfo is read again here, and the id is sent as text, so a user with id 42 gives
        // "42" and no stored user gives "0".
        countParamHashMap.put("user", mSharePreferanceUtils.getUserInfo() == null ? "0" : String.valueOf(mSharePreferanceUtils.getUserInfo().getId()));



        // When offline, the error panel replaces the WebView and nothing is loaded. The refresh
        // button swaps the views back and loads the page.
        if (!Utils.isNetWorkConnected(IndexDetailFragment.this.getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mIndexdetail_webview.setVisibility(View.GONE);
            liner_gongqi.setVisibility(View.GONE);

        } else {
            neterror_relative.setVisibility(View.GONE);
            mIndexdetail_webview.setVisibility(View.VISIBLE);
            // The load is delayed by 500 ms. Whatever the tag, at least one loadUrl call with
            // webview_url is reached while the WebView still exists.
            mIndexdetail_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is set to null in onDestroy, so this check stops a load that fires
                    // after the fragment is destroyed within the 500 ms delay.
                    if (mIndexdetail_webview == null) {
                        return;
                    }
                    if (tag == 0) {
                        mIndexdetail_webview.loadUrl(webview_url);
                        liner_gongqi.setVisibility(View.GONE);
                    }
                    if (tag==11){
                        mIndexdetail_webview.loadUrl(webview_url);
                        liner_gongqi.setVisibility(View.GONE);
                    }
                    if (tag == 1) {
                        mIndexdetail_webview.loadUrl(webview_url);
                        liner_gongqi.setVisibility(View.GONE);
                    }
                    if (tag == 2) {
                        mIndexdetail_webview.loadUrl(webview_url);
                        liner_gongqi.setVisibility(View.GONE);
                    }
                    // The if/else pairs only with the tag 3 test, so tags 0, 1, 2 and 11 reach a
                    // loadUrl both in their own block and in this else.
                    if (tag == 3) {
                        mIndexdetail_webview.loadUrl(webview_url);
                        liner_gongqi.setVisibility(View.GONE);
                    } else {
                        mIndexdetail_webview.loadUrl(webview_url);
                    }
                }
            }, 500);
        }

    }

    /**
     * Each view is routed to onClick, which tells them apart by view id.
     */
    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        like_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Web history is walked first; only at the first page is the fragment popped, with
            // message 1 sent after the pop for tag 0 and message 2 sent before it for every other
            // tag.
            case R.id.topbar_textview_leftitle: {
                if (tag == 0) {
                    if (mIndexdetail_webview.canGoBack()) {
                        mIndexdetail_webview.goBack();
                    } else {
                        _mActivity.onBackPressed();
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    }
                } else {
                    if (mIndexdetail_webview.canGoBack()) {
                        mIndexdetail_webview.goBack();
                    } else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        _mActivity.onBackPressed();
                    }
                }
            }

            break;
            case R.id.decorate_btn: {
                // Rapid repeat taps are dropped before any login check, so a double tap cannot
                // open two forms.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // An empty stored token means nobody is logged in; the user goes to login instead,
                // and the form is not opened on return.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(1));
                    return;
                }
                if (tag == -1) {
                    return;
                }
                // After the double-click and login checks, the button opens the decoration form.
                start(IndexDecorMationFragment.newInstance(1, "1", "5", 0, 0, 0));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                // The marker is written after the form fragment has been started.
                mSharePreferanceUtils.setDecorMation("decorMation");

            }
            break;
            case R.id.topbar_textview_righttitle:
                // Sharing needs a login (login is opened with argument 0 here, and with 1 from the
                // decorate button) and a user object, because the share link carries the user id.
                if (mSharePreferanceUtils.getToken().equals("")) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                    return;
                }
                if (userInfo == null) {
                    return;
                }

                // Only checks that WeChat is installed; the share board below offers just WeChat
                // chat and Moments.
                if (isWxAppInstalledAndSupported()) {
                    // The current bar title becomes both the share title and a query parameter. It
                    // is URL-encoded into the link, together with webview_url and the user id.
                    String titile = topbar_textview_title.getText().toString();
                    // Encoding keeps the '?' and '&' of webview_url and any spaces or non-ASCII
                    // characters in the title from breaking the outer query, so a title "案例详情"
                    // goes into the link as percent-encoded UTF-8 bytes; type is always 0.
                    shareApp(titile, "亲，OKE家为您提供免费量房，免费设计，诚邀您体验像”买成衣一样方便”的全屋整装", "http://www.decor-app" +
                            ".example/temp/app2/user/share.html?url=" + Uri.encode(webview_url) + "&userid=" + userInfo.getId() + "&type=" + 0 + "&title=" + Uri.encode(titile));
                } else {
                    showShortToast("请安装微信客户端后再进行分享");
                }
                break;
            case R.id.btn_loadingrefresh:
                // When still offline, the error panel is shown and the fragment is popped at once,
                // so the toast is the only feedback left.
                if (!Utils.isNetWorkConnected(IndexDetailFragment.this.getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");

                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mIndexdetail_webview.setVisibility(View.VISIBLE);
                    // Loads directly, with no 500 ms delay and no tag check.
                    mIndexdetail_webview.loadUrl(webview_url);
                }
                break;
        }
    }

    /**
     * Logs an analytics event with the shared parameters and the duration value, then opens the
     * customer-service chat screen built by MQIntentBuilder; it is reached only from a page ending
     * in "#payment".
     */
    private void conversation() {
        MobclickAgent.onEventValue(getActivity(), "user_onlinecs", countParamHashMap, duration);
        MQIntentBuilder builder = new MQIntentBuilder(getActivity());
        Intent intent = builder.build();
        startActivity(intent);
    }


    /**
     * Keeps every navigation inside this WebView and turns the end of certain URLs into app
     * actions.
     */
    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Returning true after loading the URL ourselves stops the system from handing
                // links to an external browser.
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns images back on after the first finished page, for the releases where initData
            // switched them off.
            if (!mIndexdetail_webview.getSettings().getLoadsImagesAutomatically()) {
                mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
            }

            // For case details with no given title, the page's own <title> is shown; other tags
            // keep the title set in initData.
            if (tag == 6) {
                if (weburltitle.equals("")) {
                    topbar_textview_title.setText(view.getTitle());
                }
            }
            // The page signals the app through the URL ending: for example, a redirect to
            // ".../done#back" returns RESULT_OK with an empty Bundle and pops the fragment,
            // "#order" does nothing, and "#payment" opens the support chat.
            if (url.endsWith("#back")) {
                setFragmentResult(RESULT_OK, new Bundle());
                _mActivity.onBackPressed();
            } else if (url.endsWith("#order")) {
            } else if (url.endsWith("#payment")) {
                conversation();
            }
        }

    }

    /**
     * Delivered on the main thread, so the field and the global token are updated in step with the
     * click handlers that read them.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo event) {
        userInfo = event;
        // The token is written both to the global Constants.TOKEN and to shared preferences, so
        // the empty-token checks in onClick pass after a login.
        Constants.TOKEN = event.getToken();
        mSharePreferanceUtils.setToken(event.getToken());
    }

    /**
     * The host activity has to be a BaseActivity, or these casts throw; interception is switched
     * on so that back presses reach onBackForward.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);
    }

    /**
     * Clears the listener and interception set in onAttach, so back presses stop reaching this
     * fragment once it is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackListener(null);
        ((BaseActivity) getActivity()).setInterception(false);
    }

    /**
     * Same history-first rule as the left bar item, except that tag 4 is grouped with tag 0 here
     * and also sends message 1 after the pop.
     */
    @Override
    public void onBackForward() {
        if (tag == -1) {
            return;
        }

        if (tag == 0 || tag == 4) {
            if (mIndexdetail_webview.canGoBack()) {
                mIndexdetail_webview.goBack();
            } else {
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
            }
        } else {
            if (mIndexdetail_webview.canGoBack()) {
                mIndexdetail_webview.goBack();
            } else {
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                _mActivity.onBackPressed();

            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy, and the field is nulled so that the
        // delayed load in initData can see the fragment is gone.
        mIndexdetail_webview.loadUrl(null);
        mIndexdetail_webview.removeAllViews();
        mIndexdetail_webview.destroy();
        mIndexdetail_webview = null;
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so no EventBus events arrive
        // after destruction.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Arguments are left, top, right and bottom margins in pixels; the WebView's parent must be a
     * RelativeLayout, or the cast fails.
     */
    public void layparms(int n, int w, int y, int j) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndexdetail_webview
                .getLayoutParams();
        params.setMargins(n, w, y, j);
        mIndexdetail_webview.setLayoutParams(params);
    }


    /**
     * The first ShareAction only opens the board; the platform the user picks then starts a second
     * ShareAction with the same UMWeb, and umShareListener reports the outcome.
     */
    private void shareApp(String title, String descrip, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(descrip);//描述
        UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
        web.setThumb(image);  //缩略图

        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                })
                .open();
    }

    private boolean isWxAppInstalledAndSupported() {
        // The app id is registered before the install check is made; the method returns nothing
        // but that check.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp(Constants.APP_ID);
        boolean isWXAppInstalled = api.isWXAppInstalled();
        return isWXAppInstalled;
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {//开始分享
        }

        // Only a successful share triggers the task request in executeetask; errors and cancels
        // only show a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            IndexDetailFragment.this.showShortToast("分享活动成功啦");
            /**分享后执行任务接口**/
            executeetask();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            IndexDetailFragment.this.showShortToast("分享失败啦" + platform.toString() + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            IndexDetailFragment.this.showShortToast("分享取消了" + platform.toString());

        }
    };


    /**
     * 分享后执行的任务接口
     **/
    public void executeetask() {

        // treeMap, despite its name a HashMap, carries only taskId and userType as the request
        // body, while hashMap adds the version, time, device and platform fields and is used only
        // for the signature.
        HashMap<String, String> treeMap = new HashMap<String, String>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("v", Constants.APPVERSION);
        hashMap.put("t", Constants.TIME);
        hashMap.put("deviceToken", Constants.DEVICETOKEN);
        hashMap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        hashMap.put("deviceId", URLEntity.getInstance().getImei());
        hashMap.put("platform", Constants.PLAFORM);

        treeMap.put("taskId", "1");
        hashMap.put("taskId", "1");

        treeMap.put("userType", String.valueOf(11));
        hashMap.put("userType", String.valueOf(11));


        // The signature is stored in the global Constants.SIGN before the post is issued, and it
        // covers all nine entries of hashMap.
        Constants.SIGN = SignUtil.getInstance().getSign(hashMap);

        HttpClient.post("http://api.decor-app.example/api2/eTask/executeETask.koala", treeMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Clears the static dialog reference held by TimeOutHandler.
                TimeOutHandler.pDialogUtils = null;
                JSONTokener jsonTokener = new JSONTokener(response);
                try {

                    // A response that is not a JSON object throws ClassCastException, and text
                    // that cannot be parsed throws JSONException; both are caught below and only
                    // logged.
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // "N000000" is handled silently; every other code, including the token-error
                    // status, only shows the server message.
                    if (code.equals("N000000")) {
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the literal text "null" for a JSON null message, so
                        // {"code":"E1","message":null} shows no toast, while a missing message
                        // gives "" and shows an empty toast.
                        if (!message.equals("null")) {
                            IndexDetailFragment.this.showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            IndexDetailFragment.this.showShortToast(message);
                        }
                    }
                } catch (JSONException | ClassCastException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });

    }

}
