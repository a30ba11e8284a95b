/*
 * Shows one web page inside a WebView, using the URL passed in the fragment arguments, under a top
 * bar whose title follows the page's own title. newInstance stores the URL and tag in a Bundle,
 * and onCreate reads them back. onCreateView then runs initView, initData, addLinstener and
 * loadData in that order, because each later step uses the views that initView finds. With no
 * network connection an error layout replaces the WebView, and its refresh button retries the
 * load. Links stay inside this WebView, and loading is cancelled on any certificate error.
 */
package com.android.okehome.ui.fragment.information;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.Utils;

/**
 * 案例欣赏
 */
public  class CaseInfomationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Back control in the top bar; initView makes it visible, and onClick pops the screen when it
     * is tapped.
     */
    private TextView topbar_textview_leftitle=null;
    /**
     * Starts with the fixed caption and is then overwritten by each title the WebChromeClient
     * receives.
     */
    private TextView topbar_textview_title=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private TimeChecker mTimeChecker = null;
    private WebView mCase_apprecication_webview=null;
    private RelativeLayout neterror_relative=null;
    private Button btn_loadingrefresh=null;

    /**
     * Read in onCreate; both loadData and the refresh button load this same URL.
     */
    private String webview_url;
    /**
     * Holds -1 only until onCreate runs; Bundle.getInt returns 0 when the key is missing.
     */
    private  int tag=-1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless a Bundle was set, as newInstance does, so creating
        // the fragment any other way makes these reads throw NullPointerException.
        webview_url=getArguments().getString("webview_url");
        tag=getArguments().getInt("tag");
    }

    /**
     * The arguments live in a Bundle so they survive re-creation of the fragment by the framework,
     * and onCreate reads them back.
     */
    public static CaseInfomationFragment newInstance(String webview_url,  int tag) {
        Bundle args = new Bundle();
        CaseInfomationFragment fragment = new CaseInfomationFragment();
        args.putString("webview_url",webview_url);
        args.putInt("tag",tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the framework attaches the returned view.
        View view=inflater.inflate(R.layout.information_case_apprecication_fragment,container,false);
        initView(view);
        initData();
        addLinstener();
        loadData();
        return view;
    }

    /**
     * Picks the error layout or the WebView from the current connectivity, and only in the
     * connected case schedules a load.
     */
    private void loadData(){
        if(!Utils.isNetWorkConnected(getActivity())){
            neterror_relative.setVisibility(View.VISIBLE);
            mCase_apprecication_webview.setVisibility(View.GONE);
            return;
        }else{
            neterror_relative.setVisibility(View.GONE);
            mCase_apprecication_webview.setVisibility(View.VISIBLE);
            // The load is posted to run 500 ms later on the WebView's message queue, so
            // onCreateView returns before the page request starts.
            mCase_apprecication_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(tag==0){
                        mCase_apprecication_webview.loadUrl(webview_url);
                    }else{
                        mCase_apprecication_webview.loadUrl(webview_url);
                    }
                }
            },500);

        }

    }


    private void initView(View view){
        topbar_textview_leftitle=(TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("案例欣赏");
        mCase_apprecication_webview=(WebView) view.findViewById(R.id.case_apprecication_webview);
        neterror_relative=(RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh=(Button) view.findViewById(R.id.btn_loadingrefresh);

    }
    private void initData(){
        mTimeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        mCase_apprecication_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        mCase_apprecication_webview.getSettings().setJavaScriptEnabled(true); // 支持JS

        // Zoom, wide viewport and overview mode together open a desktop-width page fitted to the
        // screen width and allow pinch zoom.
        mCase_apprecication_webview.getSettings().setSupportZoom(true);
        mCase_apprecication_webview.getSettings().setBuiltInZoomControls(true);
        mCase_apprecication_webview.getSettings().setUseWideViewPort(true);

        mCase_apprecication_webview.getSettings().setLoadWithOverviewMode(true);

        mCase_apprecication_webview.getSettings().setAppCacheEnabled(true);

        mCase_apprecication_webview.getSettings().setDomStorageEnabled(true);
        mCase_apprecication_webview.getSettings().setDatabaseEnabled(true);
        mCase_apprecication_webview.getSettings().setAllowFileAccess(true);
        mCase_apprecication_webview.getSettings().setAllowContentAccess(true);

        // setMixedContentMode exists only from API 21; with ALWAYS_ALLOW an HTTPS page may also
        // load HTTP subresources, while older versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCase_apprecication_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        // The client keeps navigation in this WebView and decides what happens on certificate
        // errors.
        mCase_apprecication_webview.setWebViewClient(new WebViewClientClass());
        mCase_apprecication_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title falls back to the fixed caption, so the top bar never goes
                // blank.
                if(title.equals("")){
                    topbar_textview_title.setText("案例欣赏");
                }else{
                    topbar_textview_title.setText(title);
                }
            }
        });
        if(tag==-1)
            return;
    }

    private void addLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Back runs first, and then message 1 goes to MainActivity's handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;


            // When the network is down the retry leaves the screen via back and shows a toast;
            // when it is up it restores visibility and loads the URL.
            case R.id.btn_loadingrefresh:
                if(!Utils.isNetWorkConnected(getActivity())){
                    neterror_relative.setVisibility(View.VISIBLE);
                    this._mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                    return;
                }else{
                    neterror_relative.setVisibility(View.GONE);
                    mCase_apprecication_webview.setVisibility(View.VISIBLE);
                    mCase_apprecication_webview.loadUrl(webview_url);
                }
                break;
        }
    }

    /**
     * The page start and finish callbacks are empty, so loading shows no progress UI.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 返回 false，由当前 WebView 自己处理跳转的 url，而不是交给外部浏览器
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }



        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书校验失败时不继续加载
        }

    }
}
