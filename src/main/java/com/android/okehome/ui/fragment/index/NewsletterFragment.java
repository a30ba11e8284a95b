/*
 * Shows a list of news items that is handed in at creation: newInstance stores it as a
 * Serializable argument, onCreate reads it back and initData shows it in a vertical RecyclerView
 * through NewsletterAdapter. Tapping an item's title opens WebViewActivity with that item's URL,
 * and the left top-bar button goes back.
 */
package com.android.okehome.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.KuaixunBean;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

//快讯。

public class NewsletterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The left view goes back, the title reads the fixed news heading and the right view is
     * hidden.
     */
    private TextView topbar_textview_leftitle = null,
            topbar_textview_title = null,
            topbar_textview_righttitle = null;

    private RecyclerView recy=null;
    private NewsletterAdapter Newsletteradapter=null;
    private  List<KuaixunBean> listKuaixun=null;

    /**
     * The list is cast to Serializable, so the implementation passed in, such as an ArrayList,
     * must be serializable or the cast throws.
     */
    public static NewsletterFragment newInstance(List<KuaixunBean> list) {
        NewsletterFragment fragment = new NewsletterFragment();
        Bundle args = new Bundle();
        args.putSerializable("kusixunlist", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Read back under the same "kusixunlist" key that newInstance writes.
       listKuaixun=(List<KuaixunBean>)getArguments().getSerializable("kusixunlist");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_newseletter_fragment, container, false);
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("快讯");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.GONE);
        recy=(RecyclerView) view.findViewById(R.id.recy);
    }

    private void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recy.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);//设定方向
        // The restored list goes straight to the adapter, and the adapter created here is not kept
        // in Newsletteradapter.
        recy.setAdapter(new NewsletterAdapter(getActivity(),R.layout.index_newsletter_item,listKuaixun));
    }


    private void AddLinstener() {
        // Only the left button gets a listener, so onClick handles just that id.
        topbar_textview_leftitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
             _mActivity.onBackPressed();
                break;
        }
    }


    /**
     * Binds each KuaixunBean to an index_newsletter_item row.
     */
    private class NewsletterAdapter extends CommonRecyclerAdapter<KuaixunBean> {
        public NewsletterAdapter(Context context, int layoutResId, List<KuaixunBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final KuaixunBean item, int position) {
            // Null entries are skipped: no text is set and no click listener is attached.
            if (item != null) {
                helper.setText(R.id.contract_tv, item.getTitle());
                TextView text=(TextView) helper.getView().findViewById(R.id.contract_tv);
                // The listener is on the title text, not on the whole row, and keeps the final
                // item so each row opens its own URL.
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Starts WebViewActivity with tag 2, the item's URL and an empty title.
                    startActivity(new Intent(_mActivity, WebViewActivity.class)
                            .putExtra("tag",2)
                            .putExtra("url",item.getUrl()).putExtra("title",""));
                    }
                });

            }
        }
    }


}
