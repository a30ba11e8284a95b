/*
 * Shows one article in a WebView inside a fragment, with a top bar, a share button, like and
 * favourite counters and a decorate button. onCreate reads the arguments packed by newInstance.
 * onCreateView builds the views, configures the WebView, checks the like state and loads the page
 * 500 ms later; after that, clicks are routed through onClick. The like, like-query and favourite
 * requests each sign a parameter map into Constants.SIGN, show pDialogUtils while it is also
 * stored in TimeOutHandler.pDialogUtils, and redraw the counters from the response. Between
 * onAttach and onDetach the fragment takes over the activity's back handling, and between onCreate
 * and onDestroy it receives FormalUserInfo events through EventBus.
 */
package com.android.okehome.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
 * Implements FragmentBackListener so that the hosting BaseActivity forwards back presses to
 * onBackForward while interception is on; the same instance is the click listener for all six
 * clickable views.
 */
public class IndexWebFragment extends BaseFragment implements View.OnClickListener,BaseActivity.FragmentBackListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private WebView mIndexdetail_webview = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private FormalUserInfo userInfo;
    private Button decorate_btn = null;
    private String weburltitle;
    private String webview_url;
    /**
     * The -1 initializer is overwritten in onCreate from the arguments. When the value passed in
     * is -1, initData stops before loading anything, the decorate button does nothing and
     * onBackForward ignores back presses.
     */
    private int tag = -1;
    /**
     * Passed as the event value to MobclickAgent.onEventValue in conversation.
     */
    int duration = 12000;
    /**
     * Analytics parameters for conversation; built only in initData when tag is not -1.
     */
    private Map<String,String> countParamHashMap = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private TextView collection_text =null;
    /**
     * Favourite count on collection_text; CreatePost replaces it with the server's FavNum rather
     * than counting locally.
     */
    private int collection_num = -1;
    private TextView like_text =null;
    /**
     * Like count on like_text; LaudPost adjusts it locally by plus or minus one, depending on the
     * server message.
     */
    private int laudNum;
    /**
     * Current favourite state; it picks the icon in initView and flips on every successful
     * CreatePost response.
     */
    private boolean collection_flage;
    /**
     * Article id, sent as laudId for likes and as objectId for favourites.
     */
    private int id = -1;
    /**
     * Floating label shown with the animation for one second after a successful like.
     */
    private TextView addOne;
    private Animation animation;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; getArguments() is dereferenced without a
        // check.
        webview_url = getArguments().getString("webview_url");
        tag = getArguments().getInt("tag");
        weburltitle = getArguments().getString("weburltitle");
        id = getArguments().getInt("id");
        laudNum = getArguments().getInt("laudNum");
        collection_num = getArguments().getInt("collection_num");
        collection_flage = getArguments().getBoolean("collection_flage");
        // Paired with the unregister call in onDestroy; it is needed for onEvent to receive login
        // updates.
        EventBus.getDefault().register(this);
    }

    /**
     * Packs every value into the fragment arguments so they are read back in onCreate, including
     * when the system re-creates the fragment.
     */
    public static   IndexWebFragment newInstance(String weburltitle,String webview_url,int tag,int id,int laudNum,int collection_num,boolean collection_flage){
        Bundle args = new Bundle();
        IndexWebFragment mIndexWebFragment = new IndexWebFragment();
        args.putString("webview_url", webview_url);
        args.putString("weburltitle", weburltitle);
        args.putInt("tag", tag);
        args.putInt("id", id);
        args.putInt("laudNum", laudNum);
        args.putInt("collection_num", collection_num);
        args.putBoolean("collection_flage", collection_flage);
        mIndexWebFragment.setArguments(args);
        return mIndexWebFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData uses the WebView and the top-bar views found by initView, and
        // addLinstener needs the buttons to be non-null.
        View layout = inflater.inflate(getLayoutId(),container,false);
        initView(layout);
        initData();
        addLinstener();
        return layout;
    }
    protected int getLayoutId() {
        return R.layout.indexdetail_webviewlayout;
    }
    protected void initView(View layout) {
        topbar_textview_leftitle = (TextView) layout.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_righttitle = (TextView) layout.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);
        topbar_textview_title = (TextView) layout.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // Placeholder title ("Loading..."), replaced in initData when tag is not -1, or by the
        // page title in onPageFinished when no title was passed.
        topbar_textview_title.setText("正在载入...");
        mIndexdetail_webview = (WebView) layout.findViewById(R.id.indexdetail_webview);
        neterror_relative = (RelativeLayout) layout.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) layout.findViewById(R.id.btn_loadingrefresh);
        decorate_btn = (Button) layout.findViewById(R.id.decorate_btn);
        collection_text =(TextView) layout.findViewById(R.id.collection_text);
        // The starting favourite icon comes from the passed-in flag; CreatePost swaps it later.
        if(collection_flage){
            Drawable drawable = getResources().getDrawable(R.mipmap.infor_collection_true);
            collection_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.infor_collection_false);
            collection_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        collection_text.setText(String.valueOf(collection_num));
        like_text = (TextView) layout.findViewById(R.id.like_text);
        like_text.setText(String.valueOf(laudNum));
        addOne = (TextView) layout.findViewById(R.id.addOne_tv);
        // Loaded once here and reused for every successful like.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.add_score_anim);
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Cached user; sharing needs it to be non-null, and onEvent replaces it after a login.
        userInfo = mSharePreferanceUtils.getUserInfo();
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

        // Below API 19, images start switched off and onPageFinished turns them on, so the first
        // page lays out its text before fetching images.
        if (Build.VERSION.SDK_INT >= 19) {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            mIndexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // The custom client keeps link navigation inside this WebView and reacts to the URL
        // markers in onPageFinished.
        mIndexdetail_webview.setWebViewClient(new WebViewClientClass());
        // With tag -1 the settings are applied, but there is no like query, no title and no page
        // load, and the decorate button stays in its layout state.
        if (tag == -1) {
            return;
        }
        //  查询是否被赞过新增的接口内容
        QuerylaudPost();
        // Sets a 90-pixel bottom margin and zero on the other sides; setMargins takes pixels.
        layparms(0,0,0,90);
        // An empty title falls back to "Article details" here; onPageFinished then also replaces
        // it with the document title.
        if(weburltitle.equals("")){
            topbar_textview_title.setText("文章详情");
        }else {
            topbar_textview_title.setText(weburltitle);
        }
        decorate_btn.setVisibility(View.VISIBLE);
        // The user field is "0" when no user info is stored, otherwise the stored user's id.
        countParamHashMap = new HashMap<String,String>();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        countParamHashMap.put("user",mSharePreferanceUtils.getUserInfo()==null?"0":String.valueOf(mSharePreferanceUtils.getUserInfo().getId()));

        // Offline: the error panel is shown and the WebView and decorate button are hidden;
        // btn_loadingrefresh retries from there.
        if(!Utils.isNetWorkConnected(getActivity())){
            neterror_relative.setVisibility(View.VISIBLE);
            mIndexdetail_webview.setVisibility(View.GONE);
            decorate_btn.setVisibility(View.GONE);
        }else{
            neterror_relative.setVisibility(View.GONE);
            mIndexdetail_webview.setVisibility(View.VISIBLE);
            // The load is delayed 500 ms. The null check matters because onDestroy sets the field
            // to null, so a runnable still pending after destruction does nothing.
            mIndexdetail_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIndexdetail_webview != null) {
                        mIndexdetail_webview.loadUrl(webview_url);
                    }
                }
            },500);
        }
    }
    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        like_text.setOnClickListener(this);
        collection_text.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // The back arrow first walks the WebView history. Only when there is none does it
                // send message 1 (tag 4 or 6) or 2 (any other tag) to HideHomeBarHanlder and then
                // pop the fragment.
                if(mIndexdetail_webview.canGoBack()){
                    mIndexdetail_webview.goBack();
                }else{
                    if(tag == 4 || tag == 6){
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    }else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                    _mActivity.onBackPressed();
                }
                break;
            case R.id.btn_loadingrefresh:
                // Still offline: the fragment is popped and a "weak network, please retry" toast
                // is shown. Otherwise the page reloads at once, without the 500 ms delay used in
                // initData.
                if(!Utils.isNetWorkConnected(getActivity())){
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                }else {
                    neterror_relative.setVisibility(View.GONE);
                    mIndexdetail_webview.setVisibility(View.VISIBLE);
                    mIndexdetail_webview.loadUrl(webview_url);
                }
                break;
            case R.id.topbar_textview_righttitle:  //分享
                // An empty stored token means not logged in, so the login fragment is opened with
                // argument 0 instead of sharing.
                if(mSharePreferanceUtils.getToken().equals("")){
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    IndexWebFragment.this.start(LoginFragment.newInstance(0));
                    return;
                }
                // Logged in but no cached user: returns silently, since the share link needs the
                // user id.
                if(userInfo ==null){
                    return;
                }
                if(!isWxAppInstalledAndSupported()){
                    showShortToast("请安装微信客户端后再进行分享");
                }else {
                    // Takes the title from the top bar, which may by now be the document title set
                    // in onPageFinished.
                    String weburltitle = topbar_textview_title.getText().toString();
                    // The page URL and title are URL-encoded as query values, with userid and
                    // type=0 added; for example, a space in the page URL becomes %20.
                    String web = "http://www.homedecor.example/temp/app2/user/share.html"+"?url="+Uri.encode(webview_url)+"&userid="+userInfo.getId()+"&type="+0+"&title="+Uri.encode(weburltitle);
                    shareApp(weburltitle,"亲，安居为您提供免费量房，免费设计，诚邀您体验像”买成衣一样方便”的全屋整装",web);
                }
                break;
            case R.id.decorate_btn:
                // Ignores rapid repeat taps, so two decoration fragments cannot be started.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                if(mSharePreferanceUtils.getToken().equals("")){
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    IndexWebFragment.this.start(LoginFragment.newInstance(1));
                }else {
                    // With a real tag, opens IndexDecorMationFragment and stores the "decorMation"
                    // marker in preferences.
                    if(tag == -1){
                        return;
                    }else {
                        IndexWebFragment.this.start(IndexDecorMationFragment.newInstance(1,"1","5",0,0,0));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        mSharePreferanceUtils.setDecorMation("decorMation");
                    }
                }
                break;
            case R.id.collection_text:  //收藏
                // Not logged in: opens the login fragment with argument 1; otherwise CreatePost
                // toggles the favourite on the server.
                if(mSharePreferanceUtils.getToken().equals("")){
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    IndexWebFragment.this.start(LoginFragment.newInstance(1));
                }else {
                    CreatePost();
                }
                break;
            case R.id.like_text:  //点赞
                // Not logged in: opens login with argument 1; otherwise LaudPost toggles the like.
                if(mSharePreferanceUtils.getToken().equals("")){
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    IndexWebFragment.this.start(LoginFragment.newInstance(1));
                }else {
                    LaudPost();
                }
                break;
        }
    }

    /**
     * Keeps navigation in this WebView and reacts to URL markers once a page finishes loading.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            // Loads the link in the same view and returns true, so the system does not hand the
            // URL to another app.
            if(Build.VERSION.SDK_INT >= 21){
                view.loadUrl(request.getUrl().toString());
            }else{
                view.loadUrl(request.toString());
            }
            return true;
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error is not loaded.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on after the first page, which only matters on the pre-19
            // path set in initData.
            if (!mIndexdetail_webview.getSettings().getLoadsImagesAutomatically()) {
                mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
            }
            // Only when no title was passed in does the top bar follow the loaded document's
            // title.
            if(weburltitle.equals("")){
                topbar_textview_title.setText(view.getTitle());
            }
            // URL endings act as signals from the page: "#back" returns RESULT_OK to the caller
            // and pops the fragment, and "#payment" opens the customer chat.
            if (url.endsWith("#back") ) {
                setFragmentResult(RESULT_OK, new Bundle());
                _mActivity.onBackPressed();
            }
            if (url.endsWith("#order") ) {
                return;
            }
            if (url.endsWith("#payment") ) {
                conversation();
            }
        }
    }

    //咨询
    private void conversation(){
        // Records an analytics event with countParamHashMap and duration, then starts the chat
        // activity built by MQIntentBuilder.
        MobclickAgent.onEventValue(getActivity(), "user_onlinecs", countParamHashMap, duration);
        Intent intent = new MQIntentBuilder(getActivity()).build();
        startActivity(intent);
    }

    /**
     * Runs on the main thread. It stores the logged-in user and writes the token both to
     * Constants.TOKEN and to preferences, so later getToken checks in onClick pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo userInfo) {
        this.userInfo = userInfo;
        Constants.TOKEN = userInfo.getToken();
        mSharePreferanceUtils.setToken(userInfo.getToken());
    }
    @Override
    public void onAttach(Context context) {
        // Registers as the activity's back listener and turns interception on, so back presses
        // reach onBackForward; onDetach undoes both.
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((BaseActivity) getActivity()).setBackListener(null);
        ((BaseActivity) getActivity()).setInterception(false);
    }
    @Override
    public void onBackForward() {
        // tag -1 returns without action. Tags 0 and 4 walk the history, then pop and send message
        // 1. Other tags walk the history, then send message 2 and pop; that order is the reverse
        // of tag 0 and 4.
        if(tag == -1){
            return;
        }else if(tag == 0 || tag == 4 ){
            if(mIndexdetail_webview.canGoBack()){
                mIndexdetail_webview.goBack();
            }else{
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
            }
        }else {
            if(mIndexdetail_webview.canGoBack()){
                mIndexdetail_webview.goBack();
            }else{
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                _mActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops loading, removes child views and destroys the WebView before nulling the field,
        // which also disarms the delayed load in initData.
        mIndexdetail_webview.loadUrl(null);
        mIndexdetail_webview.removeAllViews();
        mIndexdetail_webview.destroy();
        mIndexdetail_webview = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //点赞接口
    public void LaudPost() {
        // Two maps are built: paramsMap holds the common fields plus the business fields and is
        // only signed, while params holds just userType, laudId and laudType and is what gets
        // posted.
        HashMap<String, String> params = new HashMap<String, String>();
        // Refreshes the shared timestamp so the signed t value is current; executeetask later
        // reuses it.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("client", Constants.CLIENT);
        paramsMap.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        paramsMap.put("laudId", String.valueOf(id));
        params.put("laudId", String.valueOf(id));
        paramsMap.put("laudType", String.valueOf(3));
        params.put("laudType", String.valueOf(3));
        // The dialog is stored in TimeOutHandler before it is shown and cleared again in both
        // callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // The signature goes into the shared Constants.SIGN, not into params.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.homedecor.example/api2/home/laud.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener mTokener = new JSONTokener(response);
                    JSONObject mJSONObject = (JSONObject) mTokener.nextValue();
                    String resultCode = mJSONObject.optString("code");
                    String resultMessage = mJSONObject.optString("message");
                    // On code N000000 with data.success, the message text decides the direction:
                    // "like succeeded" shows the +1 label, sets the filled icon and raises laudNum
                    // (5 becomes 6); "unlike succeeded" sets the empty icon and lowers it (6
                    // becomes 5).
                    if (resultCode.equals("N000000")) {
                        JSONObject dataJSONObject = mJSONObject.optJSONObject("data");
                        boolean success = dataJSONObject.optBoolean("success");
                        if(success){
                            if(dataJSONObject.optString("message").equals("赞成功")){
                                addOne.setVisibility(View.VISIBLE);
                                addOne.startAnimation(animation);
                                // Hides the +1 label again after 1000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addOne.setVisibility(View.GONE);
                                    }
                                }, 1000);
                                Drawable drawable = getResources().getDrawable(R.mipmap.infor_zan_true);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                                laudNum = laudNum + 1;
                                like_text.setText(String.valueOf(laudNum));
                            }else if(dataJSONObject.optString("message").equals("取消赞成功")){
                                Drawable drawable = getResources().getDrawable(R.mipmap.infor_zan_false);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                                laudNum = laudNum - 1;
                                like_text.setText(String.valueOf(laudNum));
                            }
                        }
                    } else {
                        // Other codes show the server message, except for the token-error code or
                        // when the message is the literal text "null".
                        if(!resultCode.equals(Constants.STATUSTOKENERROR)){
                            if(!resultMessage.equals("null")){
                                showShortToast(resultMessage);
                            }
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
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    //  查询是否被赞过新增的接口内容
    public void  QuerylaudPost(){
        // Built and signed exactly like LaudPost, but posted to the query endpoint; it only sets
        // the like icon and never changes laudNum.
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("client", Constants.CLIENT);
        paramsMap.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        paramsMap.put("laudId", String.valueOf(id));
        params.put("laudId", String.valueOf(id));
        paramsMap.put("laudType", String.valueOf(3));
        params.put("laudType", String.valueOf(3));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.homedecor.example/api2/home/queryLaud.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener mTokener = new JSONTokener(response);
                    JSONObject mJSONObject = (JSONObject) mTokener.nextValue();
                    String resultCode = mJSONObject.optString("code");
                    String resultMessage = mJSONObject.optString("message");
                    if (resultCode.equals("N000000")) {
                        JSONObject dataJSONObject = mJSONObject.optJSONObject("data");
                        // The icon changes only when isLaud and the message agree ("not liked"
                        // with false, "already liked" with true); otherwise the layout's icon
                        // stays.
                        boolean isLaud = dataJSONObject.optBoolean("isLaud");
                        if(!isLaud){
                            if(dataJSONObject.optString("message").equals("未赞")){
                                Drawable drawable = getResources().getDrawable(R.mipmap.infor_zan_false);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                            }
                        }else {
                            if(dataJSONObject.optString("message").equals("已赞")){
                                Drawable drawable = getResources().getDrawable(R.mipmap.infor_zan_true);
                                like_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                            }
                        }
                    } else {
                        // Same error filter as LaudPost: no toast for the token-error code or the
                        // literal "null" message.
                        if(!resultCode.equals(Constants.STATUSTOKENERROR)){
                            if(!resultMessage.equals("null")){
                                showShortToast(resultMessage);
                            }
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
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Casts the WebView's layout params, so the WebView's parent must be a RelativeLayout.
     */
    public void layparms(int left,int top,int right,int bottom){
        RelativeLayout.LayoutParams mLayoutParams=(RelativeLayout.LayoutParams)mIndexdetail_webview.getLayoutParams();
        mLayoutParams.setMargins(left, top, right,bottom);
        mIndexdetail_webview.setLayoutParams(mLayoutParams);
    }

    //分享
    private void shareApp(String title,String contents,String path){
        // The shared card carries the given title and description and uses the launcher icon as
        // its thumbnail.
        UMWeb web = new UMWeb(path);
        web.setTitle(title);
        web.setDescription(contents);
        web.setThumb(new UMImage(getActivity(), com.android.okehome.R.mipmap.ic_launcher));
        // The share board lists only the two WeChat targets; picking one starts a second
        // ShareAction to that platform, with umShareListener reporting the outcome.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                }).open();
    }
    //分享
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // After a successful share, executeetask reports it as task 1.
            showShortToast("分享活动成功啦");
            executeetask();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure and cancel only show a toast with the platform name; nothing is retried.
            showShortToast("分享失败啦"+platform.toString()+t.toString());
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了"+platform.toString());
        }
    };

    /**
     * Registers Constants.APP_ID and then returns the installation check alone.
     */
    private boolean isWxAppInstalledAndSupported(){
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(),null);
        wxApi.registerApp(Constants.APP_ID);
        //判断手机是否安装微信
        boolean isWXAppInstalled = wxApi.isWXAppInstalled();
        return isWXAppInstalled;
    }

    /**
     * Shows no dialog and does not refresh Constants.TIME, so it signs with the timestamp left by
     * the last request.
     */
    public void executeetask() {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        // Only taskId and userType are posted; the rest goes into the signature.
        params.put("taskId", "1");
        paramsMap.put("taskId", "1");
        paramsMap.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.homedecor.example/api2/eTask/executeETask.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener mJsonTokener = new JSONTokener(response);
                    JSONObject mJsonObject = (JSONObject) mJsonTokener.nextValue();
                    String resultCode = mJsonObject.optString("code");
                    String resultMessage = mJsonObject.optString("message");
                    // Nothing is done on success. Any other code shows the server message unless
                    // it is the literal "null"; both branches of the token check behave the same
                    // way.
                    if (resultCode.equals("N000000")) {

                    } else {
                        if(resultCode.equals(Constants.STATUSTOKENERROR)){
                            if(!resultMessage.equals("null")){
                                showShortToast(resultMessage);
                            }
                        }else {
                            if(!resultMessage.equals("null")){
                                showShortToast(resultMessage);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Toggles the favourite: built and signed like LaudPost, but with objectId in place of laudId.
     */
    public void CreatePost() {
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("client", Constants.CLIENT);
        paramsMap.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11));
        paramsMap.put("objectId", String.valueOf(id));
        params.put("objectId", String.valueOf(id));
        paramsMap.put("laudType", String.valueOf(3));
        params.put("laudType", String.valueOf(3));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.homedecor.example/api2/fav/create.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener mTokener = new JSONTokener(response);
                    JSONObject mJSONObject = (JSONObject) mTokener.nextValue();
                    String resultCode = mJSONObject.optString("code");
                    String resultMessage = mJSONObject.optString("message");
                    JSONObject dataJSONObject = mJSONObject.optJSONObject("data");
                    // Unlike the like requests, success is read from the top-level "success" field
                    // rather than from the code and data.
                    boolean success = mJSONObject.optBoolean("success");
                    if (success) {
                        // The count is replaced by the server's FavNum, then the flag and icon
                        // flip; for example, with the flag true and FavNum 7 the text becomes 7,
                        // the flag false and the icon empty.
                        collection_num = dataJSONObject.optInt("FavNum");
                        collection_text.setText(String.valueOf(collection_num));
                        if(collection_flage){
                            collection_flage = false;
                            Drawable drawable = getResources().getDrawable(R.mipmap.infor_collection_false);
                            collection_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        }else {
                            collection_flage = true;
                            Drawable drawable = getResources().getDrawable(R.mipmap.infor_collection_true);
                            collection_text.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        }
                    } else {
                        if(!resultCode.equals(Constants.STATUSTOKENERROR)){
                            if(!resultMessage.equals("null")){
                                showShortToast(resultMessage);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                // On a network failure the dialog is dismissed and unregistered and the error is
                // only logged, so the favourite state on screen stays as it was.
                super.onFailure(error);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

}
