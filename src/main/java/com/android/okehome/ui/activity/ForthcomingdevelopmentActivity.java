/*
 * Shows a placeholder page with a title bar and a back button. creatIntent packs a tag and a title
 * into extras. onCreate inflates the layout, and initView reads those extras, binds the views
 * through the base class's $ lookup and then calls initData, which sets the title and shows the
 * no-data view when tag is "0". The back button finishes the activity.
 */
package com.android.okehome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;

public class ForthcomingdevelopmentActivity extends BaseActivity
        implements View.OnClickListener {

    public RelativeLayout rv_notdata_view;
    /**
     * These are the extra keys shared by creatIntent and initView.
     */
    public static String TAG = "tag";
    public static String TITLE = "title";
    public String tag;
    public String mTitle;
    public TextView topbar_textview_leftitle;
    public TextView topbar_textview_title;

    /**
     * Builds the launch Intent under the TAG and TITLE keys, which are the exact keys initView
     * reads back.
     */
    public static Intent creatIntent(final Context context,
                                     final String tag,
                                     final String title) {
        final Intent mIntent = new Intent(context, ForthcomingdevelopmentActivity.class);
        mIntent.putExtra(TAG, tag);
        mIntent.putExtra(TITLE, title);
        return mIntent;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forthcomingdevelopment_activity);
        initView();


    }

    private void initView() {
        tag = getIntent().getStringExtra(TAG);
        mTitle = getIntent().getStringExtra(TITLE);
        topbar_textview_title = (TextView) $(R.id.topbar_textview_title);
        topbar_textview_leftitle = (TextView) $(R.id.topbar_textview_leftitle);
        rv_notdata_view = (RelativeLayout) $(R.id.rv_notdata_view);
        initData();
    }

    private void initData() {
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        // An absent or empty title falls back to the default "OKE家" text.
        if (TextUtils.isEmpty(mTitle)) {
            topbar_textview_title.setText("OKE家");
        } else {
            topbar_textview_title.setText(mTitle);
        }

        // Only the tag "0" reveals the empty-data view; any other value leaves it at the
        // visibility set in the layout.
        if (tag.equals("0"))
        {
            //数据为空显示
            rv_notdata_view.setVisibility(View.VISIBLE);
        }
    }


    public void onClick(View view) {
        int viewclickid = view.getId();
        switch (viewclickid) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;


        }
    }
}
