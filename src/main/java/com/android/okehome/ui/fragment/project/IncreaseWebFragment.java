/*
 * Shows the detail page of an add-or-remove item list in a WebView and lets the user confirm or
 * discard that list on the server. newInstance packs the item id, state and type into the fragment
 * arguments, and onCreate reads them back. onCreateView then binds the views, configures the
 * WebView and loads one of two pages chosen by type. When state is 3, a bottom bar is shown, and
 * its buttons call dityProList with 4 or 5. dityProList posts to the server while a progress
 * dialog and timeout checker run, and both are shared with TimeOutHandler through a static field.
 */
package com.android.okehome.ui.fragment.project;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 增减项清单详情
 */
public class IncreaseWebFragment extends BaseFragment implements View.OnClickListener{
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker            = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private WebView mIndexdetail_webview       = null;
    /**
     * Both start at -1 and are overwritten in onCreate; state 3 shows the bottom bar, and type 0
     * or 1 picks which page is loaded.
     */
    private int state = -1;
    private int type  = -1;
    private Button feiqi_btn;
    private Button queren_btn;
    private LinearLayout linerbelow;

    /**
     * The values travel in the arguments Bundle under the keys "addItemId", "state" and "type",
     * and onCreate must read them with the same keys.
     */
    public static IncreaseWebFragment newInstance(int addItemId,int state,int type){
        Bundle bundle = new Bundle();
        IncreaseWebFragment infragment = new IncreaseWebFragment();
        bundle.putInt("addItemId",addItemId);
        bundle.putInt("state",state);
        bundle.putInt("type",type);
        infragment.setArguments(bundle);
        return infragment;
    }

    private int addItemId ;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance; a key absent from the
        // Bundle reads as 0 from getInt.
        addItemId = getArguments().getInt("addItemId");
        state     = getArguments().getInt("state");
        type      = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.increaseweb_layout,container,false);
        // The order matters: initview must assign the view fields before initData and addLinstener
        // use them, and initData installs the WebViewClient before loadUrl runs below.
        initview(v);
        initData();
        addLinstener();
        // For example, type 1 with addItemId 42 loads subtraction.html?addItemId=42; any type
        // other than 0 or 1 leaves the WebView without a page.
        if (type == 0){
            mIndexdetail_webview.loadUrl("http://api.homebudget.example/pages/budget/increase.html?addItemId="+addItemId);
        }else if (type == 1){
            mIndexdetail_webview.loadUrl("http://api.homebudget.example/pages/budget/subtraction.html?addItemId="+addItemId);
        }

        return  v;
    }

    private void addLinstener() {
        feiqi_btn.setOnClickListener(this);
        queren_btn.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    private void initview(View v) {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的清单");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        mIndexdetail_webview = (WebView) v.findViewById(R.id.indexdetail_webview);
        // The checker is started before each request in dityProList and checked again in both
        // response callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);//超时检测类
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        feiqi_btn = (Button) v.findViewById(R.id.feiqi_btn);
        queren_btn = (Button) v.findViewById(R.id.queren_btn);
        linerbelow = (LinearLayout) v.findViewById(R.id.linerbelow);
    }

    private void initData() {
        // Only state 3 makes the bar with the confirm and discard actions visible; every other
        // state hides it.
        if (state == 3){//下面的确认操作
            linerbelow.setVisibility(View.VISIBLE);
        }else{
            linerbelow.setVisibility(View.GONE);
        }
        mIndexdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mIndexdetail_webview.getSettings().setJavaScriptEnabled(true);  //支持js
        mIndexdetail_webview.getSettings().setAppCacheEnabled(true); //开启缓存
        mIndexdetail_webview.getSettings().setDomStorageEnabled(true);//DOM Storage
        mIndexdetail_webview.getSettings().setDatabaseEnabled(true);  //开启数据缓存
        mIndexdetail_webview.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        mIndexdetail_webview.getSettings().setAllowContentAccess(true);
        mIndexdetail_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//支持页面渲染优先权的设置
        mIndexdetail_webview.getSettings().setSupportZoom(true);//设置可以支持缩放
        mIndexdetail_webview.getSettings().setBuiltInZoomControls(true);//设置支持缩放
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        mIndexdetail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//解决图片不能自适应屏幕大小的
        //设置网页加载图片，不适合所有手机像素，可随Build.VERSION判断
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            //5.0以上开启混合模式加载
        }
        //自动播放音视频,不需要用户手势触发
        if (Build.VERSION.SDK_INT >= 17) {
            mIndexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mIndexdetail_webview.setWebViewClient(new WebViewClientClass());
    }

    @Override
    public void onClick(View v) {
        // Discard sends state 5 and confirm sends state 4 for the same addItemId; the title's left
        // item delegates to the activity's back handling.
        switch (v.getId()){
            case R.id.feiqi_btn:
                dityProList(5);
                break;
            case R.id.queren_btn:
                dityProList(4);
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }
    /**
     * Builds two maps: requestMap adds app version, time, device and client fields to state and id
     * and is used only to compute the signature, while paramsMap holds just state and id and is
     * what gets posted. For example, confirming item 42 posts state=4 and id=42.
     */
    public void dityProList(int state) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("v", Constants.APPVERSION);
        requestMap.put("t", Constants.TIME);
        requestMap.put("deviceId", URLEntity.getInstance().getImei());
        requestMap.put("platform", Constants.PLAFORM);
        requestMap.put("deviceToken",Constants.DEVICETOKEN);
        requestMap.put("client",Constants.CLIENT);
        requestMap.put("state",String.valueOf(state));
        paramsMap.put("state",String.valueOf(state));
        requestMap.put("id",String.valueOf(addItemId));
        paramsMap.put("id",String.valueOf(addItemId));

        // Publishing the dialog in a static field lets TimeOutHandler dismiss it on timeout; both
        // callbacks set it back to null once a response arrives.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed from requestMap before the post is issued and kept in the
        // shared Constants.SIGN.
        Constants.SIGN = SignUtil.getInstance().getSign(requestMap);
        String ewuest_url = "http://api.homebudget.example/api2/AddItemList/auditDesignItem.koala";
        HttpClient.post(ewuest_url, paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String com) {
                super.onSuccess(statusCode, com);
                // The timeout checker and dialog are settled before the body is parsed, so a parse
                // error below cannot leave the dialog open.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // optString and optBoolean fall back to an empty string and false when a field
                    // is missing, so a reply without "success" takes the failure branch.
                    JSONObject jsonObj = (JSONObject) new JSONTokener(com).nextValue();
                    String commitresultcode = jsonObj.optString("code");//状态码
                    String stringMessage = jsonObj.optString("message");//状态码对应的详细信息
                    boolean success = jsonObj.optBoolean("success");
                    // Hiding the bar after success removes the buttons, so the same action cannot
                    // be sent twice from this screen.
                    if (success){
                        linerbelow.setVisibility(View.GONE);
                        showShortToast("操作成功");
                    }else{
                        // Both branches show the server message unless it is the literal text
                        // null, which optString yields for a JSON null; the token-error branch
                        // returns straight away.
                        if (commitresultcode.equals(Constants.STATUSTOKENERROR)) {
                            if (!stringMessage.equals("null"))
                                showShortToast(stringMessage);
                            return;
                        } else {
                            if (!stringMessage.equals("null"))
                                showShortToast(stringMessage);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the user sees no toast.
                    Log.e("NewProList", e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Mirrors the success path's cleanup so the dialog and the static reference are
                // released on network failure too.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
    //WebViewClient类
    private class WebViewClientClass extends WebViewClient {
        // 设置在webView点击打开的新链接也使用当前的webView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true marks the navigation as handled here, so followed links open inside
            // this same WebView; API 21 and above take the address from the request's URL.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns automatic image loading back on after each page finishes; this changes
            // anything only on devices where initData set it to false.
            if (!mIndexdetail_webview.getSettings().getLoadsImagesAutomatically()) {
                mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }
}
