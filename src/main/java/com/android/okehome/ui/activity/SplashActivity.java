/*
 * Launch screen that decides when to open MainActivity and which deep-link values to hand it.
 * onCreate first runs initView, which builds the consent dialog, sets up analytics and the
 * data-preparation and first-launch flags. It then passes the phone-state permission to
 * checkPermission with a callback that runs doStartActivity, and finally reads the launch Uri.
 * doStartActivity never navigates directly: it either finishes, or posts message 1 to
 * mStartHandler after one second, and that message calls initSplash only when the first-launch
 * flag is clear. On a first launch, the dialog's confirm button calls initSplash instead, and the
 * stored open count decides whether the dialog appears at all.
 */
package com.android.okehome.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.baseui.AppManager;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.utils.DeviceUtil;
import com.android.okehome.utils.DoInFirstOpenApp;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.ReWardThreadUtil;
import com.android.okehome.utils.Utils;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 启动界面
 *
 */
@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {
	private final String mPageName = "SplashActivity";
	private SharedPreferanceUtils sharedPreferance=null;
	/**
	 * This is true only when the launching intent carries a data Uri; initSplash then forwards the
	 * link fields to MainActivity.
	 */
	private Boolean flage=false;
	private ReWardThreadUtil mReWardThreadUtil;
	/**
	 * This stays true while the consent dialog is pending, so message 1 in mStartHandler is
	 * ignored and only the dialog's confirm button opens MainActivity.
	 */
	private boolean isFirstOpenApp = false;
	private HashMap<String, String> initparamMap = null;
	/**
	 * This holds the result of prepareData; false makes doStartActivity show a toast and finish.
	 */
	private boolean isSussecForDataPrepare = false;
	private BaseDialog mBaseDialog;
	private final int PER_READPHONE=1;
	private String type="";
	private String id = "";
	private String groupName = "";
	private String orderId = "";
	private String orderNum="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);// 启动栏图片
		AppManager.getAppManager().addActivity(this);// activity管理
		initView();
		// initView must run first, since doStartActivity reads the flags it sets; the link fields
		// read below are used only later, after a one-second delay or a dialog click.
		checkPermission(new CheckPermListener() {
			@Override
			public void superPermission() {
				doStartActivity();
			}
		}, R.string.sys_read_phone_state, Manifest.permission.READ_PHONE_STATE);

		// 定义一个 Uri
		Uri data = getIntent().getData();
		if (data != null) {
			// 读取启动链接中传入的参数
			flage=true;
			// A link without a "type" reads as "" (no route): the app opens on 首页 as after any launch.
			type=data.getQueryParameter("type");
			if(type==null){
				type="";
			}
			// Only the parameters for the given type are read, and the rest stay "". For example,
			// type=3 fills id, groupName and orderId; type=6 fills id and groupName; type=4 fills
			// orderId; type=11 fills nothing more. A parameter missing from the link comes back
			// null and is passed on as null.
			if(type.equals("3")||type.equals("6")||type.equals("7")){
				id = data.getQueryParameter("id");
				groupName=data.getQueryParameter("groupName");
				if(type.equals("3")){ // 项目信息 of the linked order
					orderId =data.getQueryParameter("orderId");
				}
			}else if(type.equals("4")||type.equals("5")||type.equals("8")){
				orderId =data.getQueryParameter("orderId");
			}else if(type.equals("1") || type.equals("2") || type.equals("9") || type.equals("10") || type.equals("12") || type.equals("14")){
				orderId =data.getQueryParameter("orderId");
				orderNum = data.getQueryParameter("orderNum");
			}
		}
	}

	private void initDialog() {
		String privacyPolicy = "《隐私政策》";//隐私政策
		// Both titles are six characters long, so each span covers exactly one title; the text
		// must contain both, since indexOf gives -1 otherwise and setSpan rejects a negative
		// start.
		int UseprivacyPolicy =  "《用户协议》".length();
		final String alertInfo = "感谢您选择oke家APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:"
				+ "1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; " +
				"2. 约定我们的限制责任、免责条款; " +
				"3.其他以颜色或加粗进行标识的重要条款。" +
				"如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";

		SpannableStringBuilder style=new SpannableStringBuilder();
		style.append(alertInfo);
		int indexP = alertInfo.indexOf(privacyPolicy);
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// This returns early when Utils.isFastDoubleClick reports a repeat tap, so a
				// double tap opens one page.
				if (Utils.isFastDoubleClick())
					return;
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
				Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
				intent.putExtra("tag", 2);
				intent.putExtra("url", "http://life.sample-home.example/app/h5/contract/PrivacyPolicy.html");
				intent.putExtra("title", "");
				SplashActivity.this.startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// This draws the title in blue without the underline that super sets.
				ds.setColor(getResources().getColor(R.color.blue_text));
				ds.setUnderlineText(false);
			}
		}, indexP, indexP + privacyPolicy.length(), 0);
		int indexU = alertInfo.lastIndexOf("《用户协议》");
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick())
					return;
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
				Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
				intent.putExtra("tag", 2);
				intent.putExtra("url", "http://life.sample-home.example/app/h5/contract/UserServiceAgreement.html");
				intent.putExtra("title", "");
				SplashActivity.this.startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue_text));
				ds.setUnderlineText(false);
			}
		}, indexU, indexU + UseprivacyPolicy, 0);

		// setCancelable(false) leaves the two buttons as the only way out, so the dialog ends in
		// either initSplash or finish.
		mBaseDialog = new MessageDialog.Builder(this)
				.setCancel("暂不使用")
				.setConfirm("同意并继续")
				.setCancelable(false)
				.setTitle("用户协议和隐私政策")
				.setMessage(style, TextView.BufferType.SPANNABLE)
				.setListener(new MessageDialog.OnListener() {
					@Override
					public void onConfirm(Dialog dialog) {
						// The stored count becomes non-zero, for example 0 becomes 1, so initView
						// skips the dialog on later launches.
						int activityOpenCount =  sharedPreferance.getActivityOpenCount();
						sharedPreferance.addActivityOpenCount(activityOpenCount+1);
						initSplash();
					}
					@Override
					public void onCancel(Dialog dialog) {
						// The count stays 0, so the dialog shows again on the next launch.
						sharedPreferance.addActivityOpenCount(0);
						finish();
					}
				})
				.create();

	}

	private void initSplash() {
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, MainActivity.class);
		Bundle extras =new Bundle();
		// Without a link only flage=false is sent, and MainActivity gets no route fields.
		if(flage){
			extras.putBoolean("flage",flage);
			extras.putString("type",type);
			extras.putString("id",id);
			extras.putString("groupName",groupName);
			extras.putString("orderId",orderId);
			extras.putString("orderNum",orderNum);
		}else{
			extras.putBoolean("flage",false);
		}
		intent.putExtras(extras);
		startActivity(intent);
		// 淡入淡出的切换效果
		SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		// Finishing takes the splash off the back stack, so back from MainActivity does not return
		// here.
		finish();
	}

	protected void initView() {
		// The dialog is built here because the count check below may show it.
		initDialog();

		MobclickAgent.setDebugMode(true); // 开启调试日志
		// Automatic activity tracking is off, so the manual onPageStart and onPageEnd calls in
		// onResume and onPause record this page.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// It is created before the try block, because the try block and both dialog listeners read
		// or write the open count through it.
		sharedPreferance = new SharedPreferanceUtils(Constants.SHARED_PREFERENCE_APP_OPEN_COUNT, this);
		
		try {
			// If prepareData throws, the flag stays false and doStartActivity later shows the SD
			// card toast and finishes.
			isSussecForDataPrepare = new DoInFirstOpenApp().prepareData(this);
			// 判断应用是否是第一次运行，如果是第一次运行则先显示协议对话框
			int appOpenCount =  sharedPreferance.getActivityOpenCount();

			// A count of 0 means consent was never given, or was refused on the last launch.
			if (appOpenCount == 0) {
				isFirstOpenApp = true;
				mBaseDialog.show();
			} else {
				isFirstOpenApp = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This handler only calls super, so 888 messages relayed by TokenExpiredHanlder lead to no
		// action.
		mReGetTokenHanlder = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private void doStartActivity() {
		// Outcomes: no prepared data gives a toast and finish; no network gives message 1 after
		// one second, ignored on a first launch; network on a first launch only clears the flag
		// and waits for the dialog; network on a later launch gives message 1.
		if (isSussecForDataPrepare) {
			if (!DeviceUtil.isNetWorkConnected(this)) {
				goMainActivity();
			} else {
				if(isFirstOpenApp){

					isFirstOpenApp = false;
				}
				else{
					goMainActivity();
				}
				isFirstOpenApp = false;
			}
		} else {
				showShortToast("SD卡暂不可用");
			 finish();
		}

	}


	private void goMainActivity() {
		// The delay keeps the splash on screen for about one second before message 1 reaches
		// mStartHandler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("StartActivity", "发消息goMainActivity");
				mStartHandler.sendEmptyMessage(1);							
			}
		}, 1000);
	}
	
	
	/**
	 * This static relay passes message 888 on to mReGetTokenHanlder and drops it while that field
	 * is still null, before any initView has run.
	 */
	public static Handler TokenExpiredHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 888:
				if (mReGetTokenHanlder == null)
					return;
				mReGetTokenHanlder.sendEmptyMessage(888);
				break;
			default:
				break;
			}
		}

	};

	public static Handler mReGetTokenHanlder;
	public Handler mStartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 跳转到主页面
				// On a first launch this message does nothing, and the dialog's confirm button
				// opens MainActivity instead.
				if (!isFirstOpenApp) {
					initSplash();
				}
				break;
			// Message 2 is sent only by goAppGuideIndex and opens the city list in place of
			// MainActivity.
			case 2:// 跳转到城市选择页面
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, OkeHomeCityListActivity.class);// 城市选择
				startActivity(intent);
				SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				finish();
				break;
			default:
				break;
			}
		}
	};

	Toast toastShort;

	Toast toastLong;

	public Handler startTimeOutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 901:// 超时
				LogUtils.e("SplashActivity", "超时了，进入startTimeOutHandler");
				Constants.SCREENSIZE = DeviceUtil.getDisplayMetrics(SplashActivity.this).density;
				// For example, a density of 3.0 gives 10 items per page and 5.5 gives 20.
				if (Constants.SCREENSIZE <= 5.0) {// 如果屏幕密度不大于5，每页显示10条数据
					Constants.LISTITEMNUMS = 10;
				} else {
					Constants.LISTITEMNUMS = 20;
				}
				doStartActivity();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public Toast showShortToast(String msg) {
		// One Toast is kept and its text replaced, instead of a new Toast being made on each call.
		if (toastShort == null) {
			toastShort = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(msg);
			toastShort.setDuration(Toast.LENGTH_SHORT);
		}
		toastShort.setGravity(Gravity.CENTER, 0, 0);
		toastShort.show();
		return toastShort;
	}

	@Override
	public Toast showLongToast(String msg) {
		// The long toast reuses its own instance in the same way, separate from the short one.
		if (toastLong == null) {
			toastLong = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		} else {
			toastLong.setText(msg);
			toastLong.setDuration(Toast.LENGTH_LONG);
		}
		toastLong.setGravity(Gravity.CENTER, 0, 0);
		toastLong.show();
		return toastLong;

	}

	private void goAppGuideIndex() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("SplashActivity", "发消息goAppGuideIndex");
				mStartHandler.sendEmptyMessage(2);
			}
		}, 1000);
	}

	/**
	 * This returns the installed package's versionCode; a lookup failure surfaces as the declared
	 * exception.
	 */
	private int getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		int version = packInfo.versionCode;
		return version;
	}

}
