/*
 * Lets the user rate a designer with a star bar and a text comment, then posts the rating to the
 * server. newInstance stores evaluateId and orderId in the arguments, and onCreate reads them
 * back. onCreateView finds the views, then builds the timeout checker and progress dialog, then
 * registers listeners; this order matters because initData and addLinstener use views that
 * initView looks up. onRatingChanged keeps the latest rating in score and a label in ratingBar_tv,
 * and onClick checks score, ids and text before EvaluatePost sends them. On a success code the
 * fragment reports RESULT_OK and closes itself.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EvaluateFragment extends BaseFragment implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;
	private WebView mShowSignCompactsWebView = null;
	private ProgressDrawableAlertDialog pDialogUtils = null;
	private TimeChecker timeChecker = null;
	private RatingBar designer_RatingBar = null;
	private ClearEditText edittext_evaluate = null;
	private Button evaluate_submitbtn = null;
	/**
	 * -1 marks a missing id. Bundle.getInt returns 0, not -1, for an absent key, so the checks in
	 * onClick only catch an explicit -1.
	 */
	private int evaluateId = -1;
	private int orderId = -1;
	/**
	 * Holds the last value from the rating bar. It stays 0 until the user rates, and a 0 blocks
	 * submission.
	 */
	private float score = 0.0f;
	private TextView ratingBar_tv = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		evaluateId = getArguments().getInt("evaluateId");
		orderId = getArguments().getInt("orderId");
	}

	public static EvaluateFragment newInstance(int evaluateId, int orderId) {
		Bundle mBundle = new Bundle();
		EvaluateFragment mEvaluateFragment = new EvaluateFragment();
		mBundle.putInt("evaluateId", evaluateId);
		mBundle.putInt("orderId", orderId);
		mEvaluateFragment.setArguments(mBundle);
		return mEvaluateFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View innerView = inflater.inflate(this.getLayoutId(), container, false);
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
		topbar_textview_title.setText("评价设计师");
		designer_RatingBar = (RatingBar) v
				.findViewById(R.id.designer_RatingBar);
		edittext_evaluate = (ClearEditText) v
				.findViewById(R.id.edittext_evaluate);

		evaluate_submitbtn = (Button) v.findViewById(R.id.evaluate_submitbtn);
		ratingBar_tv = (TextView) v.findViewById(R.id.ratingBar_tv);
	}

	protected void initData() {
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		// The label starts at the middle wording while score is still 0; onRatingChanged replaces
		// it once the user touches the bar.
		ratingBar_tv.setText("评价为一般");

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	protected void addLinstener() {
		topbar_textview_leftitle.setOnClickListener(this);
		evaluate_submitbtn.setOnClickListener(this);
		designer_RatingBar.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_submitbtn:
			String content = edittext_evaluate.getText().toString().trim();
			// Checks run in this order: a missing evaluateId or orderId returns silently, while a
			// zero score or empty trimmed text each show a toast. Only when all pass is the
			// request sent.
			if (evaluateId == -1) {
				return;
			} else if (score == 0) {
				showShortToast("请选择评分");
				return;
			} else if (orderId == -1) {
				return;
			}
			if (TextUtils.isEmpty(content)) {
				showShortToast("请输入评价内容");
			} else {
				// The float score is truncated, so a half-star rating of 3.5 is sent as 3.
				EvaluatePost(content, evaluateId, orderId, (int) score);
			}
			break;
		case R.id.topbar_textview_leftitle:
			// Leaving through the back item reports the same RESULT_OK as a successful submit.
			setFragmentResult(RESULT_OK, new Bundle());
			_mActivity.onBackPressed();
			break;
		default:
			break;
		}
	}

	public void EvaluatePost(final String content, final int evaluateId,
			final int orderId, final int score) {
		// params is used only to compute the signature stored in Constants.SIGN. The request body
		// is mAddParamsMap, which repeats just the four evaluation fields.
		HashMap<String, String> mAddParamsMap = new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("v", Constants.APPVERSION);
		// Uses Constants.TIME as it was last set elsewhere; this method does not refresh it.
		params.put("t", Constants.TIME);
		// 客户端token
		params.put("deviceToken", Constants.DEVICETOKEN);
		// 客户端标识
		params.put("client", Constants.CLIENT);
		LogUtils.e("EvaluatePost time =", Constants.TIME);
		// 设备号
		params.put("deviceId", URLEntity.getInstance().getImei());
		// 平台
		params.put("platform", Constants.PLAFORM);

		params.put("content", content);
		params.put("evaluateId", String.valueOf(evaluateId));
		// nodeId takes the field orderId, not the parameter; the one call in onClick passes the
		// same value.
		params.put("nodeId", String.valueOf(this.orderId));
		params.put("score", String.valueOf(score));

		mAddParamsMap.put("content", content);
		mAddParamsMap.put("evaluateId", String.valueOf(evaluateId));
		mAddParamsMap.put("nodeId", String.valueOf(this.orderId));
		mAddParamsMap.put("score", String.valueOf(score));
		// The static dialog reference is set only while a request is in flight. Both callbacks
		// dismiss the dialog and then clear the reference.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();

		// Started just before the post; each callback calls check() first.
		timeChecker.start();

		Constants.SIGN = SignUtil.getInstance().getSign(params);
		HttpClient
				.post("http://api.example/api2/Evaluate/evaluate.koala",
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
										setFragmentResult(RESULT_OK,
												new Bundle());
										_mActivity.onBackPressed();
									} else if (code
											.equals(Constants.STATUSTOKENERROR)) {
										// optString turns a JSON null into the text "null". In
										// that case no toast is shown, and the empty message 666
										// is not sent to SplashActivity's handler either.
										if (!message.equals("null")) {
											showShortToast(message);
											SplashActivity.TokenExpiredHanlder
													.sendEmptyMessage(666);
										}
									} else {
										if (!message.equals("null")) {
											showShortToast(message);
										}
									}
								} catch (JSONException e) {
									LogUtils.e("EvaluatePost", "评价设计师");
								}

							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								timeChecker.check();
								pDialogUtils.dismiss();
								TimeOutHandler.pDialogUtils = null;
								LogUtils.e("onFailure", error.toString() + "");
							}
						});

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		score = rating;
		// Ratings are compared exactly, so only whole stars get their own label. A value such as
		// 2.5, or 0, falls through to the middle wording, while score still keeps the raw value.
		if (rating == 1) {
			ratingBar_tv.setText("评价为非常差");
		} else if (rating == 2) {
			ratingBar_tv.setText("评价为差");
		} else if (rating == 3) {
			ratingBar_tv.setText("评价为一般");
		} else if (rating == 4) {
			ratingBar_tv.setText("评价为满意");
		} else if (rating == 5) {
			ratingBar_tv.setText("评价为非常满意");
		} else {
			ratingBar_tv.setText("评价为一般");
		}
	}

	protected int getLayoutId() {
		return R.layout.project_designer_evaluate_fragment;
	}
}
