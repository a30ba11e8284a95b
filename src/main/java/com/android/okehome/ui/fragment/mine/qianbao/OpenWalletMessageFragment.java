/*
 * Collects the details for opening a wallet, either as a private person or as a business, then
 * checks them, signs them and posts them to one of four server endpoints. newInstance packs the
 * caller's data into arguments and onCreate reads them back. initView binds the widgets and locks
 * the name and ID fields for some account states, and onViewCreated wires the listeners, spinners
 * and the province/city/district data. The two submit buttons run next() or nextEnterprise(),
 * which pick a create or modify request from tag and stat_user. Each request method builds a
 * signed map, shows a progress dialog and posts. A success reply opens OpenWalletIDImageFragment
 * for result 1, and onFragmentResult passes a -1 result back to this fragment's own caller. Four
 * date pickers share one listener, keyed by isUse, and one address picker fills both the personal
 * and the business address state.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.JsonBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.packerview.OptionsPickerView;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.GetJsonDataUtil;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as its own click listener, so every clickable view and checkbox is routed through onClick
 * by view id. A new clickable widget needs both a setOnClickListener(this) call and a matching
 * case in the switch.
 */
public class OpenWalletMessageFragment extends BaseFragment implements View.OnClickListener
{
	private TextView topbar_textview_leftitle;
	private TextView topbar_textview_title;
	/**
	 * Panels and divider rows whose visibility is switched by the identity check and by the
	 * "long-term" checkbox pairs, hiding a date row when its document has no expiry.
	 */
	private LinearLayout wallet_message_individual_linear, wallet_message_enterprise_linear,idcard_date_enterprise_linear,
			business_license_number_time_linear,enterprise_org_code_linear,idcard_date_linear;
	private View idcard_date_enterprise_view,business_license_number_time_view,idcard_date_view;
	private CheckBox isEnterpriseTime_CheckBox, isEnterpriseTime_isnot_CheckBox, 
	isLicenseTime_CheckBox,isLicenseTime_isnot_CheckBox,idcard_date_CheckBox,idcard_date_isnot_CheckBox;
	private boolean isEnterpriseTime = false;
	/** 个人开户 */
	private TextView next;
	private ClearEditText idcard_edit, name_edit, area_edit, password_edit,
			repassword_edit;
	private TextView idcard_date_edit;
	private Spinner professional_type;//职业类型
	private FormalUserInfo userInfo;
	private String mToken,mPhone,oid_partner,stat_user,no_idcard,name_user;
	private String idcardStr, nameStr, professionalStr, areaStr, passwordStr,
			repasswordStr,idcard_dateStr;
	/**
	 * Shared by two checkbox pairs, the business ID pair and the personal ID pair, so whichever
	 * pair was clicked last decides the value sent by both submit paths. It starts at "0",
	 * matching the "not long-term" boxes that initView checks.
	 */
	private String type_expidcard = "0";//证件有效期  0：否   1：是
	/**企业开户*/
	private TextView next_enterprise;
	private ClearEditText idcard_enterprise_edit,name_enterprise_edit,area_enterprise_edit,
	enterprise_name_edit,enterprise_business_scope_edit,business_license_number_edit,
	enterprise_account_name_edit,bank_number_edit,password_enterprise_edit,repassword_enterprise_edit,
	enterprise_org_code_edit;
	private String idcardEnterpriseStr, nameEnterpriseStr, area_enterpriseStr,
	idcardDateEnterpriseStr,enterpriseNameStr,enterpriseBusinessScopeStr,
	businessLicenseNumberStr,businessLicenseNumberTimeStr,enterpriseAccount_nameStr,bankNumberStr,
	provinceEnterpriseStr,cityEnterpriseStr,password_enterpriseStr,repassword_enterpriseStr;
	private String exp_orgcode_enterpriseStr;//	组织机构到期日
	private String enterprise_org_codeStr;//	组织机构代码证编号
	/**
	 * Set from the license-type spinner position as text, so these codes line up only while
	 * R.array.business_license_type keeps this order. Position "2" also hides the
	 * organisation-code row.
	 */
	private String businessLicenseStr = "0";//	证件类型   0：工商营业执照 1：税务登记证   2：三证合一
	private boolean isLicenseTime = false;//营业执照是否长期
	private String type_explicense = "0";//营业执照有效期类型  0：否   1：是
	/**
	 * Also the spinner position as text, so the codes depend on the order of
	 * R.array.enterprise_registration_type.
	 */
	private String enterpriseRegistrationStr = "0";//	注册登记证类型    0：国税 1：地税 2：国地税 3：其他
	private TextView province_text,idcard_date_enterprise_edit,business_license_number_time_text,
	enterprise_account_text,province_enterprise_text,exp_orgcode_enterprise_text;
	/**
	 * Unlike the other spinner values, this field holds the item's display text, not its position.
	 * nextEnterprise overwrites it from the spinner's current selection before each submit.
	 */
	private String enterpriseAccountTypeStr;//对公账户类型 	0：基本户 1：一般户
	private Spinner business_license_type,//证件类型
	enterprise_registration_type,//注册登记证类型
	enterprise_account_type;//对公账户类型
	/**
	 * Both helpers are created in initListener, which onViewCreated runs before any click can
	 * reach a request method. Every request uses them and needs them to be non-null.
	 */
	private TimeChecker timeChecker = null;
	private ProgressDrawableAlertDialog pDialogUtils = null;
	/**
	 * Start values for every date dialog: today's date from initView, replaced by the last picked
	 * date, so the next dialog opens on that date. mMonth is zero-based, as Calendar and
	 * DatePickerDialog use it.
	 */
	int mYear, mMonth, mDay;
	/**
	 * 1 selects the create endpoints and any other value selects the modify endpoints. onCreate
	 * replaces this default with the argument, and getInt yields 0 when the key is missing, which
	 * selects modify.
	 */
	private int tag = 1;
	/**
	 * Only passed on to OpenWalletIDImageFragment.newInstance after a successful submit; no other
	 * use appears here.
	 */
	private String typeregister;

	/**
	 * The bundle keys written here are the same strings onCreate reads. Renaming one side alone
	 * would leave that field null, or 0 in the case of tag.
	 */
	public static OpenWalletMessageFragment newInstance(String typeregister ,FormalUserInfo userInfo,
			String token,String mPhone,String oid_partner,String stat_user,String name_user,String no_idcard,
			int tag) {
		Bundle args = new Bundle();
		OpenWalletMessageFragment fragment = new OpenWalletMessageFragment();
		args.putSerializable("userInfo", userInfo);
		args.putString("token", token);
		args.putString("phone", mPhone);
		args.putString("type_register", typeregister);
		args.putString("oid_partner", oid_partner);
		args.putString("stat_user", stat_user);
		args.putString("name_user", name_user);
		args.putString("no_idcard", no_idcard);
		args.putInt("tag", tag);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs arguments set by newInstance, because getArguments() is dereferenced for every field
	 * with no null check.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		userInfo = (FormalUserInfo) getArguments().getSerializable(
				"userInfo");
		mToken = getArguments().getString("token");
		mPhone = getArguments().getString("phone");
		oid_partner = getArguments().getString("oid_partner");
		stat_user = getArguments().getString("stat_user");
		name_user = getArguments().getString("name_user");
		no_idcard = getArguments().getString("no_idcard");
		typeregister = getArguments().getString("type_register");
		tag = getArguments().getInt("tag");
	}

	/**
	 * initView runs here before the view is returned, so every widget field is bound by the time
	 * onViewCreated wires listeners onto them.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_openwallet_message,
				container, false);
		initView(view);
		return view;
	}

	/**
	 * The order matters. initListener creates the dialog and timer that the request methods use,
	 * and the spinner setups attach adapters before any selection can fire. initJsonData fills the
	 * picker lists that ShowPickerView and ShowPickerTwoView index into.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initListener();
		judgmentIdentity();
		professionalType();
		businessLicenseType();
		enterpriseType();
		enterpriseAccountType();
		//获取省市区三级联动数据
		initJsonData();
	}

	/**
	 * With a non-null userInfo the personal panel is shown and the business panel hidden. With
	 * null, both keep whatever visibility the layout gives them. Both submit paths call
	 * userInfo.getId(), so they need it to be non-null anyway.
	 */
	private void judgmentIdentity()
	{
		if (userInfo != null)
		{
			wallet_message_enterprise_linear.setVisibility(View.GONE);
			wallet_message_individual_linear.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Seeds mYear, mMonth and mDay with today's date so the first date dialog opens on the current
	 * day.
	 */
	private void initView(View view) {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
		topbar_textview_title.setText("开通钱包");
		next = (TextView) view.findViewById(R.id.next);
		idcard_edit = (ClearEditText) view.findViewById(R.id.idcard_edit);
		name_edit = (ClearEditText) view.findViewById(R.id.name_edit);
		professional_type = (Spinner) view.findViewById(R.id.professional_type);
		idcard_date_edit = (TextView) view.findViewById(R.id.idcard_date_edit);
		area_edit = (ClearEditText) view.findViewById(R.id.area_edit);
		password_edit = (ClearEditText) view.findViewById(R.id.password_edit);
		repassword_edit = (ClearEditText) view.findViewById(R.id.repassword_edit);
		province_text = (TextView) view.findViewById(R.id.province_text);
		/****企业开户****/
		enterprise_name_edit = (ClearEditText) view.findViewById(R.id.enterprise_name_edit);
		enterprise_business_scope_edit = (ClearEditText) view.findViewById(R.id.enterprise_business_scope_edit);
		business_license_type = (Spinner) view.findViewById(R.id.business_license_type);
		business_license_number_edit = (ClearEditText) view.findViewById(R.id.business_license_number_edit);
		business_license_number_time_text = (TextView) view.findViewById(R.id.business_license_number_time_text);
		enterprise_registration_type = (Spinner) view.findViewById(R.id.enterprise_registration_type);
		enterprise_account_text = (TextView) view.findViewById(R.id.enterprise_account_text);
		enterprise_account_type = (Spinner) view.findViewById(R.id.enterprise_account_type);
		enterprise_account_name_edit = (ClearEditText) view.findViewById(R.id.enterprise_account_name_edit);
		bank_number_edit = (ClearEditText) view.findViewById(R.id.bank_number_edit);
		idcard_date_enterprise_edit = (TextView) view.findViewById(R.id.idcard_date_enterprise_edit);
		idcard_enterprise_edit = (ClearEditText) view.findViewById(R.id.idcard_enterprise_edit);
		name_enterprise_edit = (ClearEditText) view.findViewById(R.id.name_enterprise_edit);
		area_enterprise_edit = (ClearEditText) view.findViewById(R.id.area_enterprise_edit);
		province_enterprise_text = (TextView) view.findViewById(R.id.province_enterprise_text);
		password_enterprise_edit = (ClearEditText) view.findViewById(R.id.password_enterprise_edit);
		repassword_enterprise_edit = (ClearEditText) view.findViewById(R.id.repassword_enterprise_edit);
		isEnterpriseTime_CheckBox = (CheckBox) view.findViewById(R.id.isEnterpriseTime_CheckBox);
		next_enterprise = (TextView) view.findViewById(R.id.next_enterprise);
		wallet_message_individual_linear = (LinearLayout) view.findViewById(R.id.wallet_message_individual_linear);
		wallet_message_enterprise_linear = (LinearLayout) view.findViewById(R.id.wallet_message_enterprise_linear);
		enterprise_org_code_edit = (ClearEditText) view.findViewById(R.id.enterprise_org_code_edit);
		exp_orgcode_enterprise_text = (TextView) view.findViewById(R.id.exp_orgcode_enterprise_text);
		isEnterpriseTime_isnot_CheckBox = (CheckBox) view.findViewById(R.id.isEnterpriseTime_isnot_CheckBox);
		// The "not long-term" box of each pair starts checked, which matches type_expidcard and
		// type_explicense starting at "0" and the date rows being visible.
		isEnterpriseTime_isnot_CheckBox.setOnClickListener(this);
		isEnterpriseTime_isnot_CheckBox.setChecked(true);
		isLicenseTime_CheckBox = (CheckBox) view.findViewById(R.id.isLicenseTime_CheckBox);
		isLicenseTime_CheckBox.setOnClickListener(this);
		isLicenseTime_isnot_CheckBox = (CheckBox) view.findViewById(R.id.isLicenseTime_isnot_CheckBox);
		isLicenseTime_isnot_CheckBox.setOnClickListener(this);
		isLicenseTime_isnot_CheckBox.setChecked(true);
		idcard_date_enterprise_linear = (LinearLayout) view.findViewById(R.id.idcard_date_enterprise_linear);
		idcard_date_enterprise_view = view.findViewById(R.id.idcard_date_enterprise_view);
		business_license_number_time_linear = (LinearLayout) view.findViewById(R.id.business_license_number_time_linear);
		business_license_number_time_view = view.findViewById(R.id.business_license_number_time_view);
		enterprise_org_code_linear = (LinearLayout)view.findViewById(R.id.enterprise_org_code_linear);
		/****修改个人基础*****/
		idcard_date_CheckBox = (CheckBox) view.findViewById(R.id.idcard_date_CheckBox);
		idcard_date_CheckBox.setOnClickListener(this);
		idcard_date_isnot_CheckBox = (CheckBox) view.findViewById(R.id.idcard_date_isnot_CheckBox);
		idcard_date_isnot_CheckBox.setOnClickListener(this);
		idcard_date_isnot_CheckBox.setChecked(true);
		idcard_date_linear = (LinearLayout)view.findViewById(R.id.idcard_date_linear);
		idcard_date_view = view.findViewById(R.id.idcard_date_view);
		// For stat_user "1" or "2" the ID number and name come from the arguments and cannot be
		// edited. next() then uses modifykMessage, which does not send these two fields.
		if("1".equals(stat_user) || "2".equals(stat_user)){
			idcard_edit.setText(no_idcard);
			idcard_edit.setFocusable(false);
			idcard_edit.setEnabled(false);
			name_edit.setText(name_user);
			name_edit.setFocusable(false);
			name_edit.setEnabled(false);
		}
	}

	/**
	 * Click listeners for the checkbox pairs other than isEnterpriseTime_CheckBox are registered
	 * in initView. Every view registered here or there must have a case in onClick.
	 */
	private void initListener()
	{
		// The timer is started before each post and checked in both callbacks, with the dialog
		// published through TimeOutHandler in between.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
		topbar_textview_leftitle.setOnClickListener(this);
		next.setOnClickListener(this);
		idcard_date_edit.setOnClickListener(this);
		province_text.setOnClickListener(this);
		business_license_number_time_text.setOnClickListener(this);
		enterprise_account_text.setOnClickListener(this);
		idcard_date_enterprise_edit.setOnClickListener(this);
		province_enterprise_text.setOnClickListener(this);
		isEnterpriseTime_CheckBox.setOnClickListener(this);
		next_enterprise.setOnClickListener(this);
		exp_orgcode_enterprise_text.setOnClickListener(this);
	}

	/**
	 * Each checkbox pair behaves like two radio buttons. Clicking either box sets the type field,
	 * forces its partner to the opposite state and shows or hides the date row, so exactly one box
	 * of a pair stays checked.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.next:
			//下一步
			next();
			break;
		case R.id.topbar_textview_leftitle:
			//点击返回监听
			_mActivity.onBackPressed();
			// Sent right after the back navigation. onFragmentResult sends 2 on the same handler
			// when the flow completes.
			MainActivity.HideHomeBarHanlder
			.sendEmptyMessage(1);
			break;
		case R.id.province_text:
			//开通钱包-个人开户-所在地区
			ShowPickerView();
			break;
		case R.id.province_enterprise_text:
			//开通钱包-企业开户-营业执照上地址
			ShowPickerView();
			break;
		case R.id.next_enterprise:
			//开通钱包-企业开户-提交开户信息
			nextEnterprise();
			break;
		// Example: starting from the defaults, clicking this box checks it. type_expidcard becomes
		// "1", the "not long-term" partner is unchecked, and the ID-expiry row and its divider are
		// hidden. Clicking it again reverses all three.
		case R.id.isEnterpriseTime_CheckBox:
			//法人证件号码是否长期
			if(isEnterpriseTime_CheckBox.isChecked()){
				type_expidcard = "1";
				isEnterpriseTime_isnot_CheckBox.setChecked(false);
				idcard_date_enterprise_linear.setVisibility(View.GONE);
				idcard_date_enterprise_view.setVisibility(View.GONE);
			}else{
				type_expidcard = "0";
				isEnterpriseTime_isnot_CheckBox.setChecked(true);
				idcard_date_enterprise_linear.setVisibility(View.VISIBLE);
				idcard_date_enterprise_view.setVisibility(View.VISIBLE);
			}
			break;
		// Mirror of the case above. The click has already toggled this box, so isChecked() gives
		// its new state.
		case R.id.isEnterpriseTime_isnot_CheckBox:
			//法人证件号码是否日期
			if(isEnterpriseTime_isnot_CheckBox.isChecked()){
				type_expidcard = "0";
				isEnterpriseTime_CheckBox.setChecked(false);
				idcard_date_enterprise_linear.setVisibility(View.VISIBLE);
				idcard_date_enterprise_view.setVisibility(View.VISIBLE);
			}else {
				type_expidcard = "1";
				isEnterpriseTime_CheckBox.setChecked(true);
				idcard_date_enterprise_linear.setVisibility(View.GONE);
				idcard_date_enterprise_view.setVisibility(View.GONE);
			}
			break;
		// Same pattern for the license expiry. It drives type_explicense and the business-license
		// date row instead of the ID fields.
		case R.id.isLicenseTime_CheckBox:
			//营业执照或者组织机构代码证编号是否长期
			if (isLicenseTime_CheckBox.isChecked()) {
				type_explicense = "1";
				isLicenseTime_isnot_CheckBox.setChecked(false);
				business_license_number_time_linear.setVisibility(View.GONE);
				business_license_number_time_view.setVisibility(View.GONE);
			} else {
				type_explicense = "0";
				isLicenseTime_isnot_CheckBox.setChecked(true);
				business_license_number_time_linear.setVisibility(View.VISIBLE);
				business_license_number_time_view.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.isLicenseTime_isnot_CheckBox:
			//营业执照或者组织机构代码证编号是否长期
			if (isLicenseTime_isnot_CheckBox.isChecked()) {
				type_explicense = "0";
				isLicenseTime_CheckBox.setChecked(false);
				business_license_number_time_linear.setVisibility(View.VISIBLE);
				business_license_number_time_view.setVisibility(View.VISIBLE);
			} else {
				type_explicense = "1";
				isLicenseTime_CheckBox.setChecked(true);
				business_license_number_time_linear.setVisibility(View.GONE);
				business_license_number_time_view.setVisibility(View.GONE);
			}
			break;
		// isUse tells the shared listener which text view gets the picked date. 3 stands for the
		// business-license expiry field.
		case R.id.business_license_number_time_text:
			isUse = 3;
			new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth, mDay).show();
			//开通钱包-企业开户-营业执照到期日
			break;
		case R.id.enterprise_account_text:
			//开通钱包-企业开户-对公开户结构
			ShowPickerTwoView();
			break;
		// Writes the same type_expidcard field as the business ID pair, so the value reflects
		// whichever pair was touched last.
		case R.id.idcard_date_CheckBox:
			//开通钱包-修改基础信息-身份证是否长期
			if(idcard_date_CheckBox.isChecked()){
				type_expidcard = "1";
				idcard_date_isnot_CheckBox.setChecked(false);
				idcard_date_linear.setVisibility(View.GONE);
				idcard_date_view.setVisibility(View.GONE);
			}else{
				type_expidcard = "0";
				idcard_date_isnot_CheckBox.setChecked(true);
				idcard_date_linear.setVisibility(View.VISIBLE);
				idcard_date_view.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.idcard_date_isnot_CheckBox:
			//开通钱包-修改基础信息-身份证不是长期
			if(idcard_date_isnot_CheckBox.isChecked()){
				type_expidcard = "0";
				idcard_date_CheckBox.setChecked(false);
				idcard_date_linear.setVisibility(View.VISIBLE);
				idcard_date_view.setVisibility(View.VISIBLE);
			}else {
				type_expidcard = "1";
				idcard_date_CheckBox.setChecked(true);
				idcard_date_linear.setVisibility(View.GONE);
				idcard_date_view.setVisibility(View.GONE);
			}
			break;

		// Target 1: the personal ID expiry field. The dialog opens on the last picked date, or on
		// today's date.
		case R.id.idcard_date_edit:
			//开通钱包-个人开户-证件号码有效期
			isUse = 1;
			new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth, mDay).show();
			break;
		case R.id.idcard_date_enterprise_edit:
			//开通钱包-企业开户-法人证件号码有效期
			isUse = 2;
			new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth, mDay).show();
			break;
		case R.id.exp_orgcode_enterprise_text:
			//开通钱包-企业开户-组织机构代码证到期日
			isUse = 4;
			new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth, mDay).show();
			break;
		default:
			break;
		}
	}

	

	/**
	 * Reads every personal field, then checks them in a fixed order. The first failing check shows
	 * its toast and nothing is sent. The ID expiry date is not checked, so an empty string can be
	 * submitted.
	 */
	private void next()
	{
		idcardStr = idcard_edit.getText().toString().trim();
		nameStr = name_edit.getText().toString().trim();
		// Appending "" turns the selected item into text. With no selection this gives "null",
		// which getOccupationType maps to the fallback "01".
		professionalStr = professional_type.getSelectedItem() + "";
		areaStr = area_edit.getText().toString().trim();
		passwordStr = password_edit.getText().toString().trim();
		repasswordStr = repassword_edit.getText().toString().trim();
		idcard_dateStr = idcard_date_edit.getText().toString().trim();
		if (TextUtils.isEmpty(idcardStr))
		{
			showShortToast("请填写证件号码");
		} else if (TextUtils.isEmpty(nameStr))
		{
			showShortToast("请填写姓名");
		} else if (TextUtils.isEmpty(areaStr)) {
			showShortToast("请填写联系地址");
		}else if (TextUtils.isEmpty(passwordStr)
				|| TextUtils.isEmpty(repasswordStr)) {
			showShortToast("请填写提款密码");
		} else if(!passwordStr.equals(repasswordStr)){
			showShortToast("两次密码不一致");
		}else
		{
			// tag 1 creates a wallet record through checkUserMessage, which also sends mPhone as
			// mobBind. Any other tag modifies an existing one identified by oid_partner.
			if(tag == 1){
				checkUserMessage("RSA", ""+userInfo.getId(), nameStr, "0",
						idcardStr, idcard_dateStr, passwordStr, areaStr,
						getOccupationType(professionalStr), mToken, provinceStr,
						cityStr, zoneStr, SubmitCaseContent(),type_expidcard,"3",mPhone);
			}else{
				// For stat_user "1" or "2" the name and ID number are locked in initView, so the
				// shorter modify request that omits them is used.
				if("1".equals(stat_user) || "2".equals(stat_user)){
					// The last two arguments fill type_expidcard and flag_auth. That means the
					// modify paths send the long-term state that the checkbox shows.
					modifykMessage(oid_partner, "RSA", ""+userInfo.getId(), idcard_dateStr,
							passwordStr, areaStr,
							getOccupationType(professionalStr), mToken, provinceStr,
							cityStr, zoneStr, SubmitCaseContent(),type_expidcard ,"3");
				}else {
					// This call passes oid_partner in the parameter named mobBind, which
					// modifykUserMessage sends under the key "oid_partner".
					modifykUserMessage(oid_partner, "RSA", ""+userInfo.getId(), nameStr, "0", idcardStr, 
							idcard_dateStr,  passwordStr, areaStr,
							getOccupationType(professionalStr), mToken, provinceStr,
							cityStr, zoneStr, SubmitCaseContent(),type_expidcard ,"3");
				}
			}
		}
	}
	
	/**
	 * Same flow as next() for the business form. It reads the fields, validates them in order with
	 * one toast for the first failure, then creates or modifies depending on tag.
	 */
	private void nextEnterprise() {
		idcardEnterpriseStr = idcard_enterprise_edit.getText().toString().trim();//法人证件号码
		idcardDateEnterpriseStr = idcard_date_enterprise_edit.getText().toString().trim();//法人证件号码有效期
		nameEnterpriseStr = name_enterprise_edit.getText().toString().trim();//法人姓名
		enterpriseNameStr = enterprise_name_edit.getText().toString().trim(); // 开通钱包-企业开户-企业名称
		area_enterpriseStr = area_enterprise_edit.getText().toString().trim(); // 开通钱包-企业开户-企业详细地址
		enterpriseBusinessScopeStr = enterprise_business_scope_edit.getText().toString().trim();//开通钱包-企业开户-经营范围
		businessLicenseNumberStr = business_license_number_edit.getText().toString().trim();//开通钱包-企业开户-营业执照
		businessLicenseNumberTimeStr = business_license_number_time_text.getText().toString().trim();//开通钱包-企业开户-营业执照日期
		bankNumberStr = bank_number_edit.getText().toString().trim();//开通钱包-企业开户-银行卡号
		password_enterpriseStr = password_enterprise_edit.getText().toString().trim();//开通钱包-企业开户-提款密码
		repassword_enterpriseStr = repassword_enterprise_edit.getText().toString().trim();//开通钱包-企业开户-确认提款密码
		// Read from the spinner at submit time, which overwrites whatever the spinner listener
		// stored.
		enterpriseAccountTypeStr = enterprise_account_type.getSelectedItem() + "";//开通钱包-企业开户-对公账号类型
		exp_orgcode_enterpriseStr = exp_orgcode_enterprise_text.getText().toString().trim();//组织机构到期日
		enterpriseAccount_nameStr = enterprise_account_name_edit.getText().toString().trim();//开通钱包-企业开户-支行名称
		enterprise_org_codeStr = enterprise_org_code_edit.getText().toString().trim();//组织机构代码证编号
		// The expiry dates, the organisation code and the account city are not checked. They may
		// reach the request empty, or as null if their picker was never used.
		if (TextUtils.isEmpty(idcardEnterpriseStr)) {
			showShortToast("请填写证件号码");
		} else if (TextUtils.isEmpty(nameEnterpriseStr)) {
			showShortToast("请填写法人姓名");
		}else if (TextUtils.isEmpty(enterpriseNameStr)) {
			showShortToast("请填写企业名称");
		}else if (TextUtils.isEmpty(area_enterpriseStr)) {
			showShortToast("请填写企业详细地址");
		}else if (TextUtils.isEmpty(enterpriseBusinessScopeStr)) {
			showShortToast("请填写经营范围");
		}else if (TextUtils.isEmpty(businessLicenseNumberStr)) {
			showShortToast("请填写营业执照号码");
		}else if (TextUtils.isEmpty(enterpriseAccount_nameStr)) {
			showShortToast("请填写支行名称");
		}else if (TextUtils.isEmpty(bankNumberStr)) {
			showShortToast("请输入银行卡号");
		}else if (TextUtils.isEmpty(password_enterpriseStr)
				|| TextUtils.isEmpty(repassword_enterpriseStr)) {
			showShortToast("请填写提款密码");
		} else if(!password_enterpriseStr.equals(repassword_enterpriseStr)){
			showShortToast("两次密码不一致");
		}else {
			
			// Province, city and district come from ShowPickerView, and cityAccountStr from
			// ShowPickerTwoView. enterpriseRegistrationStr and businessLicenseStr are spinner
			// positions as text.
			if(tag == 1){
				//校验用户信息（生成开户信息）
				checkEnterpriseMessage("RSA", ""+userInfo.getId(), mToken, nameEnterpriseStr,
						idcardDateEnterpriseStr, type_expidcard, idcardEnterpriseStr, password_enterpriseStr,
						area_enterpriseStr, provinceEnterpriseStr, cityEnterpriseStr, zoneEnterpriseStr,
						enterpriseBusinessScopeStr, enterpriseNameStr, businessLicenseNumberStr,
						businessLicenseNumberTimeStr, type_explicense, enterpriseRegistrationStr, businessLicenseStr,
						cityAccountStr, bankNumberStr, SubmitCaseContent(), mPhone,exp_orgcode_enterpriseStr,
						enterpriseAccount_nameStr, enterprise_org_codeStr, enterpriseAccountTypeStr);
			}else {
				// Arguments are positional: oid_partner fills the first parameter, mob_bind, and
				// mPhone fills the later parameter, mobBind. Inside the method mob_bind is sent as
				// "oid_partner" and mobBind as "mob_bind".
				modifyEnterpriseMessage(oid_partner, "RSA", ""+userInfo.getId(), mToken, nameEnterpriseStr,
						idcardDateEnterpriseStr, type_expidcard, idcardEnterpriseStr, password_enterpriseStr,
						area_enterpriseStr, provinceEnterpriseStr, cityEnterpriseStr, zoneEnterpriseStr,
						enterpriseBusinessScopeStr, enterpriseNameStr, businessLicenseNumberStr,
						businessLicenseNumberTimeStr, type_explicense, enterpriseRegistrationStr, businessLicenseStr,
						cityAccountStr, bankNumberStr, SubmitCaseContent(), mPhone,exp_orgcode_enterpriseStr,
						enterpriseAccount_nameStr, enterprise_org_codeStr, enterpriseAccountTypeStr);
			}
			
		}
	}

	/**
	 * 校验用户信息（生成开户信息）
	 */
	public void checkUserMessage(String sign_type, String user_id,
			String name_user, String type_idcard,// 证件类型 0：身份证
			String no_idcard,
			String exp_idcard,
			// 证件有效期 (格式为20150101，固定8位）
			String pwd_pay,// 支付密码
			String addr_conn, String oid_job, String token, String addr_pro,
			String addr_city, String addr_dist, String risk_item,
			String type_expidcard,// 证件有效期类型0：否 1：是
			String flag_auth,// 用户是否已实名除验证
			String mobBind)// 商家手机号
	{
		// Two maps are built. mSendCodeHashMap holds the app/device fields plus every request
		// field and is used only to compute the signature. params holds only the request fields
		// and is the body that gets posted.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
		// These six entries appear only in the signing map, never in params.
		mSendCodeHashMap.put("v", Constants.APPVERSION);
		mSendCodeHashMap.put("t", Constants.TIME);
		mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
		mSendCodeHashMap.put("platform", Constants.PLAFORM);
		mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
		mSendCodeHashMap.put("client", Constants.CLIENT);
		mSendCodeHashMap.put("sign_type", sign_type);// 签名算法类型
		mSendCodeHashMap.put("user_id", user_id);// 用户ID
		mSendCodeHashMap.put("name_user", name_user);// 真实姓名
		mSendCodeHashMap.put("type_idcard", type_idcard);// 证件类型 0：身份证
		mSendCodeHashMap.put("no_idcard", no_idcard);// 证件号码
		mSendCodeHashMap.put("pwd_pay", pwd_pay);// 支付密码
		mSendCodeHashMap.put("addr_conn", addr_conn);// 联系地址
		mSendCodeHashMap.put("oid_job", oid_job);// 职业类型
		mSendCodeHashMap.put("token", token);// token验证
		mSendCodeHashMap.put("addr_pro", addr_pro);// 联系地址-省
		mSendCodeHashMap.put("addr_city", addr_city);// 联系地址-市
		mSendCodeHashMap.put("addr_dist", addr_dist);// 联系地址-区
		mSendCodeHashMap.put("risk_item", risk_item);// 原用户开户协议与风险提示
		mSendCodeHashMap.put("exp_idcard", exp_idcard);// 身份证到期日
		mSendCodeHashMap.put("type_expidcard", type_expidcard);// 证件有效期类型
		mSendCodeHashMap.put("flag_auth", flag_auth);// 用户是否实名验证
		mSendCodeHashMap.put("mobBind", mobBind);// 商家手机号
		// Logs only the key set, so none of the field values reach the log here.
		LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
		params.put("sign_type", sign_type);// 签名算法类型
		params.put("user_id", user_id);// 用户ID
		params.put("name_user", name_user);// 真实姓名
		params.put("type_idcard", type_idcard);// 证件类型 0：身份证
		params.put("no_idcard", no_idcard);// 证件号码
		params.put("pwd_pay", pwd_pay);// 支付密码
		params.put("addr_conn", addr_conn);// 联系地址
		params.put("oid_job", oid_job);// 职业类型
		params.put("token", token);// token验证
		params.put("addr_pro", addr_pro);// 联系地址-省
		params.put("addr_city", addr_city);// 联系地址-市
		params.put("addr_dist", addr_dist);// 联系地址-区
		params.put("risk_item", risk_item);// 原用户开户协议与风险提示
		params.put("exp_idcard", exp_idcard);// 身份证到期日
		params.put("type_expidcard", type_expidcard);// 证件有效期类型
		params.put("flag_auth", flag_auth);// 用户是否实名验证
		params.put("mobBind", mobBind);// 商家手机号
		// The dialog is published in the static TimeOutHandler.pDialogUtils, the timer started and
		// the signature stored in the static Constants.SIGN, all before the post is issued. Both
		// callbacks undo the first two steps.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
		// Calls getSign a second time on the same map, only for logging.
		LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
		// Create endpoint for a personal wallet; modify requests go to modifyuserinfo instead.
		HttpClient.post("https://api.wallet-host.example/api2/lianlian/openuser.koala", params,
				new JsonResponseHandler()
				{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					LogUtils.e("content_验证用户开户信息", "content=" + content);
					// The cast assumes the body is a JSON object. Any other shape throws and lands
					// in the catch below, which only logs.
					JSONObject json = (JSONObject) new JSONTokener(
							content).nextValue();
					String resultCode = json.optString("code");
					String resultMessage = json.optString("message");
					// A two-level check: the outer code must be "N000000" and the inner
					// data.data.ret_code must be "0000". A missing data object throws and is only
					// logged, with no toast.
					if (resultCode.equals("N000000")) {
						JSONObject datajson = json
								.optJSONObject("data");
						JSONObject data = datajson
								.optJSONObject("data");
						String ret_msg = data
								.optString("ret_msg");
						String ret_code = data
								.optString("ret_code");
						if ("0000".equals(ret_code)) {
							// Request code 1 is the one onFragmentResult waits for, to close this
							// screen once the ID-image step reports -1.
							startForResult(
									OpenWalletIDImageFragment
									.newInstance(typeregister, userInfo), 1);
						} else {
							showShortToast(""+ret_msg);
						}

					} else if (resultCode
							.equals(Constants.STATUSTOKENERROR)) {
						// The token-error branch and the general branch do the same thing: show
						// the server message unless it is the literal text "null".
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}
					} else {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}

					}
				}
				catch (Exception e)
				{
					// Parse errors are swallowed here. The dialog is already gone, so the user
					// sees no message.
					LogUtils.e("DresserPartnerRegisterPost", "失败 ");
				}
			}

			// Network failures only log. The dialog is closed and the static reference cleared, as
			// in onSuccess, but no toast is shown.
			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
				});

	}
	
	
	
	
	/**
	 * 修改用户开户信息
	 */
	public void modifykUserMessage(String mobBind,  String sign_type, String user_id,
			String name_user, String type_idcard,// 证件类型 0：身份证
			String no_idcard,
			String exp_idcard,
			// 证件有效期 (格式为20150101，固定8位）
			String pwd_pay,// 支付密码
			String addr_conn, String oid_job, String token, String addr_pro,
			String addr_city, String addr_dist, String risk_item,
			String type_expidcard,// 证件有效期类型0：否 1：是
			String flag_auth)// 用户是否已实名除验证
	{
		// Same request shape as checkUserMessage, but the first parameter, named mobBind, carries
		// the partner id and is sent as "oid_partner". No mobBind field is sent, and the reply is
		// handled exactly like the create reply.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
		mSendCodeHashMap.put("v", Constants.APPVERSION);
		mSendCodeHashMap.put("t", Constants.TIME);
		mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
		mSendCodeHashMap.put("platform", Constants.PLAFORM);
		mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
		mSendCodeHashMap.put("client", Constants.CLIENT);
		mSendCodeHashMap.put("sign_type", sign_type);// 签名算法类型
		mSendCodeHashMap.put("user_id", user_id);// 用户ID
		mSendCodeHashMap.put("name_user", name_user);// 真实姓名
		mSendCodeHashMap.put("type_idcard", type_idcard);// 证件类型 0：身份证
		mSendCodeHashMap.put("no_idcard", no_idcard);// 证件号码
		mSendCodeHashMap.put("pwd_pay", pwd_pay);// 支付密码
		mSendCodeHashMap.put("addr_conn", addr_conn);// 联系地址
		mSendCodeHashMap.put("oid_job", oid_job);// 职业类型
		mSendCodeHashMap.put("token", token);// token验证
		mSendCodeHashMap.put("addr_pro", addr_pro);// 联系地址-省
		mSendCodeHashMap.put("addr_city", addr_city);// 联系地址-市
		mSendCodeHashMap.put("addr_dist", addr_dist);// 联系地址-区
		mSendCodeHashMap.put("risk_item", risk_item);// 原用户开户协议与风险提示
		mSendCodeHashMap.put("exp_idcard", exp_idcard);// 身份证到期日
		mSendCodeHashMap.put("type_expidcard", type_expidcard);// 证件有效期类型
		mSendCodeHashMap.put("flag_auth", flag_auth);// 用户是否实名验证
		// Under this key the value is the partner id passed by next(), despite the parameter name.
		mSendCodeHashMap.put("oid_partner", mobBind);// 商户号
		LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
		params.put("sign_type", sign_type);// 签名算法类型
		params.put("user_id", user_id);// 用户ID
		params.put("name_user", name_user);// 真实姓名
		params.put("type_idcard", type_idcard);// 证件类型 0：身份证
		params.put("no_idcard", no_idcard);// 证件号码
		params.put("pwd_pay", pwd_pay);// 支付密码
		params.put("addr_conn", addr_conn);// 联系地址
		params.put("oid_job", oid_job);// 职业类型
		params.put("token", token);// token验证
		params.put("addr_pro", addr_pro);// 联系地址-省
		params.put("addr_city", addr_city);// 联系地址-市
		params.put("addr_dist", addr_dist);// 联系地址-区
		params.put("risk_item", risk_item);// 原用户开户协议与风险提示
		params.put("exp_idcard", exp_idcard);// 身份证到期日
		params.put("type_expidcard", type_expidcard);// 证件有效期类型
		params.put("flag_auth", flag_auth);// 用户是否实名验证
		params.put("oid_partner", mobBind);// 商户号
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
		LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
		// Shares this endpoint with modifykMessage. The two differ only in whether name, ID type
		// and ID number are in the body.
		HttpClient.post("https://api.wallet-host.example/api2/lianlian/modifyuserinfo.koala", params,
				new JsonResponseHandler()
				{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					LogUtils.e("content_验证用户开户信息", "content=" + content);
					JSONObject json = (JSONObject) new JSONTokener(
							content).nextValue();
					String resultCode = json.optString("code");
					String resultMessage = json.optString("message");
					if (resultCode.equals("N000000")) {
						JSONObject datajson = json
								.optJSONObject("data");
						JSONObject data = datajson
								.optJSONObject("data");
						String ret_msg = data
								.optString("ret_msg");
						String ret_code = data
								.optString("ret_code");
						if ("0000".equals(ret_code)) {
							startForResult(
									OpenWalletIDImageFragment
									.newInstance(typeregister, userInfo), 1);
						} else {
							showShortToast(""+ret_msg);
						}

					} else if (resultCode
							.equals(Constants.STATUSTOKENERROR)) {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}
					} else {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}

					}
				}
				catch (Exception e)
				{
					LogUtils.e("DresserPartnerRegisterPost", "失败 ");
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
				});

	}
	
	
	/**
	 * 修改用户开户信息（不含姓名与证件号码）
	 */
	public void modifykMessage(String mobBind,  String sign_type, String user_id,
			 String exp_idcard,
			// 证件有效期 (格式为20150101，固定8位）
			String pwd_pay,// 支付密码
			String addr_conn, String oid_job, String token, String addr_pro,
			String addr_city, String addr_dist, String risk_item,
			String type_expidcard,// 证件有效期类型0：否 1：是
			String flag_auth)// 用户是否已实名除验证
	{
		// The short modify request used when stat_user is "1" or "2". name_user, type_idcard and
		// no_idcard are absent from both maps, so the signature covers only the fields actually
		// sent.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
		mSendCodeHashMap.put("v", Constants.APPVERSION);
		mSendCodeHashMap.put("t", Constants.TIME);
		mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
		mSendCodeHashMap.put("platform", Constants.PLAFORM);
		mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
		mSendCodeHashMap.put("client", Constants.CLIENT);
		mSendCodeHashMap.put("sign_type", sign_type);// 签名算法类型
		mSendCodeHashMap.put("user_id", user_id);// 用户ID
		mSendCodeHashMap.put("pwd_pay", pwd_pay);// 支付密码
		mSendCodeHashMap.put("addr_conn", addr_conn);// 联系地址
		mSendCodeHashMap.put("oid_job", oid_job);// 职业类型
		mSendCodeHashMap.put("token", token);// token验证
		mSendCodeHashMap.put("addr_pro", addr_pro);// 联系地址-省
		mSendCodeHashMap.put("addr_city", addr_city);// 联系地址-市
		mSendCodeHashMap.put("addr_dist", addr_dist);// 联系地址-区
		mSendCodeHashMap.put("risk_item", risk_item);// 原用户开户协议与风险提示
		mSendCodeHashMap.put("exp_idcard", exp_idcard);// 身份证到期日
		mSendCodeHashMap.put("type_expidcard", type_expidcard);// 证件有效期类型
		mSendCodeHashMap.put("flag_auth", flag_auth);// 用户是否实名验证
		// Same key mapping as in modifykUserMessage: the parameter named mobBind carries
		// oid_partner.
		mSendCodeHashMap.put("oid_partner", mobBind);// 商户号
		LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
		params.put("sign_type", sign_type);// 签名算法类型
		params.put("user_id", user_id);// 用户ID
		params.put("pwd_pay", pwd_pay);// 支付密码
		params.put("addr_conn", addr_conn);// 联系地址
		params.put("oid_job", oid_job);// 职业类型
		params.put("token", token);// token验证
		params.put("addr_pro", addr_pro);// 联系地址-省
		params.put("addr_city", addr_city);// 联系地址-市
		params.put("addr_dist", addr_dist);// 联系地址-区
		params.put("risk_item", risk_item);// 原用户开户协议与风险提示
		params.put("exp_idcard", exp_idcard);// 身份证到期日
		params.put("type_expidcard", type_expidcard);// 证件有效期类型
		params.put("flag_auth", flag_auth);// 用户是否实名验证
		params.put("oid_partner", mobBind);// 商户号
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
		LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
		// A successful reply opens the same ID-image step as the create path.
		HttpClient.post("https://api.wallet-host.example/api2/lianlian/modifyuserinfo.koala", params,
				new JsonResponseHandler()
				{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					LogUtils.e("content_验证用户开户信息", "content=" + content);
					JSONObject json = (JSONObject) new JSONTokener(
							content).nextValue();
					String resultCode = json.optString("code");
					String resultMessage = json.optString("message");
					if (resultCode.equals("N000000")) {
						JSONObject datajson = json
								.optJSONObject("data");
						JSONObject data = datajson
								.optJSONObject("data");
						String ret_msg = data
								.optString("ret_msg");
						String ret_code = data
								.optString("ret_code");
						if ("0000".equals(ret_code)) {
							startForResult(
									OpenWalletIDImageFragment
									.newInstance(typeregister, userInfo), 1);
						} else {
							showShortToast(""+ret_msg);
						}

					} else if (resultCode
							.equals(Constants.STATUSTOKENERROR)) {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}
					} else {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}

					}
				}
				catch (Exception e)
				{
					LogUtils.e("DresserPartnerRegisterPost", "失败 ");
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
				});

	}
	
	
	
	/**
	 * 校验企业用户信息（生成开户信息）
	 */
	public void checkEnterpriseMessage(String sign_type, String user_id,
			String token,String name_user, String exp_idcard ,
			String type_expidcard, // 证件有效期类型 0：否 1：是
			String no_idcard, String pwd_pay, String addr_unit,
			String addr_pro, String addr_city, String addr_dist,
			String busi_user, String name_unit, String num_license,
			String exp_license,// 营业执照到期日
			String type_explicense,// 营业执照有效期类型 0：否 1：是
			String type_register,// 注册登记证类型0：国税 1：地税 2：国地税 3：其他
			String type_license,// 证件类型 0：工商营业执照 1：税务登记证 2：三证合一
			String city_code, String card_no, String risk_item,
			String mob_bind,String exp_orgcode, // 组织机构到期日
			String brabank_name,// 对公账户支行名称
			String org_code, // 组织机构代码证编号
			String bank_code)//对公账户类型
	{
		// Business create request. Parameter names follow the server keys: addr_unit is the
		// company address, busi_user the business scope, name_unit the company name, city_code the
		// account city and bank_code the account type text.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
		mSendCodeHashMap.put("v", Constants.APPVERSION);
		mSendCodeHashMap.put("t", Constants.TIME);
		mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
		mSendCodeHashMap.put("platform", Constants.PLAFORM);
		mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
		mSendCodeHashMap.put("client", Constants.CLIENT);
		mSendCodeHashMap.put("sign_type", sign_type);// 签名算法类型
		mSendCodeHashMap.put("user_id", user_id);// 用户ID
		mSendCodeHashMap.put("token", token);// token验证
		mSendCodeHashMap.put("name_user", name_user);// 法人姓名
		mSendCodeHashMap.put("exp_idcard", exp_idcard);// 证件有效期
		mSendCodeHashMap.put("type_expidcard", type_expidcard);// 证件有效期类型
		mSendCodeHashMap.put("no_idcard", no_idcard);//身份证号码
		mSendCodeHashMap.put("pwd_pay", pwd_pay);//提款密码
		mSendCodeHashMap.put("addr_unit", addr_unit);//开通钱包-企业开户-企业详细地址
		mSendCodeHashMap.put("addr_pro", addr_pro);//联系地址-省
		mSendCodeHashMap.put("addr_city", addr_city);//联系地址-市
		mSendCodeHashMap.put("addr_dist", addr_dist);//联系地址-区
		mSendCodeHashMap.put("busi_user", busi_user);//开通钱包-企业开户-经营范围
		mSendCodeHashMap.put("name_unit", name_unit);//开通钱包-企业开户-企业名称
		mSendCodeHashMap.put("num_license", num_license);//开通钱包-企业开户-营业执照
		mSendCodeHashMap.put("exp_license", exp_license);//营业执照到期日
		mSendCodeHashMap.put("type_explicense", type_explicense);//营业执照有效期类型 0：否 1：是
		mSendCodeHashMap.put("type_register", type_register);//注册登记证类型0：国税 1：地税 2：国地税 3：其他
		mSendCodeHashMap.put("type_license", type_license);//证件类型 0：工商营业执照 1：税务登记证 2：三证合一
		mSendCodeHashMap.put("city_code", city_code);//开通钱包-企业开户-对公账号地址
		mSendCodeHashMap.put("card_no", card_no);//开通钱包-企业开户-银行卡号
		mSendCodeHashMap.put("risk_item", risk_item);//原用户开户协议与风险提示
		mSendCodeHashMap.put("mob_bind", mob_bind);//手机号码
		mSendCodeHashMap.put("exp_orgcode", exp_orgcode);//组织机构到期日
		mSendCodeHashMap.put("brabank_name", brabank_name);//银行支行名称
		mSendCodeHashMap.put("org_code", org_code);//组织机构代码证编号
		// bank_code receives the account-type spinner's display text, not a position index.
		mSendCodeHashMap.put("bank_code", bank_code);//对公账户类型
		LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
		params.put("sign_type", sign_type);// 签名算法类型
		params.put("user_id", user_id);// 用户ID
		params.put("token", token);// token验证
		params.put("name_user", name_user);// 法人姓名
		params.put("exp_idcard", exp_idcard);// 证件有效期
		params.put("type_expidcard", type_expidcard);// 证件有效期类型
		params.put("no_idcard", no_idcard);//身份证号码
		params.put("pwd_pay", pwd_pay);//提款密码
		params.put("addr_unit", addr_unit);//开通钱包-企业开户-企业详细地址
		params.put("addr_pro", addr_pro);//联系地址-省
		params.put("addr_city", addr_city);//联系地址-市
		params.put("addr_dist", addr_dist);//联系地址-区
		params.put("busi_user", busi_user);//开通钱包-企业开户-经营范围
		params.put("name_unit", name_unit);//开通钱包-企业开户-企业名称
		params.put("num_license", num_license);//开通钱包-企业开户-营业执照
		params.put("exp_license", exp_license);//营业执照到期日
		params.put("type_explicense", type_explicense);//营业执照有效期类型 0：否 1：是
		params.put("type_register", type_register);//注册登记证类型0：国税 1：地税 2：国地税 3：其他
		params.put("type_license", type_license);//证件类型 0：工商营业执照 1：税务登记证 2：三证合一
		params.put("city_code", city_code);//开通钱包-企业开户-对公账号地址
		params.put("card_no", card_no);//开通钱包-企业开户-银行卡号
		params.put("risk_item", risk_item);//原用户开户协议与风险提示
		params.put("mob_bind", mob_bind);//手机号码
		params.put("exp_orgcode", exp_orgcode);//组织机构到期日
		params.put("brabank_name", brabank_name);//银行支行名称
		params.put("org_code", org_code);//组织机构代码证编号
		params.put("bank_code", bank_code);//对公账户类型
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
		// Unlike the personal requests, this logs the posted key set and does not log the
		// signature.
		LogUtils.e("paramMaps", params.keySet().toString());
		// Business create endpoint; a reply is judged by the same "N000000" / "0000" rule as the
		// personal requests.
		HttpClient.post("https://api.wallet-host.example/api2/lianlian/opensmsunituser.koala", params,
				new JsonResponseHandler()
				{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					LogUtils.e("content_验证用户开户信息", "content=" + content);
					JSONObject json = (JSONObject) new JSONTokener(
							content).nextValue();
					String resultCode = json.optString("code");
					String resultMessage = json.optString("message");
					if (resultCode.equals("N000000")) {
						JSONObject datajson = json
								.optJSONObject("data");
						JSONObject data = datajson
								.optJSONObject("data");
						String ret_msg = data
								.optString("ret_msg");
						String ret_code = data
								.optString("ret_code");
						if ("0000".equals(ret_code)) {
							startForResult(
									OpenWalletIDImageFragment
									.newInstance(typeregister,userInfo), 1);
						} else {
							showShortToast(""+ret_msg);
						}

					} else if (resultCode
							.equals(Constants.STATUSTOKENERROR)) {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}
					} else {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}

					}
				}
				catch (Exception e)
				{
					LogUtils.e("DresserPartnerRegisterPost", "失败 ");
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
				});

	}
	
	/**
	 * 修改企业用户开户信息
	 */
	public void modifyEnterpriseMessage(String mob_bind,  String sign_type, String user_id,
			String token,String name_user, String exp_idcard ,
			String type_expidcard, // 证件有效期类型 0：否 1：是
			String no_idcard, String pwd_pay, String addr_unit,
			String addr_pro, String addr_city, String addr_dist,
			String busi_user, String name_unit, String num_license,
			String exp_license,// 营业执照到期日
			String type_explicense,// 营业执照有效期类型 0：否 1：是
			String type_register,// 注册登记证类型0：国税 1：地税 2：国地税 3：其他
			String type_license,// 证件类型 0：工商营业执照 1：税务登记证 2：三证合一
			String city_code, String card_no, String risk_item,
			String mobBind,String exp_orgcode, // 组织机构到期日
			String brabank_name,// 对公账户支行名称
			String org_code, // 组织机构代码证编号
			String bank_code)//对公账户类型
	{
		// Two similarly named parameters hold different values. mob_bind, the first one, receives
		// oid_partner, and mobBind, the later one, receives the phone number from nextEnterprise.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
		mSendCodeHashMap.put("v", Constants.APPVERSION);
		mSendCodeHashMap.put("t", Constants.TIME);
		mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
		mSendCodeHashMap.put("platform", Constants.PLAFORM);
		mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
		mSendCodeHashMap.put("client", Constants.CLIENT);
		mSendCodeHashMap.put("sign_type", sign_type);// 签名算法类型
		mSendCodeHashMap.put("user_id", user_id);// 用户ID
		mSendCodeHashMap.put("token", token);// token验证
		mSendCodeHashMap.put("name_user", name_user);// 法人姓名
		mSendCodeHashMap.put("exp_idcard", exp_idcard);// 证件有效期
		mSendCodeHashMap.put("type_expidcard", type_expidcard);// 证件有效期类型
		mSendCodeHashMap.put("no_idcard", no_idcard);//身份证号码
		mSendCodeHashMap.put("pwd_pay", pwd_pay);//提款密码
		mSendCodeHashMap.put("addr_unit", addr_unit);//开通钱包-企业开户-企业详细地址
		mSendCodeHashMap.put("addr_pro", addr_pro);//联系地址-省
		mSendCodeHashMap.put("addr_city", addr_city);//联系地址-市
		mSendCodeHashMap.put("addr_dist", addr_dist);//联系地址-区
		mSendCodeHashMap.put("busi_user", busi_user);//开通钱包-企业开户-经营范围
		mSendCodeHashMap.put("name_unit", name_unit);//开通钱包-企业开户-企业名称
		mSendCodeHashMap.put("num_license", num_license);//开通钱包-企业开户-营业执照
		mSendCodeHashMap.put("exp_license", exp_license);//营业执照到期日
		mSendCodeHashMap.put("type_explicense", type_explicense);//营业执照有效期类型 0：否 1：是
		mSendCodeHashMap.put("type_register", type_register);//注册登记证类型0：国税 1：地税 2：国地税 3：其他
		mSendCodeHashMap.put("type_license", type_license);//证件类型 0：工商营业执照 1：税务登记证 2：三证合一
		mSendCodeHashMap.put("city_code", city_code);//开通钱包-企业开户-对公账号地址
		mSendCodeHashMap.put("card_no", card_no);//开通钱包-企业开户-银行卡号
		mSendCodeHashMap.put("risk_item", risk_item);//原用户开户协议与风险提示
		// The "mob_bind" key is filled from the later mobBind parameter, which holds the phone
		// number.
		mSendCodeHashMap.put("mob_bind", mobBind);//手机号码
		mSendCodeHashMap.put("exp_orgcode", exp_orgcode);//组织机构到期日
		mSendCodeHashMap.put("brabank_name", brabank_name);//银行支行名称
		mSendCodeHashMap.put("org_code", org_code);//组织机构代码证编号
		mSendCodeHashMap.put("bank_code", bank_code);//对公账户类型
		// The "oid_partner" key is filled from the first parameter, mob_bind. These two
		// assignments are the crossover described above and must stay paired with the call in
		// nextEnterprise.
		mSendCodeHashMap.put("oid_partner", mob_bind);
		LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
		params.put("sign_type", sign_type);// 签名算法类型
		params.put("user_id", user_id);// 用户ID
		params.put("token", token);// token验证
		params.put("name_user", name_user);// 法人姓名
		params.put("exp_idcard", exp_idcard);// 证件有效期
		params.put("type_expidcard", type_expidcard);// 证件有效期类型
		params.put("no_idcard", no_idcard);//身份证号码
		params.put("pwd_pay", pwd_pay);//提款密码
		params.put("addr_unit", addr_unit);//开通钱包-企业开户-企业详细地址
		params.put("addr_pro", addr_pro);//联系地址-省
		params.put("addr_city", addr_city);//联系地址-市
		params.put("addr_dist", addr_dist);//联系地址-区
		params.put("busi_user", busi_user);//开通钱包-企业开户-经营范围
		params.put("name_unit", name_unit);//开通钱包-企业开户-企业名称
		params.put("num_license", num_license);//开通钱包-企业开户-营业执照
		params.put("exp_license", exp_license);//营业执照到期日
		params.put("type_explicense", type_explicense);//营业执照有效期类型 0：否 1：是
		params.put("type_register", type_register);//注册登记证类型0：国税 1：地税 2：国地税 3：其他
		params.put("type_license", type_license);//证件类型 0：工商营业执照 1：税务登记证 2：三证合一
		params.put("city_code", city_code);//开通钱包-企业开户-对公账号地址
		params.put("card_no", card_no);//开通钱包-企业开户-银行卡号
		params.put("risk_item", risk_item);//原用户开户协议与风险提示
		params.put("mob_bind", mobBind);//手机号码
		params.put("exp_orgcode", exp_orgcode);//组织机构到期日
		params.put("brabank_name", brabank_name);//银行支行名称
		params.put("org_code", org_code);//组织机构代码证编号
		params.put("bank_code", bank_code);//对公账户类型
		params.put("oid_partner", mob_bind);
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
		LogUtils.e("paramMaps", params.keySet().toString());
		// Reply handling matches the create request, including the switch to the ID-image step on
		// success.
		HttpClient.post("https://api.wallet-host.example/api2/lianlian/modifyunituser.koala", params,
				new JsonResponseHandler()
				{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try
				{
					LogUtils.e("content_修改用户开户信息", "content=" + content);
					JSONObject json = (JSONObject) new JSONTokener(
							content).nextValue();
					String resultCode = json.optString("code");
					String resultMessage = json.optString("message");
					if (resultCode.equals("N000000")) {
						JSONObject datajson = json
								.optJSONObject("data");
						JSONObject data = datajson
								.optJSONObject("data");
						String ret_msg = data
								.optString("ret_msg");
						String ret_code = data
								.optString("ret_code");
						if ("0000".equals(ret_code)) {
							startForResult(
									OpenWalletIDImageFragment
									.newInstance(typeregister,userInfo), 1);
						} else {
							showShortToast(""+ret_msg);
						}

					} else if (resultCode
							.equals(Constants.STATUSTOKENERROR)) {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}
					} else {
						if (!resultMessage.equals("null")) {
							showShortToast(resultMessage);
						}

					}
				}
				catch (Exception e)
				{
					LogUtils.e("DresserPartnerRegisterPost", "失败 ");
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
				});

	}
	
	
	
	/**
	 * Receives the result of the ID-image step started with request code 1.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data)
	{
		//处理其他页面返回的信息
		super.onFragmentResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK. The same -1 is handed to this fragment's own
		// caller before it pops itself and sends 2 to the home-bar handler.
		if (requestCode == 1 && resultCode == -1)
		{
			setFragmentResult(-1, new Bundle());
			_mActivity.onBackPressed();
			MainActivity.HideHomeBarHanlder
			.sendEmptyMessage(2);
		}
	}

	
	/**
	 * Reused between calls and cleared on each one, so only the current submission's entry is ever
	 * serialised.
	 */
	private List<HashMap<String, String>> hashMapLists;
	/**
	 * Builds the risk_item value. Every call holds one map with the current local time under
	 * "user_info_dt_register" in yyyy-MM-dd HH:mm:ss form. The serialised maps are joined with
	 * commas, so with one map the result is just that map's JSON from JsonUtils.hashMapToJson.
	 */
	public String SubmitCaseContent()
	{
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		if (hashMapLists == null)
		{
			hashMapLists = new ArrayList<HashMap<String, String>>();
		}
		
		if (hashMapLists.size() > 0)
		{
			hashMapLists.clear();
		}
		HashMap<String, String> casecHashMap = new HashMap<String, String>();
		casecHashMap
		.put("user_info_dt_register", formatter.format(new Date()));
		hashMapLists.add(casecHashMap);
		if (hashMapLists == null)
		{
			return "";
		} else
		{
			StringBuilder sb = new StringBuilder();
			// A comma is appended after each map, then cut at the last comma. Two maps would give
			// "{...},{...}" and one map "{...}".
			for (int i = 0; i < hashMapLists.size(); i++)
			{
				sb.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
				sb.append(",");
			}
			if (sb.length() > 0)
			{
				result = sb.toString().substring(0,
						sb.toString().lastIndexOf(","));
			}
		}
		return result;
	}
	
	
	/**
	 * Fills the account-type spinner from R.array.enterprise_account_type. Its listener stores the
	 * item text, which nextEnterprise sends as bank_code.
	 */
	private void enterpriseAccountType() {
		// 企业开户
		String[] mItems = getActivity().getResources().getStringArray(
				R.array.enterprise_account_type);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				android.R.id.text1, mItems);
		// 设置布局
		enterprise_account_type.setAdapter(typeAdapter);
		enterprise_account_type
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Android calls this once after the adapter is set, for the initial position 0, so the
			// field gets the first item's text before any user choice.
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// 获取对公账户类型
				enterpriseAccountTypeStr = parent.getSelectedItem()
						+ "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	

	/**
	 * Fills the registration-type spinner. Its listener stores the position, so item order defines
	 * the codes described at the field.
	 */
	private void enterpriseType() {
		// 企业开户
		String[] mItems = getActivity().getResources().getStringArray(
				R.array.enterprise_registration_type);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				android.R.id.text1, mItems);
		// 设置布局
		enterprise_registration_type.setAdapter(typeAdapter);
		enterprise_registration_type
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Example: choosing the third item stores "2".
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// 获取注册登记证
				enterpriseRegistrationStr = position + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	
	/**
	 * Fills the license-type spinner and keeps the organisation-code row in step with the choice.
	 */
	private void businessLicenseType() {
		// 企业开户
		String[] mItems = getActivity().getResources().getStringArray(
				R.array.business_license_type);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				android.R.id.text1, mItems);
		// 设置布局
		business_license_type.setAdapter(typeAdapter);
		business_license_type
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// 获取证件类型
				businessLicenseStr = position + "";
				// Position 2 hides the organisation-code row and any other position shows it. The
				// code value is still read and sent whether the row is visible or hidden.
				if("2".equals(businessLicenseStr)){
					enterprise_org_code_linear.setVisibility(View.GONE);
				}else{
					enterprise_org_code_linear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	
	
	/**
	 * 开通钱包-个人开户开户 职业类型
	 */
	private void professionalType() {
		// The listener keeps professionalStr current, but next() re-reads the selected item anyway
		// and maps the text through getOccupationType.
		String[] mItems = getActivity().getResources().getStringArray(
				R.array.occupation_type);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				android.R.id.text1, mItems);
		// 设置布局
		professional_type.setAdapter(typeAdapter);
		professional_type
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// 获取职业类型
				professionalStr = parent.getSelectedItem() + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	
	/**
	 * Turns the occupation label shown in the spinner into a two-digit code by exact string match.
	 * For example, "学生" gives "09". Labels in R.array.occupation_type must match these strings
	 * character for character.
	 */
	private String getOccupationType(String occupation) {
		if ("公务员".equals(occupation)) {
			return "01";
		} else if ("事业单位员工".equals(occupation)) {
			return "02";
		} else if ("企业高管".equals(occupation)) {
			return "03";
		} else if ("私营业主".equals(occupation)) {
			return "04";
		} else if ("金融从业人员".equals(occupation)) {
			return "05";
		} else if ("律师".equals(occupation)) {
			return "06";
		} else if ("会计师".equals(occupation)) {
			return "07";
		} else if ("医护人员".equals(occupation)) {
			return "08";
		} else if ("学生".equals(occupation)) {
			return "09";
		} else if ("公司员工".equals(occupation)) {
			return "10";
		} else if ("商业服务人员".equals(occupation)) {
			return "11";
		} else if ("工人".equals(occupation)) {
			return "12";
		} else if ("农林牧副渔".equals(occupation)) {
			return "13";
		} else if ("军人武警".equals(occupation)) {
			return "14";
		} else if ("文体工作者".equals(occupation)) {
			return "15";
		} else if ("家庭主妇".equals(occupation)) {
			return "16";
		} else if ("退休".equals(occupation)) {
			return "17";
		} else if ("自由职业者".equals(occupation)) {
			return "18";
		} else if ("其他".equals(occupation)) {
			return "19";
		} else {
			// Any text not listed, including "null" from an empty selection, falls back to "01",
			// the same code as the first label.
			return "01";
		}
	}

	
	

	/**
	 * 日期选择后回填的控件 1：个人证件有效期 2：法人证件有效期 3：营业执照到期日 4：组织机构到期日
	 */
	private int isUse;
	
	/**
	 * One listener serves all four date fields. isUse, set in onClick just before the dialog
	 * opens, decides which text view receives the result.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

		// 在DatePickerDialog中选完日期后，点击确定按钮所执行的动作。
		@Override
		public void onDateSet(DatePicker view, int myYear, int myMonth,
				int myDay) {

			// Stores the pick so the next dialog opens on it. The month stays zero-based here, and
			// 1 is added only for display.
			mYear = myYear;
			// 保持与DatePickerDialog一致的0起始月份，显示时再加1
			mMonth = myMonth;
			mDay = myDay;
			// Builds an 8-character yyyyMMdd string. Month index 2 becomes "03" and day 5 becomes
			// "05", so the text is the year followed by "0305".
			int month = mMonth + 1;
			String monthStr = "";
			if (month < 10) {
				monthStr = "0" + month;
			} else {
				monthStr = "" + month;
			}
			String dayStr = "";
			if (mDay < 10) {
				dayStr = "0" + mDay;
			} else {
				dayStr = "" + mDay;
			}

			// Any other isUse value, such as the initial 0, leaves every field unchanged.
			if (isUse == 1) {
				idcard_date_edit.setText(mYear + monthStr + dayStr);
			} else if (isUse == 2) {
				idcard_date_enterprise_edit.setText(mYear + monthStr + dayStr);
			} else if (isUse == 3) {
				business_license_number_time_text.setText(mYear + monthStr + dayStr);
			}  else if (isUse == 4) {
				exp_orgcode_enterprise_text.setText(mYear + monthStr + dayStr);
			}

		}

	};
	
	
	/**
	 * Loads the bundled province.json and fills three parallel lists. options1Items[i] is a
	 * province, options2Items[i] its city names and options3Items[i][c] the districts of city c,
	 * so one index triple from the picker addresses all three levels.
	 */
	private void initJsonData()
	{
		String JsonData = new GetJsonDataUtil().getJson(getActivity(),
				"province.json");// 获取assets目录下的json文件数据

		// A parse failure gives a shorter or empty list, leaving the picker with fewer or no
		// provinces.
		ArrayList<JsonBean> jsonBean = parseData(JsonData);// 用Gson 转成实体

		/**
		 * 添加省份数据
		 * 
		 * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口， PickerView会通过getPickerViewText
		 * 方法获取字符串显示出来。
		 */
		options1Items = jsonBean;

		// Example: a province with two cities, where the second has no districts, yields city list
		// [c0, c1] and district lists [[d0, d1], [""]].
		for (int i = 0; i < jsonBean.size(); i++)
		{// 遍历省份
			ArrayList<String> CityList = new ArrayList<String>();// 该省的城市列表（第二级）
			ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<ArrayList<String>>();// 该省的所有地区列表（第三级）

			for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++)
			{// 遍历该省份的所有城市
				String CityName = jsonBean.get(i).getCityList().get(c)
						.getName();
				CityList.add(CityName);// 添加城市

				ArrayList<String> City_AreaList = new ArrayList<String>();// 该城市的所有地区列表

				// 如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
				if (jsonBean.get(i).getCityList().get(c).getArea() == null
						|| jsonBean.get(i).getCityList().get(c).getArea()
						.size() == 0)
				{
					// A city without districts gets one empty entry, so the third level still has
					// an index 0 and stays the same length as the city list. Picking it makes
					// zoneStr the empty string.
					City_AreaList.add("");
				} else
				{

					for (int d = 0; d < jsonBean.get(i).getCityList().get(c)
							.getArea().size(); d++)
					{// 该城市对应地区所有数据
						String AreaName = jsonBean.get(i).getCityList()
								.get(c).getArea().get(d);

						City_AreaList.add(AreaName);// 添加该城市所有地区数据
					}
				}
				Province_AreaList.add(City_AreaList);// 添加该省所有地区数据
			}

			/**
			 * 添加城市数据
			 */
			options2Items.add(CityList);

			/**
			 * 添加地区数据
			 */
			options3Items.add(Province_AreaList);
		}

	}


	/**
	 * Parses the top-level JSON array and converts each element to a JsonBean with Gson. Any
	 * exception stops the loop and returns the beans read so far.
	 */
	public ArrayList<JsonBean> parseData(String result)
	{// Gson 解析
		ArrayList<JsonBean> detail = new ArrayList<JsonBean>();
		try
		{
			JSONArray data = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++)
			{
				// optJSONObject returns null for a non-object element, and calling toString on it
				// throws, ending the parse at that element.
				JsonBean entity = gson.fromJson(data.optJSONObject(i)
						.toString(), JsonBean.class);
				detail.add(entity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return detail;
	}

	
	/**
	 * Parallel picker data filled by initJsonData. Indices in options2Items and options3Items
	 * follow options1Items one to one.
	 */
	private ArrayList<JsonBean> options1Items = new ArrayList<JsonBean>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

	/**
	 * Set by the two-level account picker. Only cityAccountStr goes into a request, as city_code.
	 */
	private String provinceAccountStr;
	private String cityAccountStr;
	/**
	 * Two-level province/city picker for the business bank-account location. It shows only the
	 * first two lists, so options3 is not read.
	 */
	private void ShowPickerTwoView(){
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(
				getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// 返回的分别是三个级别的选中位置
						provinceAccountStr = options1Items
								.get(options1).getPickerViewText();
						cityAccountStr = options2Items.get(options1)
								.get(option2);
						enterprise_account_text.setText(provinceAccountStr
								+ cityAccountStr);
					}

				})

		.setTitleText("城市选择").setDividerColor(
				Color.BLACK).setTextColorCenter(
						Color.BLACK).setContentTextSize(
						20).build();
		// Giving only two lists makes the picker show two wheels.
		pvOptions.setPicker(options1Items, options2Items);
		pvOptions.show();
	}
	
	/**
	 * Written by ShowPickerView together with the personal address fields. The personal values go
	 * to next() and the Enterprise-suffixed ones to nextEnterprise().
	 */
	private String zoneEnterpriseStr;
	private String provinceStr;
	private String cityStr;
	private String zoneStr;
	/**
	 * One address picker serves both forms. Each selection overwrites both the personal and the
	 * business address state and the text of both address views, whichever view opened it.
	 */
	private void ShowPickerView()
	{// 弹出地址选择器
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(
				getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2,
					int options3, View v) {
				// 返回的分别是三个级别的选中位置
				provinceStr = options1Items.get(options1)
						.getPickerViewText();
				cityStr = options2Items.get(options1).get(
						option2);
				zoneStr = options3Items.get(options1)
						.get(option2).get(options3);
				// The business copies are the same values as the personal ones above, kept in
				// separate fields for nextEnterprise.
				provinceEnterpriseStr = options1Items.get(options1)
						.getPickerViewText();
				cityEnterpriseStr = options2Items.get(options1).get(
						option2);
				zoneEnterpriseStr = options3Items.get(options1)
						.get(option2).get(options3);
				province_text.setText(provinceStr
						+ cityStr + zoneStr);
				province_enterprise_text.setText(provinceStr
						+ cityStr + zoneStr);
			}
		})

		.setTitleText("城市选择").setDividerColor(
				Color.BLACK).setTextColorCenter(
						Color.BLACK).setContentTextSize(
						20).build();

		// Three lists give a three-level picker. The selected indices passed to the callback
		// address options1Items, options2Items and options3Items directly.
		pvOptions.setPicker(options1Items, options2Items,
				options3Items);// 三级选择器
		pvOptions.show();
	}
}
