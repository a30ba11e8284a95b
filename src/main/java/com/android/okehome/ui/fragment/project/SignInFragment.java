/*
 * Shows the user's e-bean balance, a seven-day sign-in progress row and a horizontal list of
 * e-bean tasks, and lets the user sign in for the day. onCreateView finds the views, then initData
 * fires three independent posts (balance, sign-in status, tasks) whose callbacks fill the views
 * when they return, in whatever order they arrive. Pressing the sign button calls mESign, which
 * re-runs the balance and status queries after a success-coded reply. signDays and isSign are
 * written by the status query and read by mESign's reward toast. Every request builds a parameter
 * map, signs it into the static Constants.SIGN, and posts a separate map.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.EdouTaskBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.ui.fragment.information.RaidersHomeFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SignInFragment extends BaseFragment implements View.OnClickListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Holds the raw "data" string from the last balance reply; it is only used to build the
     * balance label.
     */
    private String EWallet = null;
    private TextView EWallet_text = null;
    private TextView e_one_text,e_two_text,e_three_text,e_four_text,e_five_text,e_sex_text,e_seven_text;
    /**
     * Filled by QueryESignPost (0 when the field is missing) and used by mESign as an index into
     * Edou_list for the reward toast.
     */
    private int signDays;    //签到天数
    private Button signin_button = null;
    private TextView edou_task = null;
    private RecyclerView task_recy;
    /**
     * Replaced by a new list on each task reply, never added to in place.
     */
    private List<EdouTaskBean> mEdouTaskList = null;
    /**
     * Reward amounts by index, looked up with signDays as it stood before the sign-in request.
     */
    private List<Integer> Edou_list = null;
    /**
     * Set by the status query; when true the button is turned gray and relabelled as already
     * signed.
     */
    private boolean isSign;

    /**
     * Builds the fragment with an empty arguments bundle; no state is passed in.
     */
    public static SignInFragment newInstance() {
        Bundle args = new Bundle();
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View rooview = inflater.inflate(R.layout.signin_fragment, container,false);
        // initView must run first: initData reads task_recy, and the network callbacks write into
        // the text views it finds.
        initView(rooview);
        initImageLoader(getActivity());
        initData();
        // Listeners are added last, after every view they are set on has been found.
        addLinstener();
        return rooview;
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        signin_button.setOnClickListener(this);
        edou_task.setOnClickListener(this);
    }

    /**
     * The layout manager is set before any adapter exists; the adapter is only attached later,
     * inside QueryTask's callback.
     */
    private void initData() {
        mEdouTaskList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        task_recy.setLayoutManager(linearLayoutManager);
        QueryEWallet();
        QueryESignPost();
        QueryTask();
    }

    /**
     * Rebuilt and reattached on every successful task reply rather than updated.
     */
    private SignListAdapter mSignListAdapter;
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setText("帮助");
        topbar_textview_title.setText("签到");

        // Example: with signDays 0 the toast adds 100, with signDays 3 it adds 250.
        Edou_list = new ArrayList<Integer>();
        Edou_list.add(100);
        Edou_list.add(125);
        Edou_list.add(175);
        Edou_list.add(250);
        Edou_list.add(500);
        Edou_list.add(700);
        Edou_list.add(1000);

        EWallet_text = (TextView) view.findViewById(R.id.EWallet_text);
        e_one_text = (TextView) view.findViewById(R.id.e_one_text);
        e_two_text = (TextView) view.findViewById(R.id.e_two_text);
        e_three_text = (TextView) view.findViewById(R.id.e_three_text);
        e_four_text = (TextView) view.findViewById(R.id.e_four_text);
        e_five_text = (TextView) view.findViewById(R.id.e_five_text);
        e_sex_text = (TextView) view.findViewById(R.id.e_sex_text);
        e_seven_text = (TextView) view.findViewById(R.id.e_seven_text);
        signin_button = (Button) view.findViewById(R.id.signin_button);

        task_recy = (RecyclerView) view.findViewById(R.id.task_recy);

        edou_task = (TextView) view.findViewById(R.id.edou_task);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Goes back first, then sends message 1 to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                break;
            case R.id.topbar_textview_righttitle:
                //跳转到E豆帮助页面
                startActivity(new Intent(_mActivity, WebViewActivity.class)
                        .putExtra("tag", 1)
                        .putExtra("url", "")
                        .putExtra("title", "E豆帮助"));

                break;
            case R.id.signin_button:
               // The sign-in result arrives asynchronously; the button is not disabled while the
               // request is in flight.
               mESign();

                break;
            case R.id.edou_task:
                //跳转到E豆任务页面
                start(EdouTaskFragment.newInstance());

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       QueryTask();
        QueryTask();
    }

    //查询E币余额
    public void QueryEWallet(){
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost" + " time =", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.service.example/api2/eWallet/queryEWallet.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each successful reply clears the shared static dialog reference in
                // TimeOutHandler.
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A body that is not valid JSON throws JSONException, which is only logged.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // "N000000" is the only code treated as success; the token-error code and
                    // every other code both fall through to a toast.
                    if (code.equals("N000000")) {
                        //E币余额
                        EWallet = jsonObject.optString("data");
                        if (EWallet != null) {
                            EWallet_text.setText("e豆余额:"+EWallet);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString renders a JSON null as the text "null", so this check stops
                        // that word from being toasted.
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Same signing pattern as QueryEWallet, but userType is put into both maps, so it is signed
     * and also posted.
     */
    public void mESign(){
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost" + " time =", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("userType", String.valueOf(11));
        map.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.service.example/api2/eSign/eSign.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The code check and the success flag are separate: a success code with
                    // success false still triggers the refreshes below.
                    boolean success = jsonObject.optBoolean("success");
                    if (code.equals("N000000")) {
                        if (success){
                            String data = jsonObject.optString("data");

                            // The frozen-account text is toasted, the already-signed text is
                            // ignored, and any other data gives a reward toast only when message
                            // is null.
                            if (data.equals("账户已冻结")) {
                                showShortToast("账户已冻结");
                            } else if (data.equals("今日已签到")) {

                            }else if (message.equals("null")){
                                //签到成功+e豆
                                if(signDays == 0){
                                    // Both branches show the same amount, Edou_list at signDays;
                                    // e.g. signDays 2 gives "+175".
                                    showShortToast("签到成功+"+Edou_list.get(signDays));
                                }else {
                                    showShortToast("签到成功+"+Edou_list.get(signDays));
                                }
                            }
                        }
                        // Refreshing balance and status after the sign-in updates the label, the
                        // day row, the button and signDays for the next tap.
                        QueryEWallet();
                        QueryESignPost();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }
    //查询已签到天数
    public void QueryESignPost(){
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost" + " time =", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("userType", String.valueOf(11));
        map.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.service.example/api2/eSign/queryESign.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        //已签到天数
                        JSONObject data = jsonObject.optJSONObject("data");
                        if(data != null){
                            // optInt and optBoolean return 0 and false when the fields are
                            // missing, so a partial reply looks like zero days and not signed.
                            signDays = data.optInt("signDays");
                             isSign = data.optBoolean("isSign");

                            signDaysText(signDays);
                            if(isSign){
                                // The gray background is only ever set here; the else branch
                                // changes the text but leaves the background as it is.
                                signin_button.setBackgroundResource(R.drawable.button_gray);
                                signin_button.setText("已签到");
                            }else {
                                signin_button.setText("签到");
                            }

                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Marks the first i day labels as signed; e.g. i = 3 sets e_one to e_three. Values of 0 or
     * above 7 change nothing, and labels that are already set are never cleared.
     */
    private void signDaysText(int i) {
        switch (i){
            case 1:
                e_one_text.setText("已签到");
                break;
            case 2:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                break;
            case 3:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                break;
            case 4:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                break;
            case 5:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                e_five_text.setText("已签到");
                break;
            case 6:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                e_five_text.setText("已签到");
                e_sex_text.setText("已签到");
                break;
            case 7:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                e_five_text.setText("已签到");
                e_sex_text.setText("已签到");
                e_seven_text.setText("已签到");
                break;
        }


    }
    //查询任务
    public void QueryTask(){
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost" + " time =", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("userType", String.valueOf(11));
        map.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.post("http://api.service.example/api2/eTask/queryETask.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        //任务
                        JSONArray data = jsonObject.optJSONArray("data");
                        // A missing or non-array data field gives an empty list, so the adapter is
                        // never built on null.
                        mEdouTaskList = data == null ? new ArrayList<EdouTaskBean>() : new Gson().fromJson(data.toString(), new TypeToken<ArrayList<EdouTaskBean>>() {}.getType());
                        mSignListAdapter = new SignListAdapter(getActivity(),R.layout.item_signin,mEdouTaskList);
                        task_recy.setAdapter(mSignListAdapter);
                        // Every item opens the same RaidersHomeFragment with argument 1, whatever
                        // its position, then sends message 2 to the home bar handler.
                        mSignListAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                                       start(RaidersHomeFragment.newInstance(1));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Binds one EdouTaskBean to each item_signin row: name, amount, operation text and an icon
     * loaded from its URL.
     */
    private class SignListAdapter extends CommonRecyclerAdapter<EdouTaskBean>{

        public SignListAdapter(@NonNull Context context, int layoutResId, List<EdouTaskBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, EdouTaskBean item, int position) {
            // Null items leave the recycled row unchanged; MONEY and OPERATION are prefixed with
            // "" so that non-string values become text.
            if (item != null){
                helper.setText(R.id.title_name,item.getNAME())
                        .setText(R.id.price_text,""+item.getMONEY())
                        .setText(R.id.info_text,""+item.getOPERATION());
                helper.setImageUrl(R.id.icon_img,item.getICON_URL());

            }

        }
    }
}
