/*
 * Shows the payment records of one order in a vertical list. onCreate reads the order id, and
 * onCreateView binds the views, sets up the layout manager, the progress dialog and the timeout
 * checker, and then sends the request straight away. The response handler reads the JSON envelope,
 * maps the nested record array with Gson and sets a new adapter, whose onUpdate turns each
 * record's payment mode and state into labels and colors. The back button leaves through the
 * activity and then messages MainActivity's handler.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.NewfundsBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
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

/**
 * @Description:新支付款项列表
 */
public class NewFundsListFragment extends BaseFragment implements View.OnClickListener {
    //控件
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Arrives as a String argument and is sent to the server unchanged.
     */
    private String orderId = null;
    /**
     * Assigned only by a successful response that has records; stays null otherwise.
     */
    private List<NewfundsBean> fundsBeanList = null;
    private RecyclerView recycle_fundslist = null;
    private LinearLayout lin_youhui = null;

    private FundsListAdapter fundsListAdapter;

    public static NewFundsListFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        NewFundsListFragment fragment = new NewFundsListFragment();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getArguments().getString("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newfundslist_fragment, container, false);
        //初始化views
        initView(view);
        //初始化data数据
        initData();
        //FundsPost
        oldFundsPayPost(orderId);
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("支付款项记录");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recycle_fundslist = (RecyclerView) view.findViewById(R.id.recycle_fundslist);
        lin_youhui = (LinearLayout) view.findViewById(R.id.lin_youhui);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycle_fundslist.setLayoutManager(layoutManager);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                //回退
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
        }
    }


    //老款项支付列表
    public void oldFundsPayPost(String orderId) {
        // Two maps are built: param holds the common fields plus orderId and only feeds the
        // signature stored in Constants.SIGN, while parmam, holding orderId alone, is the body
        // that is posted.
        HashMap<String, String> parmam = new HashMap<>();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("v", Constants.APPVERSION);
        param.put("t", Constants.TIME);
        param.put("deviceToken", Constants.DEVICETOKEN);
        param.put("client", Constants.CLIENT);
        LogUtils.e("FundsPost time =", Constants.TIME);
        param.put("deviceId", URLEntity.getInstance().getImei());
        param.put("platform", Constants.PLAFORM);
        param.put("orderId", String.valueOf(orderId));

        parmam.put("orderId", String.valueOf(orderId));
        // The dialog is handed to the shared TimeOutHandler before the checker starts, and both
        // callbacks clear it after check() and dismiss(), so the handler holds the dialog only
        // between sending and the reply.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(param);
        HttpClient.post("https://api.homeservice.example/api2/bespokeorder/oldFundsPay.koala", parmam, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The body must parse as a JSON object; code "N000000" marks success and the
                    // records sit in the array at data.data.
                    JSONObject result = (JSONObject) new JSONTokener(response).nextValue();
                    String code = result.optString("code");
                    String message = result.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data1 = result.optJSONObject("data");
                        // A missing outer "data" object is treated like an empty record list.
                        JSONArray data = data1 == null ? null : data1.optJSONArray("data");
                        if (data == null || data.length() == 0) {
                            showShortToast("暂无支付款项记录");
                        } else {
                            // Gson maps the array into an ArrayList of NewfundsBean, which becomes
                            // the adapter's backing list.
                            fundsBeanList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<NewfundsBean>>() {
                            }.getType());
                            fundsListAdapter = new FundsListAdapter(getActivity(), R.layout.project_fundslist_item, fundsBeanList);
                            recycle_fundslist.setAdapter(fundsListAdapter);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null message into the text "null", which is not
                        // shown; for a token error the splash handler receives 666 only when a
                        // message is shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                            SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog is already dismissed and the list
                    // stays empty.
                    LogUtils.e("FundsPost", "获取订单支付记录列表失败");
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
     * Binds one payment record into a list row.
     */
    private class FundsListAdapter extends CommonRecyclerAdapter<NewfundsBean> {

        public FundsListAdapter(Context context, int layoutResId, List<NewfundsBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, NewfundsBean item, int position) {
            if (null != item) {
                // The amount gets a "元" suffix; a null discount description is shown as "暂无".
                helper.setText(R.id.shuoming_num, item.getPaymentType())
                        .setText(R.id.pay_amount, item.getAmount() + "元")
                        .setText(R.id.paydate_value, item.getCreateTime())
                        .setText(R.id.liushui_num, item.getOldPaybill());
                if (item.getDiscountDescription() == null) {
                    helper.setText(R.id.youhui_num, "暂无");
                } else {
                    helper.setText(R.id.youhui_num, item.getDiscountDescription());
                }
                // Mode 1 is labelled WeChat Pay; any other value, 0 included, is labelled bank
                // card.
                if (item.getPaymentMode() == 1) {
                    helper.setText(R.id.zhifu_value, "微信支付");
                } else {
                    helper.setText(R.id.zhifu_value, "银行卡支付");
                }
                // States 0, 1 and 2 each set a label and a color (grey, green, red); any other
                // state sets nothing, so the row keeps whatever text and color its view already
                // had.
                switch (item.getState()) {
                    case 0:
                        helper.setText(R.id.zhuangtai_value, "支付处理中");
                        helper.setTextColor(R.id.zhuangtai_value, Color.parseColor("#666666"));
                        break;
                    case 1:
                        helper.setText(R.id.zhuangtai_value, "支付成功");
                        helper.setTextColor(R.id.zhuangtai_value, Color.parseColor("#79AB1C"));
                        break;
                    case 2:
                        helper.setText(R.id.zhuangtai_value, "支付失败");
                        helper.setTextColor(R.id.zhuangtai_value, Color.RED);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
