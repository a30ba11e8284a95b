/*
 * Lists the user's saved bank cards for withdrawal. newInstance packs the user info, wallet
 * balance and oid_partner into arguments, and onCreate reads them back. onViewCreated runs
 * initListener first, because that creates the timer, the dialog and both lists, then fetches the
 * cards with a signed POST and binds mBankMessageList to a BankAdapter. Tapping a card opens
 * ExtractMoneyFragment with request code 1, and the add row opens AddBankFragment with code 2.
 * When code 1 returns RESULT_OK, this screen passes RESULT_OK up and closes; when code 2 returns
 * RESULT_OK, the card list is fetched again.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.event.BankMessage;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.NoScrollListView;
import com.android.okehome.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 提现银行列表
 */
public class ExtractMoneyBankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Started just before each request, and check() is called in both the success and failure
     * callbacks.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private LinearLayout add_bankcard_text;
    private NoScrollListView bank_list;
    private BankAdapter mBankAdapter;
    private FormalUserInfo userInfo;
    private String walletBalanceStr;
    private String oid_partner;

    /**
     * Holds the freshly parsed response. It is replaced on each parse, unlike mBankMessageList.
     */
    private List<BankMessage> mBankMessageServiceList;
    /**
     * This is the list instance the adapter holds. It is only cleared and refilled in place, never
     * reassigned after initListener, so notifyDataSetChanged shows the new contents.
     */
    private List<BankMessage> mBankMessageList;

    public static ExtractMoneyBankFragment newInstance(FormalUserInfo userInfo, String walletBalanceStr, String oid_partner) {
        Bundle args = new Bundle();
        ExtractMoneyBankFragment fragment = new ExtractMoneyBankFragment();
        args.putSerializable("userInfo", userInfo);
        args.putString("walletBalanceStr", walletBalanceStr);
        args.putString("oid_partner", oid_partner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        walletBalanceStr = getArguments().getString("walletBalanceStr");
        oid_partner = getArguments().getString("oid_partner");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extractmoney_bank, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // The numeric user id is turned into a string by concatenating it with "".
        getBankList(userInfo.getId() + "", "RSA", "D");
        // The adapter wraps the same mBankMessageList that the success callback refills, so no
        // adapter swap is needed when data arrives.
        mBankAdapter = new BankAdapter(getActivity(), mBankMessageList);
        bank_list.setAdapter(mBankAdapter);
        bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBankMessageList, the list the adapter displays, so the chosen
                // BankMessage matches the tapped row.
                startForResult(ExtractMoneyFragment.newInstance(userInfo, mBankMessageList.get(position),walletBalanceStr,oid_partner), 1);
            }

        });
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的银行卡");
        add_bankcard_text = (LinearLayout) view.findViewById(R.id.add_bankcard_text);
        bank_list = (NoScrollListView) view.findViewById(R.id.bank_list);

    }

    private void initListener() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        add_bankcard_text.setOnClickListener(this);

        mBankMessageServiceList = new ArrayList<>();
        mBankMessageList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Both ways of leaving this screen, the back title here and a successful
                // withdrawal result, send message 2 to this handler right after onBackPressed.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.add_bankcard_text:
                startForResult(AddBankFragment.newInstance(userInfo), 2);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // An empty Bundle is enough here; only the result code matters to the caller.
                    setFragmentResult(RESULT_OK,new Bundle());
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    getBankList(userInfo.getId() + "", "RSA", "D");
                }
                break;
        }
    }

    public void getBankList(String user_id, String sign_type, String pay_type) {
        // Two maps are built. mSendCodeMap adds app, time, device and client fields to the three
        // request values and is used only to compute the signature. mSendCodeHashMap holds just
        // user_id, sign_type and pay_type and is the body that gets posted.
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        HashMap<String, String> mSendCodeMap = new HashMap<>();
        mSendCodeMap.put("v", Constants.APPVERSION);
        mSendCodeMap.put("t", Constants.TIME);
        mSendCodeMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeMap.put("platform", Constants.PLAFORM);
        mSendCodeMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeMap.put("client", Constants.CLIENT);
        mSendCodeMap.put("user_id", user_id);
        mSendCodeMap.put("sign_type", sign_type);
        mSendCodeMap.put("pay_type", pay_type);
        LogUtils.e("mSendCodeHashMap", mSendCodeMap.toString());
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("pay_type", pay_type);
        // The dialog is stored in the static TimeOutHandler.pDialogUtils while the request is
        // pending, and both callbacks reset it to null after dismissing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the global Constants.SIGN rather than in the posted map;
        // getSign is then called a second time only for the log line.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeMap));
        HttpClient.post("https://api.homeservice.example/api2/lianlian/userbankcard.koala", mSendCodeHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_获取银行卡列表", "content=" + responseString);
                    Object json = new JSONTokener(responseString).nextValue();
                    JSONObject jsonObject = (JSONObject) json;
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataInfo = jsonObject.optJSONObject("data");
                        // The card list sits two levels down, under data.data.agreement_list. If
                        // either object is missing, the chained calls throw, and the catch below
                        // only logs it.
                        JSONObject dataInfos = dataInfo.optJSONObject("data");
                        JSONArray agreement_list = dataInfos.optJSONArray("agreement_list");
                        if ("0000".equals(dataInfos.optString("ret_code"))) {
                            mBankMessageServiceList = com.alibaba.fastjson.JSONArray.parseArray(agreement_list.toString(), BankMessage.class);
                            // The displayed list is replaced only when the parsed list is
                            // non-empty. A null or empty agreement_list leaves the previously
                            // shown cards in place.
                            if (mBankMessageServiceList != null && mBankMessageServiceList.size() > 0) {
                                mBankMessageList.clear();
                                mBankMessageList.addAll(mBankMessageServiceList);
                                mBankAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null, so this check
                        // suppresses a toast with that word. The token-error branch and the
                        // general error branch behave the same way.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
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

}
