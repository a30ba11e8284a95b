/*
 * Loads one user's wallet records from the server and lists them under the title 超额预计收入.
 * newInstance stores the user in the fragment arguments, and onCreate reads it back. onCreateView
 * builds the views and the two lists, then onViewCreated starts the request and attaches the
 * adapter. exoectMoney shows a waiting dialog, publishes it through the static
 * TimeOutHandler.pDialogUtils and starts the time checker; both callbacks check the checker,
 * dismiss the dialog and clear that static field. When the response carries the success code, the
 * returned array replaces the contents of the displayed list and the adapter is notified.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.WalletBean;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *
 * 超额预计收入
 */
public class ExcessExpectMoneyFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle, topbar_textview_title;
    private FormalUserInfo userInfo;
    /**
     * Created once in initView and afterwards only cleared and refilled, so the adapter keeps
     * holding this same list object.
     */
    private List<WalletBean> mWalletBeanList;               //钱包数据集合
    /**
     * Replaced by every parse result; its items are copied into mWalletBeanList only when it is
     * non-empty.
     */
    private List<WalletBean> mWalletBeanServiceList;               //服务端返回的钱包数据集合
    private ListView list;
    private ExcessExpectMoneyAdapter mExcessExpectMoneyAdapter;//适配器
    /**
     * Built in initView with the shared TimeOutHandler.timeOutHandler, then started before each
     * request and checked in each callback.
     */
    private TimeChecker timeChecker = null;//请求超时时使用
    private ProgressDrawableAlertDialog pDialogUtils = null;//等待框

    /**
     * The "userInfo" key must match the one onCreate reads, and FormalUserInfo must be
     * Serializable for putSerializable.
     */
    public static ExcessExpectMoneyFragment newInstance(FormalUserInfo userInfo) {
        final Bundle args = new Bundle();
        ExcessExpectMoneyFragment fragment = new ExcessExpectMoneyFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only instances built through newInstance carry these arguments; without them
        // getArguments() returns null and this line throws.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_expect, container, false);
        // initView must run here, because onViewCreated uses list, timeChecker and pDialogUtils,
        // which it assigns.
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id is turned into text by concatenation, so an id of 42 is sent as "42"; a null
        // userInfo would throw here.
        exoectMoney(userInfo.getId()+"");

        // The adapter gets mWalletBeanList, the same list the success callback refills, so
        // notifyDataSetChanged shows the new rows.
        mExcessExpectMoneyAdapter = new ExcessExpectMoneyAdapter(getActivity(), mWalletBeanList);
        list.setAdapter(mExcessExpectMoneyAdapter);
    }

    private void initView(View view) {
        //超时检查器
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        //等待框
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("超额预计收入");

        list = (ListView) view.findViewById(R.id.list);
        // Both lists must exist before onViewCreated passes mWalletBeanList to the adapter.
        mWalletBeanList = new ArrayList<>();
        mWalletBeanServiceList = new ArrayList<>();
    }



    /**
     * 超额预计收入
     * @param userId
     */
    public void exoectMoney(String userId){
        // paramsMap is the POST body; headParameters, which carries the device, client and user
        // fields, is used only to compute the signature stored at the SIGN step.
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> headParameters = new HashMap<>();
        headParameters.put("v", Constants.APPVERSION);
        headParameters.put("t", Constants.TIME);
        headParameters.put("deviceId", URLEntity.getInstance().getImei());
        headParameters.put("platform", Constants.PLAFORM);
        headParameters.put("deviceToken", Constants.DEVICETOKEN);
        headParameters.put("client", Constants.CLIENT);
        headParameters.put("userId", userId);
        paramsMap.put("userId", userId);

        //等待框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        // The dialog is published through the static field before it is shown, and each callback
        // clears that field again after dismissing it.
        pDialogUtils.show();
        timeChecker.start();

        // The signature goes into the global Constants.SIGN before the post, and the next request
        // overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(headParameters);
        HttpClient.post("https://api.wallet-service.example/api2/EstimatedIncome/excess.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                // Both callbacks run the same three steps in this order: check the checker,
                // dismiss the dialog, clear the static reference.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    LogUtils.e("content_超额预计收入", "content=" + content);
                    JSONTokener jsonTokener = new JSONTokener(content);
                    // org.json is used here only to read code and message; optString returns ""
                    // for a missing key.
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // The body is parsed a second time with fastjson to map the "data" array
                        // to WalletBean objects; if "data" is missing, array is null and toString
                        // throws into the catch below.
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                        com.alibaba.fastjson.JSONArray array = object.getJSONArray("data");
                        mWalletBeanServiceList = JSONArray.parseArray(array.toString(), WalletBean.class);
                        // If the server returns 3 items, the displayed list is cleared and then
                        // holds those 3; if it returns an empty array, a toast appears and the old
                        // rows stay.
                        if (mWalletBeanServiceList != null && mWalletBeanServiceList.size() > 0) {
                            mWalletBeanList.clear();
                            mWalletBeanList.addAll(mWalletBeanServiceList);
                            mExcessExpectMoneyAdapter.notifyDataSetChanged();
                        }else {
                            showShortToast("暂没有数据");
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A token error and any other code are handled alike: the message is shown
                        // unless its text is the word "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        //异常
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or cast failure, including a response that is not a JSON object,
                    // ends here with only a log entry; the dialog was already dismissed above.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                // A failed request is only logged, and no toast is shown.
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_textview_leftitle) {    //返回
            // The left top-bar item hands back navigation to the activity.
            _mActivity.onBackPressed();
        }
    }
}
