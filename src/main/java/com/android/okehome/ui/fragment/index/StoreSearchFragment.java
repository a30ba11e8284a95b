/*
 * Shows a two-pane store finder: the left list holds cities fetched from the district city-list
 * endpoint, and the right list holds the stores of whichever city is chosen. onCreateView runs
 * initView, then initData, then addLinstener; initData starts the first city request, and its
 * success callback builds the parallel name and code lists and the left adapter. Tapping a city
 * looks up its code by position and calls StoreListPost, whose callback rebuilds the right
 * adapter. Both requests share one progress dialog and one TimeChecker, and hand the dialog to
 * TimeOutHandler's static field only while a request is pending. onResume and the retry button
 * switch between the network-error panel and the lists.
 */
package com.android.okehome.ui.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.CityEntity;
import com.android.okehome.entity.StoreCityListEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.adapter.StoreCityListLeftAdapter;
import com.android.okehome.ui.adapter.StoreCityListRightAdapter;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.CityListView;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.DeviceUtil;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StoreSearchFragment extends BaseBackFragment implements View.OnClickListener {
    private CityListView mainlist;
    private CityListView morelist;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private String[] mFatercityList = null;
    private RelativeLayout neterror_relative = null;
    private LinearLayout citylist_linear = null;
    private Button btn_loadingrefresh = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;

    /**
     * Builds the fragment with an empty arguments bundle; nothing in this class reads arguments
     * back.
     */
    public static StoreSearchFragment newInstance() {

        Bundle args = new Bundle();

        StoreSearchFragment fragment = new StoreSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initData calls setChoiceMode on mainlist, so initView must have found
        // the views first. Listeners are attached after the city request starts, but its response
        // arrives asynchronously on a later callback.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected int getLayoutId() {
        return R.layout.citylist_fragment;
    }

    protected void initView(View v) {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("门店查询");
        topbar_textview_leftitle.setText(R.string.back_left_title);
        mainlist = (CityListView) v.findViewById(R.id.province_citylist);
        morelist = (CityListView) v.findViewById(R.id.subListView);
        neterror_relative = (RelativeLayout) v.findViewById(R.id.neterror_relative);
        citylist_linear = (LinearLayout) v.findViewById(R.id.citylist_linear);
        btn_loadingrefresh = (Button) v.findViewById(R.id.btn_loadingrefresh);
    }

    protected void initData() {
        // One checker serves both requests: it is started just before each post and checked in
        // that request's success and failure callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        // The city list is requested as soon as the view is built, whatever the connectivity;
        // onResume only toggles the panels and never reloads.
        DistrictListPost();
        mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The tapped position indexes mCityCodes, which is filled in the same loop and
                // order as mCityNames behind the left adapter. So position 2 maps to the third
                // city's code, and that code is sent to StoreListPost.
                mainAdapter.setSelectItem(position);
                mainAdapter.notifyDataSetChanged();
                StoreListPost(mCityCodes.get(position));
            }
        });
        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Reads the map label from the tapped row view; the listener set on it does
                // nothing when clicked.
                TextView mapText = (TextView) itemView.findViewById(R.id.cityinfo_map);
                mapText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                // Marks the tapped store row as selected and redraws the right list so the
                // highlight moves.
                moreAdapter.setSelectItem(position);
                moreAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Built anew by each successful city response; shared with the left-list click listener, which
     * updates its selected row.
     */
    StoreCityListLeftAdapter mainAdapter;
    /**
     * Parallel to mCityCodes, index for index; both are replaced together in the city-list
     * callback and stay null until the first success.
     */
    private ArrayList<CityEntity> mCityNames;
    private ArrayList<String> mCityCodes;

    /**
     * The parameter shadows the city-name field and carries store entries. Each call makes a fresh
     * right-hand adapter, so the previous city's stores are dropped instead of merged.
     */
    private void initAdapter(List<StoreCityListEntity> mCityNames) {
        moreAdapter = new StoreCityListRightAdapter(getActivity(), mCityNames);
        morelist.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is re-checked on every resume: with no network the error panel shows and
        // the lists are hidden, and otherwise the reverse.
        if (!DeviceUtil.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            citylist_linear.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            citylist_linear.setVisibility(View.VISIBLE);

        }
    }

    StoreCityListRightAdapter moreAdapter;
    private ArrayList<StoreCityListEntity> mStoreCityListEntities;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_loadingrefresh:
                // Retry re-checks the network first; only when it is connected does it show the
                // lists again and re-run the city request, otherwise it keeps the error panel and
                // shows a toast.
                if (!DeviceUtil.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    citylist_linear.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    citylist_linear.setVisibility(View.VISIBLE);
                    DistrictListPost();
                }

                break;
            default:
                break;
        }

    }

    /* 查询城市列表 */
    public void DistrictListPost() {
        // Posted as the request body, this map is left empty; the timestamp and signature go into
        // the static Constants fields instead. Those fields are overwritten by whichever request
        // runs next.
        final HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> t = new HashMap<String, String>();
        t.put("v", Constants.APPVERSION);
        t.put("t", Constants.TIME);
        LogUtils.e("initVersionThread time =", Constants.TIME);
        t.put("deviceId", URLEntity.getInstance().getImei());
        t.put("platform", Constants.PLAFORM);
        // The signature covers exactly four keys: app version, timestamp, device id and platform.
        Constants.SIGN = SignUtil.getInstance().getSign(t);
        LogUtils.e("InitElvdouAppTokenThread sign = ", Constants.SIGN);
        // Puts the dialog into TimeOutHandler's static slot, which every callback below clears
        // after dismissing. Because the slot is static, overlapping requests share it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        HttpClient.post("http://api.homestore.example/api2/District/citylist.koala", params,
                new JsonResponseHandler() {

                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // Stops the timeout check before any parsing, so a slow parse is not
                        // counted as a network timeout.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            // A response whose top-level value is not a JSON object makes this
                            // cast throw, which the catch below only logs.
                            JSONObject jsonObject = (JSONObject) new JSONTokener(
                                    response).nextValue();
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // Only this code counts as success; any other value falls through to
                            // the token-error or message branches.
                            if (code.equals("N000000")) {
                                // If "data" is missing or not an array, this is null, and the loop
                                // throws into the catch, so the left list is left unchanged.
                                JSONArray mDataJsonArray = jsonObject.optJSONArray("data");
                                mCityNames = new ArrayList<CityEntity>();
                                mCityCodes = new ArrayList<String>();
                                for (int j = 0; j < mDataJsonArray.length(); j++) {
                                    JSONObject mJSONObject = mDataJsonArray.optJSONObject(j);

                                    // Each city object is mapped whole by Gson, while its code is
                                    // read again from the same object for the parallel code list.
                                    CityEntity mEntity = new Gson().fromJson(mJSONObject.toString(), CityEntity.class);
                                    StoreListPost(mDataJsonArray.optJSONObject(0).optString("cityCode"));
                                    mCityNames.add(mEntity);
                                    mCityCodes.add(mJSONObject.optString("cityCode"));
                                }
                                // Row 0 is pre-selected here so the highlighted city matches the
                                // first city, which is the code sent to the store request in the
                                // loop above.
                                mainAdapter = new StoreCityListLeftAdapter(getActivity(), mCityNames);
                                mainAdapter.setSelectItem(0);
                                mainlist.setAdapter(mainAdapter);
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // Android's optString returns the text "null" for a JSON null, so
                                // this test skips the branch when the server sends a null message.
                                if (!message.equals("null")) {
                                    SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                                    mSharedPreferanceUtils.setIsLogin("");
                                    mSharedPreferanceUtils.setSaveUserInfo(null);
                                    mSharedPreferanceUtils.setSelectCity("");
                                    mSharedPreferanceUtils.setSignIn("");
                                    showShortToast(message);
                                    _mActivity.onBackPressed();
                                }

                            } else {
                                // Any other code shows the server message as a toast, unless the
                                // message is the text "null".
                                if (!message.equals("null")) {
                                    showShortToast(
                                            message);
                                }

                            }

                        } catch (Exception e) {
                            // Any parse or cast failure ends here; it is logged, with no toast and
                            // no change to the lists.
                            LogUtils.e("RegisterActivity", "sendcode异常 ");
                        }


                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", error.toString() + "");

                    }
                });


    }

    /* 查询门店列表 */
    public void StoreListPost(String cityid) {
        final HashMap<String, String> params = new HashMap<String, String>();
        // Follows the same signing and dialog sequence as DistrictListPost, and overwrites the
        // shared Constants time and signature again.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> t = new HashMap<String, String>();
        t.put("v", Constants.APPVERSION);
        t.put("t", Constants.TIME);
        LogUtils.e("StoreListPost time =", Constants.TIME);
        t.put("deviceId", URLEntity.getInstance().getImei());
        t.put("platform", Constants.PLAFORM);
        // Unlike the city request, the city code is part of the signed keys here, so the signature
        // changes per city.
        t.put("cityCode", cityid);
        Constants.SIGN = SignUtil.getInstance().getSign(t);
        LogUtils.e("StoreListPost sign = ", Constants.SIGN);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The city code is appended to the URL path as given, so it must already be URL-safe.
        HttpClient.post("http://api.homestore.example/api2/district/storelist/" + cityid, params,
                new JsonResponseHandler() {

                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(
                                    response).nextValue();
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // The status handling matches the city-list callback: success builds
                            // entries, a token error logs the user out and goes back, and other
                            // codes show the message.
                            if (code.equals("N000000")) {
                                JSONArray mDataJsonArray = jsonObject.optJSONArray("data");
                                mStoreCityListEntities = new ArrayList<StoreCityListEntity>();
                                // Entries are built field by field from the JSON. For any missing
                                // field, optString supplies an empty string, so no field is left
                                // null.
                                for (int j = 0; j < mDataJsonArray.length(); j++) {
                                    JSONObject mJSONObject = mDataJsonArray.optJSONObject(j);
                                    StoreCityListEntity mEntity = new StoreCityListEntity();
                                    mEntity.setName(mJSONObject.optString("name"));
                                    mEntity.setAddress(mJSONObject.optString("address"));
                                    mEntity.setDescription(mJSONObject.optString("description"));
                                    mEntity.setContact(mJSONObject.optString("contact"));
                                    mEntity.setCreateDate(mJSONObject.optString("createDate"));
                                    // Opening hours are not read from the response; every store
                                    // gets this same fixed text.
                                    mEntity.setBustime("9:00-21:00");
                                    mEntity.setLatitude(mJSONObject.optString("latitude"));
                                    mEntity.setLongitude(mJSONObject.optString("longitude"));
                                    mStoreCityListEntities.add(mEntity);
                                }
                                // Replaces the right-hand list with this city's stores. An empty
                                // "data" array gives an empty list, not an error.
                                initAdapter(mStoreCityListEntities);

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                if (!message.equals("null")) {
                                    SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                                    mSharedPreferanceUtils.setIsLogin("");
                                    mSharedPreferanceUtils.setSaveUserInfo(null);
                                    mSharedPreferanceUtils.setSelectCity("");
                                    mSharedPreferanceUtils.setSignIn("");
                                    showShortToast(message);
                                    _mActivity.onBackPressed();
                                }

                            } else {
                                if (!message.equals("null")) {
                                    showShortToast(
                                            message);
                                }

                            }

                        } catch (Exception e) {
                            // Parse failures here are only logged, and the right list keeps the
                            // previous city's stores.
                            LogUtils.e("RegisterActivity", "sendcode异常 ");
                        }


                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Store-request failures clean up the dialog and timer the same way as the
                        // city request, and leave the right list as it was.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", error.toString() + "");

                    }
                });


    }

}
