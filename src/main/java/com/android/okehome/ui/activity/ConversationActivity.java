/*
 * Hosts a RongIM conversation screen under a custom top bar. onCreate reads the title and targetId
 * from the launching Intent's data URI, registers this activity as RongIM's location provider and
 * replaces the registered default extension module with a new one. The right top-bar button opens
 * GroupNumberActivity for the same targetId, so it acts only after targetId has been read from the
 * URI.
 */
package com.android.okehome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.R;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.Iterator;
import java.util.List;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener,RongIM.LocationProvider{

  private TextView topbar_textview_leftitle = null;
  private TextView topbar_textview_title = null;
  private TextView topbar_textview_righttitle = null;
  private   String targetId;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.conversation);
     topbar_textview_leftitle =(TextView) findViewById(R.id.topbar_textview_leftitle);
     topbar_textview_title =(TextView) findViewById(R.id.topbar_textview_title);
     topbar_textview_righttitle =(TextView) findViewById(R.id.topbar_textview_righttitle);
     topbar_textview_leftitle.setVisibility(View.VISIBLE);
     topbar_textview_righttitle.setVisibility(View.VISIBLE);
     topbar_textview_leftitle.setOnClickListener(this);
     topbar_textview_righttitle.setBackgroundResource(R.mipmap.pop_group);
     topbar_textview_righttitle.setOnClickListener(this);

    // Without a data URI, targetId stays null and the title keeps the layout's text, so the group
    // button later returns early.
    if(this.getIntent().getData()!=null) {
      String title = this.getIntent().getData().getQueryParameter("title");
      targetId = this.getIntent().getData().getQueryParameter("targetId");
      topbar_textview_title.setText("项目" + title);

    }

    // RongIM calls onStartLocation on this activity when a location is requested from the
    // conversation.
    RongIM.setLocationProvider(this);
    setInputProvider();
  }

  /**
   * 替换融云默认扩展模块
   */
  private void setInputProvider() {
    // Looks for the first DefaultExtensionModule in the manager's list and, if one is found,
    // unregisters it and registers a new DefaultExtensionModule; a null list or a list without one
    // leaves the registration unchanged.
    IExtensionModule defaultModule = null;
    List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
    if (moduleList != null) {
      for (IExtensionModule module : moduleList) {
        if (module instanceof DefaultExtensionModule) {
          defaultModule = module;
          break;
        }
      }
      if (defaultModule != null) {
        RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
      }
    }
  }


  @Override public void onClick(View view) {
    int viewclickid = view.getId();
    switch (viewclickid) {
      case R.id.topbar_textview_leftitle:
        this.finish();//销毁当前页

        break;
      case R.id.topbar_textview_righttitle:
        // targetId comes only from the data URI, so without it there is no group to open.
        if(TextUtils.isEmpty(targetId)){
          return;
        }
        // The group id is passed under the "targetId" extra, which GroupNumberActivity reads in
        // onResume.
        startActivity(new Intent(ConversationActivity.this, GroupNumberActivity.class).putExtra("targetId",targetId));
        break;
    }
  }

  @Override public void onStartLocation(Context context, LocationCallback locationCallback) {

  }
}
