package com.android.okehome.ui.fragment.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;

/**
 * VR样板间 / 消息网页: shows the page "vr" titled "name" (the page's own title when name is
 * empty). tag 1 and 2 come from IndexVrActivity (package detail, style list), tag 3 from the
 * message centre inside MainActivity.
 */
public class IndexVrFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private WebView vr_webview = null;
    private String name = null;
    private String vr = null;
    private int tag = -1;

    /**
     * Arguments are the only input: onCreate reads name, vr and tag from them, so the fragment
     * must be built through this method.
     */
    public static IndexVrFragment newInstance(String name, String vr, int tag) {
        Bundle args = new Bundle();
        IndexVrFragment fragment = new IndexVrFragment();
        args.putString("name", name);
        args.putString("vr", vr);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        vr = getArguments().getString("vr");
        tag = getArguments().getInt("tag");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_vr_fragment, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        vr_webview = (WebView) view.findViewById(R.id.vr_webview);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText(name);

        vr_webview.getSettings().setJavaScriptEnabled(true);
        vr_webview.getSettings().setDomStorageEnabled(true);
        vr_webview.getSettings().setUseWideViewPort(true);
        vr_webview.getSettings().setLoadWithOverviewMode(true);
        // Links open inside this WebView and build up its own history, which the back button walks
        // before leaving the page.
        vr_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load, so with no name the title follows whichever page is
                // current.
                if (name == null || name.equals("")) {
                    topbar_textview_title.setText(view.getTitle());
                }
            }
        });
        vr_webview.loadUrl(vr);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Back first steps through the WebView history. Only when there is none does the
                // fragment pop.
                if (vr_webview.canGoBack()) {
                    vr_webview.goBack();
                } else {
                    // Only tag 3, opened from the message centre in MainActivity, sends message 2
                    // before popping. Tags 1 and 2 send nothing.
                    if (tag == 3) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    }
                    _mActivity.onBackPressed();
                }
                break;
        }
    }
}
