/*
 * Shows a form titled "验证信息" with a name field and an ID-card number field, and posts both as
 * otherName and otherIdCard. The submit button checks that both fields are non-blank before
 * calling UserDownlod. UserDownlod signs a map of common device fields plus the two values but
 * posts only the two values. The reply either pops this fragment and tells the home bar (success
 * "true") or shows the server message.
 */
package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public  class OtherPayFundsFagment extends BaseFragment  implements View.OnClickListener
{
	private TextView topbar_textview_leftitle = null; // 上一页
	private TextView topbar_textview_title = null;
	private ProgressDrawableAlertDialog pDialogUtils=null;
	private TimeChecker timeChecker=null;
	private EditText name_ed=null;
	private EditText  person_phonenum_ed=null;
	private Button ben_tijiao=null;

	public static OtherPayFundsFagment newInstance(){
		Bundle args = new Bundle();
		OtherPayFundsFagment fragment = new OtherPayFundsFagment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.otherpay_card_layout, container, false);
		initView(convertView);
		initData();
		addLinstener();
		return convertView;
	}

	private void addLinstener()
	{
		ben_tijiao.setOnClickListener(this);
		topbar_textview_leftitle.setOnClickListener(this);


	}

	private void initView(View mainView)
	{

		topbar_textview_leftitle = (TextView) mainView.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) mainView.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_title.setText("验证信息");

		// The checker and dialog are created with the views, since initData is empty.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        name_ed=(EditText)mainView.findViewById(R.id.name_ed);
		person_phonenum_ed=(EditText)mainView.findViewById(R.id.person_phonenum_ed);
		ben_tijiao=(Button)mainView.findViewById(R.id.ben_tijiao);


	}
	private void initData()
	{


	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.topbar_textview_leftitle:
				_mActivity.onBackPressed();
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

				break;
			case R.id.ben_tijiao:
				String name=name_ed.getText().toString().trim();
				String idCard=person_phonenum_ed.getText().toString().trim();
				// The name is checked first, so with both fields blank only the name toast
				// appears.
				if (TextUtils.isEmpty(name))
				{
					showShortToast("姓名不能为空");
					return;
				}
				if(TextUtils.isEmpty(idCard))
				{
					showShortToast("身份证号不能为空");
					return;
				}

				UserDownlod(name,idCard);

				break;
		}

	}
	/**
	 * 功能介绍：他人代付记录上传 lianlian/newBindCard
	 * */
	public void UserDownlod(String name, String idCard)
	{
		// headers carries the device fields plus both form values and is signed. prams carries
		// only otherName and otherIdCard and is the body actually posted.
		HashMap<String, String> prams=new HashMap<String, String>();

		HashMap<String, String> headers=new HashMap<String, String>();
		headers.put("v", Constants.APPVERSION);
		headers.put("t", Constants.TIME);
		headers.put("deviceToken", Constants.DEVICETOKEN);
		headers.put("client", Constants.CLIENT);
		headers.put("deviceId", URLEntity.getInstance().getImei());
		headers.put("platform", Constants.PLAFORM);
		headers.put("otherName", name);
		prams.put("otherName", name);
		headers.put("otherIdCard", idCard);
		prams.put("otherIdCard", idCard);


		TimeOutHandler.pDialogUtils = pDialogUtils;
		// The signature is stored in the shared Constants.SIGN before the post.
		Constants.SIGN = SignUtil.getInstance().getSign(headers);
		HttpClient.post("https://api.homeservice.example/api2/lianlian/newBindCard.koala", prams, new JsonResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, String response)
			{
				super.onSuccess(statusCode, response);

				TimeOutHandler.pDialogUtils = null;

				try
				{
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");
					String message = jsonObject.optString("message");
					String  messagesuccesse = jsonObject.optString("success");
					// A success value of the text "true" pops the fragment and sends message 2 to
					// the home-bar handler.
					if (messagesuccesse.equals("true"))
					{
						_mActivity.onBackPressed();
						MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

					}
					// This check is separate from the success flag above. A reply with success
					// "true" and some other code pops back and still shows the message.
					if (code.equals("N000000"))
					{
						jsonObject.optJSONObject("data");

					}
					else if (code.equals(Constants.STATUSTOKENERROR))
					{
						if (!message.equals("null"))
						{
							showShortToast(message);
						}
					}
					else
					{
						if (!message.equals("null"))
						{
							showShortToast(message);
						}

					}

				}
				catch (JSONException e)
				{
				}

			}

			@Override
			public void onFailure(Throwable e)
			{
				super.onFailure(e);
				// On failure the checker is checked, the dialog dismissed and the shared dialog
				// reference cleared before the error is logged.
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + e.toString());
			}

		});

	}

}
