/*
 * Shows a web page in a WebView with a top bar, a share button and a bottom bar whose button opens
 * the decoration flow. The URL and an integer tag come in through newInstance and are read back in
 * onCreate. onCreateView then finds the views, loads the page and wires the clicks. The tag
 * decides how the bars look as pages finish and titles arrive, and how back works. Sharing goes to
 * WeChat through a share board, and a successful share posts a task request to the server. While
 * attached, the fragment is MainActivity's back listener with interception on.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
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
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseMainFragment;
import com.android.okehome.ui.fragment.IndexDecorMationFragment;
import com.android.okehome.ui.fragment.LoginFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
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

//合伙计划
public class PartnerPlanFragment extends BaseMainFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_righttitle;
    private TextView topbar_textview_title = null;
    private WebView tbsContent;
    private LinearLayout liner_gongqi;
    private String url = null;
    private static final String ARG_ITEM = "arg_item";//传递item
    /**
     * Stays -1 until onCreate reads the argument. Values 0 to 6 and 10 choose per-page behaviour
     * in onPageFinished, onReceivedTitle and onClick.
     */
    private int tag = -1;
    private Button decorate_btn = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private FormalUserInfo userInfo;
    private RelativeLayout partner_plan_topbar;
    /**
     * Stores the URL and tag under the keys "url" and "tag". onCreate reads them back with the
     * same keys, so both places must change together.
     */
    public static PartnerPlanFragment newInstance(String ary, int tag) {
        final Bundle args = new Bundle();
        final PartnerPlanFragment fragment = new PartnerPlanFragment();
        args.putString("url", ary);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstance does. A fragment built without them throws
        // here.
        url = getArguments().getString("url");
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_partner_plan_fragment, container, false);
        // initView must run first, because initData and addLinstener use the views it looks up.
        // tag is already set, because onCreate runs before this.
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
        // Tag 6 hides the whole top bar, so the share and back buttons in it are not reachable.
        if (tag == 6) {
            partner_plan_topbar.setVisibility(View.GONE);
        } else {
            partner_plan_topbar.setVisibility(View.VISIBLE);
        }
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // This is a placeholder until the page's title or a fixed per-tag title replaces it.
        topbar_textview_title.setText("正在载入");
        liner_gongqi = (LinearLayout) view.findViewById(R.id.liner_gongqi);
        tbsContent = (WebView) view.findViewById(R.id.tbsContent);
        decorate_btn = (Button) view.findViewById(R.id.decorate_btn);


        //缩放操作
        WebSettings webSettings = tbsContent.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setSupportZoom(true);//支持缩放
        tbsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * setMargins takes pixels. The cast requires the WebView's layout params to be
     * RelativeLayout.LayoutParams. onPageFinished uses a bottom margin of 70 to leave room for the
     * bottom bar.
     */
    public void layparms(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (tbsContent.getLayoutParams());
        layoutParams.setMargins(left, top, right, bottom);
        tbsContent.setLayoutParams(layoutParams);
    }

    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Read here once and read again on each share tap, so a login made later is still picked
        // up when sharing.
        userInfo = mSharePreferanceUtils.getUserInfo();
        // Loading is asynchronous, so the clients set below on this same thread are in place
        // before any page callback arrives.
        tbsContent.loadUrl(url);
        tbsContent.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        tbsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //for android 5.0+
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                // Returning true after loading it here keeps every link navigation inside this
                // WebView instead of handing it to another app.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有问题时不再继续加载
                handler.cancel();
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The url here is the finished page's URL parameter, not the field. Tags 10 and 6
                // hide the bottom bar, and 10 also fixes the title. Other tags show the page
                // title. If the URL contains "index", the bar is hidden with zero margin.
                // Otherwise the bar is shown with a 70-pixel bottom margin, except that tag 0
                // undoes this. For example, tag 3 on a URL without "index" ends with the bar
                // visible and a margin of 70.
                if (tag == 10) {
                    topbar_textview_title.setText("套餐配置");
                    liner_gongqi.setVisibility(View.GONE);
                } else if (tag == 6) {
                    liner_gongqi.setVisibility(View.GONE);
                } else {
                    topbar_textview_title.setText(view.getTitle());
                    if (url.contains("index")) {
                        layparms(0, 0, 0, 0);
                        liner_gongqi.setVisibility(View.GONE);
                    } else {
                        layparms(0, 0, 0, 70);
                        liner_gongqi.setVisibility(View.VISIBLE);
                        if (tag == 0 ) {
                            layparms(0, 0, 0, 0);
                            liner_gongqi.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        tbsContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // With tag -1 (no argument read), the title is left as it is.
                if (tag == -1) {
                    return;
                }

                // Tags 0 to 3 only copy the page title. Tags 4 and 6 also hide the share button
                // and the bottom bar. Tags 5 and 10 use fixed titles, and any other tag ignores
                // the title.
                switch (tag) {
                    case 0:
                        topbar_textview_title.setText(title);
                        break;
                    case 1:
                        topbar_textview_title.setText(title);
                        break;
                    case 2:
                        topbar_textview_title.setText(title);
                        break;
                    case 3:
                        topbar_textview_title.setText(title);
                        break;
                    case 4:
                        topbar_textview_title.setText(title);
                        topbar_textview_righttitle.setVisibility(View.GONE);
                        liner_gongqi.setVisibility(View.GONE);
                        break;
                    case 5://品牌故事
                        topbar_textview_title.setText("品牌故事");
                        break;
                    case 6:
                        topbar_textview_title.setText(title);
                        topbar_textview_righttitle.setVisibility(View.GONE);
                        liner_gongqi.setVisibility(View.GONE);
                        break;
                    case 10://套餐配置
                        topbar_textview_title.setText("套餐配置");
                        break;
                    default:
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
            case R.id.topbar_textview_leftitle:
                // Tag 10 always leaves the fragment. Other tags first step back through WebView
                // history. They leave only when no history is left, and then send message 1 to the
                // home bar handler.
                if (tag == 10) {
                    _mActivity.onBackPressed();
                } else {
                    if (tbsContent.canGoBack()) {
                        tbsContent.goBack();
                    } else {
                        _mActivity.onBackPressed();
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    }
                }
                break;
            case R.id.decorate_btn:
                //防止双击击点
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // An empty token means no login. Message 2 is sent and the login fragment opens
                // with argument 1.
                if (mSharePreferanceUtils.getToken().equals("")) {//判断是否已存在接口token号
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(1));
                } else {
                    // For a logged-in user, tag -1 makes the button do nothing.
                    if (tag == -1) {
                        return;
                    }
                    if (tag == 6) {
                        // Opens the decoration fragment with fixed arguments, sends message 2, and
                        // stores the "decorMation" value in preferences.
                        start(IndexDecorMationFragment.newInstance(1, "1", "5", 0, 0, 0));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        mSharePreferanceUtils.setDecorMation("decorMation");
                    } else {
                        start(IndexDecorMationFragment.newInstance(1, "1", "5", 0, 0, 0));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        mSharePreferanceUtils.setDecorMation("decorMation");
                    }
                }

                break;

            case R.id.topbar_textview_righttitle:

                // This is the same login check as the bottom button, but the login fragment opens
                // with argument 0 here.
                if (mSharePreferanceUtils.getToken().equals("")) {//判断是否已存在接口token号
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(LoginFragment.newInstance(0));
                } else {
                    // Sharing needs the id of the user, read again from preferences on each tap;
                    // when no user is stored, the tap does nothing.
                    if ((userInfo = mSharePreferanceUtils.getUserInfo()) == null) {
                        return;
                    } else {
                        if (isWxAppInstalledAndSupported()) {
                            // The title shared is whatever the top bar shows at tap time. If no
                            // title has arrived yet, that is still the loading placeholder.
                            String title = topbar_textview_title.getText().toString();
                            String msg="倍增收益，平台保障，项目管理，全程托管，获客体系，平台提供，签单转单，平台负责";
                            // The share link carries the current page URL, the user id, type 0 and
                            // the title as URL-encoded query values.
                            shareApp(title, msg, "http://www.sharehost.example/temp/app2/user/share.html?url=" + Uri.encode(url) + "&userid=" + userInfo.getId() + "&type=" + 0 + "&title=" + Uri.encode(title));
                        } else {
                            showShortToast("请安装微信客户端后再进行分享");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens a share board limited to WeChat chat and Moments. Choosing one builds a second
     * ShareAction for that platform with the web card, so results arrive at umShareListener. The
     * card uses the app launcher icon as its thumbnail.
     */
    private void shareApp(String title, String des, String appUrl) {
        UMWeb web = new UMWeb(appUrl);
        web.setTitle(title);
        web.setDescription(des);
        UMImage umImage = new UMImage(getActivity(), R.mipmap.ic_launcher);
        web.setThumb(umImage);
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                }).open();
    }


    //友盟回调用
    private UMShareListener umShareListener = new UMShareListener() {
        // Only a successful share calls executeetask to report the share task to the server.
        // Errors and cancels just show a toast.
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

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be MainActivity. onDetach undoes both settings made here.
        super.onAttach(context);
        ((MainActivity) getActivity()).setBackListener(this);
        ((MainActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        // Pairs with onAttach: the back listener is cleared and interception is turned off when
        // the fragment leaves.
        super.onDetach();
        ((MainActivity) getActivity()).setBackListener(null);
        ((MainActivity) getActivity()).setInterception(false);
    }

    @Override
    public void onBackForward() {
        // Behaves like the top-bar back button for tags other than 10: it steps back in WebView
        // history first, and leaves and sends message 1 only when none is left. Tag 10 gets no
        // special case here.
        if (tbsContent.canGoBack()) {
            tbsContent.goBack();
        } else {
            //返回上一层
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
    }

    /**
     * Runs on the main thread when delivered. It stores the new token both in the shared constant
     * and in preferences, so the later login checks in onClick see a non-empty token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormalUserInfo formalUserInfo) {
        Constants.TOKEN = formalUserInfo.getToken();
        mSharePreferanceUtils.setToken(formalUserInfo.getToken());
    }

    //判断是否安装微信
    private boolean isWxAppInstalledAndSupported() {
        // A new WeChat API object is created and registered with the app id on every check. Only
        // whether WeChat is installed is returned.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp(Constants.APP_ID);
        return msgApi.isWXAppInstalled();
    }

    //执行task
    public void executeetask() {
        // Posts task id 1 and user type 11 as form fields. A larger map holds version, time,
        // device, client and platform values plus those two fields, and it is signed. The
        // signature goes into Constants.SIGN, not into tParams, and it is computed before the
        // post.
        String mURL = "http://api.apphost.example/api2/eTask/executeETask.koala";
        HashMap<String, String> tParams = new HashMap<>();
        HashMap<String, String> tSignParams = new HashMap<>();
        tSignParams.put("v", Constants.APPVERSION);
        tSignParams.put("t", Constants.TIME);
        tSignParams.put("deviceToken", Constants.DEVICETOKEN);
        tSignParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        tSignParams.put("deviceId", URLEntity.getInstance().getImei());
        tSignParams.put("platform", Constants.PLAFORM);
        tParams.put("taskId", "1");
        tSignParams.put("taskId", "1");
        tSignParams.put("userType", String.valueOf(11));
        tParams.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(tSignParams);
        HttpClient.post(mURL, tParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Once any successful response arrives, the progress dialog reference held by
                // TimeOutHandler is cleared.
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The body must be a JSON object, because the cast assumes it. Only
                    // JSONException is caught, and it is only logged.
                    Object json = new JSONTokener(response).nextValue();
                    JSONObject object = (JSONObject) json;
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // Code N000000 ends with nothing more done. For any other code, including the
                    // token-error code, the server message is shown unless it is the text "null",
                    // which optString yields for a JSON null.
                    if (!code.equals("N000000")) {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                                return;
                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }

        });
    }
}
