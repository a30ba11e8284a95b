package com.android.okehome.ui.fragment.project;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.SetactorEvent;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseBackFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 项目信息: the project chosen in 我的 (history order id), or the latest one when none is chosen.
 */
public class ProjectHomeFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView projectnum_value, ahousingestate_value, housetype_value, housearea_value,
            prestarttime_value, projecttime_value;
    private ScrollView projectinfo_view = null;
    private RelativeLayout rv_notdata_view = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private OrderBean orderBean = null;

    /**
     * 1: 读取最新的项目, 2: 重新读取当前项目; forwarded to the shown page, dropped when none is shown.
     */
    public static Handler projectHomeHanlder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mRefreshHanlder is static. The newest instance's onCreate sets it and onDestroy
            // clears it, so a message sent with no live instance is dropped.
            if (mRefreshHanlder == null)
                return;
            mRefreshHanlder.sendEmptyMessage(msg.what);
        }
    };

    private static Handler mRefreshHanlder;

    public static ProjectHomeFragment newInstance() {
        Bundle args = new Bundle();
        ProjectHomeFragment fragment = new ProjectHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Created without a Looper, so it binds to the thread running onCreate, the main thread.
        // Message 1 reloads the latest project and 2 reloads the chosen one.
        mRefreshHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        OrderLastPost();
                        break;
                    case 2:
                        initRefersh();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_home_fragment, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        projectnum_value = (TextView) view.findViewById(R.id.projectnum_value);
        ahousingestate_value = (TextView) view.findViewById(R.id.ahousingestate_value);
        housetype_value = (TextView) view.findViewById(R.id.housetype_value);
        housearea_value = (TextView) view.findViewById(R.id.housearea_value);
        prestarttime_value = (TextView) view.findViewById(R.id.prestarttime_value);
        projecttime_value = (TextView) view.findViewById(R.id.projecttime_value);
        projectinfo_view = (ScrollView) view.findViewById(R.id.projectinfo_view);
        rv_notdata_view = (RelativeLayout) view.findViewById(R.id.rv_notdata_view);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("项目信息");
        topbar_textview_leftitle.setOnClickListener(this);

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        initRefersh();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRefreshHanlder = null;
    }

    /**
     * Any SetactorEvent reloads the chosen project, or the latest one when none is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetactorEvent(SetactorEvent event) {
        initRefersh();
    }

    public void initRefersh() {
        // History order id 0 means no project was chosen in 我的, so the latest order is fetched
        // instead.
        if (mSharePreferanceUtils.getHistoryOrderId() == 0) {
            OrderLastPost();
        } else {
            LoadLastPost(mSharePreferanceUtils.getHistoryOrderId());
        }
    }

    /**
     * 最新的项目
     */
    public void OrderLastPost() {
        // The latest order needs no body parameters. The request is still signed with the client
        // fields.
        OrderPost("http://api.homeapp.example/api2/bespokeorder/last.koala", new HashMap<String, String>());
    }

    /**
     * 根据订单id读取项目
     */
    public void LoadLastPost(int orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        OrderPost("http://api.homeapp.example/api2/bespokeorder/loadlast.koala", params);
    }

    /**
     * signParams copies params, so the client fields are signed but never added to the posted
     * body. The sign is set just before the post, and the next request overwrites it.
     */
    private void OrderPost(String url, HashMap<String, String> params) {
        HashMap<String, String> signParams = new HashMap<>(params);
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post(url, params, new JsonResponseHandler() {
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
                    // Only N000000 counts as success. Other codes leave the current view as it
                    // was.
                    if (code.equals("N000000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject order = data == null ? null : data.optJSONObject("order");
                        // A missing data or order object yields a null orderBean, which showOrder
                        // turns into the no-data view rather than an error.
                        orderBean = order == null ? null : JsonUtils.object(order.toString(), OrderBean.class);
                        showOrder();
                    } else {
                        // A JSON null message arrives from optString as "null" and is not shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("OrderPost", "获取项目信息异常");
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

    /**
     * Switches between the project view and the no-data view, so exactly one of them is visible
     * afterwards.
     */
    private void showOrder() {
        if (orderBean == null) {
            projectinfo_view.setVisibility(View.GONE);
            rv_notdata_view.setVisibility(View.VISIBLE);
            return;
        }
        projectinfo_view.setVisibility(View.VISIBLE);
        rv_notdata_view.setVisibility(View.GONE);
        projectnum_value.setText(orderBean.getNum());
        ahousingestate_value.setText(orderBean.getVillage());
        // Rooms, halls and baths are joined: 3, 2 and 1 give "3室2厅1卫".
        housetype_value.setText(orderBean.getRoomNum() + "室" + orderBean.getParlourNum() + "厅" + orderBean.getToiletNum() + "卫");
        // An area of 89 shows "89m²".
        housearea_value.setText(orderBean.getArea() + "m²");
        prestarttime_value.setText(orderBean.getPrestartTime());
        // The project time row shows the order's creation time.
        projecttime_value.setText(orderBean.getCreateTime());
    }
}
