/*
 * Shows a searchable list of cities with an index bar, lets the user pick one, and offers to
 * switch to the city found by a one-shot location fix. onCreate reads the default city and a tag
 * from the arguments. View setup binds the widgets and asks for fine location permission, and each
 * resume with a network reloads the city list from the server. The downloaded list is held twice:
 * mCityNames feeds the adapter and is rewritten by search filtering, while mCityNamestwo stays the
 * full copy used for filtering and resetting. A pick stores the city in shared preferences,
 * reports it to the server and returns it as the fragment result.
 */
package com.android.okehome.ui.fragment.index;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CityEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.OnReItemClickListener;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.adapter.CityAdapter;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.baseui.ElvdouApplication;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.DeviceUtil;
import com.android.okehome.utils.DividerItemDecoration;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectCityListFragment extends BaseBackFragment implements View.OnClickListener,AMapLocationListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle =null;
    private ImageView ivDeleteText;
    private EditText etSearch;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; eChanged is posted
     * through it on each non-empty search edit.
     */
    Handler myhandler = new Handler();
    private TextView ture_button = null;
    private RecyclerView mRv;
    private CityAdapter mAdapter;
    /**
     * List currently shown. It is handed to the adapter and the decorations in initData, replaced
     * by a freshly parsed list on each successful download, and cleared and refilled in place by
     * the search filter.
     */
    private ArrayList<CityEntity> mCityNames = new ArrayList<>();

    private SuspensionDecoration mDecoration;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    /**
     * Full list from the last successful download, parsed separately from mCityNames so that
     * filtering the shown list never removes entries from it. It is the filter source and restores
     * the list when the search box empties.
     */
    private ArrayList<CityEntity> mCityNamestwo = new ArrayList<>();
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private TextView cityname_tv = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    private String mDefaultCity = null;
    /**
     * Read from the arguments in onCreate; 0 shows the back text in the top bar, and any other
     * value hides it.
     */
    private int tag = -1;
    /**
     * City name from the last successful location fix. PostCityName compares it with the saved
     * positioning city, and it is written to preferences when the user accepts the switch.
     */
    private String position_cityname = null;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    //按搜索框中的关键字筛选城市列表
    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            // Filters on the whole current text, and clearing first leaves mCityNames holding only
            // the matches. For example, typing 北 leaves only cities whose show name or name
            // contains 北.
            String s = etSearch.getText().toString();
            mCityNames.clear();
            getmDataSub(mCityNames, s);
            initList(mCityNames);
        }
    };

    /**
     * Packs the default city and tag into the argument bundle so onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static SelectCityListFragment newInstance(String DefaultCity,int tag) {
        Bundle args = new Bundle();
        SelectCityListFragment fragment = new SelectCityListFragment();
        args.putString("defaultCity",DefaultCity);
        args.putInt("tag",tag);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        mDefaultCity = getArguments().getString("defaultCity");
        tag = getArguments().getInt("tag");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // Order matters here: initView binds the widgets that initData, the listeners and the text
        // watcher all use.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        set_ivDeleteText_OnClick();
        set_eSearch_TextChanged();
        return view;
    }

    protected int getLayoutId() {
        return R.layout.selectcitylist_fragment;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        ivDeleteText = (ImageView) view.findViewById(R.id.ivDeleteText);
        etSearch     = (EditText) view.findViewById(R.id.etSearch);
        ture_button  = (TextView) view.findViewById(R.id.ture_button);
        // Both branches hide the right title, so only the left back text depends on tag.
        if (tag == 0) {
            topbar_textview_leftitle.setVisibility(View.VISIBLE);
            topbar_textview_righttitle.setVisibility(View.GONE);
        }else {
            topbar_textview_leftitle.setVisibility(View.GONE);
            topbar_textview_righttitle.setVisibility(View.GONE);
        }
        topbar_textview_title.setText(R.string.selectcitylist_title);
        topbar_textview_leftitle.setText(R.string.back_left_title);
        topbar_textview_righttitle.setText("门店查询");

        mRv          = (RecyclerView) view.findViewById(R.id.city_list);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        cityname_tv = (TextView) view.findViewById(R.id.cityname_tv);
        cityname_tv.setSelected(true);
        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//按下索引时中间弹出的提示
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);//IndexBar右侧的小导航栏
        // The index bar stays hidden, but initList still hands it each list so its index stays in
        // step with the rows.
        mIndexBar.setVisibility(View.GONE);
    }

    protected void initData() {
        // Timeout guard shared by all three requests, built with the shared TimeOutHandler and a
        // limit of 10. It is started before each post and checked in that request's callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        mManager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(mManager);
        // The adapter and decorations start with the same list object as mCityNames; later loads
        // hand them new lists through initList.
        mAdapter = new CityAdapter(_mActivity, mCityNames);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(_mActivity, mCityNames));
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mCityNames));
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        cityname_tv.setText("当前的城市："+mDefaultCity);
        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Location starts only once fine location permission is granted. A denial only shows a
        // toast, and the list still loads from onResume.
        XXPermissions.with(_mActivity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        location();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showShortToast("定位权限被拒绝");
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list when online. Offline,
        // it shows the error panel with its retry button instead of the list.
        if (!DeviceUtil.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        }else {
            neterror_relative.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            //获取数据
            DistrictListPost();
        }
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        ture_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Sends message 1 to the main activity's handler before going back; the confirm
                // button does the same.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
            // The right title has no action and is hidden in both tag cases.
            case R.id.topbar_textview_righttitle:
                break;
            // Retry repeats the onResume check and adds a toast when still offline.
            case R.id.btn_loadingrefresh:
                if (!DeviceUtil.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }else {
                    neterror_relative.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    //获取数据
                    DistrictListPost();
                }
                break;
            case R.id.ture_button:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }
    //获取城市列表
    public void DistrictListPost() {
        // params stays empty and is the posted body; params1 only feeds the signature.
        HashMap<String, String> params = new HashMap<String, String>();
        // Refreshes the shared timestamp. IndexCityPost and PostCityName reuse Constants.TIME as
        // last set here, so their value depends on an earlier call to this method.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("v", Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("DistrictListPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken",Constants.DEVICETOKEN);
        params1.put("client", Constants.CLIENT);
        //获取签名
        String sign = SignUtil.getInstance().getSign(params1);
        // The signature is published through the static Constants.SIGN rather than placed in the
        // body.
        Constants.SIGN = sign;

        // The progress dialog is published in TimeOutHandler.pDialogUtils while the request is in
        // flight and is cleared in both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String url = "https://api.homeapp.example/api2/District/citylist.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // On code N000000, the data array is parsed twice into two independent lists,
                    // so filtering mCityNames leaves mCityNamestwo whole.
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        mCityNames = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CityEntity>>() {}.getType());
                        mCityNamestwo = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CityEntity>>() {}.getType());
                        initList(mCityNames);
                    }else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The literal text null from optString is treated as no message, so no
                        // toast or logout follows.
                        if (!message.equals("null")) {
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            showShortToast(message);
                            _mActivity.onBackPressed();
                        }
                    }
                    else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictListPost", "sendcode异常 ");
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
     * Points the adapter, index bar and suspension decoration at the same list so all three agree
     * on positions, then binds the item click listener again. It is called after each load, each
     * filter pass and each reset.
     */
    private void initList(ArrayList<CityEntity> dataList) {
            mAdapter.setDatas(dataList);
            mAdapter.notifyDataSetChanged();
            mIndexBar.setmSourceDatas(dataList)//设置数据
                    .invalidate();
            mDecoration.setmDatas(dataList);
        mAdapter.setOnItemClickListener(new OnReItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, Object obj) {
                // Hides the keyboard first, since a pick can arrive while the search box still has
                // focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  //隐藏软件盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                CityEntity entity = (CityEntity) object;
                // Clears the decorate flag and stores the pick under both the positioning and
                // selected city keys. PostCityName later compares a located city against this
                // stored name.
                mSharedPreferanceUtils.setHaveDecorate("");
                mSharedPreferanceUtils.setPositioningSelectCity(entity.getName());
                mSharedPreferanceUtils.setcityName(entity.getName());
                mSharedPreferanceUtils.setSelectCity(entity.getCityName());
                mSharedPreferanceUtils.setProvinceId(entity.getProvinceId());
                mSharedPreferanceUtils.setSelectCityId(entity.getCityId());
                // The index city request is started before the back navigation, and the chosen
                // entity is also returned to the caller with result code -1 under the key
                // cityEntity.
                IndexCityPost(entity.getCityId());
                Bundle entityBundle = new Bundle();
                entityBundle.putSerializable("cityEntity",entity);
                setFragmentResult(-1, entityBundle);
                _mActivity.onBackPressed();
            }
        });

    }

    /**
     * Fills the passed list with each full-list entry whose show name or name contains s; the
     * parameter shadows the field. String.contains is case-sensitive, and the downloaded order is
     * kept. An empty s would match every entry, but afterTextChanged resets the list instead of
     * filtering on empty text.
     */
    private void getmDataSub(ArrayList<CityEntity> mCityNames,String s) {
        for (int i = 0; i < mCityNamestwo.size(); i++) {
            if (mCityNamestwo.get(i).getShowName().contains(s)||mCityNamestwo.get(i).getName().contains(s)) {
                mCityNames.add(mCityNamestwo.get(i));
            }
        }
    }

    private void set_eSearch_TextChanged() {
        //编辑框的文字变化事件
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon and shows the full list directly. Any other text
                // posts eChanged, which reads the box again when it runs.
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    initList(mCityNamestwo);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                    myhandler.post(eChanged);
                }
            }
        });


    }

    private void set_ivDeleteText_OnClick() {
        //清除文字的点击事件
        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText with empty text fires afterTextChanged, which already resets the list;
                // the initList call below repeats that reset.
                etSearch.setText("");
                //初始化显示初始的数据
                initList(mCityNamestwo);
            }
        });
    }

    public void IndexCityPost(int indexCity) {
        // params is only signed; params2, carrying just indexCity, is the posted body.
        HashMap<String, String> params2 = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("v", Constants.APPVERSION);
        // Reuses the timestamp stored by the last DistrictListPost instead of refreshing it.
        params.put("t", Constants.TIME);
        params.put("deviceToken",Constants.DEVICETOKEN);
        params.put("client", Constants.CLIENT);
        LogUtils.e("ArticleDiaryPost time =", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("indexCity", String.valueOf(indexCity));
        params2.put("indexCity", String.valueOf(indexCity));

        String sign = SignUtil.getInstance().getSign(params);

        Constants.SIGN = sign;
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String url = "https://api.homeapp.example/api2/District/indexCityToUser.koala";
        HttpClient.post(url, params2,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // On success, the response data replaces both lists and the list is redrawn,
                    // the same as a city list load.
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        mCityNames = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CityEntity>>() {
                        }.getType());
                        mCityNamestwo = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CityEntity>>() {
                        }.getType());
                        initList(mCityNames);
                    }else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            _mActivity.onBackPressed();
                        }
                    } else {
                        if (!message.equals("null")) {
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictListPost", "sendcode异常 ");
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
     * Requests a single battery-saving fix that asks for the latest result. The client is built on
     * the application context, and results arrive in onLocationChanged on this fragment.
     */
    private void location(){
        //初始化定位
        mLocationClient = new AMapLocationClient(ElvdouApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置为获取最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation!=null) {
            // Error code 0 marks a successful fix. Other codes are only logged, and no retry is
            // made.
            if (aMapLocation.getErrorCode() == 0) {
               position_cityname = aMapLocation.getCity();
                // The district is passed both as the name the server looks up and as the district
                // part of the saved city text.
                PostCityName(aMapLocation.getDistrict(), aMapLocation.getProvince(),aMapLocation.getCity(),aMapLocation.getDistrict());
                // Stopping after the first fix keeps the client from reporting again; the client
                // itself is not destroyed here.
                mLocationClient.stopLocation(); //停止定位后，本地定位服务并不会被销毁
            } else {
                //定位失败
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Looks up the located district on the server. If the located city differs from the saved
     * positioning city, it asks whether to switch.
     */
    public void PostCityName(String cityname,String Province, String City, String District) {
        HashMap<String, String> params2 = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        //设置签名参数
        params.put("v", Constants.APPVERSION);
        params.put("t", Constants.TIME);
        params.put("deviceToken",Constants.DEVICETOKEN);
        params.put("client", Constants.CLIENT);
        LogUtils.e("ArticleDiaryPost time =", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("name",cityname);
        //设置发送给后台的参数
        params2.put("name",cityname);
        //签名
        TimeOutHandler.pDialogUtils = pDialogUtils;
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(params);
        Constants.SIGN = sign;
        String url = "https://api.homeapp.example/api2/District/position.koala";
        HttpClient.post(url, params2,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // data is an object here, named jsonArray, holding provinceId and id; it may
                    // be null.
                    if (code.equals("N000000")) {
                        JSONObject jsonArray = jsonObject.optJSONObject("data");
                        //判断定位的城市是否与已选城市相同
                        String dialog_cityname = mSharedPreferanceUtils.getPositioningSelectCity();
                        // For example, if the saved positioning city is A and the located city is
                        // B, the dialog appears; equal names skip it entirely.
                        if (!dialog_cityname.equals(position_cityname)) {
                          new AppPartnerAlertDialog(getActivity()).builder()
                                    .setTitle("HomeApp")
                                    .setMsg("是否切换城市")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mSharedPreferanceUtils.setPositioningSelectCity(position_cityname);
                                            // Joins province, city and district with dashes for
                                            // both the selected city and the city name; for
                                            // example, P, C and D give P-C-D.
                                            mSharedPreferanceUtils.setSelectCity(Province +"-"+ City + "-" + District);
                                            mSharedPreferanceUtils.setcityName(Province +"-"+ City + "-" + District);
                                            // With server data, the ids are saved and the decorate
                                            // flag is cleared. Without it, the flag is set to
                                            // NoDecorate and the previously stored ids remain.
                                            if (jsonArray!=null) {
                                                mSharedPreferanceUtils.setHaveDecorate("");
                                                mSharedPreferanceUtils.setProvinceId(jsonArray.optInt("provinceId"));
                                                mSharedPreferanceUtils.setSelectCityId(jsonArray.optInt("id"));
                                            } else {
                                                mSharedPreferanceUtils.setHaveDecorate("NoDecorate");
                                            }
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();

                        }
                    }
                    else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                        }
                    }else {
                        if (!message.equals("null")) {
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught in this callback.
                    LogUtils.e("ArticleDiaryPost", "获取数据异常");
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

    //显示询问消息对话框
    public void showAlertMsgDialog(String  msg,String title,String positiveButton,String nagetiveButton){

        // Generic yes/no dialog. Confirm only stores the located city as the positioning city,
        // leaving the selected city and ids unchanged; cancel just closes it.
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(positiveButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //把已选城市切换为定位的城市
                        mSharedPreferanceUtils.setPositioningSelectCity(position_cityname);
                    }
                }).setNegativeButton(nagetiveButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
