/*
 * Collects a user's real name and ID-card number, checks the number's format, and posts it to the
 * server for identity verification, or shows the stored details read-only when the passed-in user
 * info says verification is already done. Arguments packed by newInstance are read back in
 * onCreate, then onCreateView finds the views, builds the timeout checker, progress dialog and SMS
 * countdown, and wires the clicks, in that order because each step uses what the one before set.
 * onResume picks the visible rows from network state and formalUserInfo. Both post methods build a
 * signing map and a parameter map, hand the dialog to TimeOutHandler, start the checker, store the
 * signature in Constants.SIGN and post, undoing the dialog and checker state in either callback. A
 * successful four-field request stores serviceId and starts the countdown, and a later
 * verification post then carries that serviceId.
 */
package com.android.okehome.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ElastticityScrollView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.CodeUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 实名认证
 */
public class MineUserAuthFragment extends BaseFragment implements View.OnClickListener {


	private RelativeLayout relative_bankcardnum, smscodenum_rylayout,relative_moible;
	private View view_line2,view_line4,view_line5;
	private ClearEditText edittext_realname,edittext_idcardnum,edittext_bankcardnum,smscodenum_editext,edittext_textView_moible;
	private Button realauth_submit;
	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;

	/**
	 * Decides the back behaviour: 0 only pops this fragment, any other value also messages
	 * MainActivity's handler.
	 */
	private  int tag = -1;
	/**
	 * When it is "0" the screen is labelled for binding a bank card, otherwise for real-name
	 * verification; empty keeps the layout's own labels.
	 */
	private  String title;
	/**
	 * Started before each post and checked in both callbacks; it is given TimeOutHandler's handler
	 * and a value of 10.
	 */
	private TimeChecker timeChecker = null;
	/**
	 * Shown during each request and also handed to TimeOutHandler through a static field while the
	 * request runs.
	 */
	private ProgressDrawableAlertDialog pDialogUtils = null;
	private RelativeLayout neterror_relative = null;
	private Button btn_loadingrefresh = null;
	private ElastticityScrollView elastticityScrollView = null;

	private TextView mSendsmsicon_tv = null;
	private SendSmsCodeCount mSendSmsCodeCount = null;

	/**
	 * Stays null until a successful UserAutenticPost reply supplies it; UserVerificationPost sends
	 * it only when non-empty.
	 */
	private  String serviceId = null;

	/**
	 * Read from the arguments and may be null; onResume treats null as "not yet verified".
	 */
	FormalUserInfo formalUserInfo;

	/**
	 * The argument keys must match the ones onCreate reads, or the fragment gets defaults and a
	 * null user info.
	 */
	public  static  MineUserAuthFragment newInstance(int tag,FormalUserInfo formalUserInfo,String title){
		Bundle bundle=new Bundle();
		MineUserAuthFragment fragment=new  MineUserAuthFragment();
		bundle.putInt("tag",tag);
		bundle.putString("title",title);
		bundle.putSerializable("formalUserInfo",formalUserInfo);
		fragment.setArguments(bundle);
		return  fragment;
	}
	/**
	 * Runs before onCreateView, so tag, title and formalUserInfo are set before initView reads
	 * title.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag=getArguments().getInt("tag");
		title=getArguments().getString("title");
		formalUserInfo= (FormalUserInfo) getArguments().getSerializable("formalUserInfo");
	}

	/**
	 * addLinstener must come after initView, because it registers clicks on the views initView
	 * looks up.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view= inflater.inflate(getLayoutId(), container, false);
		initView(view);
		initData();
		addLinstener();
		return view;
	}

	protected void initView(View view) {
		topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		edittext_realname= (ClearEditText) view.findViewById(R.id.edittext_realname);
		edittext_idcardnum= (ClearEditText) view.findViewById(R.id.edittext_idcardnum);
		realauth_submit= (Button) view.findViewById(R.id.realauth_submit);
		neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
		btn_loadingrefresh = (Button) view
				.findViewById(R.id.btn_loadingrefresh);
		elastticityScrollView=(ElastticityScrollView) view.findViewById(R.id.srcollview);
		edittext_bankcardnum= (ClearEditText) view.findViewById(R.id.edittext_bankcardnum);
		edittext_textView_moible= (ClearEditText) view.findViewById(R.id.edittext_textView_moible);
		smscodenum_editext= (ClearEditText) view.findViewById(R.id.smscodenum_editext);
		mSendsmsicon_tv= (TextView) view.findViewById(R.id.sendsmsicon_tv);
		relative_bankcardnum= (RelativeLayout) view.findViewById(R.id.relative_bankcardnum);
		relative_moible= (RelativeLayout) view.findViewById(R.id.relative_moible);
		smscodenum_rylayout= (RelativeLayout) view.findViewById(R.id.smscodenum_rylayout);
		view_line2=view.findViewById(R.id.view_line2);
		view_line4=view.findViewById(R.id.view_line4);
		view_line5=view.findViewById(R.id.view_line5);
		// Returns before touching the labels, so a null or empty title leaves the texts from the
		// layout.
		if(TextUtils.isEmpty(title)){
			return ;
	}
			if (title.equals("0")) {
				topbar_textview_title.setText("绑定银行卡");
				realauth_submit.setText("确认绑定");
			} else {
				topbar_textview_title.setText("实名认证");
				realauth_submit.setText("提交认证信息");
			}

	}

	@SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
	protected void initData() {
		// Built once per view creation and reused by every post made from this fragment.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		// Counts down 60 seconds with a tick every 100 ms; only UserAutenticPost's success path
		// starts it.
		mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);



	}

	/**
	 * Re-evaluated on every resume, so a screen reopened after losing the network switches to the
	 * error panel.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!Utils.isNetWorkConnected(getActivity())) {
			neterror_relative.setVisibility(View.VISIBLE);
			elastticityScrollView.setVisibility(View.GONE);
		} else {
			neterror_relative.setVisibility(View.GONE);
			elastticityScrollView.setVisibility(View.VISIBLE);
			// With no user info only the submit button is made visible; the other rows keep their
			// layout visibility.
			if (formalUserInfo == null) {
				realauth_submit.setVisibility(View.VISIBLE);
				return;
			}
			if (formalUserInfo.getUserAuthentic() == null) {
				realauth_submit.setVisibility(View.VISIBLE);
			} else {
				// Verified users get the name and ID filled in and both fields disabled and
				// unfocusable, with the bank, mobile and SMS rows, their divider lines and the
				// submit button hidden.
				if(formalUserInfo.getUserAuthentic().isAuthenticated()){//已实名认证
					realauth_submit.setVisibility(View.GONE);
					relative_bankcardnum.setVisibility(View.GONE);
					relative_moible.setVisibility(View.GONE);
					smscodenum_rylayout.setVisibility(View.GONE);
					view_line2.setVisibility(View.GONE);
					view_line4.setVisibility(View.GONE);
					view_line5.setVisibility(View.GONE);
					edittext_realname.setText(formalUserInfo.getUserAuthentic().getName());
					edittext_realname.setEnabled(false);
					edittext_realname.setFocusable(false);
					edittext_realname.setFocusableInTouchMode(false);
					edittext_idcardnum.setText(formalUserInfo.getUserAuthentic().getIdCard());
					edittext_idcardnum.setEnabled(false);
					edittext_idcardnum.setFocusable(false);
					edittext_idcardnum.setFocusableInTouchMode(false);
				}else{
					// Unverified users see the bank-card row as well as the submit button.
					realauth_submit.setVisibility(View.VISIBLE);
					relative_bankcardnum.setVisibility(View.VISIBLE);
				}
				}
			}
		}




	protected void addLinstener() {
		topbar_textview_leftitle.setOnClickListener(this);
		btn_loadingrefresh.setOnClickListener(this);
		realauth_submit.setOnClickListener(this);
		mSendsmsicon_tv.setOnClickListener(this);
	}

	/**
	 * The SMS text view is registered as a listener but has no case here, so its clicks reach
	 * default and do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.topbar_textview_leftitle:
				if (tag == 0) {
					_mActivity.onBackPressed();
				} else {
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
				}
				break;
			case R.id.btn_loadingrefresh:
				// Drops repeated taps so one press cannot trigger the action twice.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// Still offline: the error panel stays up and the fragment is popped with a
				// weak-network toast.
				if (!Utils.isNetWorkConnected(getActivity())) {
					neterror_relative.setVisibility(View.VISIBLE);
					elastticityScrollView.setVisibility(View.GONE);
					_mActivity.onBackPressed();
					showShortToast("网络状态弱，请重试");
				} else {
					neterror_relative.setVisibility(View.GONE);
					elastticityScrollView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.realauth_submit:// 实名认证

				// Checks run in order, name, empty ID, then ID format, and the first failure shows
				// its toast and stops.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				String realName= edittext_realname.getText().toString().trim();
				String idcardNum= edittext_idcardnum.getText().toString().trim();
				if(TextUtils.isEmpty(realName)){
					showLongToast("请填写真实姓名");
					return ;
				}
				if(TextUtils.isEmpty(idcardNum)){
					showLongToast("请填写身份证号");
					return ;
				}
				if(!personIdValidation(idcardNum)){
					showShortToast("请输入正确的身份证号码");
					return;
				}
				UserVerificationPost(idcardNum, realName);
				break;

			default:
				break;
		} // end of switch

	}

	/**
	 * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by a lowercase x;
	 * matches() tests the whole string, so spaces or an uppercase X fail.
	 */
	public  boolean personIdValidation(String text) {
		String regx = "[0-9]{17}x";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		return text.matches(regx)||text.matches(reg1)||text.matches(regex);
	}
	/**
	 * Only the two encrypted ID halves, the name and an optional serviceId are posted; mhashmap
	 * also holds the app, time and device fields so the signature covers them.
	 */
	public void  UserVerificationPost( String idCard, String name) {
		HashMap<String, String> params=new HashMap<String, String>();
		HashMap<String, String> mhashmap = new HashMap<String, String>();
		mhashmap.put("v", Constants.APPVERSION);
		mhashmap.put("t", Constants.TIME);
		LogUtils.e("UserAutenticPost time =", Constants.TIME);
		mhashmap.put("deviceId", URLEntity.getInstance().getImei());
		mhashmap.put("platform", Constants.PLAFORM);
		mhashmap.put("deviceToken",Constants.DEVICETOKEN);
		mhashmap.put("client", Constants.CLIENT);
		// the ID number is sent encrypted in two parts
		String s1 = idCard.substring(0, 11);
		String s2 = idCard.substring(11);
		// The format check guarantees 15 or 18 characters, so cutting at 11 is in range: an
		// 18-character number gives parts of 11 and 7, a 15-digit one 11 and 4.
		String encryptAES1=CodeUtils.encryptAES(s1,CodeUtils.password);
		String encryptAES2=CodeUtils.encryptAES(s2,CodeUtils.password);
		mhashmap.put("idCard1", encryptAES1);
		mhashmap.put("idCard2", encryptAES2);
		mhashmap.put("name", name);
		params.put("idCard1", encryptAES1);
		params.put("idCard2", encryptAES2);
		params.put("name", name);
		if (!TextUtils.isEmpty(serviceId)) {
			mhashmap.put("serviceId", serviceId);
			params.put("serviceId", serviceId);
		}
		// The dialog is handed to TimeOutHandler before the checker starts, so a timeout can reach
		// it; both callbacks clear it again.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// Computed from mhashmap, not from params, and written to a shared static field just
		// before the post.
		Constants.SIGN = SignUtil.getInstance().getSign(mhashmap);
		HttpClient.post("https://api.sample-host.example/api2/User/userautentic.koala",params,new JsonResponseHandler(){
			@Override
			public void onSuccess (int statusCode, String response){
				super.onSuccess(statusCode, response);
				// The checker and dialog are always finished first, whatever the body holds.
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				String code="";
				try {
					JSONObject jsonObjectall = (JSONObject) new JSONTokener(response).nextValue();
					code= jsonObjectall.optString("code");
					String message = jsonObjectall.optString("message");

						// Only this code counts as success; any other code leaves the screen open.
						if(code.equals("N000000")){
							Bundle bundle = new Bundle();
							showShortToast("恭喜，验证成功");
							bundle.putString("auth","已认证");
							// Returns -1 with an "auth" entry to the fragment that opened this
							// one, then pops back to it.
							setFragmentResult(-1, bundle);
							_mActivity.onBackPressed();


						}else {
							// optString returns the text "null" for a JSON null message, which is
							// skipped instead of shown.
							if (!message.equals("null")) {
								showShortToast(message);
							}
						}

					} catch (JSONException e) {
					LogUtils.e("UserVerificationPost", "sendcode异常 ");
				}

			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
		});
	}
	/**
	 * Same request pattern as UserVerificationPost, but the ID, name, card number and mobile go
	 * unencrypted in one piece each.
	 */
	public void  UserAutenticPost(String idCard, String name, String cardno, String mobile) {

		HashMap<String, String> params=new HashMap<String, String>();
		HashMap<String, String> mhashmap = new HashMap<String, String>();
		mhashmap.put("v", Constants.APPVERSION);
		mhashmap.put("t", Constants.TIME);
		LogUtils.e("UserAutenticPost time =", Constants.TIME);
		mhashmap.put("deviceId", URLEntity.getInstance().getImei());
		mhashmap.put("platform", Constants.PLAFORM);
		mhashmap.put("deviceToken",Constants.DEVICETOKEN);
		mhashmap.put("client", Constants.CLIENT);
		mhashmap.put("idCard", idCard);
		mhashmap.put("name", name);
		mhashmap.put("cardno", cardno);
		mhashmap.put("mobile", mobile);
		params.put("idCard",idCard);
		params.put("name",name);
		params.put("cardno",cardno);
		params.put("mobile",mobile);
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(mhashmap);
		HttpClient.post("https://api.sample-host.example/api2/User/userautentic4.koala",params,new JsonResponseHandler(){
			@Override
			public void onSuccess (int statusCode, String response){
				super.onSuccess(statusCode, response);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try {
					JSONObject jsonObjectall = (JSONObject) new JSONTokener(response).nextValue();
					String code = jsonObjectall.optString("code");
					String message = jsonObjectall.optString("message");
					if(code.equals("N000000")){
						// The countdown starts only on the success code, which keeps the send
						// control disabled for the next minute.
						mSendSmsCodeCount.start();
						showShortToast("验证码已发送");
						JSONObject jsonObjectdata = jsonObjectall.optJSONObject("data");
						// Kept so the next UserVerificationPost call includes it in both maps.
						serviceId = jsonObjectdata.optString("serviceId");

					}else {
						if (!message.equals("null")) {
							showShortToast(message);
						}
					}
				} catch (JSONException e) {
					LogUtils.e("UserAutenticPost", "sendcode异常 ");
				}

			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
		});
	}


	protected int getLayoutId() {
		return R.layout.mine_realauth_fragment;
	}

	/**
	 * Inner class, so it writes straight to the enclosing fragment's send control.
	 */
	class SendSmsCodeCount extends CountDownTimer {

		public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mSendsmsicon_tv.setEnabled(true);
			mSendsmsicon_tv.setTextColor(Color.parseColor("#79AB1C"));
			mSendsmsicon_tv.setGravity(Gravity.CENTER);
			mSendsmsicon_tv.setTextSize(14);
			mSendsmsicon_tv.setText("发送");
		}

		/**
		 * Disables the control on each tick and shows whole seconds left: 59,950 ms shows 59, and
		 * at 950 ms the integer division gives 0.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			mSendsmsicon_tv.setEnabled(false);
			long seconds = millisUntilFinished / 1000;
			// At zero it restores the control early instead of showing "0"; the timer's own
			// onFinish then runs again with the same result.
			if (seconds == 0) {
				onFinish();
			} else {
				mSendsmsicon_tv.setText(seconds + "");
				mSendsmsicon_tv.setTextColor(Color.parseColor("#B2B2B2"));
				mSendsmsicon_tv.setGravity(Gravity.CENTER);
				mSendsmsicon_tv.setTextSize(14f);
			}
		}

	}

}
