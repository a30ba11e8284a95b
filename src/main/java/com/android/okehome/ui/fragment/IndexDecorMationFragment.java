/*
 * Collects a renovation booking (region, store, estate name, floor area, room counts and start
 * date). Depending on the "decoratetag" argument, it either sends the booking to the server or
 * moves on to package selection. Pickers and spinners fill the form fields and the id fields
 * (CityId, ProviceId, pickedCityId, cityid, roomNum and the other counts); judge validates them
 * and RequestBesPeak turns them into the booking request. The requests follow one pattern: build a
 * signature map and a body map, show the shared progress dialog, store the signature in
 * Constants.SIGN, post, then dismiss the dialog in the callback. A successful booking that needs
 * payment continues into weixin_pay, and back presses arriving through the back listener go to a
 * confirm-abandon dialog.
 */
package com.android.okehome.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.MyYouHuiBean;
import com.android.okehome.entity.SelectCityEnity;
import com.android.okehome.entity.StoreBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.MeDecoratEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.ConstellationWheelAdapter;
import com.android.okehome.other.SelectDialog;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.ProjectInfoActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.customview.SelectCityPicker;
import com.android.okehome.ui.customview.popview.DatePicker;
import com.android.okehome.ui.customview.popview.OptionPicker;
import com.android.okehome.ui.fragment.index.NewProListFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements View.OnClickListener so every tappable view shares one onClick switch, and
 * BaseActivity.FragmentBackListener so the host activity can call onBackForward.
 */
public class IndexDecorMationFragment extends BaseFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {
    private TextView topbar_textview_leftitle = null, topbar_textview_title = null, apppointmation_info = null, selectdecorate_info = null;
    /**
     * One progress dialog shared by all requests; each request also publishes it in the static
     * TimeOutHandler.pDialogUtils and clears that static again in its callbacks.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before most requests and checked in their callbacks; built in initData with the
     * shared TimeOutHandler handler.
     */
    private TimeChecker timeChecker = null;
    private Spinner house_spinner;
    private ClearEditText edittext_selectcity = null, edittext_estate = null, edittext_myarea = null,
            edittext_housetype = null, person_phonenum_ed = null, gostartproject_ed = null;
    private Button apppointmation_decormation_btn = null;
    /**
     * decoType holds the index picked in SelectStrHouseTypes; CityId holds the finest region id
     * from the picker or preferences; ProviceId holds the picked province id, -1 until the picker
     * is used; pickedCityId holds the city-level id used for the store lookup, also -1 until
     * picked.
     */
    private int decoType = -1, CityId = -1, ProviceId = -1, pickedCityId = -1;
    private SelectDialog pop;
    /**
     * Coupon tickets parsed from a successful booking response.
     */
    private List<MyYouHuiBean.TicketDTOBean> youhui_List = null;
    /**
     * Region tree returned by DistrictStoreListPost and handed to the city picker.
     */
    private ArrayList<SelectCityEnity> mSelectProviceEnities;
    /**
     * City id of the store chosen in resultClick; BesPeakPost sends this field as "city", and it
     * also feeds the deposit lookup.
     */
    private int cityid = -1;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Stores from StoreListPost, kept in the same order as list, so one wheel index selects both
     * the name and the matching StoreBean.
     */
    private ArrayList<StoreBean> mStore;
    private ClearEditText edittext_selectmendian = null;
    /**
     * Counts read from the spinners; -1 means the spinner listener has not fired yet, in which
     * case judge falls back to the matching value ending in "one".
     */
    private int roomNum = -1;
    private int parlourNum = -1;
    private int toiletNum = -1;
    /**
     * Counts passed in through newInstance; used to preselect the spinners and as fallbacks in
     * judge.
     */
    private int roomNumone = -1;
    private int parlourNumone = -1;
    private int toiletNumone = -1;
    /**
     * Store names shown in the selection wheel; cleared and refilled on each successful store
     * lookup.
     */
    private ArrayList<String> list = null;
    private ImageView fuwu_text = null;
    /**
     * Caller's tag from the arguments; forwarded to NewProListFragment and used by the abandon
     * dialog to choose the message sent to the home bar handler, where -1 makes the abandon button
     * do nothing.
     */
    private int tag = -1;
    /**
     * Mode string from the arguments ("0", "1", "2" or anything else); it sets up the form in
     * initData and decides in judge whether to navigate or submit.
     */
    private String DecorateTag = "";
    /**
     * Sent with the booking; when empty, judge returns without doing anything after validation.
     */
    private String source = "";
    private LinearLayout chakanpingjia_lin;
    private LinearLayout quality_liear = null, praise_liear = null, projectdatabaozhang_liear = null,
            envirprotectconstruction_lieanr = null, relativeLayout_person_phonenum = null;
    private Spinner ting_sipnner, wei_sipnner;
    /**
     * Deposit amount from AdvanceByDistrictPost; a non-zero value shows the deposit row and is the
     * amount weixin_pay charges.
     */
    private double advance = 0.00;
    private TextView price_text = null;
    private ImageView kehuzijin_text, kehuzijin;

    /**
     * Packs the arguments under the keys that onCreate reads back; the room, parlour and toilet
     * counts are 1-based, since initData selects spinner position count minus one.
     */
    public static IndexDecorMationFragment newInstance(int tag, String decoratetag, String source,
                                                       int roomNum, int parlourNum, int toiletNum) {
        Bundle args = new Bundle();
        IndexDecorMationFragment indexDecorMationFragment = new IndexDecorMationFragment();
        args.putInt("tag", tag);
        args.putString("decoratetag", decoratetag);
        args.putString("source", source);
        args.putInt("roomNum", roomNum);
        args.putInt("parlourNum", parlourNum);
        args.putInt("toiletNum", toiletNum);
        indexDecorMationFragment.setArguments(args);
        return indexDecorMationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a MeDecoratEvent can trigger a booking
        // submission at any point in the fragment's life.
        EventBus.getDefault().register(this);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        tag = getArguments().getInt("tag");
        DecorateTag = getArguments().getString("decoratetag");
        source = getArguments().getString("source");
        roomNumone = getArguments().getInt("roomNum");
        parlourNumone = getArguments().getInt("parlourNum");
        toiletNumone = getArguments().getInt("toiletNum");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apppointation_decormation_fragment, container, false);
        // initView must run first because initData and addLinstener use the views it looks up;
        // addLinstener runs last, after initData has preselected the spinners.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View paramView) {
        topbar_textview_leftitle = (TextView) paramView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) paramView.findViewById(R.id.topbar_textview_title);

        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("预约装修");

        edittext_selectcity = (ClearEditText) paramView.findViewById(R.id.edittext_selectcity);
        // Input type none plus no focus keeps the keyboard away, so a tap only reaches onClick and
        // opens the region picker; the store, house-type and start-date fields are set up the same
        // way for their own pickers.
        edittext_selectcity.setInputType(InputType.TYPE_NULL);
        edittext_selectcity.setFocusableInTouchMode(false);
        edittext_selectcity.setFocusable(false);

        edittext_selectmendian = (ClearEditText) paramView.findViewById(R.id.edittext_selectmendian);
        edittext_selectmendian.setCursorVisible(false);
        edittext_selectmendian.setFocusable(false);
        edittext_selectmendian.setFocusableInTouchMode(false);

        edittext_selectcity.setInputType(InputType.TYPE_NULL);
        edittext_selectcity.setFocusableInTouchMode(false);
        edittext_selectcity.setFocusable(false);

        chakanpingjia_lin = (LinearLayout) paramView.findViewById(R.id.chakanpingjia_lin);

        edittext_estate = (ClearEditText) paramView.findViewById(R.id.edittext_estate);
        edittext_myarea = (ClearEditText) paramView.findViewById(R.id.edittext_myarea);
        edittext_housetype = (ClearEditText) paramView.findViewById(R.id.edittext_housetype);
        edittext_housetype.setInputType(InputType.TYPE_NULL);
        edittext_housetype.setFocusableInTouchMode(false);
        edittext_housetype.setFocusable(false);
        gostartproject_ed = (ClearEditText) paramView.findViewById(R.id.gostartproject_ed);
        gostartproject_ed.setInputType(InputType.TYPE_NULL);
        gostartproject_ed.setFocusableInTouchMode(false);
        gostartproject_ed.setFocusable(false);
        house_spinner = (Spinner) paramView.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner) paramView.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner) paramView.findViewById(R.id.wei_sipnner);
        price_text = (TextView) paramView.findViewById(R.id.price_text);
        person_phonenum_ed = (ClearEditText) paramView.findViewById(R.id.person_phonenum_ed);
        apppointmation_decormation_btn = (Button) paramView.findViewById(R.id.apppointmation_decormation_btn);
        apppointmation_info = (TextView) paramView.findViewById(R.id.apppointmation_info);
        selectdecorate_info = (TextView) paramView.findViewById(R.id.selectdecorate_info);

        quality_liear = (LinearLayout) paramView.findViewById(R.id.quality_liear);
        praise_liear = (LinearLayout) paramView.findViewById(R.id.praise_liear);
        projectdatabaozhang_liear = (LinearLayout) paramView.findViewById(R.id.projectdatabaozhang_liear);
        envirprotectconstruction_lieanr = (LinearLayout) paramView.findViewById(R.id.envirprotectconstruction_lieanr);
        relativeLayout_person_phonenum = (LinearLayout) paramView.findViewById(R.id.relativeLayout_person_phonenum);
        kehuzijin_text = (ImageView)paramView.findViewById(R.id.kehuzijin_text);
        kehuzijin = (ImageView)paramView.findViewById(R.id.kehuzijin);
        fuwu_text = (ImageView)paramView.findViewById(R.id.fuwu_text);
    }

    private void initData() {
        // The checker is started before a request and checked when it answers; the progress dialog
        // instance created next is reused by every request in this fragment.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        list = new ArrayList<>();
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Each spinner shows one string array; the same arrays are read again in the selection
        // listeners to turn a position into a count.
        String[] str_rooms = getActivity().getResources().getStringArray(R.array.str_rooms);
        String[] str_hall = getActivity().getResources().getStringArray(R.array.str_hall);
        String[] str_wei = getActivity().getResources().getStringArray(R.array.str_wei);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, str_rooms);
        ArrayAdapter<String> hall_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, str_hall);
        ArrayAdapter<String> wei_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, str_wei);


        house_spinner.setAdapter(adapter);
        ting_sipnner.setAdapter(hall_adapter);
        wei_sipnner.setAdapter(wei_adapter);

        // Counts are 1-based and positions 0-based, so a count of 3 selects position 2; a count of
        // 1 maps to position 0, the default, so no call is made.
        if (roomNumone != 1) {
            house_spinner.setSelection(roomNumone - 1, true);
        }
        if (parlourNumone != 1) {
            ting_sipnner.setSelection(parlourNumone - 1, true);
        }
        if (toiletNumone != 1) {
            wei_sipnner.setSelection(toiletNumone - 1, true);
        }

        // Fetches the intro text before the mode check, so it runs even when DecorateTag is empty
        // and the method returns early.
        UserIndexFitment();
        // With no mode, the coupon banner request at the end is skipped as well.
        if (TextUtils.isEmpty(DecorateTag)) {
            return;
        }
        // Every mode clears the stored coupon type, id and name first, so a coupon chosen earlier
        // does not carry into this booking. Mode "0" fixes the region to the saved city, takes
        // CityId from preferences, hides the deposit row and makes the button lead to package
        // selection.
        if (DecorateTag.equals("0")) {
            mSharePreferanceUtils.setQuanType("");
            mSharePreferanceUtils.setQuanID("");
            mSharePreferanceUtils.setQuanName("");
            selectdecorate_info.setVisibility(View.GONE);
            edittext_selectcity.setEnabled(false);
            String selectCity = mSharePreferanceUtils.getSelectCity();
            edittext_selectcity.setText(mSharePreferanceUtils.getSelectCity());
            apppointmation_decormation_btn.setText("选择套餐");
            CityId = mSharePreferanceUtils.getSelectCityId();
            relativeLayout_person_phonenum.setVisibility(View.GONE);
        } else if (DecorateTag.equals("1")) {
            mSharePreferanceUtils.setQuanType("");
            mSharePreferanceUtils.setQuanID("");
            mSharePreferanceUtils.setQuanName("");
            selectdecorate_info.setVisibility(View.GONE);
            // Mode "1" leaves the region editable and makes the button submit the booking
            // directly.
            edittext_selectcity.setEnabled(true);
            apppointmation_decormation_btn.setText("提交装修信息");
        } else if (DecorateTag.equals("2")) {
            mSharePreferanceUtils.setQuanType("");
            mSharePreferanceUtils.setQuanID("");
            mSharePreferanceUtils.setQuanName("");
            // Mode "2" means a package is already chosen: its saved name is shown (an empty name
            // gives an empty line), the region is fixed to the saved city and the button submits.
            CityId = mSharePreferanceUtils.getSelectCityId();
            CityId = mSharePreferanceUtils.getSelectCityId();
            String decoratName = mSharePreferanceUtils.getSelectDecorateName();
            selectdecorate_info.setText(TextUtils.isEmpty(decoratName) ? "" : "您已选择:" + decoratName + "套餐");
            selectdecorate_info.setVisibility(View.VISIBLE);
            edittext_selectcity.setEnabled(false);
            edittext_selectcity.setText(mSharePreferanceUtils.getSelectCity());
            apppointmation_decormation_btn.setText("提交装修信息");
        } else {
            // Any other non-empty mode sets up the form like "0" but leaves CityId and the deposit
            // row as they are.
            mSharePreferanceUtils.setQuanType("");
            mSharePreferanceUtils.setQuanID("");
            mSharePreferanceUtils.setQuanName("");
            selectdecorate_info.setVisibility(View.GONE);
            edittext_selectcity.setEnabled(false);
            String selectCity = mSharePreferanceUtils.getSelectCity();
            edittext_selectcity.setText(mSharePreferanceUtils.getSelectCity());
            apppointmation_decormation_btn.setText("选择套餐");
        }
        // Loads the coupon banner for the saved city id.
        CouounPost();

    }

    /**
     * Routes all tappable views to onClick and wires the three spinners so that each selection
     * updates its count field.
     */
    private void addLinstener() {
        projectdatabaozhang_liear.setOnClickListener(this);
        envirprotectconstruction_lieanr.setOnClickListener(this);
        quality_liear.setOnClickListener(this);
        praise_liear.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        edittext_selectcity.setOnClickListener(this);
        edittext_selectmendian.setOnClickListener(this);
        edittext_housetype.setOnClickListener(this);
        gostartproject_ed.setOnClickListener(this);
        apppointmation_decormation_btn.setOnClickListener(this);
        kehuzijin_text.setOnClickListener(this);
        fuwu_text.setOnClickListener(this);
        chakanpingjia_lin.setOnClickListener(this);
        kehuzijin.setOnClickListener(this);
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String[] str_rooms = getActivity().getResources().getStringArray(R.array.str_rooms);
                // Only the first character of the selected entry is taken as the count, so an
                // entry beginning with "3" gives roomNum 3; entries must begin with a single digit
                // for Integer.valueOf to parse them.
                roomNum = Integer.valueOf(str_rooms[position].substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String[] str_hallrooms = getActivity().getResources().getStringArray(R.array.str_hall);
                // Same first-character parsing, here for the parlour count.
                parlourNum = Integer.valueOf(str_hallrooms[position].substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String[] str_weirooms = getActivity().getResources().getStringArray(R.array.str_wei);
                // Same first-character parsing, here for the toilet count.
                toiletNum = Integer.valueOf(str_weirooms[position].substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View paramView) {
        // Most cases first check Utils.isFastDoubleClick and return early, so a quick second tap
        // does not open a second picker, request or page.
        switch (paramView.getId()) {
            case R.id.topbar_textview_leftitle:
                // The top-bar back item asks for confirmation through the same dialog that
                // onBackForward shows.
                showAlertMsgDialog();
                break;
            case R.id.edittext_selectcity:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // A new region makes any chosen coupon stale, so the stored coupon type, id and
                // name are cleared before the region list is fetched.
                mSharePreferanceUtils.setQuanType("");
                mSharePreferanceUtils.setQuanID("");
                mSharePreferanceUtils.setQuanName("");
                hideSoftInput();
                DistrictStoreListPost();
                break;
            // This case has no double-click guard; it looks up stores for pickedCityId, or for the
            // saved city when no region was picked.
            case R.id.edittext_selectmendian:
                hideSoftInput();
                StoreListPost();
                break;
            case R.id.edittext_housetype:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                SelectStrHouseTypes();
                break;
            case R.id.gostartproject_ed:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                SelectProjectDate();
                break;
            case R.id.apppointmation_decormation_btn:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                judge();
                break;
            case R.id.chakanpingjia_lin:
                // Opens the package fragment and sends message 2 to the home bar handler, as the
                // guarantee sections below also do.
                start(IndexDecorMationTaocanFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.kehuzijin_text:
                // The text and the image both open the same page in WebViewActivity with tag 2.
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://www.decor-service.example/temp/app2/user/bannerInfo.html")
                        .putExtra("title", "客户资金"));
                break;
            case R.id.kehuzijin:
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://www.decor-service.example/temp/app2/user/bannerInfo.html")
                        .putExtra("title", "客户资金"));
                break;
            case R.id.fuwu_text:
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://www.decor-service.example/temp/app2/b/3.html")
                        .putExtra("title", "服务与承诺"));
                break;
            // Each of the four guarantee sections opens its own page with an empty title and sends
            // message 2 to the home bar handler, some before and some after starting the activity.
            case R.id.quality_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://decor-service.example/temp/app2/b/6.html")
                        .putExtra("title", ""));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.praise_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://decor-service.example/temp/app2/b/4.html")
                        .putExtra("title", ""));
                break;
            case R.id.projectdatabaozhang_liear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://decor-service.example/temp/app2/b/2.html")
                        .putExtra("title", ""));
                break;
            case R.id.envirprotectconstruction_lieanr:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("url", "http://www.decor-service.example/temp/app2/b/1.html")
                        .putExtra("title", ""));
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first problem with a toast: region,
     * store, estate, area (present, numeric and above zero), then start date. Spinner counts still
     * at -1 fall back to the counts passed in. An empty source ends the method silently. Mode "0"
     * opens NewProListFragment to choose a package, "1" and "2" submit through RequestBesPeak, and
     * any other mode does nothing after validation.
     */
    public void judge() {
        String selectPlace = edittext_selectcity.getText().toString().trim();
        String estate = edittext_estate.getText().toString().trim();
        String myArea = edittext_myarea.getText().toString().trim();
        String mendiname = edittext_selectmendian.getText().toString().trim();
        String gostartproject_edString = gostartproject_ed.getText().toString().trim();
        if (TextUtils.isEmpty(selectPlace)) {
            showShortToast("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(mendiname)) {
            showShortToast("请选择店面");
            return;
        }
        if (TextUtils.isEmpty(estate)) {
            showShortToast("请填写小区名称");
            return;
        }
        if (TextUtils.isEmpty(myArea)) {
            showShortToast("请填写建筑面积");
            return;
        }
        // isNumeric lets "-5" through, so the positive check below is still needed; "0" and "-5"
        // both end with the same toast.
        if (!isNumeric(myArea)) {
            showShortToast("请填写正确的建筑面积");
            return;
        }
        // The regex has already limited the text to digits with an optional sign and fraction, so
        // parseFloat receives a plain number; "85.5" gives 85.5 and passes.
        float parseFloat = Float.parseFloat(myArea);
        if (parseFloat <= 0) {
            showShortToast("请填写正确的建筑面积");
            return;
        }
        // The fallbacks are applied before the date check, so even a run stopped by a missing date
        // leaves these count fields set.
        if (parlourNum == -1) {
            parlourNum = parlourNumone;
        }
        if (roomNum == -1) {
            roomNum = roomNumone;
        }
        if (toiletNum == -1) {
            toiletNum = toiletNumone;
        }
        if (TextUtils.isEmpty(gostartproject_edString)) {
            showShortToast("请选择开工日期");
            return;
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (DecorateTag.equals("0")) {
            // NewProListFragment gets tag, 1, 0 and the mode; the booking is not sent from here in
            // this mode.
            start(NewProListFragment.newInstance(tag, 1, 0, DecorateTag));
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        } else if (DecorateTag.equals("1")) {
            RequestBesPeak();
        } else if (DecorateTag.equals("2")) {
            RequestBesPeak();
        }
    }

    /**
     * Accepts an optional minus sign, one or more digits and an optional fraction with at least
     * one digit, and matches() requires the whole string to fit: "120" and "85.5" match, while
     * ".5", "85." and "1e3" do not.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 根据区域获取城市
     */
    public void DistrictStoreListPost() {
        // signMap holds the common client fields plus isType and is only used to compute the
        // signature; localHashMap holds just isType and becomes the request body.
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("isType", "0");
        localHashMap.put("isType", "0");
        // The shared dialog is published to TimeOutHandler before it is shown, and both callbacks
        // clear that static again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared static Constants.SIGN just before posting, so it is
        // computed from this request's signMap.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.decor-service.example/api2/District/storelist.koala", localHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each callback stops the checker and dismisses the dialog before parsing, so a
                // parsing error never leaves the dialog showing.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject registerjson = (JSONObject) new JSONTokener(response).nextValue();
                    String code = registerjson.optString("code");
                    // On code N000000 the data array becomes the region list and the city picker
                    // opens; the token-error branch is empty, and other codes are ignored.
                    if (code.equals("N000000")) {
                        JSONArray data = registerjson.optJSONArray("data");
                        Gson gson = new Gson();
                        mSelectProviceEnities = gson.fromJson(data.toString(), new TypeToken<ArrayList<SelectCityEnity>>() {
                        }.getType());
                        getSelectCity(mSelectProviceEnities);
                    } else if (code.equals(Constants.STATUSERROR)) {

                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    /**
     * 根据区域ID查询定金
     */
    public void AdvanceByDistrictPost(int districtId) {
        // Called from resultClick with the picked store's city id; signMap and the body both carry
        // districtId, so the signature covers it.
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("districtId", String.valueOf(districtId));
        localHashMap.put("districtId", String.valueOf(districtId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.decor-service.example/api2/District/getAdvanceByDistrictId.koala", localHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject registerjson = (JSONObject) new JSONTokener(response).nextValue();
                    String code = registerjson.optString("code");
                    // A missing data object throws inside the try and is only logged.
                    if (code.equals("N000000")) {
                        JSONObject data = registerjson.optJSONObject("data");
                        advance = data.optDouble("advance");
                        // A non-zero deposit shows the row and writes the amount as text (500
                        // becomes "500.0"), while zero hides the row; advance keeps the value for
                        // weixin_pay either way.
                        if (advance != 0) {
                            relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                            person_phonenum_ed.setText(String.valueOf(advance));
                        } else {
                            relativeLayout_person_phonenum.setVisibility(View.GONE);
                        }
                    } else if (code.equals(Constants.STATUSERROR)) {

                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    /**
     * 根据城市获取门店信息
     */
    public void StoreListPost() {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        // Uses the city-level id from the picker when one was chosen, otherwise the saved city id;
        // the same value goes into both maps, so the signature covers it.
        signMap.put("cityId", String.valueOf(pickedCityId == -1 ? mSharePreferanceUtils.getSelectCityId() : pickedCityId));
        localHashMap.put("cityId", String.valueOf(pickedCityId == -1 ? mSharePreferanceUtils.getSelectCityId() : pickedCityId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.decor-service.example/api2/bespokeorder/getCounty.koala", localHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject registerjson = (JSONObject) new JSONTokener(response).nextValue();
                    String code = registerjson.optString("code");
                    if (code.equals("N000000")) {
                        JSONArray data = registerjson.optJSONArray("data");
                        Gson gson = new Gson();
                        mStore = gson.fromJson(data.toString(), new TypeToken<ArrayList<StoreBean>>() {
                        }.getType());
                        // The name list is cleared before refilling, so it stays parallel to the
                        // new mStore.
                        if (list != null)
                            list.clear();
                        // Each store adds its name at the same index, so three stores give a
                        // three-entry wheel in mStore order.
                        for (int i = 0; i < mStore.size(); i++) {
                            list.add(mStore.get(i).getName());
                        }
                        // 设置数据提供器
                        ConstellationWheelAdapter adapter = new ConstellationWheelAdapter(list);
                        // The dialog's confirm button runs resultClick, which reads the wheel
                        // index back into list and mStore.
                        pop = new SelectDialog(_mActivity, "请选择门店", adapter, resultClick);
                        pop.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else if (code.equals(Constants.STATUSERROR)) {

                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    /**
     * 底部城市选择器
     */
    private void getSelectCity(final ArrayList<SelectCityEnity> selectProviceEnities) {
        // Shows the region tree from DistrictStoreListPost in half-screen mode; the callback fills
        // the region field and the region id fields.
        SelectCityPicker picker = new SelectCityPicker(getActivity(), selectProviceEnities);
        picker.setHalfScreen(true);
        picker.setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelect(String province, String city, String county, String town, int provinFdID1, int cityId, int countyId, int townId) {
                // The text joins the filled levels with "-": province only, province-city, or
                // province-city-county; any other combination prints all four parts, empty ones
                // included.
                if (!province.equals("") && city.equals("") && county.equals("") && town.equals("")) {
                    edittext_selectcity.setText(province);
                } else if (!province.equals("") && !city.equals("") && !county.equals("") && town.equals("")) {
                    edittext_selectcity.setText(province + "-" + city + "-" + county);
                } else if (!province.equals("") && !city.equals("") && county.equals("") && town.equals("")) {
                    edittext_selectcity.setText(province + "-" + city);
                } else {
                    edittext_selectcity.setText(province + "-" + city + "-" + county + "-" + town);
                }
                ProviceId = provinFdID1;
                mSharePreferanceUtils.setProvinceId1(provinFdID1);
                // 取最细一级的名称和ID，都为空时退回到省
                mSharePreferanceUtils.setSelectCity1(TextUtils.isEmpty(town) ? TextUtils.isEmpty(county) ? TextUtils.isEmpty(city) ? province : city : county : town);
                // Picks the deepest non-zero id: townId 0, countyId 57 and cityId 12 give CityId
                // 57, while pickedCityId becomes 12, the city level used for the store lookup,
                // falling back to the province id when cityId is 0.
                CityId = townId == 0 ? countyId == 0 ? cityId == 0 ? provinFdID1 : cityId : countyId : townId;
                pickedCityId = cityId == 0 ? provinFdID1 : cityId;
                String s = CityId + "";
                // CityId is saved as the coupon city id.
                mSharePreferanceUtils.setSelectCityYouHuiId(CityId);
            }
        });
        picker.show();
    }

    /**
     * Confirm handler of the store wheel: an empty list just closes the dialog; otherwise the
     * wheel index selects both the name and the StoreBean, the store's city id goes into cityid,
     * and the deposit for that id is requested before closing.
     */
    private View.OnClickListener resultClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (list.isEmpty()) {
                pop.dismiss();
                return;
            }
            int currentItem = pop.getWheelView().getCurrentItem();
            String mText = list.get(currentItem);
            edittext_selectmendian.setText(mText);
            cityid = mStore.get(pop.getWheelView().getCurrentItem()).getCityId();
            AdvanceByDistrictPost(cityid);
            pop.dismiss();
        }
    };

    public void SelectStrHouseTypes() {
        String[] mothers = getActivity().getResources().getStringArray(R.array.str_housetype);
        // Offers the house-type array in an OptionPicker with the custom popup animation.
        OptionPicker picker = new OptionPicker(getActivity(), mothers);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int i) {
                // decoType keeps the picked index, while the booking request reads its decoType
                // value from preferences.
                decoType = i;
                edittext_housetype.setText(option);
                InputMethodManager inputMethodManager = (InputMethodManager) edittext_housetype.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edittext_housetype.getWindowToken(), 0);
            }
        });
        picker.show();
    }

    public void SelectProjectDate() {
        DatePicker picker = new DatePicker(getActivity());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1; the day is advanced by one so the picker starts
        // on the day after today, for example day 10 gives 11.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH) + 1;
        picker.setSelectedItem(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The field gets year-month-day from the picker's strings, and judge only checks
                // that it is non-empty.
                gostartproject_ed.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Delivered on the main thread, so RequestBesPeak can read the form views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeDecoratEvent(MeDecoratEvent event) {
        RequestBesPeak();
    }

    /**
     * Reads estate, area and start date from the form and passes them to BesPeakPost with the
     * stored ids and counts; nothing is validated here, so a call that does not go through judge
     * submits whatever the fields hold.
     */
    public void RequestBesPeak() {

        String estate = edittext_estate.getText().toString().trim();
        String myArea = edittext_myarea.getText().toString().trim();
        String gostartproject_edString = gostartproject_ed.getText().toString().trim();
        BesPeakPost(myArea, CityId, decoType, parlourNum, ProviceId, roomNum, toiletNum, estate, gostartproject_edString, source);
    }

    /**
     * 提交预约装修信息
     */
    public void BesPeakPost(String area, int cityId, int decoType, int parlourNum, int provinceId,
                            int roomNum, int toiletNum, String village, String prestartTime, String source) {
        // signMap and localHashMap carry the same booking fields; signMap also holds the common
        // client fields, which are used only for the signature.
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        LogUtils.e("BesPeakPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("area", area);
        // decoType is read from preferences, both here and in the body, and the style and package
        // code and name fields are always sent empty.
        signMap.put("decoType", mSharePreferanceUtils.getCategory());
        signMap.put("parlourNum", String.valueOf(parlourNum));
        signMap.put("roomNum", String.valueOf(roomNum));
        signMap.put("toiletNum", String.valueOf(toiletNum));
        signMap.put("village", village);
        signMap.put("prestartTime", prestartTime);
        signMap.put("source", source);
        signMap.put("styleCode", "");
        signMap.put("proComboCode", "");
        signMap.put("styleName", "");
        signMap.put("proComboName", "");
        signMap.put("activityId", mSharePreferanceUtils.getActivityID());
        localHashMap.put("source", source);
        localHashMap.put("area", area);
        localHashMap.put("decoType", mSharePreferanceUtils.getCategory());
        localHashMap.put("roomNum", String.valueOf(roomNum));
        localHashMap.put("parlourNum", String.valueOf(parlourNum));
        localHashMap.put("toiletNum", String.valueOf(toiletNum));
        localHashMap.put("village", village);
        localHashMap.put("prestartTime", prestartTime);
        localHashMap.put("styleCode", "");
        localHashMap.put("proComboCode", "");
        localHashMap.put("styleName", "");
        localHashMap.put("proComboName", "");
        localHashMap.put("activityId", mSharePreferanceUtils.getActivityID());
        // A saved package id of -1 means no package and is sent as an empty procomboid.
        if (mSharePreferanceUtils.getSelectDecorateId() == -1) {
            signMap.put("procomboid", "");
            localHashMap.put("procomboid", "");
        } else {
            signMap.put("procomboid", String.valueOf(mSharePreferanceUtils.getSelectDecorateId()));
            localHashMap.put("procomboid", String.valueOf(mSharePreferanceUtils.getSelectDecorateId()));
        }
        // When no province was picked (-1), the saved province id is sent instead.
        if (provinceId == -1) {
            signMap.put("province", String.valueOf(mSharePreferanceUtils.getProvinceId()));
            localHashMap.put("province", String.valueOf(mSharePreferanceUtils.getProvinceId()));
        } else {
            signMap.put("province", String.valueOf(provinceId));
            localHashMap.put("province", String.valueOf(provinceId));
        }
        // The city is taken from the field cityid, set when a store is picked in resultClick.
        signMap.put("city", String.valueOf(cityid));
        localHashMap.put("city", String.valueOf(cityid));
        // Paging values are fixed at page 0 and size 20.
        signMap.put("page", "0");
        signMap.put("pagesize", "20");
        localHashMap.put("page", "0");
        localHashMap.put("pagesize", "20");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.decor-service.example/api2/bespokeorder/bespeak.koala",
                localHashMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject registerjson = (JSONObject) new JSONTokener(response).nextValue();
                            String code = registerjson.optString("code");
                            String mesage = registerjson.optString("message");
                            // On success the response gives an orderId, a pay flag and a coupon
                            // list; the stored coupon id and history order id are reset before the
                            // next step is chosen.
                            if (code.equals("N000000")) {
                                JSONObject myYouHuijson = registerjson.optJSONObject("data");
                                int orderId = myYouHuijson.optInt("orderId");
                                boolean pay = myYouHuijson.optBoolean("pay");
                                JSONArray jsonArray = myYouHuijson.optJSONArray("data");
                                Gson gson = new Gson();
                                youhui_List = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<MyYouHuiBean.TicketDTOBean>>() {
                                }.getType());
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < youhui_List.size(); i++) {
                                    String name = youhui_List.get(i).getName();
                                    stringBuilder.append(name);
                                    stringBuilder.append(",");
                                }
                                mSharePreferanceUtils.setQuanID("");
                                mSharePreferanceUtils.setHistoryOrderId(0);
                                // With pay set and a non-zero deposit, the deposit payment starts;
                                // with pay set and advance 0, nothing further happens here;
                                // without pay, the project info screen opens and this fragment is
                                // popped.
                                if (pay) {
                                    if (advance != 0) {
                                        weixin_pay(orderId, advance);
                                    }
                                } else {
                                    startActivity(new Intent(getActivity(), ProjectInfoActivity.class));
                                    _mActivity.onBackPressed();
                                }
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                mSharePreferanceUtils.setQuanID("");
                                timeChecker.check();
                                pDialogUtils.dismiss();
                                if (!mesage.equals("null")) {
                                    showShortToast(mesage);
                                    SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                                }
                            } else {
                                // Other codes clear the stored coupon id and show the server
                                // message under the same "null" rule.
                                mSharePreferanceUtils.setQuanID("");
                                timeChecker.check();
                                pDialogUtils.dismiss();
                                if (!mesage.equals("null")) {
                                    showShortToast(mesage);
                                }
                            }
                        } catch (JSONException e) {
                            mSharePreferanceUtils.setQuanID("");
                            LogUtils.e("RegisterActivity", "sendcode异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + throwable.toString());
                    }
                });
    }

    /**
     * GET request with an empty body; on success the data string becomes the intro text, and
     * otherwise the server message is toasted unless it is "null".
     */
    public void UserIndexFitment() {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.get("http://api.decor-service.example/api2/index/fitment.koala", localHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        String data = jsonObject.optString("data");
                        apppointmation_info.setText(data);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

    /**
     * Requires the host to be a BaseActivity: this fragment is registered as its back listener
     * with interception turned on, and onDetach undoes both.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //将activity强制转为自定义的BaseActivity
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        ((BaseActivity) getActivity()).setBackListener(null);
        ((BaseActivity) getActivity()).setInterception(false);

    }

    /**
     * Back presses reaching this listener show the abandon dialog instead of leaving the form.
     */
    @Override
    public void onBackForward() {
        showAlertMsgDialog();
    }

    /**
     * The positive button only closes the dialog, keeping the user on the form. The negative
     * button does nothing when tag is -1; otherwise it hides the keyboard, clears the stored
     * coupon id, goes back, and sends 1 to the home bar handler when tag is 1 or 2 for any other
     * tag.
     */
    public void showAlertMsgDialog() {
        new AppPartnerAlertDialog(getActivity())
                .builder()
                .setTitle("申请预约装修")
                .setMsg("您正在申请预约装修\n,确定要放弃吗?")
                .setPositiveButton("继续申请", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        return;
                    }
                }).setNegativeButton("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == -1) {
                    return;
                }
                if (tag == 1) {
                    hideSoftInput();
                    mSharePreferanceUtils.setQuanID("");
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                } else {
                    hideSoftInput();
                    mSharePreferanceUtils.setQuanID("");
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always two decimals with zero padding: 500 gives "500.00" and 99.5 gives "99.50"; rounding
     * uses DecimalFormat's default half-even mode.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * Asks the server to prepare a deposit payment for orderId, with chargeType 0, the amount
     * formatted by doubleToString and a fixed ip value. On code N000000, the returned fields fill
     * a PayReq that is sent through the WeChat open SDK, and then the fragment is popped.
     */
    public void weixin_pay(int orderId, double advance) {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        LogUtils.e("PayPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("chargeType", String.valueOf(0));
        signMap.put("orderId", String.valueOf(orderId));
        localHashMap.put("chargeType", String.valueOf(0));
        localHashMap.put("orderId", String.valueOf(orderId));
        signMap.put("money", String.valueOf(doubleToString(advance)));
        localHashMap.put("money", String.valueOf(doubleToString(advance)));
        signMap.put("ip", "192.168.0.1");
        localHashMap.put("ip", "192.168.0.1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.decor-service.example/api2/bespokeorder/WXdeposit.koala", localHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String mMessage = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject jObject = jsonObject.optJSONObject("data");
                        // The SDK handle is registered with a fixed app id before sending;
                        // getString throws JSONException for any missing field, which the catch
                        // only logs.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq mPayReq = new PayReq();
                        mPayReq.packageValue = jObject.getString("package");
                        mPayReq.sign = jObject.getString("sign");
                        mPayReq.timeStamp = jObject.getString("timestamp");
                        mPayReq.appId = jObject.getString("appid");
                        mPayReq.nonceStr = jObject.getString("noncestr");
                        mPayReq.partnerId = jObject.getString("partnerid");
                        mPayReq.prepayId = jObject.getString("prepayid");
                        mPayReq.extData = "Pay";
                        api.sendReq(mPayReq);
                        _mActivity.onBackPressed();
                    }
                } catch (JSONException e) {
                    LogUtils.e("DownPaymentPost", "付首期款请求失败 ");
                }
            }
        });
    }

    /**
     * 获取优惠券
     */
    public void CouounPost() {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        // Unlike the other requests here, this one refreshes Constants.TIME from URLEntity before
        // building the signature.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("EventIndexHomePost time =", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("client", Constants.CLIENT);
        signMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        localHashMap.put("cityId", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        signMap.put("givingStage", String.valueOf(0));
        localHashMap.put("givingStage", String.valueOf(0));
        // The dialog is shown, but the time checker is not started for this request and its
        // callbacks do not check it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("http://api.decor-service.example/api2/Ticket/getByCityId.koala", localHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    // Success is read from the boolean success flag, not from the code field the
                    // other responses use.
                    boolean success = jsonObject.optBoolean("success");
                    String message = jsonObject.optString("message");
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (success) {
                        int getType = data.optInt("getType");// 0-家具；1-家电；2-装修:
                        int deduction = data.optInt("deduction");// 抵扣金额
                        // Only types 0, 1 and 2 change the banner; type 2 with deduction 300, for
                        // example, shows 300 followed by the renovation coupon wording, and other
                        // types leave price_text unchanged.
                        switch (getType) {
                            case 0:
                                price_text.setText(deduction + "元家具抵扣券");
                                break;
                            case 1:
                                price_text.setText(deduction + "元家电抵扣券");
                                break;
                            case 2:
                                price_text.setText(deduction + "元装修抵扣券");
                                break;
                        }
                    } else {
                        if (!message.equals("null")) {
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("EventIndexHomePost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }
}
