/*
 * Shows a project's nodes as tabbed pages. onCreate reads the project id, the title text and a
 * mode flag from the launching intent, then wires the top bar, fires one request for the node list
 * and links the tab strip to the pager. The request runs asynchronously, and its success callback
 * turns the node array into beans. Only then does it install a LongPagerAdapter, so the pager
 * stays empty until a reply with the success code arrives. The mode flag tag is read both for the
 * title and for choosing each page's fragment type, and a progress dialog and a TimeChecker
 * bracket the request.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ProjectGuanliNdoeBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProjectGuanLiActivity extends AppCompatActivity{
	private TextView topbar_textview_leftitle=null;
	private TextView topbar_textview_title=null;
	private TextView topbar_textview_righttitle=null;
	private TabLayout mTab;
	private ViewPager mViewPager;
    private List<ProjectGuanliNdoeBean> projectguanliddoebeanList=null;
	private ProjectGuanLItemiFragment baseFragment=null;
	private ProjecTacceptanceFragment taccerFragment=null;
	/**
	 * Project id from the intent extra. It is sent as projectId in both the signed and the posted
	 * parameters and is also passed to each acceptance page.
	 */
	private int ProjectId;
	/**
	 * Mode flag. A value of 1 selects the village title and item pages. Any other value selects
	 * the fixed title and acceptance pages, including 0 when the extra is absent, since getInt
	 * defaults to 0.
	 */
	private int tag=-1;
	private  String village=null;
	private ProgressDrawableAlertDialog pDialogUtils=null;
	private TimeChecker timeChecker=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_guanli);
		// initview must run first because LoadLastPost reads ProjectId, pDialogUtils and
		// timeChecker, which are all set there.
		initview();
		LoadLastPost();
		initdata();
	}
	private void initdata() {
		// Runs before any adapter exists. TabLayout follows later adapter changes on the pager, so
		// tabs appear once the request callback sets the adapter.
		mTab.setupWithViewPager(mViewPager);
	}

	private void initview() {
		// The extra is cast to Integer and unboxed into an int, so a missing extra throws a
		// NullPointerException here.
		ProjectId=( Integer) getIntent().getSerializableExtra("projectbean_data");
		Bundle bundle=getIntent().getExtras();
		village=bundle.getString("village");
		tag=bundle.getInt("tag");
		timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
		pDialogUtils=new ProgressDrawableAlertDialog(this);
		topbar_textview_leftitle=(TextView) findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title=(TextView) findViewById(R.id.topbar_textview_title);
		topbar_textview_righttitle=(TextView) findViewById(R.id.topbar_textview_righttitle);
		if(tag==1){
			topbar_textview_title.setText(village);
		}else{
			topbar_textview_title.setText("施工验收");
		}
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_righttitle.setVisibility(View.VISIBLE);
		mTab = (TabLayout) findViewById(R.id.tab);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProjectGuanLiActivity.this.finish();
			    // Sends the same message as onBackPressed, so both ways of leaving notify
			    // MainActivity in the same way.
			    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
	}
	public void LoadLastPost() {
		// params is the posted body and holds only projectId. single_params adds version, time,
		// device and platform fields and is used only to compute the signature.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> single_params = new HashMap<String, String>();

		single_params.put("v", Constants.APPVERSION);
		single_params.put("t", Constants.TIME);
		single_params.put("deviceToken", Constants.DEVICETOKEN);
		single_params.put("client", Constants.CLIENT);
		single_params.put("deviceId", URLEntity.getInstance().getImei());
		single_params.put("platform", Constants.PLAFORM);
		single_params.put("projectId", String.valueOf(ProjectId));

		params.put("projectId", String.valueOf(ProjectId));
		// The dialog sits in TimeOutHandler's static field while the request is pending. Both
		// callbacks dismiss it and then reset the field to null.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// The signature is computed and stored in the shared Constants.SIGN before the post is
		// issued.
		Constants.SIGN = SignUtil.getInstance().getSign(single_params);
		HttpClient.post("http://api.renovation.example/api2/project/getNodes.koala", params, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				// Paired with timeChecker.start above. It runs before parsing, so it happens even
				// when parsing fails.
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try {
					JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
					String code = jsonObject.optString("code");
					String message = jsonObject.optString("message");
						if (code.equals("N000000")) {
							// A missing data object or node array throws here. The catch below
							// only logs it, which leaves the pager without an adapter.
							JSONArray dataJson = jsonObject.optJSONObject("data").optJSONArray("node");
							projectguanliddoebeanList = new Gson().fromJson(dataJson.toString(), new TypeToken<ArrayList<ProjectGuanliNdoeBean>>() {
							}.getType());
							// The adapter gets the freshly parsed list and getCount returns its
							// size, so an empty node array yields no tabs.
							LongPagerAdapter adapter=new LongPagerAdapter(getSupportFragmentManager(),projectguanliddoebeanList);
							mViewPager.setAdapter(adapter);
						} else if (code.equals(Constants.STATUSTOKENERROR)) {
							message.equals("null"); // Token验证失败

						} else {
							message.equals("null");
						}
				} catch (Exception e) {
					Log.e("LoadLastPost", "获取用户信息异常" + e);

				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				// On transport failure the dialog is dismissed and the error is only logged. There
				// is no retry and the pager stays empty.
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				Log.e("onFailure",""+error.toString());
			}

		});
	}
	 private class  LongPagerAdapter extends FragmentPagerAdapter {
		 private List<ProjectGuanliNdoeBean> projectguanliddoebeanList;
		public LongPagerAdapter(FragmentManager supportFragmentManager, List<ProjectGuanliNdoeBean> projectguanliddoebeanList) {
			super(supportFragmentManager);
			this.projectguanliddoebeanList=projectguanliddoebeanList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are numbered from one with a literal leading zero. For node name X, position
			// 0 gives "01.X" and position 11 gives "012.X".
			return "0"+(position+1)+"."+projectguanliddoebeanList.get(position).getNode().getName();
		}

		@Override
		public Fragment getItem(int position) {
			// Reads the outer activity's tag at the moment each page is created.
			if(tag==1){
				return new ProjectGuanLItemiFragment(projectguanliddoebeanList,position);
			}
			return new ProjecTacceptanceFragment(projectguanliddoebeanList,position,ProjectId);
		}

		@Override
		public int getCount() {
			return projectguanliddoebeanList.size();
		}
		
	}
}
