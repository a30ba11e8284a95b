/*
 * Lets the user pick a city from a list fetched from the server and saves the choice in
 * SharedPreferanceUtils before opening MainActivity. onResume checks the network and calls
 * DistrictListPost. Its success callback parses the city array twice: mCityNames is the list the
 * adapter, IndexBar and SuspensionDecoration show, and mCityNamestwo stays the full list. Typing
 * in the search box posts a runnable that refills mCityNames from mCityNamestwo by substring
 * match, and an empty box shows mCityNamestwo again. A list tap or either confirm control writes
 * the city fields to preferences and moves to MainActivity.
 */
package com.android.okehome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.okehome.ui.adapter.CityAdapter;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.DeviceUtil;
import com.android.okehome.utils.DividerItemDecoration;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OkeHomeCityListActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * 标题的左边
     */
    private TextView topbar_textview_leftitle = null;
    /**
     * 标题中间
     */
    private TextView topbar_textview_title = null;
    /**
     * 标题的右边
     */
    private TextView topbar_textview_righttitle = null;

    private RecyclerView mRv;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private CityAdapter mAdapter;
    private EditText etSearch;
    private ImageView ivDeleteText;

    /**
     * Created lazily on the first show call and then reused, so repeated messages change the text
     * of one Toast instead of making a new one each time.
     */
    Toast toastLong;
    Toast toastShort;

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient = null;

    /**
     * The list currently on screen. It is replaced on each successful load, and the search
     * runnable clears and refills it.
     */
    private ArrayList<CityEntity> mCityNames = new ArrayList<>();
    /**
     * Full, unfiltered copy of the last loaded list, used as the search source and restored when
     * the search text is emptied.
     */
    private ArrayList<CityEntity> mCityNamestwo = new ArrayList<>();

    private ProgressDrawableAlertDialog pDialogUtils = null; //加载提示框
    private TimeChecker timeChecker = null;

    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private TextView cityname_tv = null;

    private SharedPreferanceUtils mSharedPreferanceUtils = null;

    private TextView ture_button = null;

    private String citystr = null;

    @Override
    protected void onCreate(@Nullable
                                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectcitylist_fragment);
        // initView must run first because initData and addLinstener call methods on the views it
        // looks up. Without it they would hit null fields.
        initView();
        initData();
        addLinstener();

        set_ivDeleteText_OnClick();
        set_eSearch_TextChanged();
    }


    private void initView() {
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.GONE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        etSearch = (EditText) findViewById(R.id.etSearch);

        topbar_textview_title.setText(R.string.selectcitylist_title);
        topbar_textview_righttitle.setText("确定");

        mRv = (RecyclerView) findViewById(R.id.city_list);
        neterror_relative = (RelativeLayout) findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) findViewById(R.id.btn_loadingrefresh);
        cityname_tv = (TextView) findViewById(R.id.cityname_tv);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        ture_button = (TextView) findViewById(R.id.ture_button);
    }

    private void initData() {
        // The timeout handler is shared through TimeOutHandler. DistrictListPost starts this
        // checker and both response callbacks stop it; the limit 10 is passed as given.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10); //设置加载超时
        pDialogUtils = new ProgressDrawableAlertDialog(this); //加载提示框
        mSharedPreferanceUtils = new SharedPreferanceUtils(this); //保存数据

        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);
        // The adapter and decoration start on the empty mCityNames. initList later hands all three
        // views the loaded list through their setters.
        mAdapter = new CityAdapter(this, mCityNames);
        mRv.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(this, mCityNames);
        mRv.addItemDecoration(mDecoration);

        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The index bar gets its hint view and layout manager here; its data arrives only in
        // initList.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
    }


    /**
     * 添加点击监听到按钮上
     **/
    protected void addLinstener() {


        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        ture_button.setOnClickListener(this);

    }


    @Override
    public void onResume() {

        super.onResume();

        // This runs on every resume, so the list is requested again each time the screen comes
        // back while a network is present.
        if (!DeviceUtil.isNetWorkConnected(this)) {// 检查网络
            neterror_relative.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else { //有网络
            neterror_relative.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            DistrictListPost();
            // Shows the city name last saved in preferences, not the newly loaded list.
            cityname_tv.setText(mSharedPreferanceUtils.getcityName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ture_button:

                // Looks up the stored selected city by name in the list on screen. While a search
                // filter is active, only the filtered entries are checked. With no match the
                // preferences stay unchanged and the screen still moves to MainActivity.
                if (!mCityNames.isEmpty()) {
                    for (int i = 0; i < mCityNames.size(); i++) {
                        if (mCityNames.get(i).getName().equals(mSharedPreferanceUtils.getSelectCity())) {
                            mSharedPreferanceUtils.setHaveDecorate("");
                            mSharedPreferanceUtils.setcityName(mCityNames.get(i).getCityName());
                            mSharedPreferanceUtils.setSelectCity(mCityNames.get(i).getName());
                            mSharedPreferanceUtils.setProvinceId(mCityNames.get(i).getProvinceId());
                            break;
                        }
                    }
                }

                // Opens MainActivity with a fade and finishes this screen.
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();

                break;
            case R.id.topbar_textview_righttitle:

                // When set, citystr is first stored as both the selection and the city name. The loop below
                // then replaces these with the matching list entry's values when one exists.
                if (citystr != null) {
                    mSharedPreferanceUtils.setSelectCity(citystr);
                    mSharedPreferanceUtils.setcityName(citystr);
                }

                if (!mCityNames.isEmpty()) {
                    for (int i = 0; i < mCityNames.size(); i++) {

                        if (mCityNames.get(i).getName().equals(mSharedPreferanceUtils.getSelectCity())) {
                            mSharedPreferanceUtils.setHaveDecorate("");
                            mSharedPreferanceUtils.setcityName(mCityNames.get(i).getCityName());
                            mSharedPreferanceUtils.setSelectCity(mCityNames.get(i).getName());
                            mSharedPreferanceUtils.setProvinceId(mCityNames.get(i).getProvinceId());
                            break;
                        }
                    }
                }

                Intent intent1 = new Intent();
                intent1.setClass(this, MainActivity.class);
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();


                break;
            case R.id.btn_loadingrefresh:
                // Rechecks the network before retrying, so a retry while offline just keeps the
                // error panel and shows a toast.
                if (!DeviceUtil.isNetWorkConnected(this)) {// 检查网络
                    neterror_relative.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else { //有网络
                    neterror_relative.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    DistrictListPost();
                }
                break;
            case R.id.topbar_textview_leftitle:
                break;
            default:
                break;
        }
    }


    /**
     * @param message      内容
     * @param title        标题
     * @param positiveText 确定按钮文字
     * @param negativeText 取消按钮文字
     * @param Tag          确定后显示的城市名
     */
    public void showAlertMsgDialog(String message, String title,
                                   String positiveText, String negativeText, final String Tag) {

        // The positive button puts Tag into cityname_tv. The negative handler does nothing itself.
        new AppPartnerAlertDialog(this).builder().setTitle(title)
                .setMsg(message)
                .setPositiveButton(positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityname_tv.setText(Tag);
                    }
                }).setNegativeButton(negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        }).show();

    }


    /**
     * 获取城市列表
     */
    public void DistrictListPost() {

        // The request body stays empty. The parameters below are used only to compute the
        // signature.
        HashMap<String, String> content = new HashMap<>();

        // Refreshes the shared timestamp before signing, so "t" and the signature are taken from
        // the same value.
        Constants.TIME = URLEntity.getInstance().getT();

        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("DistrictListPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        // The signature is kept in the shared Constants field; this map is not sent as the body.
        Constants.SIGN = SignUtil.getInstance().getSign(map);

        // Publishes this dialog through a static field so the timeout handler can reach it. Both
        // callbacks set the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        HttpClient.post("https://api.homeapp.example/api2/District/citylist.koala", content, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                //关闭加载
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {

                    JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                    String statusCode1 = obj.optString("code");
                    String message = obj.optString("message");
                    // "N000000" is the only code handled as success. The token-error code clears
                    // login state, and any other code shows the server message.
                    if (statusCode1.equals("N000000")) {

                        JSONArray cityListDate = obj.optJSONArray("data");

                        Gson gson = new Gson();
                        // The same JSON is parsed into two separate lists, so clearing the
                        // displayed list during search cannot empty the master copy.
                        mCityNames = gson.fromJson(cityListDate.toString(), new TypeToken<ArrayList<CityEntity>>() {
                        }.getType());
                        mCityNamestwo = gson.fromJson(cityListDate.toString(), new TypeToken<ArrayList<CityEntity>>() {
                        }.getType());


                        initList(mCityNames);
                    } else if (statusCode1.equals(Constants.STATUSTOKENERROR)) {//token过期或者异常
                        // optString gives the text "null" for a JSON null, so this guard skips
                        // both the token handling and the toast in that case.
                        if (!message.equals("null")) {
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSignIn("");
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (Exception e) {
                    // Any parse failure, including a missing "data" array, ends here and is only
                    // logged; the list on screen is left as it was.
                    LogUtils.e("DistrictListPost", "sendcode异常 ");
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

                //关闭加载
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

    /**
     * The adapter, index bar and decoration all get the same list reference, so later changes to
     * that list are seen by all three after the next notify. The click listener is set again on
     * each call.
     */
    private void initList(ArrayList<CityEntity> colorList) {
        mAdapter.setDatas(colorList);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(colorList)//设置数据
                .invalidate();
        mDecoration.setmDatas(colorList);

        mAdapter.setOnItemClickListener(new OnReItemClickListener() {
            @Override
            public void onItemClick(View view, Object tag, Object itemData) {

                // The tag is cast straight to CityEntity, so the adapter must tag each item with
                // its entity.
                CityEntity cityE = (CityEntity) tag;
                mSharedPreferanceUtils.setcityName(cityE.getCityName());
                mSharedPreferanceUtils.setSelectCity(cityE.getName());
                mSharedPreferanceUtils.setProvinceId(cityE.getProvinceId());
                mSharedPreferanceUtils.setHaveDecorate("");
                // Unlike the confirm controls and the back key, this path starts MainActivity
                // without calling finish().
                Intent intent1 = new Intent();
                intent1.setClass(OkeHomeCityListActivity.this, MainActivity.class);
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public Toast showShortToast(String message) {

        // The first call creates the toast, and later calls only change its text and duration. It
        // is centered every time.
        if (toastShort == null) {
            toastShort = Toast.makeText(OkeHomeCityListActivity.this, message,
                    Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(message);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();

        return toastShort;
    }

    @Override
    public Toast showLongToast(String message) {

        // Same reuse pattern as showShortToast, kept in a separate instance with the long
        // duration.
        if (toastLong == null) {
            toastLong = Toast.makeText(OkeHomeCityListActivity.this, message,
                    Toast.LENGTH_LONG);
        } else {
            toastLong.setText(message);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER, 0, 0);
        toastLong.show();

        return toastLong;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always goes to MainActivity with a fade and finishes this screen. Returning true
        // stops the default back handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created during field setup, so posted runnables run later on the thread that built the
     * activity.
     */
    Handler myhandler = new Handler();
    Runnable eChanged = new Runnable() {
        public void run() {
            String editstr = etSearch.getText().toString();
            // Clears the displayed list in place and refills it from mCityNamestwo, so the adapter
            // sees the filtered entries.
            mCityNames.clear();
            getmDataSub(mCityNames, editstr);
            initList(mCityNames);

        }
    };

    /**
     * Adds to the given list every master entry whose show name or name contains the text. For
     * example, with entries "北京" and "南京", typing "京" keeps both and "北" keeps only the first. The
     * match is case-sensitive.
     */
    private void getmDataSub(ArrayList<CityEntity> mCityNames,
                             String etdit) {
        String name;
        String shortName;

        for (int i = 0; i < mCityNamestwo.size(); i++) {
            name = mCityNamestwo.get(i).getShowName();
            shortName = mCityNamestwo.get(i).getName();

            if (mCityNamestwo.get(i).getShowName().contains(etdit)
                    || mCityNamestwo.get(i).getName().contains(etdit)) {
                mCityNames.add(mCityNamestwo.get(i));
            }

        }
        int size = mCityNames.size();
    }

    private void set_eSearch_TextChanged() {

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the full master list directly instead of running the filter.
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    initList(mCityNamestwo);
                } else {
                    // Any non-empty text shows the delete icon and posts the filter runnable,
                    // which reads the current box text when it runs.
                    ivDeleteText.setVisibility(View.VISIBLE);
                    // Sets new event
                    myhandler.post(eChanged);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }
        });

    }


    private void set_ivDeleteText_OnClick() {

        ivDeleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which already
                // shows mCityNamestwo; the next line sets the same list again.
                etSearch.setText("");
                initList(mCityNamestwo);
            }
        });

    }


}
