/*
 * Shows the user's e豆 balance and task list, and runs tasks requested through EdouTaskEvent
 * events. On view creation it posts two independent requests: one for the wallet balance, which
 * fills EWallet_text, and one for the tasks, which are parsed into EdouTaskBean objects and bound
 * by SignListAdapter. Each task row either shows a disabled finished state or a button that
 * navigates to the screen for that task's TYPE. The fragment registers on the event bus in
 * onCreate and unregisters in onDestroy, and each received event posts an execute request for the
 * event's task type. All three request methods share one pattern: a posted map, a wider signed map
 * whose signature goes into Constants.SIGN, and a code-based switch on the response.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.EdouTaskBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.EdouTaskEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.NewProActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.ui.fragment.information.RaidersHomeFragment;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * e豆中心-我的e豆
 */
public class EdouTaskFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Holds the last balance string from queryEWallet; it is only written in that response handler
     * and used to fill EWallet_text.
     */
    private String  EWallet= null;//e豆钱包
    private TextView EWallet_text = null;
    private RecyclerView edoutask_recy = null;
    /**
     * Starts empty in initData and is replaced wholesale by each successful task query.
     */
    private List<EdouTaskBean> mEdouTaskList = null;
    private SignListAdapter mTaskListAdapter = null;

    /**
     * Empty bundle; nothing in this class reads arguments back.
     */
    public static EdouTaskFragment newInstance() {
        Bundle args = new Bundle();
        EdouTaskFragment fragment = new EdouTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment's whole life rather than to its view's.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edoutask_fragment, container, false);
        initView(view);
        initImageLoader(getActivity());
        // initView must run first, since initData sets the layout manager on edoutask_recy and
        // addLinstener needs the top bar views it finds.
        initData();
        addLinstener();
        return view;
    }
    /**
     * 添加事件监听
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // This list is only a placeholder; the adapter is created only when the task query
        // succeeds, so until then the RecyclerView has a layout manager but no adapter.
        mEdouTaskList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        edoutask_recy.setLayoutManager(layoutManager);
        // The wallet and task requests are sent back to back without waiting, each setting
        // Constants.SIGN just before its own post. Their responses may arrive in either order, and
        // each updates only its own view.
        QueryEWallet();
        QueryTask();
    }
    /**
     * 查找页面中视图控件
     *
     * @param view
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的e豆");
        topbar_textview_righttitle.setText("明细");
        EWallet_text= (TextView) view.findViewById(R.id.EWallet_text);
        edoutask_recy = (RecyclerView) view.findViewById(R.id.edoutask_recy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After popping back, message 1 is sent to MainActivity's static handler, while
                // the task buttons below send message 2 when moving forward.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.topbar_textview_righttitle:
                // Opens the transaction history inside the same fragment stack.
                start(EdouDetailFragment.newInstance());
                break;
        }
    }
    /**
     * 处理订阅信息
     *
     * @param taskEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EdouTaskEvent taskEvent) {
        // Runs on the main thread because of ThreadMode.MAIN; each event sends one execute request
        // for its task type.
        executeetask(taskEvent.getTaskType());
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would still hold this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 查询我的e豆钱包
     */
    public void QueryEWallet() {
        // The posted map stays empty here; the common fields go only into lastParams for the
        // signature.
        HashMap<String, String> Map = new HashMap();
        HashMap<String, String> lastParams = new HashMap<>();
        lastParams.put("v", Constants.APPVERSION);
        lastParams.put("t", Constants.TIME);
        lastParams.put("deviceToken", Constants.DEVICETOKEN);
        lastParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        lastParams.put("deviceId", URLEntity.getInstance().getImei());
        lastParams.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(lastParams);
        HttpClient.post("http://api.service.example/api2/eWallet/queryEWallet.koala", Map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                JSONObject jo = null;
                try {
                    jo = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jo.optString("code");
                    String message = jo.optString("message");
                    if (code.equals("N000000")) {
                        // optString returns an empty string when data is missing, never null, so
                        // the label is always set on success. With data "120" it reads "e豆余额:120";
                        // with no data it reads just "e豆余额:".
                        EWallet = jo.optString("data");
                        if(EWallet !=null){
                            EWallet_text.setText("e豆余额:"+EWallet);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Token errors and other codes are handled the same way: the message is
                        // toasted unless the server sent JSON null, which optString turns into the
                        // text "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * 查询任务
     */
    public void QueryTask() {
        HashMap<String, String> Map = new HashMap();
        HashMap<String, String> lastParams = new HashMap<>();
        lastParams.put("v", Constants.APPVERSION);
        lastParams.put("t", Constants.TIME);
        lastParams.put("deviceToken", Constants.DEVICETOKEN);
        lastParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        lastParams.put("deviceId", URLEntity.getInstance().getImei());
        lastParams.put("platform", Constants.PLAFORM);
        // The same userType value is also put into the posted map below, keeping the two maps in
        // step for that key.
        lastParams.put("userType", String.valueOf(11));

        Map.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(lastParams);
        HttpClient.post("http://api.service.example/api2/eTask/queryETask.koala", Map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                JSONObject jo = null;
                try {
                    jo = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jo.optString("code");
                    String message = jo.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray joa = jo.optJSONArray("data");
                        // A missing or non-array data field becomes an empty array. Gson then
                        // returns an empty list, and the RecyclerView gets an adapter with no rows
                        // instead of the call failing on null.
                        if (joa == null) joa = new JSONArray();
                        mEdouTaskList = new Gson().fromJson(joa.toString(), new TypeToken<ArrayList<EdouTaskBean>>() {
                        }.getType());
                        // A fresh adapter is built for each response rather than updating the old
                        // one, so the list mirrors the latest query.
                        mTaskListAdapter = new SignListAdapter(getActivity(), R.layout.item_edoutask, mEdouTaskList);
                        edoutask_recy.setAdapter(mTaskListAdapter);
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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * 执行任务
     */
    public void executeetask(int taskType) {
        HashMap<String, String> Map = new HashMap();
        HashMap<String, String> lastParams = new HashMap<>();
        lastParams.put("v", Constants.APPVERSION);
        lastParams.put("t", Constants.TIME);
        lastParams.put("deviceToken", Constants.DEVICETOKEN);
        lastParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        lastParams.put("deviceId", URLEntity.getInstance().getImei());
        lastParams.put("platform", Constants.PLAFORM);
        // taskType is sent as a decimal string, so taskType 3 becomes "3". It goes into both the
        // posted and the signed map, along with userType 11.
        Map.put("taskType",""+taskType);
        lastParams.put("taskType",""+taskType);
        lastParams.put("userType",String.valueOf(11));
        Map.put("userType", String.valueOf(11));
        Constants.SIGN = SignUtil.getInstance().getSign(lastParams);
        HttpClient.post("http://api.service.example/api2/eTask/executeETask.koala", Map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                TimeOutHandler.pDialogUtils = null;
                JSONObject jo = null;
                try {
                    jo = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jo.optString("code");
                    String message = jo.optString("message");
                    // A success response changes nothing on screen: the balance and task list are
                    // not re-queried here, so they keep the values from the last QueryEWallet and
                    // QueryTask.
                    if (code.equals("N000000")) {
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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Binds each EdouTaskBean into an item_edoutask row. Rows whose completed money equals total
     * money are drawn finished and disabled; all others get an active button wired by task TYPE.
     */
    private class SignListAdapter extends CommonRecyclerAdapter<EdouTaskBean> {
        public SignListAdapter(@NonNull Context context, int layoutResId, List<EdouTaskBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        @SuppressLint("ResourceType")
        public void onUpdate(BaseAdapterHelper helper, final EdouTaskBean item, int position) {
            if (item != null) {
                // With completed money 30 and total 30 the row shows "已完成" and the button is
                // disabled. With 10 and 30 it shows "去完成" and stays clickable.
                if(item.getCompletedMoney()==item.getTotalMoney()) {
                    // Info text appends the reward, so INFO "x" with MONEY 5 becomes "x,可获得5", and
                    // the count line reads like "(1/3)". Disabling the button is what blocks taps
                    // here, since a recycled row may still carry the listener from an earlier
                    // unfinished binding.
                    helper
                            .setText(R.id.task_name_text, item.getNAME())
                            .setText(R.id.task_info_text, item.getINFO()+",可获得"+item.getMONEY())
                            .setText(R.id.task_completed_text, "(" + item.getCompleted() + "/" + item.getNUMBER() + ")")
                            .setText(R.id.totalMoney, item.getCompletedMoney()+"/"+item.getTotalMoney())
                            .setText(R.id.complete_btn,"已完成")
                            .setBackgroundColor(R.id.complete_btn, getResources().getColor(R.color.complete_btn_color))
                            .setTextColor(R.id.complete_btn, getResources().getColor(R.color.complete_text_color))
                            .setEnabled(R.id.complete_btn,false);
                }else{
                    // Enabling must be set again here because a recycled row may have been
                    // disabled by the finished branch.
                    helper
                            .setText(R.id.task_name_text, item.getNAME())
                            .setText(R.id.task_info_text, item.getINFO()+",可获得"+item.getMONEY())
                            .setText(R.id.task_completed_text, "(" + item.getCompleted() + "/" + item.getNUMBER() + ")")
                            .setText(R.id.totalMoney, item.getCompletedMoney()+"/"+item.getTotalMoney())
                            .setText(R.id.complete_btn,"去完成")
                            .setBackgroundColor(R.id.complete_btn, getResources().getColor(R.color.complete_btn_color_f))
                            .setTextColor(R.id.complete_btn, getResources().getColor(R.color.complete_text_color_f))
                            .setEnabled(R.id.complete_btn,true)
                            .setOnClickListener(R.id.complete_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // TYPE 1 and 5 both open RaidersHomeFragment with argument 1,
                                    // and TYPE 4 opens NewProActivity; each of these then sends
                                    // message 2 to MainActivity's handler. TYPE 3 opens the web
                                    // view without that message, and any other TYPE does nothing
                                    // on tap.
                                    switch (item.getTYPE()){
                                        case 1:
                                            start(RaidersHomeFragment.newInstance(1));
                                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                            break;
                                        case 3:
                                            startActivity(new Intent(_mActivity, WebViewActivity.class).putExtra("tag",3).putExtra("url","http://service.example/temp/app2/b/8.html").putExtra("title","下载"));
                                            break;
                                        case 4:
                                            startActivity(new Intent(_mActivity, NewProActivity.class).putExtra("tag",1).putExtra("module",1));
                                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                            break;
                                        case 5:
                                            start(RaidersHomeFragment.newInstance(1));
                                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                            break;
                                    }

                                }
                            });
                }
            }
        }
    }
}
