/*
 * Chat screen shell that inflates the subconversation list layout and wires its top bar: the title
 * reads 聊天, and the left item is made visible and closes the activity when tapped.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;

/**
 * 聊天界面
 */
public class SubConversationListActivtiy extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);


        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("聊天");
        topbar_textview_leftitle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
       // Only the left top-bar item has this activity as its listener; any other id falls through
       // and nothing happens.
       switch (v.getId()){
           case R.id.topbar_textview_leftitle:
               finish();
               break;
       }

    }
}
