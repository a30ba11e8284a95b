/*
 * Loads one fixed web page into a WebView with JavaScript on, and keeps every link the page
 * follows inside that same WebView. onCreateView inflates the layout, then initView binds and
 * configures the views, initData starts the load and installs the client, and AddLinstener wires
 * the left title. That order matters because initData and AddLinstener dereference fields that
 * only initView assigns. Each finished page resets the WebView's margins to zero, and a
 * certificate error cancels the load.
 */
package com.android.okehome.ui.fragment.ownercricle;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.utils.Utils;

/**
 * 业主圈
 */

public class OwnerCricleHomeFragment extends BaseFragment implements View.OnClickListener{
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private WebView tbsContent;
    /**
     * Puts an empty Bundle on the fragment; nothing in this class reads any argument back.
     */
    public static OwnerCricleHomeFragment newInstance(){
        Bundle args = new Bundle();
        OwnerCricleHomeFragment fragment = new OwnerCricleHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.ownercricle_home_fragment,container,false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.GONE);
        // The left title still gets a click listener in AddLinstener, but while it is GONE it
        // takes no taps, so onClick only fires if something makes it visible again.
        topbar_textview_leftitle.setVisibility(View.GONE);
        topbar_textview_title.setText("业主圈");
        tbsContent = view.findViewById(R.id.tbsContent);
    }
    private void initData() {
        tbsContent.loadUrl("http://homeportal.example/temp/app2/b/4.html");
        WebSettings webSettings = tbsContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        tbsContent.setWebViewClient(new WebViewClient(){
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    view.loadUrl(request.getUrl().toString());
                }else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
            //证书有误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops loading the page, so a certificate error leaves the view without
                // that page rather than showing it.
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finish, including pages reached through links, so the
                // margins end at zero regardless of their layout values.
                layparms(0,0,0,0);
            }
        });
    }
    /**
     * The cast assumes the WebView's parent is a RelativeLayout; another parent type makes
     * getLayoutParams return a different class and the cast throws. Setting the params back is
     * what requests a new layout with the margins.
     */
    public void layparms(int left,int top,int right,int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tbsContent.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        tbsContent.setLayoutParams(layoutParams);
    }
    private void AddLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Drops a tap that lands too soon after the previous one, so a double tap sends
                // one message and one back press.
                if (Utils.isFastDoubleClick()) return;
                // Message 1 goes to the activity's static handler before the fragment is popped.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
        }
    }
}
