/*
 * Collects a renovation-appointment form (city, estate, floor area, house type, room counts, phone
 * and start date) and either sends the user on to pick a package or submits the booking. onCreate
 * reads the entry arguments, and onCreateView builds the view, requests the customer count and
 * wires the listeners. The city, house-type and date pickers fill non-editable fields and set
 * fields such as ProviceId, CityId and decoType, which the submit path reads; the city choice is
 * also saved to preferences so BesPeakPost can fall back to it. Submission runs from the button
 * through judge, or from a MeDecoratEvent, into RequestBesPeak and BesPeakPost. Every request
 * shares pDialogUtils and timeChecker with the static TimeOutHandler, and back presses are
 * intercepted to show a confirmation dialog.
 */
package com.android.okehome.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CityEntity;
import com.android.okehome.entity.SelectCityEnity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.MeDecoratEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.MeDecorateActivity;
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
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 描述：预约装修   填写装修资料
 */
public class ProjectDecorMationFragment extends BaseFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {
    private TextView topbar_textview_leftitle = null;       //标题左边布局
    private TextView topbar_textview_title = null;          //标题布局
    private TextView selectdecorate_info = null;        //选择的套餐名称
    private ProgressDrawableAlertDialog pDialogUtils = null;                           //网络请求
    private TimeChecker timeChecker = null;                         //网络请求检测器
    private ClearEditText edittext_selectcity = null;  //选择城市编辑框
    private ClearEditText edittext_estate = null;      //填写小区编辑框
    private ClearEditText edittext_myarea = null;      //我的占地面积
    private ClearEditText edittext_housetype = null;   //我的房屋类型
    private ClearEditText person_phonenum_ed = null;   //个人联系方式
    private ClearEditText gostartproject_ed = null;   //预计开工日期
    private Button apppointmation_decormation_btn = null;  //提交资料
    private ArrayList<String> SelectProvices = new ArrayList<>();
    private ArrayList<Integer> SelectProviceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> SelectCitys = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> SelectCityIds = new ArrayList<>();
    /**
     * Holds the position last picked in the house-type picker, or -1 if none was picked;
     * BesPeakPost sends the stored category from preferences under the decoType key, not this
     * value.
     */
    private int decoType = -1;
    /**
     * Province id from the city picker, kept at -1 until a city is picked; BesPeakPost treats -1
     * as "use the province id saved in preferences".
     */
    private int ProviceId = -1;
    /**
     * Most specific nonzero id from the city picker (street, district, city, then province), or
     * the id picked in selectCityList; -1 makes BesPeakPost fall back to the saved city id.
     */
    private int CityId = -1;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Room, hall and toilet counts parsed from the spinner selections; -1 means that spinner has
     * not reported a selection yet.
     */
    private int roomNum = -1;
    private int parlourNum = -1;
    private int toiletNum = -1;
    private Spinner house_spinner;   //选择几居室
    private Spinner ting_sipnner;     //选择几客厅
    private Spinner wei_sipnner;      //选择几卫
    private TextView apppointmation_info = null;                          //提交的信息
    /**
     * Entry point passed through newInstance; the discard dialog returns early for -1, sends 1 to
     * the home-bar handler for 0, and sends 2 for any other value.
     */
    private int tag = -1;                                //判断进入此页面的入口是哪里
    /**
     * Compared as "0", "1" or "2" in initData and judge; "2" means a package is already chosen, so
     * the form submits directly.
     */
    private String DecorateTag = "";                       //进入此页面的类型标志
    private ArrayList<CityEntity> mCityNames;              //城市表
    private ArrayList<SelectCityEnity> mSelectCityLists;              //城市表
    private OptionsPickerView<String> mOpv;                 //列表
    /**
     * Passed unchanged to the booking request; judge stops silently when it is empty.
     */
    private String source = "";                              //从哪里过来的
    /**
     * Stores the three values under the keys "tag", "decoratetag" and "source", which onCreate
     * reads back; create the fragment this way so getArguments is not null there.
     */
    public static ProjectDecorMationFragment newInstance(int tag,String decoratetag,String source) {
        Bundle bundle = new Bundle();
        ProjectDecorMationFragment fragment = new ProjectDecorMationFragment();
        bundle.putInt("tag", tag);
        bundle.putString("decoratetag", decoratetag);
        bundle.putString("source",source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy, so onMeDecoratEvent can receive events for
        // the whole life of the fragment, including while its view is gone.
        EventBus.getDefault().register(this);
        tag = getArguments().getInt("tag");
        DecorateTag = getArguments().getString("decoratetag");
        source = getArguments().getString("source");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apppointation_decormation_fragment, container, false);
        // initView must run first because initData sets adapters on the spinners and writes to the
        // text views it looks up; addLinstener then attaches handlers to those same views.
        initView(view);
        initData();
        addLinstener();
        return view;
    }




    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("预约装修");
        edittext_selectcity = (ClearEditText) view.findViewById(R.id.edittext_selectcity);
        // With no input type and no focus, a tap does not raise the keyboard but still fires the
        // click listener, which opens the city picker instead; the house-type and start-date
        // fields below use the same setup.
        edittext_selectcity.setInputType(InputType.TYPE_NULL);
        edittext_selectcity.setFocusableInTouchMode(false);
        edittext_selectcity.setFocusable(false);
        edittext_estate = (ClearEditText) view.findViewById(R.id.edittext_estate);
        edittext_myarea = (ClearEditText) view.findViewById(R.id.edittext_myarea);
        edittext_housetype = (ClearEditText) view.findViewById(R.id.edittext_housetype);
        edittext_housetype.setInputType(InputType.TYPE_NULL);
        edittext_housetype.setFocusableInTouchMode(false);
        edittext_housetype.setFocusable(false);
        gostartproject_ed = (ClearEditText) view.findViewById(R.id.gostartproject_ed);
        gostartproject_ed.setInputType(InputType.TYPE_NULL);
        gostartproject_ed.setFocusableInTouchMode(false);
        gostartproject_ed.setFocusable(false);
        house_spinner = (Spinner) view.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner) view.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner) view.findViewById(R.id.wei_sipnner);
        apppointmation_info = (TextView) view.findViewById(R.id.apppointmation_info);
        selectdecorate_info = (TextView) view.findViewById(R.id.selectdecorate_info);
        person_phonenum_ed = (ClearEditText) view.findViewById(R.id.person_phonenum_ed);
        apppointmation_decormation_btn = (Button) view.findViewById(R.id.apppointmation_decormation_btn);
    }

    private void initData() {
        // Shared by all three requests: start() runs before each call and check() runs in both
        // callbacks; TimeOutHandler gets the dialog so it can close it after the timeout.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        String[] mHomes = getActivity().getResources().getStringArray(R.array.str_rooms);
        String[] mHalls = getActivity().getResources().getStringArray(R.array.str_hall);
        String[] mWeis = getActivity().getResources().getStringArray(R.array.str_wei);
        // Each spinner lists a string-array resource; the selection listeners re-read the same
        // arrays by position, so the adapters and those arrays must stay the same resource.
        ArrayAdapter homeadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, mHomes);
        ArrayAdapter hallapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, mHalls);
        ArrayAdapter weiadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, mWeis);
        house_spinner.setAdapter(homeadapter);
        ting_sipnner.setAdapter(hallapter);
        wei_sipnner.setAdapter(weiadapter);
        // Starts the customer-count request as soon as the view exists; its success callback
        // writes into apppointmation_info.
        UserIndexFitment();   //计算用户数量

        // No branch runs when the tag is null or empty, so the layout defaults stay in place.
        if (!TextUtils.isEmpty(DecorateTag)) {

            // Mode "0" and unknown tags both lock the city field to the city saved in preferences
            // and label the button for package selection; only "1" leaves the city editable and
            // empty.
            if (DecorateTag.equals("0")) {
                selectdecorate_info.setVisibility(View.GONE);
                edittext_selectcity.setEnabled(false);
                edittext_selectcity.setText(mSharePreferanceUtils.getSelectCity());
                apppointmation_decormation_btn.setText("选择套餐");

            } else if (DecorateTag.equals("1")) {   //可重新选择城市

                selectdecorate_info.setVisibility(View.GONE);
                edittext_selectcity.setEnabled(true);
                apppointmation_decormation_btn.setText("选择套餐");

            } else if (DecorateTag.equals("2")) {   //已选择套餐，直接提交装修信息
                // Mode "2" shows the saved package name, or an empty label if none is stored, and
                // relabels the button so that judge submits instead of navigating.
                String decortename = mSharePreferanceUtils.getSelectDecorateName();
                selectdecorate_info.setText(TextUtils.isEmpty(decortename) ? "" : "您已选择:" + decortename);
                selectdecorate_info.setVisibility(View.VISIBLE);
                edittext_selectcity.setEnabled(false);
                edittext_selectcity.setText(mSharePreferanceUtils.getSelectCity());
                apppointmation_decormation_btn.setText("提交装修信息");

            } else {
                selectdecorate_info.setVisibility(View.GONE);
                edittext_selectcity.setEnabled(false);
                edittext_selectcity.setText(mSharePreferanceUtils.getSelectCity());
                apppointmation_decormation_btn.setText("选择套餐");
            }

        }
    }



    /**
     * 添加监听
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        edittext_selectcity.setOnClickListener(this);
        edittext_housetype.setOnClickListener(this);
        apppointmation_decormation_btn.setOnClickListener(this);
        gostartproject_ed.setOnClickListener(this);

        // Each spinner listener parses only the first character of the chosen entry as an integer;
        // for example, an entry starting with "3" gives 3. An entry whose first character is not a
        // digit would make Integer.valueOf throw.
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] mHomes = getActivity().getResources().getStringArray(R.array.str_rooms);
                roomNum = Integer.valueOf(mHomes[position].substring(0,1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] mHalls = getActivity().getResources().getStringArray(R.array.str_hall);
                parlourNum = Integer.valueOf(mHalls[position].substring(0,1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] mWeis = getActivity().getResources().getStringArray(R.array.str_wei);
                toiletNum = Integer.valueOf(mWeis[position].substring(0,1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch except back goes through Utils.isFastDoubleClick first, so a second tap in
        // quick succession is dropped before a picker or request starts.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:     //返回
                showAlertMsgDialog();
                break;

            case R.id.edittext_housetype:        //选择房屋类型
                if (Utils.isFastDoubleClick()) {           //快速点击
                    return;
                }
                SelectStrHouseTypes();
                break;

            case R.id.gostartproject_ed:        //预计开工日期
                if (Utils.isFastDoubleClick()) {           //快速点击
                    return;
                }
                SelectProjectDate();
                break;
            case R.id.edittext_selectcity:        //选择城市

                if (Utils.isFastDoubleClick()) {           //快速点击
                    return;
                }
                // Closes any open keyboard before the city list request shows the progress dialog
                // and, on success, the picker.
                hideSoftInput();
                DistrictStoreListPost(); //城市列表
                break;

            case R.id.apppointmation_decormation_btn:    //提交

                if (Utils.isFastDoubleClick()) {           //快速点击
                    return;
                }
                judge();
                break;

        }
    }

    /**
     * 判断
     */
    public void judge() {
        // Validation runs in a fixed order and stops at the first failure with a toast: city,
        // estate, area, room counts, then start date. The house type and phone number are read
        // here but not checked.
        String selectcity = edittext_selectcity.getText().toString().trim();
        String estate = edittext_estate.getText().toString().trim();
        String myarea = edittext_myarea.getText().toString().trim();
        String housetype = edittext_housetype.getText().toString().trim();

        String phone = person_phonenum_ed.getText().toString().trim();
        String gostartproject = gostartproject_ed.getText().toString().trim();
        if (TextUtils.isEmpty(selectcity)) {
            showShortToast("请选择城市");
            return;
        }

        if (TextUtils.isEmpty(estate)) {
            showShortToast("请填写小区名称");
            return;
        }

        if (TextUtils.isEmpty(myarea)) {
            showShortToast("请填写占地面积");
            return;
        }
        // Fails only when all three spinners are still unset; if any one has reported a selection,
        // the check passes.
        if (parlourNum == -1 && roomNum == -1 && toiletNum == -1) {
            showShortToast("请选择所需要装修的户型");
            return;
        }
        if (TextUtils.isEmpty(gostartproject)) {
            showShortToast("请选择开工日期");
            return;
        }
        // An empty source ends the submission without any message to the user.
        if (TextUtils.isEmpty(source))
        {
            return;
        }

        // Tags "0", "1" and unknown values open MeDecorateActivity (with tag 2, 1 and 2
        // respectively) to choose a package; only "2" submits the booking from here.
        if (DecorateTag.equals("0")) {
            startActivity(new Intent(getActivity(), MeDecorateActivity.class).putExtra("tag",2));

        } else if (DecorateTag.equals("1")) {

            startActivity(new Intent(getActivity(), MeDecorateActivity.class).putExtra("tag",1));


        } else if (DecorateTag.equals("2")) {
            RequestBesPeak();

        } else {
            startActivity(new Intent(getActivity(), MeDecorateActivity.class).putExtra("tag",2));

        }

    }

    /**
     * 提交预约装修信息
     */
    public void RequestBesPeak() {
        // Reads the current field values again instead of taking them from judge, so the event
        // path (onMeDecoratEvent) can call this without validation.
        String selectcity = edittext_selectcity.getText().toString().trim();
        String estate = edittext_estate.getText().toString().trim();
        String myarea = edittext_myarea.getText().toString().trim();
        String housetype = edittext_housetype.getText().toString().trim();

        String phone = person_phonenum_ed.getText().toString().trim();
        String gostartproject = gostartproject_ed.getText().toString().trim();
        // Area, phone, estate and date come from the text fields, while the ids and counts come
        // from fields set by the pickers and spinners; -1 ids are resolved to the saved
        // preferences in BesPeakPost.
        BesPeakPost(myarea, CityId, decoType, parlourNum, ProviceId,
                roomNum, phone, toiletNum, estate, gostartproject,source);
    }

    /**
     * 城市列表
     */
    public void DistrictStoreListPost() {

        HashMap<String, String> param = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();

        // The header map is only passed to SignUtil to compute Constants.SIGN; only param goes
        // into the request itself. The same pattern repeats in BesPeakPost and UserIndexFitment.
        header.put("v", Constants.APPVERSION);
        header.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        header.put("deviceId", URLEntity.getInstance().getImei());
        header.put("platform", Constants.PLAFORM);
        header.put("deviceToken", Constants.DEVICETOKEN);
        header.put("client", Constants.CLIENT);
        header.put("isType", "0");
        // The isType flag is placed in both maps so that the signed values match the sent
        // parameters.
        param.put("isType", "0");

        // Hands the dialog to the static timeout handler before showing it; both callbacks clear
        // this reference again after dismissing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Overwrites the shared signature field just before the request starts, so whichever
        // request starts last sets the value.
        Constants.SIGN = SignUtil.getInstance().getSign(header);
        HttpClient.post("https://api.homeservice.example/api2/District/storelist.koala", param, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                // Stops the timeout check and closes the progress UI before parsing, so the dialog
                // closes even if parsing then fails.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {

                    JSONTokener jsonTokener = new JSONTokener(responseBody);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = jsonObject.optString("code");
                    // "N000000" is the success code checked by every request here; any other code,
                    // including STATUSERROR, does nothing in this request.
                    if (code.equals("N000000")) { /**成功请求 **/

                        JSONArray mIndextArray = jsonObject.optJSONArray("data");

                        TypeToken<ArrayList<SelectCityEnity>> type = new TypeToken<ArrayList<SelectCityEnity>>() {
                        };
                        Gson gson = new Gson();
                        // Gson maps the data array into SelectCityEnity objects and keeps them in
                        // the field before the picker opens; a missing data array makes toString
                        // throw, and the catch below only logs it.
                        mSelectCityLists = gson.fromJson(mIndextArray.toString(), type.getType());
                        getSelectCity(mSelectCityLists);

                    } else if (code.equals(Constants.STATUSERROR)) {


                    }


                } catch (Exception e) {
                    // Any parse or cast failure, including a non-object response, ends here with a
                    // log line, so the user sees no picker.
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure only the progress state is reset; no message is shown and
                // the city field stays unchanged.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Opens a half-screen multi-level picker over the fetched list; its callback updates the text
     * field, the in-memory ids and the saved preferences in one step.
     */
    private void getSelectCity(ArrayList<SelectCityEnity> mSelectCityLists) {
       SelectCityPicker picker=new SelectCityPicker(getActivity(),mSelectCityLists);
        picker.setHalfScreen(true);
        picker.setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelect(String province, String city, String county, String street,int provinceId,int cityId,int districtId,int streetId) {
               // Builds the display text from the non-empty levels. For example, province "A",
               // city "B" and empty county and street take the third branch and give "A-B". Any
               // mix not matched above, such as a non-empty street, uses the four-part form.
               if (!province.equals("")&&city.equals("")&&county.equals("")&&street.equals("")){
                   edittext_selectcity.setText(province);
               }else if (!province.equals("")&&!city.equals("")&&!county.equals("")&&street.equals("")){
                   edittext_selectcity.setText(province+"-"+city+"-"+county);
               }else if (!province.equals("")&&!city.equals("")&&county.equals("")&&street.equals("")){
                   edittext_selectcity.setText(province+"-"+city);
               } else{
                   edittext_selectcity.setText(province+"-"+city+"-"+county+"-"+street);
               }

                // Saves the most specific non-empty name, checked from street down to province;
                // the other modes later show this value in the locked city field.
                mSharePreferanceUtils.setSelectCity(TextUtils.isEmpty(street)?(TextUtils.isEmpty(county)?(TextUtils.isEmpty(city)?province:city):county):street);

                ProviceId=provinceId;
                mSharePreferanceUtils.setProvinceId(provinceId);

                // Picks the deepest nonzero id. For example, provinceId 10, cityId 20, districtId
                // 0 and streetId 0 give 20; all levels 0 except the province gives the province
                // id.
                CityId=(streetId==0?(districtId==0?(cityId==0?provinceId:cityId):districtId):streetId);
                mSharePreferanceUtils.setSelectCityId(CityId);
            }
        });
        picker.show();
    }

    /**
     * 城市选择
     *
     * @param mCityNames
     */
    public void selectCityList(final ArrayList<SelectCityEnity> mCityNames) {


        // Builds an array of the same length as the list; entries whose show name is empty stay
        // null, but positions still match the list, so the picked position indexes mCityNames
        // directly.
        final String[] mSelectProvices = new String[mCityNames.size()];
        SelectCityEnity mSelectCityEnity = null;
        for (int i = 0; i < mCityNames.size(); i++) {
            mSelectCityEnity = mCityNames.get(i);
            if (!TextUtils.isEmpty(mSelectCityEnity.getShowName())) {
                mSelectProvices[i] = mSelectCityEnity.getShowName();
            }
        }
        OptionPicker optionPicker = new OptionPicker(getActivity(), mSelectProvices);
        optionPicker.setAnimationStyle(R.style.CustomPopup);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int position) {
                edittext_selectcity.setText(option);
                SelectCityEnity mSelectCityEnity = mCityNames.get(position);
                // Sets only CityId and leaves ProviceId unchanged, unlike the multi-level picker,
                // and saves nothing to preferences.
                CityId = mSelectCityEnity.getId();
                InputMethodManager imm = (InputMethodManager) edittext_selectcity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext_selectcity.getWindowToken(), 0);
            }
        });
        optionPicker.show();

    }

    /**
     * 房屋类别
     */
    public void SelectStrHouseTypes() {

        // Reads the house types from a string-array resource; the picked position, not the text,
        // is what is stored in decoType.
        final String[] mHouseTypes = getActivity().getResources().getStringArray(R.array.str_housetype);
        OptionPicker optionPicker = new OptionPicker(getActivity(), mHouseTypes);
        optionPicker.setAnimationStyle(R.style.CustomPopup);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int position) {
                decoType = position;
                edittext_housetype.setText(option);
                InputMethodManager imm = (InputMethodManager) edittext_housetype.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext_housetype.getWindowToken(), 0);

            }
        });
        optionPicker.show();
    }

    /**
     * 预计开工日期
     */
    public void SelectProjectDate() {
        DatePicker picker = new DatePicker(getActivity());
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so it is raised by 1 for the picker, and the day is raised
        // by 1 so the default selection is the day after today.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stores the date as year-month-day text exactly as the picker delivers the three
                // strings; this text is sent unchanged as preStartTime.
                gostartproject_ed.setText(year + "-" + month + "-" + day);

            }
        });
        picker.show();


    }

    /**
     * eventbus接受消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeDecoratEvent(MeDecoratEvent event) {

        // Runs on the main thread: starts the booking request with the current field values, then
        // opens MainActivity at once without waiting for the response.
        RequestBesPeak();
        //跳转到主页
        Intent intent=new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);

    }


    /**
     * 预约装修
     *
     * @param area         占地面积
     * @param city         城市id
     * @param decoType     房屋类型
     * @param parlourNum   客厅数量
     * @param province     省份id
     * @param roomNum      房间数量
     * @param telNum       联系电话
     * @param toiletNum    卫生间数量
     * @param village      小区
     * @param preStartTime 预计开工日期
     * @param source       来源
     */
    public void BesPeakPost(String area, int city, int decoType, int parlourNum, int province,
                            int roomNum, String telNum, int toiletNum, String village, String preStartTime,String source) {
        // Every booking value is placed in both header (for the signature) and param (for the
        // request), so the two maps must be kept in step when a field is added.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        header.put("v", Constants.APPVERSION);
        header.put("t", Constants.TIME);
        header.put("deviceToken", Constants.DEVICETOKEN);
        header.put("client", Constants.CLIENT);
        LogUtils.e("BesPeakPost time =", Constants.TIME);
        header.put("deviceId", URLEntity.getInstance().getImei());
        header.put("platform", Constants.PLAFORM);
        header.put("area", area);

        String category = mSharePreferanceUtils.getCategory();
        // Both the signed value and the sent value for decoType come from the category saved in
        // preferences.
        header.put("decoType", mSharePreferanceUtils.getCategory());
        header.put("parlourNum", String.valueOf(parlourNum));
        header.put("roomNum", String.valueOf(roomNum));
        header.put("telNum", telNum);
        header.put("toiletNum", String.valueOf(toiletNum));
        header.put("village", village);
        header.put("preStartTime", preStartTime);
        param.put("area", area);
        param.put("decoType", mSharePreferanceUtils.getCategory());
        param.put("parlourNum", String.valueOf(parlourNum));
        param.put("roomNum", String.valueOf(roomNum));
        param.put("telNum", telNum);
        param.put("toiletNum", String.valueOf(toiletNum));
        param.put("village", village);
        param.put("preStartTime", preStartTime);

        // The package id comes only from preferences, as saved by the package-selection flow.
        header.put("procomboId", String.valueOf(mSharePreferanceUtils.getSelectDecorateId()));
        param.put("procomboId", String.valueOf(mSharePreferanceUtils.getSelectDecorateId())); //套餐id

        // A -1 province or city means the picker was not used on this screen, so the ids saved in
        // preferences by an earlier selection are used instead.
        if (province == -1) {
            header.put("province", String.valueOf(mSharePreferanceUtils.getProvinceId()));
            param.put("province", String.valueOf(mSharePreferanceUtils.getProvinceId()));
        } else {
            header.put("province", String.valueOf(province));
            param.put("province", String.valueOf(province));
        }
        if (city == -1) {
            header.put("city", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
            param.put("city", String.valueOf(mSharePreferanceUtils.getSelectCityId()));
        } else {
            header.put("city", String.valueOf(city));
            param.put("city", String.valueOf(city));
        }
         header.put("source", source);
         param.put("source", source);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Signed after the last header entry is added; adding an entry after this line would leave
        // it out of the signature.
        Constants.SIGN = SignUtil.getInstance().getSign(header);
        HttpClient.post("https://api.homeservice.example/api2/bespokeorder/bespeak.koala", param, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {

                    JSONTokener jsonTokener = new JSONTokener(responseBody);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) { /**成功请求 **/

                        // On success this leaves the current screen, opens the project info screen
                        // and resets the saved history order id to 0.
                        ProjectDecorMationFragment.this._mActivity.onBackPressed();
                        startActivity(new Intent(getActivity(), ProjectInfoActivity.class));
                        mSharePreferanceUtils.setHistoryOrderId(0);

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        // optString returns the text "null" for a JSON null message, so no toast
                        // appears in that case.
                        if (!message.equals("null")) {

                            showShortToast(message);
                            // With a token error code, a message is shown and message 666 goes to
                            // the splash handler; nothing is sent when the message is "null".
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }

                    } else {

                        if (!message.equals("null")) {

                            showShortToast(message);

                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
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
     * 用户数量显示
     */
    public void UserIndexFitment() {
        HashMap<String, String> param = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("v", Constants.APPVERSION);
        header.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        header.put("deviceId", URLEntity.getInstance().getImei());
        header.put("platform", Constants.PLAFORM);
        header.put("deviceToken", Constants.DEVICETOKEN);
        header.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(header);
        // Uses GET with an empty parameter map; the success callback shows the returned data value
        // inside the customer-count sentence.
        HttpClient.get("https://api.homeservice.example/api2/index/fitment.koala", param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {

                    JSONTokener jsonTokener = new JSONTokener(responseBody);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) { /**成功请求 **/
                        apppointmation_info.setText("已有" + jsonObject.optString("data") + "位客户在OKE家装修");

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        // Unlike BesPeakPost, a token error here only shows the message and does
                        // not notify the splash handler.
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
            public void onFailure(Throwable error) {
                super.onFailure(error);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Makes the host activity send back presses to onBackForward through this fragment; the
        // host must be a BaseActivity, or the cast fails.
        super.onAttach(context);
        ((BaseActivity) getActivity()).setBackListener(this);
        ((BaseActivity) getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) getActivity()).setBackListener(null);
        ((MainActivity) getActivity()).setInterception(false);
    }


    @Override
    public void onBackForward() {
        // A system back press and the top-bar back item both lead to the same discard
        // confirmation.
        showAlertMsgDialog();
    }

    /**
     * Positive choice leaves the screen based on tag; the negative choice only closes the dialog
     * so the user can keep editing the form.
     */
    public void showAlertMsgDialog() {
        new AppPartnerAlertDialog(getActivity())
                .builder()
                .setTitle("申请预约装修")
                .setMsg(
                        "您正在申请预约装修" + "\n," + "确定要放弃吗?")
                .setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tag==-1)
                            return;
                        // Both branches close the keyboard and go back, and differ only in the
                        // value sent to the home-bar handler: 1 for tag 0 and 2 for the others.
                        if (tag == 0) {
                            hideSoftInput();
                            ProjectDecorMationFragment.this._mActivity.
                                    onBackPressed();
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                        } else {
                            hideSoftInput();
                            ProjectDecorMationFragment.this._mActivity.
                                    onBackPressed();
                            MainActivity.HideHomeBarHanlder.
                                    sendEmptyMessage(2);
                        }

                    }
                }).
                setNegativeButton("继续申请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; if it were skipped, events would still reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
