/*
 * Collects a text description and at least one photo for one project, then submits them as a
 * repair request, complaint or piece of feedback, chosen by the tag argument. Each photo is
 * uploaded on its own as soon as it is picked, through the action sheet and then the camera or the
 * gallery. A successful upload appends the returned photo id to mBuilder and the file to datas,
 * the list the grid adapter is built on. Submitting sends that comma-separated id string with the
 * description, so photos must finish uploading before submit. Both requests share one progress
 * dialog and one TimeChecker, and each registers that dialog in TimeOutHandler while it runs.
 */
package com.android.okehome.ui.fragment.project;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.adapter.GridViewAddImgesAdpter;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.UpLoadGridView;
import com.android.okehome.ui.customview.popview.ActionSheet;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.PermissionFail;
import com.android.okehome.utils.PermissionSuccess;
import com.android.okehome.utils.PermissionUtil;
import com.android.okehome.utils.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OneKeyFixFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener
{

	private TextView topbar_textview_leftitle = null; // 上一页
	private TextView topbar_textview_title = null;
	private ClearEditText edittext_senderaddress = null; //描述内容
	private ProgressDrawableAlertDialog pDialogUtils = null;
	private TimeChecker timeChecker = null;
	/**
	 * Project id from the arguments; it is sent as the pid field on submit.
	 */
	private int projectid = 0;
	private UpLoadGridView noScrollgridview; //上传图片的
	private GridViewAddImgesAdpter gridViewAddImgesAdpter; //上传图片的适配器
	private Button btn_submit = null; //提交按钮
	/**
	 * Accumulates uploaded photo ids as "id," pairs. It is never cleared, so the ids from every
	 * successful upload in this fragment's life are sent.
	 */
	private StringBuilder mBuilder = null;
	/**
	 * Files whose upload succeeded, shown by the grid. Its size also marks the grid position of
	 * the add cell.
	 */
	private List<File> datas = null;
	/**
	 * Mode from the arguments: 1 repair, 2 complaint, 3 feedback. Back navigation also checks for
	 * 0 and -1.
	 */
	private int tag = -1;
	private TextView tv_detail = null;
	private SharedPreferanceUtils mSharedPreferanceUtils = null;
	private final int PER_CAMERA = 5;
	/**
	 * Grid position of the last tapped add cell; it is passed to ImgUPload when a photo comes
	 * back.
	 */
	private int ViewId = -1;
	private String picture_photoPath;

	/**
	 * Both values go into the arguments Bundle, so onCreate can read them back when the fragment
	 * is recreated.
	 */
	public static OneKeyFixFragment newInstance(int tag, int projectid)
	{
		Bundle args = new Bundle();
		OneKeyFixFragment fragment = new OneKeyFixFragment();
		args.putInt("projectid", projectid);
		args.putInt("tag", tag);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 for a missing key, so a fragment made without newInstance gets
		// projectid 0 and tag 0.
		projectid = getArguments().getInt("projectid");
		tag = getArguments().getInt("tag");
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View convertView = inflater.inflate(R.layout.onekeyfix_layout, container, false);
		initView(convertView);
		initData();
		addLinstener();
		return convertView;
	}

	public void initView(View mainView)
	{
		// Camera and storage permissions are asked up front, before the user taps the add cell.
		PermissionUtil.needPermission(this,PER_CAMERA, Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE
		);
		topbar_textview_leftitle = (TextView) mainView.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) mainView.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);

		//设置title 一健报修和意见修改仅需修改
		tv_detail = (TextView) mainView.findViewById(R.id.tv_detail);
		// Tags 1 and 2 set both the title and the explanation text. Tag 3 sets only the title, and
		// any other tag keeps the layout's defaults.
		if (tag == 1)
		{
			topbar_textview_title.setText("一键报修");
			tv_detail.setText("在您提交报修信息后，将会有客服专员与您核实报修问题同时您也可以在APP中查看报修进度。");
		}
		else if (tag == 2)
		{
			topbar_textview_title.setText("投诉");
			tv_detail.setText("在您提交投诉信息后，将会有客服专员与您核实投诉问题同时您也可以在APP中查看投诉进度。");
		}
		else if (tag == 3)
		{
			topbar_textview_title.setText("意见反馈");
		}
		noScrollgridview = (UpLoadGridView) mainView.findViewById(R.id.noScrollgridview);
		btn_submit = (Button) mainView.findViewById(R.id.btn_submit);
		edittext_senderaddress = (ClearEditText) mainView.findViewById(R.id.edittext_senderaddress);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initData()
	{
		// One checker is reused by both requests: start() before sending, and check() in every
		// success and failure callback.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
		mBuilder = new StringBuilder();

		// The adapter is given datas, and ImgUPload appends to datas and then calls
		// notifyDataSetChanged so the grid shows the new photo.
		datas = new ArrayList<File>();
		gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, getActivity());
		noScrollgridview.setAdapter(gridViewAddImgesAdpter);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void addLinstener()
	{
		topbar_textview_leftitle.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				/** 判断点击的是添加按钮还是GridView展示的图片*/
				if (position == datas.size())
				{
					// Only the add cell reacts. Taps on photos already uploaded do nothing. The
					// camera permission is asked again here, in case it was refused at startup.
					PermissionUtil.needPermission(getActivity(), PER_CAMERA, Manifest.permission.CAMERA);
					getActivity().setTheme(R.style.ActionSheetStyleiOS7);  //iOS7对话框
					showActionSheet(position);
					ViewId = position;
				}

			}
		});
		// Caps the description at a weighted length of 150; see textWatcher.
		edittext_senderaddress.addTextChangedListener(textWatcher);
	}

	/**
	 * 权限申请失败的回调方法（包括弹出请求和获取信息）
	 * (用于进行UI操作，或者提示用户授权失败)
	 */
	@PermissionFail(requestCode = PER_CAMERA)
	private void grantPersmissionFail()
	{
		showShortToast("照相机权限被拒绝");
	}

	/** 权限申请成功的回调方法 */
	@PermissionSuccess(requestCode = PER_CAMERA)
	private void grantPermissionSuccess()
	{

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Passes the result to PermissionUtil together with this fragment, which holds the
		// annotated PER_CAMERA handlers.
		PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.topbar_textview_leftitle:
				// Tags 0 and 3 send message 1 to the home-bar handler after going back. Tags 1 and
				// 2 send 2, and tag -1 ignores the tap.
				if (tag == -1)
				{
					return;
				}
				if (tag == 0)//界面跳转
				{
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
				}
				else if(tag == 3)
				{
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
				}
				else
				{
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
				}
				break;
			case R.id.btn_submit://提交
				// Submit needs a non-blank description and at least one successfully uploaded
				// photo. datas only grows on an upload the server accepts.
				String des = edittext_senderaddress.getText().toString().trim();
				if (TextUtils.isEmpty(des))
				{
					showShortToast("请填写问题描述");
					return;
				}
				if (datas.size() == 0)
				{
					showShortToast("请添加图片");
					return;
				}
				RepairPost(String.valueOf(projectid), des);
				break;
		}
	}

	public void showActionSheet(int position)
	{
		ActionSheet.createBuilder(getActivity(), getFragmentManager(), position)
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("去拍照", "去图库")
				.setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	/**
	 * Only the first file of the picked list is uploaded.
	 */
	OnPhotoPickFinsh listen = new OnPhotoPickFinsh()
	{
		@Override
		public void onPhotoPick(List<File> file)
		{
			ImgUPload(file.get(0), ViewId);
		}
	};

	/*图片上传接口*********************************************/
	public void ImgUPload(final File path, final int position)
	{
		// Builds and signs the common device fields, shows the dialog, then uploads the single
		// file as image/png. The file joins the grid only if the server accepts it.
		HashMap<String, String> prams = new HashMap<String, String>();
		Constants.TIME = URLEntity.getInstance().getT();
		prams.put("v", Constants.APPVERSION);
		prams.put("t", Constants.TIME);
		LogUtils.e("ImgUPload time =", Constants.TIME);
		prams.put("deviceId", URLEntity.getInstance().getImei());
		prams.put("platform", Constants.PLAFORM);
		prams.put("deviceToken", Constants.DEVICETOKEN);
		prams.put("client", Constants.CLIENT);
		// The shared TimeOutHandler gets this dialog while the request runs. Both callbacks reset
		// it to null after dismissing.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(prams);
		HttpClient.uploadFile("https://api.homeservice.example/api2/Photo/img.koala", path, MediaType.parse("image/png"), new JsonResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, String response)
			{
				super.onSuccess(statusCode, response);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					JSONTokener jsonTokener = new JSONTokener(response);
					JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
					String code = jsonObject.optString("code");
					String message = jsonObject.optString("message");
					JSONObject object = jsonObject.optJSONObject("data");
					// On this code the photoId is appended with a trailing comma. Two uploads
					// returning ids 12 and 34 leave mBuilder as "12,34,". Any other code only
					// shows the server message, unless that message is the literal text null.
					if (code.equals("N000000"))
					{
						picture_photoPath = object.optString("photoPath");
						//拼写图片的id
						String photoId = object.optString("photoId");
						mBuilder.append(photoId).append(",");
						datas.add(path);
						gridViewAddImgesAdpter.notifyDataSetChanged();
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
					
					// A malformed body is only logged. The dialog has already been dismissed
					// above.
					LogUtils.e("RegisterActivity", "sendcode异常 ");
				}

			}

			@Override
			public void onFailure(Throwable e)
			{
				super.onFailure(e);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + e.toString());
			}

		});

	}



	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index, int tag)
	{
		// Sheet button index 0, "去拍照", opens the system camera. Index 1, "去图库", opens the gallery
		// picker. Both report back through listen.
		switch (index + 1)
		{
			case 1:
				PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
						.setListen(listen)
						.start();
				break;
			case 2:
				PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
						.setListen(listen)
						.start();
				break;
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel)
	{

	}

	/**
	 * 功能介绍：报修接口
	 * 接口地址：repair/add
	 * 接口说明：添加报修
	 * 请求方式：POST
	 **/
	public void RepairPost(String pid, String des)
	{
		// Two maps are built. headers holds the common device fields plus pid, photoid, des and
		// isComplain, and only it is signed. prams holds just the request fields, and only it is
		// posted.
		HashMap<String, String> prams = new HashMap<String, String>();
		Constants.TIME = URLEntity.getInstance().getT();
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("v", Constants.APPVERSION);

		headers.put("t", Constants.TIME);

		LogUtils.e("RepairPost time =", Constants.TIME);

		headers.put("deviceId", URLEntity.getInstance().getImei());

		headers.put("platform", Constants.PLAFORM);

		headers.put("deviceToken", Constants.DEVICETOKEN);

		headers.put("client", Constants.CLIENT);

		headers.put("pid", pid);

		headers.put("photoid", mBuilder.toString());

		headers.put("des", des);

		prams.put("photoid", mBuilder.toString());
		prams.put("pid", pid);
		prams.put("des", des);
		// Tags 1, 2 and 3 map to isComplain values 0, 1 and 2. For any other tag the field is left
		// out of both maps.
		switch (tag)
		{
			case 1: //报修
				prams.put("isComplain", "0");
				headers.put("isComplain", "0");
				break;
			case 2: //投诉
				prams.put("isComplain", "1");
				headers.put("isComplain", "1");
				break;
			case 3: //建议
				prams.put("isComplain", "2");
				headers.put("isComplain", "2");
				break;

		}


		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// The signature covers headers, not the posted prams, and is stored in the shared
		// Constants.SIGN.
		Constants.SIGN = SignUtil.getInstance().getSign(headers);
		HttpClient.post("https://api.homeservice.example/api2/Repair/add.koala", prams, new JsonResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, String response)
			{
				super.onSuccess(statusCode, response);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					JSONTokener jsonTokener = new JSONTokener(response);
					JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
					String code = jsonObject.optString("code");
					String message = jsonObject.optString("message");
					// On success only feedback mode (tag 3) shows a toast. Every mode then pops
					// back.
					if (code.equals("N000000"))
					{
						if (tag == 3)
						{
							showShortToast("反馈成功！");
						}
						_mActivity.onBackPressed();
					}
					else if (code.equals(Constants.STATUSTOKENERROR))
					{
						// A token error that carries a message signals SplashActivity with 666 and
						// clears the stored login, user info, city and sign-in values before
						// showing the message.
						if (!message.equals("null"))
						{
							SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
							mSharedPreferanceUtils.setIsLogin("");
							mSharedPreferanceUtils.setSaveUserInfo(null);
							mSharedPreferanceUtils.setSelectCity("");
							mSharedPreferanceUtils.setSignIn("");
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
				catch (Exception e)
				{
					
					// Catches any exception, including a ClassCastException when the body's first
					// value is not a JSON object.
					LogUtils.e("RepairPost", "保修添加失败 ");
				}

			}

			@Override
			public void onFailure(Throwable e)
			{
				super.onFailure(e);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + e.toString());
			}

		});

	}

	/**
	 * Limits the description to maxLen units, where each char at or above 0x80 counts 2 and every
	 * other char counts 1.
	 */
	TextWatcher textWatcher = new TextWatcher()
	{
		private int editStart;
		private int editEnd;
		private int maxLen = 150;

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{

		}

		/**
		 * 超出最大长度时删除多余字符
		 * @param editable
		 */
		@Override
		public void afterTextChanged(Editable editable)
		{
			editStart = edittext_senderaddress.getSelectionStart();
			editEnd = edittext_senderaddress.getSelectionEnd();
			// The watcher detaches itself because the setText below would otherwise call
			// afterTextChanged again. It is added back at the end.
			edittext_senderaddress.removeTextChangedListener(textWatcher);
			if (!TextUtils.isEmpty(edittext_senderaddress.getText()))
			{
				// Deletes the char before the cursor until the weighted length fits. Example: text
				// weighing 149 plus a typed 中 at the end weighs 151, so one delete removes 中 and
				// brings it back to 149, with the cursor moved back one.
				while (calculateLength(editable.toString()) > maxLen)
				{
					editable.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
			}
			edittext_senderaddress.setText(editable);
			edittext_senderaddress.setSelection(editStart);

			edittext_senderaddress.addTextChangedListener(textWatcher);
		}

		// Sums the weight of each char of the string and returns the total.
		private int calculateLength(String p_editable)
		{
			char[] tempCharArray = p_editable.toCharArray();
			int tempLen = 0;
			for (int i = 0; i < tempCharArray.length; i++)
			{
				// Example: "ab中" weighs 1 + 1 + 2 = 4.
				if ((tempCharArray[i] >= 0x2E80 && tempCharArray[i] <= 0xFE4F) || (tempCharArray[i] >= 0xA13F && tempCharArray[i] <= 0xAA40) || (tempCharArray[i] >= 0x80))
				{
					tempLen += 2;
				}
				else
				{
					tempLen += 1;
				}
			}
			return tempLen;
		}

	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Empties the list that the adapter and the submit check share.
		if (datas != null)
		{
			datas.clear();
		}
	}
}
