package com.android.okehome.ui.fragment.project;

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
import com.android.okehome.entity.OrderBean;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;

/**
 * 选材清单: the material list page of the order handed over, the same page the online material
 * selection shows.
 */
public class SelectMaterialFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private WebView material_webview = null;
    private OrderBean orderBean = null;

    public static SelectMaterialFragment newInstance(OrderBean orderBean) {
        Bundle args = new Bundle();
        SelectMaterialFragment fragment = new SelectMaterialFragment();
        args.putSerializable("orderBean", orderBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order comes only from the arguments set in newInstance; if this fragment is created
        // another way, getArguments() is null and this line throws.
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_material_fragment, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        material_webview = (WebView) view.findViewById(R.id.material_webview);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("选材清单");
        topbar_textview_leftitle.setOnClickListener(this);

        material_webview.getSettings().setJavaScriptEnabled(true);
        material_webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        material_webview.setWebViewClient(new WebViewClient());
        // The URL is built from orderBean's id. onCreate has already run by now, so orderBean is
        // set whenever the fragment came from newInstance.
        material_webview.loadUrl("http://api.homedecor.example/pages/budget/material.html?orderId=" + orderBean.getId());
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // The page is popped first, then message 1 goes to
                // MainActivity.HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }
}
