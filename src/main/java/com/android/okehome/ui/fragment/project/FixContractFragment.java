/*
 * Loads a decoration contract by its id and shows its images in two horizontal strips, one for
 * contract pages and one for repair documents. onCreate reads compactid and tag from the
 * arguments. onCreateView finds the views, then initData creates the timeout checker, progress
 * dialog and fresh URL lists and, if the id is set, calls CompactPost. The response's data array
 * is split by each item's type into mFixContractImgUrls or mRepairImgUrls, and an adapter over
 * each list is attached to its strip. onResume and the refresh button show either the
 * network-error panel or the content, depending on connectivity; only the refresh button reloads.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.FixContractAdapter;
import com.android.okehome.ui.adapter.RepairAdapter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.HorizontalListView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @function 装修合同
 */
public class FixContractFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;
	private HorizontalListView mFixContractHorizontalListView = null;
	private HorizontalListView mRepairHorizontalListView = null;
	private FixContractAdapter mFixContractAdapter = null;
	private RepairAdapter mRepairAdapter = null;
	private ProgressDrawableAlertDialog pDialogUtils = null;
	private TimeChecker timeChecker = null;
	private ArrayList<String> mFixContractImgUrls = null;
	private ArrayList<String> mRepairImgUrls = null;
	private RelativeLayout neterror_relative = null;
	private Button btn_loadingrefresh = null;
	private TextView tv_warrantybill = null;
	private TextView tv_fixcontract = null;
	private SharedPreferanceUtils mSharePreferanceUtils = null;
	private String mTag = "";
	/**
	 * -1 means no contract id. Bundle.getInt yields 0 for an absent key, so initData only skips
	 * the request on an explicit -1.
	 */
	private int compactid = -1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		compactid = getArguments().getInt("compactid");
		mTag = getArguments().getString("tag");
	}

	public static ShowSignCompactsFragment newInstance(String tag,
			String webViewUrl) {
		Bundle mBundle = new Bundle();
		ShowSignCompactsFragment mShowSignCompactsFragment = new ShowSignCompactsFragment();
		mBundle.putString("webview_url", webViewUrl);
		mBundle.putString("tag", tag);
		mShowSignCompactsFragment.setArguments(mBundle);
		return mShowSignCompactsFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View innerView = inflater.inflate(getLayoutId(), container, false);
		initView(innerView);
		initData();
		addLinstener();
		return innerView;
	}

	protected void initView(View v) {
		topbar_textview_leftitle = (TextView) v
				.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) v
				.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_title.setText("装修合同");
		topbar_textview_leftitle.setText(R.string.back_left_title);
		mFixContractHorizontalListView = (HorizontalListView) v
				.findViewById(R.id.fixcontract_HorizontalGridView);
		mRepairHorizontalListView = (HorizontalListView) v
				.findViewById(R.id.Repair_HorizontalGridView);

		neterror_relative = (RelativeLayout) v
				.findViewById(R.id.neterror_relative);
		btn_loadingrefresh = (Button) v.findViewById(R.id.btn_loadingrefresh);

		tv_warrantybill = (TextView) v.findViewById(R.id.tv_warrantybill);
		tv_fixcontract = (TextView) v.findViewById(R.id.tv_fixcontract);

	}

	protected void initData() {
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
		// New lists on every call mean a reload from the refresh button starts empty instead of
		// appending to the previous images. Adapters from an earlier load keep the old lists until
		// they are replaced.
		mFixContractImgUrls = new ArrayList<String>();
		mRepairImgUrls = new ArrayList<String>();
		if (compactid == -1) {
			return;
		}
		CompactPost(compactid);

	}

	protected void addLinstener() {
		topbar_textview_leftitle.setOnClickListener(this);
		btn_loadingrefresh.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only toggles visibility and does not reload, so content fetched earlier stays in the
		// strips.
		if (!Utils.isNetWorkConnected(getActivity())) {
			neterror_relative.setVisibility(View.VISIBLE);
			mFixContractHorizontalListView.setVisibility(View.GONE);
			mRepairHorizontalListView.setVisibility(View.GONE);
			tv_warrantybill.setVisibility(View.GONE);
			tv_fixcontract.setVisibility(View.GONE);
		} else {
			neterror_relative.setVisibility(View.GONE);
			mFixContractHorizontalListView.setVisibility(View.VISIBLE);
			mRepairHorizontalListView.setVisibility(View.VISIBLE);
			tv_warrantybill.setVisibility(View.VISIBLE);
			tv_fixcontract.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_textview_leftitle:
			_mActivity.onBackPressed();
			break;
		case R.id.btn_loadingrefresh:
			if (!Utils.isNetWorkConnected(getActivity())) {
				neterror_relative.setVisibility(View.VISIBLE);
				mFixContractHorizontalListView.setVisibility(View.GONE);
				mRepairHorizontalListView.setVisibility(View.GONE);
				tv_warrantybill.setVisibility(View.GONE);
				tv_fixcontract.setVisibility(View.GONE);
			} else {
				neterror_relative.setVisibility(View.GONE);
				mFixContractHorizontalListView.setVisibility(View.VISIBLE);
				mRepairHorizontalListView.setVisibility(View.VISIBLE);
				tv_warrantybill.setVisibility(View.VISIBLE);
				tv_fixcontract.setVisibility(View.VISIBLE);
				// Reloads only on this path; initData repeats the request with fresh lists.
				initData();
			}
			break;
		default:
			break;
		}
	}

	public void CompactPost(final int compactId) {
		HashMap<String, String> mAddParamsMap = new HashMap<String, String>();
		// Refreshes the shared timestamp before it goes into the signed params.
		Constants.TIME = URLEntity.getInstance().getT();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("v", Constants.APPVERSION);
		params.put("t", Constants.TIME);
		LogUtils.e("HomePactPost time =", Constants.TIME);

		// 设备号
		params.put("deviceId", URLEntity.getInstance().getImei());
		// 平台
		params.put("platform", Constants.PLAFORM);
		params.put("platform", Constants.PLAFORM);
		// 客户端token
		params.put("deviceToken", Constants.DEVICETOKEN);
		// 客户端标识
		params.put("client", Constants.CLIENT);
		// 合同id
		params.put("compactid", String.valueOf(compactId));

		// Only compactid goes into the request body. The full params map feeds SignUtil, and its
		// result is left in Constants.SIGN.
		mAddParamsMap.put("compactid", String.valueOf(compactId));

		// The static dialog reference is held only while the request runs; both callbacks reset it
		// to null.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();

		timeChecker.start();

		Constants.SIGN = SignUtil.getInstance().getSign(params);
		HttpClient
				.post("http://api.example/api2/BespokeContract/get.koala",
						mAddParamsMap,
						new JsonResponseHandler() {
							@Override
							public void onSuccess(int statusCode, String json) {
								super.onSuccess(statusCode, json);
								timeChecker.check();
								pDialogUtils.dismiss();
								TimeOutHandler.pDialogUtils = null;
								try {
									JSONObject json2 = (JSONObject) new JSONTokener(
											json).nextValue();
									final String code = json2
											.optString("code");
									final String message = json2
											.optString("message");
									if (code.equals("N000000")) {
										// If data is absent, optJSONArray returns null and the
										// loop throws. The catch below logs it, and no strip is
										// filled.
										JSONArray mData = json2
												.optJSONArray("data");
										for (int i = 0; i < mData.length(); i++) {
											JSONObject mJsonObject = mData
													.optJSONObject(i);
											// Items of type 1 feed the contract strip, and every
											// other type goes to the repair strip. An item whose
											// imgPath array is empty is skipped by continue.
											if (mJsonObject.optInt("type") == 1) {// 装修合同
												JSONArray mImgs = mJsonObject
														.optJSONArray("imgPath");
												if (mImgs.length() == 0) {
													continue;
												}
												for (int j = 0; j < mImgs
														.length(); j++) {
													mFixContractImgUrls.add(mImgs.optString(j));
												}
												
												// The adapter is rebuilt for each type-1 item over
												// the growing list. For example, two contract items
												// with 2 and 3 images end up as one strip of 5 under
												// the last adapter.
												mFixContractAdapter = new FixContractAdapter(getActivity(),
														mFixContractImgUrls);
												mFixContractHorizontalListView.setAdapter(mFixContractAdapter);
												mFixContractHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
														@Override
														public void onItemClick(AdapterView<?> parent,
																View view, int position, long id) {
															Bundle mBundle = new Bundle();
															mBundle.putStringArrayList("fincontractimgarr", mFixContractImgUrls);
															// The seeimg flag tells the strips apart: "1" for
															// contract images here, "2" for repair images below,
															// with the tapped position stored as index.
															mBundle.putString("seeimg", "1");
															mBundle.putInt("index", position);
														}
												});

											} else { // 维修单据
												JSONArray mImgs = mJsonObject
														.optJSONArray("imgPath");
												if (mImgs.length() == 0) {
													continue;
												}
												for (int j = 0; j < mImgs
														.length(); j++) {
													mRepairImgUrls.add(mImgs.optString(j));
												}
												// Same accumulation as the contract branch: each
												// repair item with images appends to mRepairImgUrls
												// and replaces the adapter.
												mRepairAdapter = new RepairAdapter(getActivity(), mRepairImgUrls);
												mRepairHorizontalListView.setAdapter(mRepairAdapter);
												mRepairHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
													@Override
													public void onItemClick(AdapterView<?> parent,
																			View view, int position, long id) {
														Bundle mBundle = new Bundle();
														mBundle.putStringArrayList("repairimgurl", mRepairImgUrls);
														mBundle.putString("seeimg", "2");
														mBundle.putInt("index", position);
													}
												});
											}
										}
									} else if (code
											.equals(Constants.STATUSTOKENERROR)) {
										// Unlike EvaluateFragment, a token error here only shows
										// the message and notifies no handler. The "null" check
										// skips the toast when the server sends a JSON null, which
										// optString renders as "null".
										if (!message.equals("null")) {
											showShortToast(message);
										}
									} else {
										if (!message.equals("null")) {
											showShortToast(message);
										}
									}
								} catch (Exception e) {
									// Catches any Exception, including a null data or imgPath
									// array, and only logs it; strips filled before the error keep
									// their images.
									LogUtils.e("HomePactPost", "项目合同获取异常 ");
								}

							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								// The failure path repeats the success cleanup: it stops timing,
								// dismisses the dialog and clears the static reference. The strips
								// keep whatever they showed.
								timeChecker.check();
								pDialogUtils.dismiss();
								TimeOutHandler.pDialogUtils = null;
								LogUtils.e("onFailure", error.toString() + "");
							}
						});

	}

	protected int getLayoutId() {
		return R.layout.fixcontract_fragment;
	}
}
