/*
 * Collects a repair report made of a problem description, a project or contract number and at
 * least one photo, then submits it. Photos picked from the camera or gallery are uploaded one at a
 * time. Each successful upload appends the server's photo id and a comma to mBuilder and adds the
 * local file to datas, which backs the grid adapter. Submit validates the fields and posts the
 * gathered id string with the text fields. Both requests share one progress dialog and one
 * TimeChecker, and publish the dialog through the static TimeOutHandler.pDialogUtils slot while
 * they run.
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
import android.widget.EditText;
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

/**
 *一键报修
 */
public class RepairAddFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener{

	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;
	private ClearEditText edittext_senderaddress = null;
	/**
	 * Progress dialog shown during each upload or submit and dismissed in both success and failure
	 * callbacks.
	 */
	private ProgressDrawableAlertDialog pDialogUtils = null;
	/**
	 * Started before each request and checked in its callbacks; built with
	 * TimeOutHandler.timeOutHandler and 10 in initData.
	 */
	private TimeChecker timeChecker = null;
	// 工地id
	private int projectid = 0;
	private Button btn_submit = null;
	// 获取到在线的图片集合, 先定义StringBuilder准备在后面的操作进行赋值
	private StringBuilder mBuilder = null;
	// 打开相机和访问SD卡读取权限
	private final int PER_CAMERA = 5;
	private TextView tv_detail = null;
	private SharedPreferanceUtils mSharedPreferanceUtils = null;
	//已上传的图片
	private List<File> datas = null;
	//订单或者项目编号
	private EditText text_bianhao = null;
	/**
	 * Stores the project id and a tag in the arguments, which onCreate reads back; tag later
	 * decides how the back button and a successful submit behave.
	 */
	public static  RepairAddFragment newInstance(int tag,int projectId){
		Bundle args = new Bundle();
		RepairAddFragment fragment = new RepairAddFragment();
		args.putInt("projectid", projectId);
		args.putInt("tag", tag);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Grid position of the add cell last tapped, handed to ImgUPload when a photo is picked.
	 */
	private int ViewId = -1;
	private int tag = -1;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is only non-null when the fragment was built through newInstance.
		projectid = getArguments().getInt("projectid");
		tag = getArguments().getInt("tag");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.repairadd_layout,container,false);
		// initData must run after initView, because it sets an adapter on noScrollgridview, which
		// initView assigns.
		initView(view);
		initData();
		addLinstener();
		return view;
	}

	public void initView(View view){
		// 检查打开相机和读取SD卡权限
		PermissionUtil.needPermission(RepairAddFragment.this,PER_CAMERA,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
		topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		tv_detail = (TextView) view.findViewById(R.id.tv_detail);
		topbar_textview_title.setText("一键报修");
		tv_detail.setText("在您提交报修信息后，将会有客服专员与您核实报修问题同时您也可以在APP中查看报修进度。");
		//图片
		noScrollgridview = (UpLoadGridView) view.findViewById(R.id.noScrollgridview);
		//提交
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		edittext_senderaddress = (ClearEditText) view.findViewById(R.id.edittext_senderaddress);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		text_bianhao = (EditText) view.findViewById(R.id.enittext);
	}
	private GridViewAddImgesAdpter gridViewAddImgesAdpter;
	private UpLoadGridView noScrollgridview;
	// 上传后服务器返回的图片路径
	private String picture_photoPath;
	private void initData(){
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
		mBuilder = new StringBuilder();
		datas = new ArrayList<File>();
		gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, getActivity());
		// The adapter is limited to 18 images.
		gridViewAddImgesAdpter.setMaxImages(18);
		noScrollgridview.setAdapter(gridViewAddImgesAdpter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void addLinstener(){
		topbar_textview_leftitle.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only the cell just past the last uploaded image reacts; with two images in
				// datas, tapping position 2 opens the sheet while positions 0 and 1 do nothing.
				if(position == datas.size()){
					// 检查打开相机和读取SD卡权限
					PermissionUtil.needPermission(getActivity(),PER_CAMERA,Manifest.permission.CAMERA);
					// The action sheet style is applied to the activity theme before the sheet is
					// shown.
					getActivity().setTheme(R.style.ActionSheetStyleiOS7);
					showActionSheet(position);
					ViewId = position;
				}
			}
		});
		edittext_senderaddress.addTextChangedListener(textWatcher);
	}

	@PermissionFail(requestCode = PER_CAMERA)
	private void grantPersmissionFail(){
		showShortToast("照相机权限被拒绝");
	}

	@PermissionSuccess(requestCode = PER_CAMERA)
	private void grantPermissionSuccess(){

	}
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		// Hands the result to PermissionUtil; the two annotated methods above carry the same
		// PER_CAMERA code.
		PermissionUtil.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_submit:
				String des = edittext_senderaddress.getText().toString().trim();
				String designNum = text_bianhao.getText().toString().trim();
				// Checks run in order (description, then number, then images), and the first one
				// that fails shows a toast and stops the submit.
				if(TextUtils.isEmpty(des)){
					showShortToast("请填写问题描述");
					return;
				}
				if(TextUtils.isEmpty(designNum)){
					showShortToast("请填写项目或合同编号");
					return;
				}
				// datas only grows after a successful upload, so this counts images the server has
				// accepted.
				if(datas.size() ==0){
					showShortToast("请添加图片");
					return;
				}
				RepairPost(designNum,des);
				break;
			case R.id.topbar_textview_leftitle:// 返回按键
				// A tag of -1 makes the back tap do nothing; 0 and 3 pop back and send message 1
				// to the home bar handler, and any other value sends 2.
				if(tag == -1){
					return;
				}
				if(tag == 0){
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
				}else if(tag == 3){
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
				}else{
					_mActivity.onBackPressed();
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
				}
				break;
		}
	}

	public void showActionSheet(int tag){
		// The caller's tag is passed to the builder; listener callbacks come back to this
		// fragment.
		ActionSheet.createBuilder(getActivity(),getFragmentManager(),tag)
				.setCancelButtonTitle("取消").setOtherButtonTitles("去拍照","去图库")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	/**
	 * 图片上传接口
	 * @param imgpathfile 图片文件
	 */
	public void ImgUPload(final File imgpathfile, final int viewId){
		HashMap<String, String> hashmap = new HashMap<>();
		// The shared Constants.TIME is refreshed first so the signed "t" field matches this
		// request.
		Constants.TIME = URLEntity.getInstance().getT();
		// 版本号
		hashmap.put("v",Constants.APPVERSION);
		// 请求时间
		hashmap.put("t",Constants.TIME);
		LogUtils.e("ImgUPload time =", Constants.TIME);
		// 设备号
		hashmap.put("deviceId",URLEntity.getInstance().getImei());
		// 平台类型
		hashmap.put("platform",Constants.PLAFORM);
		// 推送token
		hashmap.put("deviceToken", Constants.DEVICETOKEN);
		// 客户端标识
		hashmap.put("client",Constants.CLIENT);

		// The dialog is published to TimeOutHandler before showing, so a timeout can dismiss it;
		// each callback clears the slot again.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// hashmap is only used here to compute Constants.SIGN; the upload call itself sends just
		// the file.
		Constants.SIGN = SignUtil.getInstance().getSign(hashmap);
		HttpClient.uploadFile("https://api.repairapp.example/api2/Photo/img.koala", imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler(){
			@Override
			public void onSuccess(int statusCode,String response) {
				super.onSuccess(statusCode,response);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try {
					JSONObject rootObject =(JSONObject)(new JSONTokener(response).nextValue());
					String code = rootObject.optString("code");
					String message = rootObject.optString("message");
					JSONObject dataObject = rootObject.optJSONObject("data");
					// Only the code "N000000" counts as success; other codes only toast the
					// message, unless it is the literal text "null".
					if(code.equals("N000000")){
						picture_photoPath = dataObject.optString("photoPath");
						String photoId = dataObject.optString("photoId");
						// 获取到在线的图片集合
						mBuilder.append(photoId).append(",");
						// The file is added only after the server accepts it, then the grid is
						// refreshed to show it.
						datas.add(imgpathfile);
						// 更新图片显示
						gridViewAddImgesAdpter.notifyDataSetChanged();
					}else if(code.equals(Constants.STATUSTOKENERROR)){
						if (!message.equals("null")) {
							showShortToast(message);
						}
					}else{
						if(!message.equals("null")){
							showShortToast(message);
						}
					}
				} catch (JSONException e) {
					// A malformed response is only logged; the dialog has already been dismissed
					// above.
					LogUtils.e("RegisterActivity", "sendcode异常 ");
				}
			}
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + e.toString());
			}
		});
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index, int clickIndex) {
		// Button indexes start at 0, so index 0 ("去拍照") opens the system camera and index 1
		// ("去图库") opens the gallery picker.
		switch (index+1) {
			case 1:
				//系统相机
				PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
				break;
			case 2:
				//图库
				PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
				break;
		}
	}
	OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
		@Override
		public void onPhotoPick(List<File> files) {
			// Only the first file of the picked list is uploaded.
			ImgUPload(files.get(0),ViewId);
		}
	};

	/**
	 * 一键报修
	 * @param designNum 工程编号
	 * @param des			描述
	 */
	public void RepairPost(String designNum,String des){
		// hashmap holds the common fields plus the three business fields and is used only for
		// signing; paramsMap, with just the business fields, is what gets posted.
		HashMap<String, String> hashmap = new HashMap<>();
		HashMap<String, String> paramsMap = new HashMap<>();
		Constants.TIME = URLEntity.getInstance().getT();
		// 版本号
		hashmap.put("v",Constants.APPVERSION);
		// 请求时间
		hashmap.put("t",Constants.TIME);
		LogUtils.e("RepairPost time =", Constants.TIME);
		// 设备号
		hashmap.put("deviceId",URLEntity.getInstance().getImei());
		// 平台类型
		hashmap.put("platform",Constants.PLAFORM);
		// 推送token
		hashmap.put("deviceToken", Constants.DEVICETOKEN);
		// 客户端标识
		hashmap.put("client",Constants.CLIENT);
		// The same id string goes into both the signed map and the posted parameters.
		hashmap.put("photoid", mBuilder.toString());
		hashmap.put("des", des);
		hashmap.put("designNum", designNum);

		// 编号
		paramsMap.put("designNum", designNum);
		// 图片id
		paramsMap.put("photoid", mBuilder.toString());
		// 描述
		paramsMap.put("des", des);

		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(hashmap);
		HttpClient.post("https://api.repairapp.example/api2/Repair/addRepair.koala",paramsMap,new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode,String response) {
				super.onSuccess(statusCode,response);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try {
					JSONObject rootObject =(JSONObject)(new JSONTokener(response).nextValue());
					String code = rootObject.optString("code");
					String message = rootObject.optString("message");
					// On success, the "反馈成功" toast appears only when tag is 3, and the fragment
					// always pops back.
					if(code.equals("N000000")){
						if(tag == 3){
							showShortToast("反馈成功！");
						}
						_mActivity.onBackPressed();
					}else if(code.equals(Constants.STATUSTOKENERROR)){
						// On a token error with a real message, signals the splash handler with
						// 666, clears the stored login, user info, city and sign-in values, and
						// then toasts.
						if(!message.equals("null")){
							SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
							mSharedPreferanceUtils.setIsLogin("");
							mSharedPreferanceUtils.setSaveUserInfo(null);
							mSharedPreferanceUtils.setSelectCity("");
							mSharedPreferanceUtils.setSignIn("");
							showShortToast(message);
						}
					}else{
						if(!message.equals("null")){
							showShortToast(message);
						}
					}
				} catch (Exception e) {
					LogUtils.e("RepairPost", "保修添加失败 ");
				}
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + e.toString());
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the file references backing the grid when the fragment is destroyed.
		if(datas != null)
			datas.clear();
	}
	private TextWatcher textWatcher = new TextWatcher() {
		// Limit in length units, where calculateLength counts each non-ASCII character as two.
		private int maxLen = 150;
		private int editStart;
		private int editEnd;
		@Override
		public void afterTextChanged(Editable arg0) {
			// The cursor range is captured before any deletion so that the trimming happens just
			// before the cursor.
			editStart = edittext_senderaddress.getSelectionStart();
			editEnd = edittext_senderaddress.getSelectionEnd();
			// Detached while editing so that setText below does not call this watcher again.
			edittext_senderaddress.removeTextChangedListener(textWatcher);
			if (!TextUtils.isEmpty(edittext_senderaddress.getText())) {
				// Removes one character before the cursor per pass until the text fits; typing a
				// Chinese character onto 149 units gives 151, so one pass removes it and leaves
				// 149.
				while (calculateLength(arg0.toString()) > maxLen) {
					arg0.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
			}
			edittext_senderaddress.setText(arg0);
			// setText moves the cursor, so it is put back at the adjusted start.
			edittext_senderaddress.setSelection(editStart);
			edittext_senderaddress.addTextChangedListener(textWatcher);
		}
		// 非ASCII字符按两个长度计算
		private int calculateLength(String arg0) {
			char[] temp = arg0.toCharArray();
			int len = 0;
			for (int i = 0; i < temp.length; i++) {
				if ((temp[i] >= 0x2E80 && temp[i] <= 0xFE4F)
						|| (temp[i] >= 0xA13F && temp[i] <= 0xAA40)
						|| temp[i] >= 0x80) {
					len += 2;
				} else {
					len += 1;
				}
			}
			return len;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
	};
}
