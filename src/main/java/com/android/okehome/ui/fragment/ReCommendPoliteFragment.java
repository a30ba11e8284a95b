/*
 * Shows an invitation page in a WebView, lets the user invite someone by phone number, and offers
 * a share board for an invitation link. On each resume, if the device is online, the page is
 * loaded and a user-detail request is sent; a successful reply carrying a recommend value opens
 * the share board built from that value. The page asks for an invite by finishing a load whose URL
 * contains "#add" followed by a phone number, which triggers a signed POST to the recommend
 * endpoint. Both requests share one progress dialog and one TimeChecker, and they publish the
 * dialog through TimeOutHandler's static field while a request is open, clearing it when the reply
 * or failure arrives.
 */
package com.android.okehome.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.DataVerifyUtils;
import com.android.okehome.utils.DeviceUtil;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that also acts as the click listener for the two top-bar items and the refresh button,
 * switching on view id in onClick.
 */
public class ReCommendPoliteFragment extends BaseBackFragment implements View.OnClickListener {
	
	private TextView					topbar_textview_leftitle						= null;
	private TextView					topbar_textview_title							= null;
	private TextView					topbar_textview_rightitle						= null;
	private WebView						mElvdouWebView									= null;
	/**
	 * The progress dialog and the time checker are shared by AddRecommendPost and UserDetailPost,
	 * so a second request started before the first replies reuses the same dialog and checker.
	 */
	private ProgressDrawableAlertDialog	pDialogUtils									= null;private TimeChecker timeChecker=null;
	private RelativeLayout				neterror_relative								= null;
	private LinearLayout				refersh_view									= null;
	private Button						btn_loadingrefresh								= null;
	//设置时长
	int duration=12000;
	// 统计参数
	private Map<String, String>			countParamHashMap								= null;
	
	private SharedPreferanceUtils		mSharedPreferanceUtils							= null;
	
	/**
	 * Stays -1 until onCreate reads the argument; onClick uses it to decide whether the back item
	 * does anything and which message MainActivity's handler receives.
	 */
	private int							tag												= -1;
	
	/**
	 * The tag is stored in the arguments bundle rather than a field, so it is still there when the
	 * system recreates the fragment.
	 */
	public static ReCommendPoliteFragment newInstance(int tag) {
		Bundle bundle = new Bundle();
		ReCommendPoliteFragment fragment = new ReCommendPoliteFragment();
		bundle.putInt("tag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 键盘弹出时调整布局大小
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Requires creation through newInstance, because getArguments() returns null when no
		// bundle was set.
		tag = getArguments().getInt("tag");
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// initView must run before initData, because initData configures mElvdouWebView and that
		// field is only assigned in initView.
		View rootView = inflater.inflate(getLayoutId(), container, false);
		initView(rootView);
		initData();
		addLinstener();
		return rootView;
	}
	
	/**
	 * 初始化所有控件
	 */
	protected void initView(View rootView) {
		topbar_textview_leftitle = (TextView) rootView.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) rootView.findViewById(R.id.topbar_textview_title);
		topbar_textview_rightitle = (TextView) rootView
				.findViewById(R.id.topbar_textview_righttitle);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_rightitle.setVisibility(View.VISIBLE);
		topbar_textview_title.setText(R.string.recommendpolite_title);
		topbar_textview_leftitle.setText(R.string.back_left_title);
		mElvdouWebView = (WebView) rootView.findViewById(R.id.recommendpolite_webview);
		neterror_relative = (RelativeLayout) rootView.findViewById(R.id.neterror_relative);
		refersh_view = (LinearLayout) rootView.findViewById(R.id.refersh_view);
		btn_loadingrefresh = (Button) rootView.findViewById(R.id.btn_loadingrefresh);
	}
	
	/**
	 * 初始化数据
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		// The checker is bound to the shared TimeOutHandler; each request calls start() before
		// posting and check() in both callbacks.
		timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
		WebSettings webSettings = mElvdouWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);// 支持JavaScript
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小按钮
		webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		// 允许App 拓展缓存
		webSettings.setAppCacheEnabled(true);
		// 本地存储
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);//允许访问文件
		// 设置显示的默认缩放比例
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setDefaultFontSize(16); //HTML所写的文字大小
		try {
			// The custom client is what turns a finished "#add" page load into an invite request.
			mElvdouWebView.setWebViewClient(new ExampleWebViewClient());
			
			// These values are sent only as the attributes of the statistics event logged after a
			// successful invite.
			countParamHashMap = new HashMap<>();
			countParamHashMap.put("channel", "xiaomi");
			countParamHashMap.put("city", Constants.CITY);
			// With no saved user info the user attribute is "0"; otherwise it is the saved user's
			// id as text.
			String userId = mSharedPreferanceUtils.getUserInfo() == null ? "0" : String
					.valueOf(mSharedPreferanceUtils.getUserInfo().getId());
			countParamHashMap.put("user", userId);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 加入事件监听
	 */
	protected void addLinstener() {
		topbar_textview_leftitle.setOnClickListener(this);
		topbar_textview_rightitle.setOnClickListener(this);
		btn_loadingrefresh.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen reloads the page and repeats the
		// user-detail request; offline, the error panel replaces the content.
		if (!DeviceUtil.isNetWorkConnected(getActivity())) {
			neterror_relative.setVisibility(View.VISIBLE);
			refersh_view.setVisibility(View.GONE);
		} else {
			neterror_relative.setVisibility(View.GONE);
			refersh_view.setVisibility(View.VISIBLE);
			mElvdouWebView.loadUrl("http://app.example/temp/app2/invitation2.html");
			// Sent alongside the page load, so the share description uses whatever title the
			// WebView has when the reply arrives.
			UserDetailPost();
		}
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_textview_leftitle:
			// Tag -1 makes the back item do nothing; tag 0 goes back and sends message 1, and any
			// other tag goes back and sends message 2.
			if (tag == -1) {
				return;
			} else if (tag == 0) {
				_mActivity.onBackPressed();
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
			} else {
				_mActivity.onBackPressed();
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
			}
			
			break;
		case R.id.topbar_textview_righttitle:
			// The right title item only shows a coming-soon toast.
			showShortToast("即将上线，我们已经在路上，敬请期待");
			break;
		case R.id.btn_loadingrefresh:
			// Refresh repeats the online check and page load but not the user-detail request that
			// onResume also sends.
			if (!DeviceUtil.isNetWorkConnected(getActivity())) {
				neterror_relative.setVisibility(View.VISIBLE);
				refersh_view.setVisibility(View.GONE);
			} else {
				neterror_relative.setVisibility(View.GONE);
				refersh_view.setVisibility(View.VISIBLE);
				mElvdouWebView.loadUrl("http://app.example/temp/app2/invitation2.html");
			}
			break;
		default:
			break;
		}
	}
	
	private class ExampleWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
            }
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The phone number is everything after the first "#add". For example, a URL ending in
			// "invitation2.html#add12345678901" gives indexOf at the '#' plus 4, so the substring
			// is "12345678901". A value that fails verifyTelNum shows a toast and sends no
			// request.
			if(url.contains("#add")){
				String phone=url.substring(url.indexOf("#add")+4, url.length());
				if(!DataVerifyUtils.verifyTelNum(phone)){
					showShortToast("请输入手机号");
					return;
				}
				AddRecommendPost(phone);
			}
		}

	}
	
	
	/**
	 * Builds a signature map containing the common device fields plus the phone, while the posted
	 * body holds only the phone. The signature goes into the static Constants.SIGN instead of
	 * being passed along, so it is computed just before the post.
	 */
	public void AddRecommendPost(String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		// Refreshes the shared timestamp before it is signed; UserDetailPost signs whatever
		// Constants.TIME already holds.
		Constants.TIME = URLEntity.getInstance().getT();
		HashMap<String, String> signmap = new HashMap<String, String>();
		signmap.put("v", Constants.APPVERSION);
		signmap.put("t", Constants.TIME);
		LogUtils.e("AddRecommendPost time =", Constants.TIME);
		signmap.put("deviceId", URLEntity.getInstance().getImei());
		signmap.put("platform", Constants.PLAFORM);
		signmap.put("deviceToken", Constants.DEVICETOKEN);
		signmap.put("client", Constants.CLIENT);
		signmap.put("phone", phone);
			
			params.put("phone", phone);
			
			// The dialog is handed to TimeOutHandler before it is shown and the checker is
			// started, so the timeout path can reach the same dialog.
			TimeOutHandler.pDialogUtils=pDialogUtils;
			pDialogUtils.show();
			timeChecker.start();
			Constants.SIGN = SignUtil.getInstance().getSign(signmap);
			HttpClient.post("https://api.app.example/api2/Recommend/add.koala", params,
					new JsonResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String response) {
							super.onSuccess(statusCode, response);
							// Each callback stops the checker, closes the dialog and clears the
							// static reference, in that order, whether the request succeeded or
							// failed.
							timeChecker.check();
							pDialogUtils.dismiss();	//成功失败时取消timechecker任务
							TimeOutHandler.pDialogUtils=null;
							try {
								JSONObject jo = (JSONObject) new JSONTokener(response).nextValue();
								String code = jo.optString("code");
								String msg = jo.optString("message");
								// "N000000" logs the statistics event with countParamHashMap and
								// duration and confirms the invite; "10161007" and any other code
								// just show the server message; the token-error code also clears
								// local session data. A message equal to the text "null" is never
								// shown.
								if (code.equals("N000000")) {
									MobclickAgent.onEventValue(getActivity(), "active_recom",
											countParamHashMap, duration);
									showShortToast("成功发送短信邀请码");
								} else if (code.equals("10161007")) {
									if (!msg.equals("null")) {
										showShortToast(msg);
									}
								}
								 else if (code.equals(Constants.STATUSTOKENERROR)) {
									 if(!msg.equals("null")){
										 // Clears the login flag, saved user info, selected city
										 // and sign-in value, which makes the app treat the user
										 // as logged out.
										 mSharedPreferanceUtils.setIsLogin("");
										 mSharedPreferanceUtils.setSaveUserInfo(null);
										 mSharedPreferanceUtils.setSelectCity("");
										 mSharedPreferanceUtils.setSignIn("");
										 showShortToast(msg);
								 }
								}else {
									if (!msg.equals("null")) {
										showShortToast(msg);
									} 
								}
							} catch (JSONException e) {
								LogUtils.e("AddRecommendPost", "添加推荐数据获取异常 ");
							}
						}
						
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							timeChecker.check();
							pDialogUtils.dismiss();	//成功失败时取消timechecker任务
							TimeOutHandler.pDialogUtils=null;
							LogUtils.e("onFailure", "" + error.toString());
						}
					});
		
	}
	
	/* *
	 * UserDetailPost 用户推荐码获取接口
	 */
	public void UserDetailPost() {
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> signmap = new HashMap<String, String>();
		signmap.put("v", Constants.APPVERSION);
		signmap.put("t", Constants.TIME);
		LogUtils.e("UserDetailPost time =", Constants.TIME);
		signmap.put("deviceId", URLEntity.getInstance().getImei());
		signmap.put("platform", Constants.PLAFORM);
		signmap.put("deviceToken", Constants.DEVICETOKEN);
		signmap.put("client", Constants.CLIENT);
			TimeOutHandler.pDialogUtils=pDialogUtils;
			pDialogUtils.show();
			timeChecker.start();
			Constants.SIGN = SignUtil.getInstance().getSign(signmap);
			HttpClient.post("https://api.app.example/api2/User/detail.koala", params,
					new JsonResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String response) {
							super.onSuccess(statusCode, response);
							timeChecker.check();
							pDialogUtils.dismiss();	//成功失败时取消timechecker任务
							TimeOutHandler.pDialogUtils=null;
							try {
								JSONObject jo = (JSONObject) new JSONTokener(response).nextValue();
								String code = jo.optString("code");
								String msg = jo.optString("message");
								if (code.equals("N000000")) {
									JSONObject data = jo.optJSONObject("data");
									// Either an empty data object or an empty recommend value ends
									// the handler quietly, with no share board and no toast.
									if (TextUtils.isEmpty(data.toString())) {
										return;
									}
									userInfo = JsonUtils.object(data.toString(), FormalUserInfo.class);
									if (TextUtils.isEmpty(userInfo.getRecommend())) {
										return;
									}
									// The title is fixed, the description is the current page
									// title, and the recommend value is the shared link.
									shareApp("OKE家，邀请你", mElvdouWebView.getTitle(), userInfo.getRecommend());

								} else if (code.equals(Constants.STATUSTOKENERROR)) {
									if (!msg.equals("null")) {
										showShortToast(msg);
									}
								} else {
									if (!msg.equals("null")) {
										showShortToast(msg);
									}
								}
							} catch (JSONException e) {
								LogUtils.e("UserDetailPost", "用户信息查询异常 ");
							}
						}
						
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							timeChecker.check();
							pDialogUtils.dismiss();	//成功失败时取消timechecker任务
							TimeOutHandler.pDialogUtils=null;
							LogUtils.e("onFailure", "" + error.toString());
						}
					});
			
		
	}
	
	/**
	 * Set only by a successful UserDetailPost reply; the recommend value it holds is read right
	 * after to build the share.
	 */
	private FormalUserInfo					userInfo										= null;
	
	/**
	 * The third parameter is used as the link of the shared web item. Opening the board shows the
	 * two listed targets, and picking one starts a second ShareAction aimed at that target with
	 * the same UMWeb and mUMShareListener.
	 */
	private void shareApp(String title, String text, String topbar_right) {
		// 分享参数
		UMWeb umWeb = new UMWeb(topbar_right);
		umWeb.setTitle(title);
		umWeb.setDescription(text);
		
		umWeb.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
		new ShareAction(getActivity())
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
					
						new ShareAction(getActivity()).setPlatform(share_media)
								.setCallback(mUMShareListener).withMedia(umWeb).share();
					}
				}).open();
	}
		
		/**
		 * Reports each share outcome with a toast; the start of a share produces no feedback.
		 */
		private UMShareListener						mUMShareListener								= new UMShareListener() {
																										
																										@Override
																										public void onResult(
																												SHARE_MEDIA platform) {
																											showShortToast("分享活动成功啦");
																										}
																										
																										@Override
																										public void onError(
																												SHARE_MEDIA platform,
																												Throwable t) {
																											showShortToast("分享失败啦");
																										}
																										
																										@Override
																										public void onCancel(
																												SHARE_MEDIA platform) {
																											showShortToast("分享取消了");
																										}

																										@Override
																										public void onStart(SHARE_MEDIA share_media) {
																											
																										}
																									};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to UMShareAPI, which needs it to finish share flows
		// that come back to this screen through an activity result.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Called from onCreateView to choose the layout that initView then searches for the top bar,
	 * WebView and error views.
	 */
	protected int getLayoutId() {
		return R.layout.recommendpolite_fragment;
	}
	
	@Override
	public void onDestroy() {
		// The WebView is stopped and destroyed before the superclass teardown, so no load keeps
		// running once the fragment is gone.
		mElvdouWebView.stopLoading();
		mElvdouWebView.destroy();
		super.onDestroy();
	}
	
}
