/*
 * Fragment form of the project node pager. newInstance packs a ProjectBean and a village name into
 * arguments, and onCreate unpacks them. onCreateView inflates the same layout, wires the top bar,
 * starts the node request and ties the tab strip to the pager. The asynchronous reply is parsed
 * into node beans, and only a reply with the success code installs a LongPagerAdapter built on the
 * child fragment manager. Every page here is an item fragment titled with the bare node name, and
 * because the request is fired from onCreateView, each recreation of the view issues a new
 * request.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.ProjectBean;
import com.android.okehome.entity.ProjectGuanliNdoeBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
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

public class ProjectGuanLiFragment extends BaseFragment{
	private TextView topbar_textview_leftitle=null;
	private TextView topbar_textview_title=null;
	private TextView topbar_textview_righttitle=null;
	private TabLayout mTab;
	private ViewPager mViewPager;
    private List<ProjectGuanliNdoeBean> projectguanliddoebeanList=null;
    private ProjectBean projectBean=null;
    private String village=null;
    
	private ProjectGuanLItemiFragment baseFragment=null;
	private ProgressDrawableAlertDialog pDialogUtils=null;
	private TimeChecker timeChecker=null;
	 /**
	  * Stores both values as arguments so they are kept when the framework recreates the fragment.
	  * onCreate reads them back.
	  */
	 public static ProjectGuanLiFragment newInstance(ProjectBean projectBean, String village){
		 Bundle bundle = new Bundle();
		 ProjectGuanLiFragment projectGuanLiFragment = new ProjectGuanLiFragment();
	        bundle.putSerializable("projectBean",projectBean);
	        bundle.putString("village",village);
	        projectGuanLiFragment.setArguments(bundle);
	        return projectGuanLiFragment;
	    }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the fragment without newInstance leaves getArguments null, which throws here.
		projectBean=(ProjectBean) getArguments().getSerializable("projectBean");
		village=getArguments().getString("village");
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.project_guanli, container, false);
		// initview must come before LoadLastPost, which needs the dialog and timeChecker created
		// there. It must also come before initdata, which needs mTab and mViewPager.
		initview(view);
		LoadLastPost();
		initdata();
		return view;
	}
	private void initdata() {
		// The pager has no adapter yet. TabLayout picks up the adapter that the request callback
		// sets later.
		mTab.setupWithViewPager(mViewPager);
	}

	private void initview(View view) {
		timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
		pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
		topbar_textview_leftitle=(TextView) view.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title=(TextView) view.findViewById(R.id.topbar_textview_title);
		topbar_textview_righttitle=(TextView) view.findViewById(R.id.topbar_textview_righttitle);
		// Unlike the activity, the title here is always the village name passed to newInstance.
		topbar_textview_title.setText(village);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_righttitle.setVisibility(View.VISIBLE);
		mTab = (TabLayout) view.findViewById(R.id.tab);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves through the activity's back handling instead of finishing anything
				// itself, then sends message 1 to MainActivity's handler.
				ProjectGuanLiFragment.this._mActivity.onBackPressed();
				 MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
			}
		});
		
	}
	public void LoadLastPost() {
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> single_params = new HashMap<String, String>();

		single_params.put("v", Constants.APPVERSION);
		single_params.put("t", Constants.TIME);
		single_params.put("deviceToken", Constants.DEVICETOKEN);
		single_params.put("client", Constants.CLIENT);
		single_params.put("deviceId", URLEntity.getInstance().getImei());
		single_params.put("platform", Constants.PLAFORM);
		// The project id comes from the bean's getId and goes into both the signed set and the
		// posted body. A null bean throws here.
		single_params.put("projectId", String.valueOf(projectBean.getId()));

		params.put("projectId", String.valueOf(projectBean.getId()));
		// Shared static slot that holds this fragment's dialog while the request is pending. Both
		// callbacks reset it to null after dismissing.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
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
							// If data or node is absent this throws and the catch only logs it, so
							// no adapter is installed.
							JSONArray dataJson = jsonObject.optJSONObject("data").optJSONArray("node");
							projectguanliddoebeanList = new Gson().fromJson(dataJson.toString(), new TypeToken<ArrayList<ProjectGuanliNdoeBean>>() {
							}.getType());
							// Uses the child fragment manager because the pages are nested inside
							// this fragment, not placed directly in the activity.
							LongPagerAdapter adapter=new LongPagerAdapter(getChildFragmentManager(),projectguanliddoebeanList);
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
				// On failure the dialog is dismissed and the error is only logged, and the pager
				// keeps no adapter.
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
			// Titles carry no numbering here: position 0 with node name X gives just "X".
			return projectguanliddoebeanList.get(position).getNode().getName();
		}

		@Override
		public Fragment getItem(int position) {
			// Every page is an item fragment that receives the whole list plus its own position.
			Fragment fragment =  new ProjectGuanLItemiFragment(projectguanliddoebeanList,position);
			return fragment;
		}

		@Override
		public int getCount() {
			// An empty node array gives zero pages and therefore zero tabs.
			return projectguanliddoebeanList.size();
		}
		
	}
}
