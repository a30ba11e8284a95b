/*
 * Shows a web page in a WebView inside a fragment, adjusting the top bar, the bottom bar and the
 * title from an integer tag, and lets a logged-in user share the page. newInstance stores the URL
 * and tag as arguments, onCreate reads them, and onCreateView builds the views, starts the load
 * and wires the click listeners. Back presses come in through the MainActivity back listener
 * registered in onAttach and walk the WebView history first. A successful share triggers
 * executeetask, which posts a task-completion request to the server.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.LoginActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.MyBaseFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *  攻略
 */

public class RaidersPartnerPlanFragment extends MyBaseFragment implements View.OnClickListener ,  BaseActivity.FragmentBackListener {
    private static final String ARG_ITEM = "arg_item";

    private TextView topbar_textview_leftitle = null ;
    private TextView topbar_textview_title = null  ;
    /**
     * Both url and tag come from the arguments in onCreate; a tag of -1 means none was given, and
     * onReceivedTitle then leaves the title alone.
     */
    private String url = null;
    private int tag = -1;
    private Button decorate_btn = null ;

    private WebView tbsContent;
    private TextView topbar_textview_righttitle ;
    /**
     * Re-read from preferences on each share click, so a login made after this view was built is
     * picked up.
     */
    private FormalUserInfo userInfo ;

    private SharedPreferanceUtils mSharePreferanceUtils = null ;
    private LinearLayout liner_gongqi ;
    private RelativeLayout partner_plan_topbar;

    /**
     * The keys "url" and "tag" must match the ones onCreate reads; creating the fragment any other
     * way leaves getArguments() null there.
     */
    public static RaidersPartnerPlanFragment newInstance(String contentUrl, int tag) {
        Bundle args = new Bundle();
        RaidersPartnerPlanFragment fragment = new RaidersPartnerPlanFragment();
        args.putString("url", contentUrl);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url") ;
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData because initData loads into tbsContent and its
        // callbacks touch liner_gongqi; initView in turn relies on tag having been set in
        // onCreate.
        View view = inflater.inflate(R.layout.index_partner_plan_fragment, container, false);

        initView(view);
        initData();
        addLinstener();

        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        partner_plan_topbar = (RelativeLayout) view.findViewById(R.id.partner_plan_topbar);
        // Tag 6 hides the whole top bar, so title changes made later for that tag are not visible.
        if (tag == 6){
            partner_plan_topbar.setVisibility(View.GONE);
        }else {
            partner_plan_topbar.setVisibility(View.VISIBLE);
        }
        // The right-hand title view is used as the share button, showing an icon instead of text.
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);

        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // Placeholder title until onPageFinished or onReceivedTitle replaces it.
        topbar_textview_title.setText("正在载入");

        liner_gongqi = (LinearLayout) view.findViewById(R.id.liner_gongqi);

        tbsContent = (WebView) view.findViewById(R.id.tbsContent);

        decorate_btn = (Button)view.findViewById(R.id.decorate_btn);

        WebSettings settings = tbsContent.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小 
        settings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);// 设置可以支持缩放
        tbsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    /**
     * Sets the WebView's margins in pixels; the cast requires the WebView's parent to be a
     * RelativeLayout.
     */
    public void layparms(int l , int t , int r , int b){
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) tbsContent.getLayoutParams();
        layoutParam.setMargins(l, t, r, b);
        tbsContent.setLayoutParams(layoutParam);
    }



    /**
     * Loads the page and installs the clients whose callbacks set the title and toggle the bottom
     * bar according to tag.
     */
    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        userInfo = mSharePreferanceUtils.getUserInfo();

        tbsContent.loadUrl(url);
        tbsContent.getSettings().setJavaScriptEnabled(true);

        tbsContent.setWebViewClient(new WebViewClient() {
            // Loads every link in this same WebView and returns true, so navigation stays inside
            // the app and builds the history that onBackForward walks.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // never load pages whose certificate failed validation
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (tag==10){
                    topbar_textview_title.setText("套餐配置");
                    liner_gongqi.setVisibility(View.GONE);
                }else if (tag == 6){
                    liner_gongqi.setVisibility(View.GONE);
                }else {
                    topbar_textview_title.setText( view.getTitle());
                    if (url.contains("index")){
                        layparms(0 , 0 , 0 , 0 );
                        liner_gongqi.setVisibility(View.GONE);
                    }else {
                        layparms(0 , 0 , 0 , 70 );
                        liner_gongqi.setVisibility(View.VISIBLE);
                        if (tag == 0){
                            layparms(0 , 0 , 0 , 0 );
                            liner_gongqi.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        tbsContent.setWebChromeClient(new WebChromeClient() {
            // Runs when the page reports its title. Tags 0 to 3 show the page title, 5 and 10 show
            // fixed text, and 4 and 6 also hide the share icon and the bottom bar. Any other tag
            // falls through, leaving the title set by onPageFinished.
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);

                if (tag == -1) {
                    return;
                }
                switch (tag) {
                    case 5://品牌故事
                        topbar_textview_title.setText("品牌故事");
                        break;
                    case 10:
                        topbar_textview_title.setText("套餐配置");
                        break;
                    case 6:
                        topbar_textview_title.setText(s);
                        topbar_textview_righttitle.setVisibility(View.GONE);
                        liner_gongqi.setVisibility(View.GONE);
                        break;
                    case 4:
                        topbar_textview_title.setText(s);
                        topbar_textview_righttitle.setVisibility(View.GONE);
                        liner_gongqi.setVisibility(View.GONE);
                        break;
                    case 3:
                        topbar_textview_title.setText(s);
                        break;

                    case 2:
                        topbar_textview_title.setText(s);
                        break;
                    case 1:
                        topbar_textview_title.setText(s);
                        break;
                    case 0:
                        topbar_textview_title.setText(s);
                        break;
                }
            }
        });
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_righttitle:{
                // No stored token means not logged in, so the login screen opens instead of
                // sharing.
                if (mSharePreferanceUtils.getToken().equals("")){
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    Intent intent = new Intent( getActivity(), LoginActivity.class);
                    intent.putExtra("tag",0);
                    startActivity(intent);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    break;
                }else if((userInfo = mSharePreferanceUtils.getUserInfo()) == null ){
                    break;
                }
                // Sharing is offered only when the WeChat client reports itself installed.
                if (!isWxAppInstalledAndSupported() ){
                    showShortToast("请安装微信客户端后再进行分享");
                    break;
                }
                String title = topbar_textview_title.getText().toString();
                // The page URL and title are passed through Uri.encode so characters such as & or
                // ? inside them cannot break the share link's query string.
                shareApp(title , "倍增收益，平台保障，项目管理，全程托管，获客体系，平台提供，签单转单，平台负责" ,
                        "http://www.homeshare.example/temp/app2/user/share.html?url="+Uri.encode(url)+"&userid="+userInfo.getId()+"&type=0"+"&title=" + Uri.encode(title));
            }
        }

    }

    /**
     * On a successful share, after the toast, executeetask reports the completed task to the
     * server.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showShortToast("分享活动成功啦");
            executeetask();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showShortToast("分享失败啦"+share_media.toString() +throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showShortToast("分享取消了"+share_media.toString());
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The share board lists only the two WeChat targets; tapping one starts a second ShareAction
     * for that platform, with the same web media and umShareListener.
     */
    private void shareApp(String shareTitle , String shareDescription , String shareUrl){
        final UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(new UMImage(getActivity() , R.mipmap.ic_launcher));  //缩略图
        web.setDescription(shareDescription);//描述

        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN , SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
                    }
                }).open();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) getActivity()).setBackListener(this);
        ((MainActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) getActivity()).setBackListener(null);
        ((MainActivity) getActivity()).setInterception(false);
    }

    @Override
    public void onBackForward() {
        if (tbsContent.canGoBack()) {
            tbsContent.goBack();
        } else {
            mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo info) {
        Constants.TOKEN = info.getToken();
        mSharePreferanceUtils.setToken(info.getToken());
    }

    private boolean isWxAppInstalledAndSupported() {
        // Registers with Constants.APP_ID and returns only the installed check; no API-level
        // support check is made.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp(Constants.APP_ID);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }


    /**
     * Posts only taskId and userType, but signs them together with the app version, time, device
     * and platform values, and stores the signature in the shared Constants.SIGN rather than in
     * the posted map.
     */
    public void  executeetask(){
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> paramsSign = new HashMap<>();
        paramsSign.put("v", Constants.APPVERSION);
        paramsSign.put("t",  Constants.TIME);
        paramsSign.put("deviceToken", Constants.DEVICETOKEN);
        paramsSign.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);

        paramsSign.put("deviceId", URLEntity.getInstance().getImei());
        paramsSign.put("platform", Constants.PLAFORM);
        params.put("taskId", "1");
        paramsSign.put("taskId", "1");
        paramsSign.put("userType", String.valueOf(11));
        params.put("userType", String.valueOf(11 ));
        // The signature must be computed after every entry is in paramsSign, or the signed set
        // would differ from the values above.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsSign);
        String url = "http://api.homeshare.example/api2/eTask/executeETask.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Clears the shared dialog reference held by TimeOutHandler once a response
                // arrives.
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The cast assumes the body is a JSON object; a body that is not valid JSON
                    // throws JSONException and only a log line follows.
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // A "N000000" code does nothing; any other code shows the server message
                    // unless it is the literal text "null", and the token-error branch behaves the
                    // same way.
                    if (code.equals("N000000")) {
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }

            }

        });
    }
}
