/*
 * Runs the enterprise-owner withdrawal screen: it reads the user info, wallet balance text and
 * partner id from the fragment arguments, shows the balance, and checks the amount typed in. A
 * valid amount opens a fee dialog where one of two payout speeds is picked, then a pay-password
 * dialog, and the password dialog sends a signed POST and handles the nested JSON reply. The steps
 * share state through fields: onClick stores the parsed amount in extractMonry before the fee
 * dialog reads it, the checkbox listeners set paytime_type that the password dialog later sends,
 * and initListener must run before any request because it creates the progress dialog and timer
 * every request uses. A separate method can fetch the bound bank cards and fill the card labels
 * with the first card.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.android.okehome.ui.customview.ClearEditText;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.Arith;
import com.android.okehome.utils.JsonUtils;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 企业主提现
 */
public class ExtractMoneyEnterpriseFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView bank_text;
    private LinearLayout bank_linear;
    private TextView bankname_text;
    private TextView bankno_text;
    private ClearEditText money_text;
    private TextView all_extract;
    private TextView balance_describe;
    private TextView extract_money;
    private TextView password_forget_text;
    /**
     * Filled from the agreement_list array in getBankList; only its first entry is shown.
     */
    private List<BankMessage> mBankMessageList;
    private FormalUserInfo userInfo;
    private BankMessage bankMessage;
    private String oid_partner;
    /**
     * Balance text from the arguments, used three ways: formatted into the balance label, copied
     * into the amount box by "withdraw all", and parsed as the upper limit in onClick.
     */
    private String walletBalanceStr;
    /**
     * Created in initListener; each request calls start() before posting and check() in both
     * callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Progress dialog shown during every request and also published through the static
     * TimeOutHandler.pDialogUtils while a request is in flight.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private Double nowMoney;
    /**
     * Parsed withdrawal amount, set in onClick before showMoneyDialog opens; the checkbox
     * listeners compute the fee from it, so it must stay set while the fee dialog is open.
     */
    private Double extractMonry;

    /**
     * Two-decimal formatter, created in showMoneyDialog before any checkbox listener can run.
     */
    private DecimalFormat df;
    /**
     * Payout speed picked in the fee dialog: "1" for the quick checkbox, "2" for the common one,
     * "" after unchecking; sent as paytime_type with the withdrawal.
     */
    private String paytime_type;
    /**
     * Reused list of risk maps, cleared on every SubmitCaseContent call so it holds a single
     * entry.
     */
    private List<HashMap<String, String>> hashMapLists;

    /**
     * Packs the three values into the arguments bundle under the same keys onCreate reads, so they
     * survive fragment recreation.
     */
    public static ExtractMoneyEnterpriseFragment newInstance(FormalUserInfo userInfo, String walletBalanceStr, String oid_partner) {
        Bundle args = new Bundle();
        ExtractMoneyEnterpriseFragment mExtractMoneyEnterpriseFragment = new ExtractMoneyEnterpriseFragment();
        args.putSerializable("userInfo", userInfo);
        args.putString("walletBalanceStr", walletBalanceStr);
        args.putString("oid_partner", oid_partner);
        mExtractMoneyEnterpriseFragment.setArguments(args);
        return mExtractMoneyEnterpriseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance; a key that was never put reads back as
        // null.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        bankMessage = (BankMessage) getArguments().getSerializable("bankMessage");
        walletBalanceStr = getArguments().getString("walletBalanceStr");
        oid_partner = getArguments().getString("oid_partner");


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_extractmoney, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listener setup comes first because it also creates timeChecker and pDialogUtils, which
        // the network methods use without null checks.
        initListener();
        setData();

    }

    /**
     * Finds the views, hides the bank text and bank row, and wires the forgot-password link; the
     * other click listeners are wired in initListener.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("提现");

        bankno_text = (TextView) view.findViewById(R.id.bankno_text);
        money_text = (ClearEditText) view.findViewById(R.id.money_text);
        all_extract = (TextView) view.findViewById(R.id.all_extract);
        balance_describe = (TextView) view.findViewById(R.id.balance_describe);
        extract_money = (TextView) view.findViewById(R.id.extract_money);
        bankname_text = (TextView) view.findViewById(R.id.bankname_text);
        password_forget_text = (TextView) view.findViewById(R.id.password_forget_text);
        password_forget_text.setOnClickListener(this);

        bank_text = (TextView) view.findViewById(R.id.bank_text);
        bank_text.setVisibility(View.GONE);

        bank_linear = (LinearLayout) view.findViewById(R.id.bank_linear);
        bank_linear.setVisibility(View.GONE);


    }

    private void initListener() {
        // The timer is bound to the shared static TimeOutHandler.timeOutHandler; the 10 is passed
        // through as given.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);

        all_extract.setOnClickListener(this);
        extract_money.setOnClickListener(this);
    }

    /**
     * 获取绑定银行卡的列表数据
     * <p/>
     * user_id	用户ID
     * sign_type	签名方式
     * 返回data段数据：
     * <p>
     * agreement_list	该用户绑定的银行卡列表，JSON数组结构字符串
     */


    public void getBankList(String user_id, String sign_type) {
        // Builds two maps: mSendCodeHashMap adds the app version, time, device id, platform,
        // device token and client to the request fields and is only signed, while hashMap holds
        // just user_id and sign_type and is the posted body.
        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> mSendCodeHashMap = new HashMap();

        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("sign_type", sign_type);

        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());
        hashMap.put("user_id", user_id);
        hashMap.put("sign_type", sign_type);

        // The dialog is published on TimeOutHandler for the life of the request; both callbacks
        // reset it to null after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is written to the shared static Constants.SIGN before the post, so it
        // covers the extra common fields as well as the body fields.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("http://api.shop.example/api2/lianlian/userbankcard.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Timer check and dialog dismissal run before parsing, so the spinner closes even
                // when parsing throws.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_获取银行卡列表", "content=" + response);
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject mainObject = (JSONObject) jsonTokener.nextValue();
                    String code = mainObject.optString("code");
                    String message = mainObject.optString("message");
                    // Success needs two levels: the top-level code must equal "N000000", and the
                    // inner data.data object must carry ret_code "0000"; agreement_list is read
                    // from that same inner object.
                    if (code.equals("N000000")) {
                        JSONObject dataObject = mainObject.optJSONObject("data");
                        JSONObject mDataObject = dataObject.optJSONObject("data");
                        JSONArray mBankCardArray = mDataObject.optJSONArray("agreement_list");
                        String ret_code = mDataObject.optString("ret_code");
                        if ("0000".equals(ret_code)) {
                            // fastjson maps the array into BankMessage objects; only index 0 fills
                            // the labels, so an empty list throws, is caught below, and leaves the
                            // labels as they were.
                            mBankMessageList = com.alibaba.fastjson.JSONArray.parseArray(mBankCardArray.toString(), BankMessage.class);
                            bankname_text.setText(mBankMessageList.get(0).getBank_name());
                            // Shows a fixed mask followed by the card_no value from the reply,
                            // e.g. card_no "1234" shows as "**** **** **** 1234".
                            bankno_text.setText("**** **** **** " + mBankMessageList.get(0).getCard_no());


                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" for a JSON null, so this check stops
                        // that word from being shown; the token-error branch and the fallback
                        // branch act the same way.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }


                } catch (Exception e) {
                    //解析失败
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }


            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    private void setData() {
        // Puts the raw balance text into the R.string.balance format string; no numeric formatting
        // is applied.
        balance_describe.setText(String.format(getResources().getString(R.string.balance), walletBalanceStr));
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click this fragment registered: back, withdraw all, submit and forgot
        // password.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Message 2 is posted to MainActivity's handler after going back, and again after
                // opening the forgot-password screen.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.all_extract:
                // Copies the balance text as-is into the amount box, so submitting afterwards
                // compares the balance with itself and passes the limit check.
                money_text.setText(walletBalanceStr);
                break;
            case R.id.extract_money:
                // Checks run in this order: empty input, non-numeric input, below the 20 minimum,
                // then above the balance. Example: balance "150.00" with input "19.99" stops at
                // the minimum; input "200" passes the minimum and fails the balance check; input
                // "120" opens the fee dialog.
                if (TextUtils.isEmpty(money_text.getText().toString().trim())) {
                    showShortToast("请输入提现金额");
                    return;
                }
                // The balance is parsed here, outside the try block, so only the typed amount's
                // NumberFormatException is turned into a toast.
                nowMoney = Double.parseDouble(walletBalanceStr);
                try {
                    extractMonry = Double.parseDouble(money_text.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showShortToast("请输入提现金额");
                    return;
                }
                if (extractMonry < 20) {
                    showShortToast("提现金额需大于等于20元");
                    return;
                }
                // Equal amounts are allowed, so the whole balance can be withdrawn.
                if (nowMoney >= extractMonry) {
                    showMoneyDialog();
                } else {
                    showShortToast("提取金额不能大于钱包余额");
                }

                break;
            case R.id.password_forget_text:
                // Passes the same user info and partner id on to the password-reset screen.
                start(PasswordForgetEnterpriseFragment.newInstance(userInfo, oid_partner));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }
    }


    /**
     * Builds the fee dialog: it shows the typed amount, offers two checkboxes that act as one
     * choice, shows the fee and net amount for the checked option, and only goes on to the
     * password dialog when one option is checked.
     */
    private void showMoneyDialog() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        LinearLayout mRealNameApprove = (LinearLayout) mInflater.inflate(
                R.layout.dialog_extract_money_style, null);

        TextView money_amount_text = (TextView) mRealNameApprove.findViewById(R.id.money_amount_text);
        final CheckBox extraction_money_quick_checkbox = (CheckBox) mRealNameApprove.findViewById(R.id.extraction_money_quick_checkbox);
        final TextView extraction_money_quick_text = (TextView) mRealNameApprove.findViewById(R.id.extraction_money_quick_text);

        final CheckBox extraction_money_common_checkbox = (CheckBox) mRealNameApprove.findViewById(R.id.extraction_money_common_checkbox);
        final TextView extraction_money_common_text = (TextView) mRealNameApprove.findViewById(R.id.extraction_money_common_text);


        final TextView money_describe_text = (TextView) mRealNameApprove.findViewById(R.id.money_describe_text);//提现费用
        final TextView money_practice_amount_text = (TextView) mRealNameApprove.findViewById(R.id.money_practice_amount_text);//实际到账

        TextView cancle_text = (TextView) mRealNameApprove.findViewById(R.id.cancle_text);
        TextView make_sure_text = (TextView) mRealNameApprove.findViewById(R.id.make_sure_text);


        // The amount label shows the trimmed typed text, while the fees below are computed from
        // the parsed extractMonry.
        money_amount_text.setText(money_text.getText().toString().trim());
        final Dialog mRealNameDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        // The dialog is shown before its content view is set; the inflated layout replaces the
        // window content.
        mRealNameDialog.show();
        mRealNameDialog.getWindow().setContentView(mRealNameApprove);
        // The pattern gives exactly two decimals and at least one integer digit, e.g. 0.5 becomes
        // "0.50" and 99.455 rounds to two places.
        df = new DecimalFormat("######0.00");

        // A click listener runs after the CheckBox has toggled itself, so isChecked() gives the
        // new state here.
        extraction_money_quick_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraction_money_quick_checkbox.isChecked()) {
                    extraction_money_quick_checkbox.setChecked(true);
                    paytime_type = "1";
                    money_describe_text.setVisibility(View.VISIBLE);
                    money_practice_amount_text.setVisibility(View.VISIBLE);
                    extraction_money_quick_text.setVisibility(View.VISIBLE);

                    // Quick payout fee is amount times 0.0055, and the net amount is the amount
                    // minus the fee. Example: 100 gives a fee of 0.55 and a net of 99.45.
                    double money_charge = Arith.mul(extractMonry, 0.0055);
                    money_describe_text.setText(String.format(getResources().getString(R.string.money_charge_describe_two), "" + df.format(money_charge)));
                    double money_practice_amount = Arith.sub(extractMonry, money_charge);
                    money_practice_amount_text.setText(String.format(getResources().getString(R.string.money_practice_amount), "" + df.format(money_practice_amount)));

                    // Checking quick unchecks common and hides its text, so only one option stays
                    // selected.
                    if (extraction_money_common_checkbox.isChecked()) {
                        extraction_money_common_checkbox.setChecked(false);
                        extraction_money_common_text.setVisibility(View.INVISIBLE);
                    }


                } else {
                    extraction_money_quick_checkbox.setChecked(false);
                    paytime_type = "";
                    money_describe_text.setVisibility(View.INVISIBLE);
                    money_practice_amount_text.setVisibility(View.INVISIBLE);
                    extraction_money_quick_text.setVisibility(View.INVISIBLE);
                }


            }
        });

        // Same pattern as the quick option, but it sets paytime_type "2", uses a different fee
        // description string and a 0.005 rate.
        extraction_money_common_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraction_money_common_checkbox.isChecked()) {
                    extraction_money_common_checkbox.setChecked(true);
                    paytime_type = "2";
                    extraction_money_common_text.setVisibility(View.VISIBLE);
                    money_practice_amount_text.setVisibility(View.VISIBLE);
                    money_describe_text.setVisibility(View.VISIBLE);
                    // Example: 100 gives a fee of 0.50 and a net of 99.50, shown through the same
                    // net-amount string as the quick option.
                    double money_charge = Arith.mul(extractMonry, 0.005);
                    money_describe_text.setText(String.format(getResources().getString(R.string.money_charge_describe), "" + df.format(money_charge)));
                    double money_practice_amount = Arith.sub(extractMonry, money_charge);
                    money_practice_amount_text.setText(String.format(getResources().getString(R.string.money_practice_amount), "" + df.format(money_practice_amount)));

                    // Keeps the two options exclusive by unchecking quick when common is checked.
                    if (extraction_money_quick_checkbox.isChecked()) {
                        extraction_money_quick_checkbox.setChecked(false);
                        extraction_money_quick_text.setVisibility(View.INVISIBLE);
                    }
                } else {
                    extraction_money_common_checkbox.setChecked(false);
                    money_describe_text.setVisibility(View.INVISIBLE);
                    money_practice_amount_text.setVisibility(View.INVISIBLE);
                    extraction_money_common_text.setVisibility(View.INVISIBLE);
                    paytime_type = "";
                }


            }
        });
        // Cancel only closes the dialog; paytime_type keeps whatever value the checkboxes last
        // set.
        cancle_text.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               mRealNameDialog.dismiss();
                                           }
                                       }

        );
        make_sure_text.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The state of both checkboxes is read directly, so
                                                  // the check depends on the boxes and not on
                                                  // paytime_type.
                                                  if (!extraction_money_quick_checkbox.isChecked() && !extraction_money_common_checkbox.isChecked()) {
                                                      showShortToast("请选择一种提现方式");
                                                  } else {
                                                      // The password dialog is opened before this dialog
                                                      // is dismissed, so the user moves straight from one
                                                      // dialog to the next.
                                                      showPasswordDialog();
                                                      mRealNameDialog.dismiss();
                                                      //点击之後弹出支付密码

                                                  }
                                              }
                                          }

        );
    }

    /**
     * 弹出输入支付密码的dialog
     */
    private void showPasswordDialog() {
        // Builds the pay-password dialog; confirming sends the withdrawal straight away with the
        // password as typed, and closes the dialog.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        LinearLayout mRealNameApprove = (LinearLayout) mInflater.inflate(
                R.layout.dialog_extract_money, null);
        final ClearEditText extract_money_edit = (ClearEditText) mRealNameApprove.findViewById(R.id.extract_money_edit);
        LinearLayout linear_cancel = (LinearLayout) mRealNameApprove.findViewById(R.id.linear_cancel);
        LinearLayout linear_make_sure = (LinearLayout) mRealNameApprove.findViewById(R.id.linear_make_sure);

        final Dialog mRealNameDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mRealNameDialog.show();
        mRealNameDialog.getWindow().setContentView(mRealNameApprove);
        // Cancel dismisses without sending; the amount and speed stay in their fields.
        linear_cancel.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 mRealNameDialog.dismiss();
                                             }
                                         }

        );
        linear_make_sure.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Sends pay_type "D" and sign_type "RSA", the amount
                                                    // box text as it stands, the trimmed password, a
                                                    // fresh risk string from SubmitCaseContent and the
                                                    // speed chosen in the fee dialog.
                                                    extractEnterpriseMoney("D", "RSA", money_text.getText().toString(), extract_money_edit.getText().toString().trim(),
                                                            SubmitCaseContent(), paytime_type);
                                                    mRealNameDialog.dismiss();
                                                }
                                            }

        );


    }

    /**
     * 输入项添加修改时间
     */
    public String SubmitCaseContent() {
        // Builds the risk_item value: each map in hashMapLists becomes a JSON object, the objects
        // are joined with commas, and the trailing comma is cut off.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String client_ip = "";

        if (hashMapLists == null) {
            hashMapLists = new ArrayList<>();
        }
        // Clearing first means repeated submissions each send only the current timestamp entry.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }

        HashMap<String, String> mHashMap = new HashMap<>();
        // The current local time is formatted as yyyy-MM-dd HH:mm:ss and stored under
        // user_info_dt_register.
        String time = formatter.format(new Date());
        mHashMap.put("user_info_dt_register", time);
        hashMapLists.add(mHashMap);


        if (hashMapLists == null) {
            return "";
        }
        StringBuilder risk_item = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            risk_item.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            risk_item.append(",");
        }
        if (risk_item.length() > 0) {
            // With the single entry, the builder holds "{...}," and cutting at the last comma
            // leaves just "{...}", which is returned in client_ip.
            client_ip = risk_item.toString().substring(0, risk_item.toString().lastIndexOf(","));
        }
        return client_ip;
    }


    /**
     * Sends a withdrawal to the same endpoint as extractEnterpriseMoney, with no_agree in place of
     * paytime_type and pay_type; the signing, dialog, timer and reply handling are the same.
     */
    public void extractMoney(String sign_type, String money_order, String pwd_pay, String risk_item,
                             String no_agree) {
        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> mSendCodeHashMap = new HashMap();

        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("money_order", money_order);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("pwd_pay", pwd_pay);//支付密码
        mSendCodeHashMap.put("risk_item", risk_item);
        mSendCodeHashMap.put("no_agree", no_agree);

        // 只记录参数名，避免支付密码写入日志
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
        // Only the request fields go in the posted body; the common app and device fields are only
        // part of the signature input.
        hashMap.put("money_order", money_order);
        hashMap.put("sign_type", sign_type);
        hashMap.put("pwd_pay", pwd_pay);//支付密码
        hashMap.put("risk_item", risk_item);
        hashMap.put("no_agree", no_agree);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is computed twice, once to store and once for the log; both calls get the
        // same map.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        HttpClient.post("https://api.shop.example/api2/lianlian/cashoutcombineapply.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_提现", "content=" + response);
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject mainObject = (JSONObject) jsonTokener.nextValue();
                    String code = mainObject.optString("code");
                    String message = mainObject.optString("message");
                    // On ret_code "0000" a success toast is shown, an empty RESULT_OK result is
                    // set for the caller, and the fragment goes back; any other ret_code shows
                    // ret_msg.
                    if (code.equals("N000000")) {
                        JSONObject dataObject = mainObject.optJSONObject("data");
                        JSONObject mDataObject = dataObject.optJSONObject("data");
                        String ret_code = mDataObject.optString("ret_code");
                        String ret_msg = mDataObject.optString("ret_msg");
                        if ("0000".equals(ret_code)) {
                            showShortToast("提现成功");
                            setFragmentResult(RESULT_OK, new Bundle());
                            _mActivity.onBackPressed();
                        } else {
                            showShortToast(ret_msg);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }


                } catch (Exception e) {
                    //解析失败
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }


            @Override
            public void onFailure(Throwable e) {
                // Failure only logs the throwable after undoing the dialog and timer state; no
                // toast is shown.
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        }

        );
    }


    /**
     * 企业主提现
     */

    public void extractEnterpriseMoney(String pay_type, String sign_type, String money_order, String pwd_pay, String risk_item,
                                       String paytime_type) {
        // Called from the password dialog; it builds the signed and posted maps with pay_type and
        // paytime_type, shows the progress dialog, and posts to the withdrawal endpoint.
        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> mSendCodeHashMap = new HashMap();

        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("money_order", money_order);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("pwd_pay", pwd_pay);//支付密码
        mSendCodeHashMap.put("risk_item", risk_item);
        // paytime_type is "1" or "2" here, because the fee dialog only opens the password dialog
        // when a checkbox is checked.
        mSendCodeHashMap.put("paytime_type", paytime_type);
        mSendCodeHashMap.put("pay_type", pay_type);

        // 只记录参数名，避免支付密码写入日志
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.keySet().toString());
        hashMap.put("money_order", money_order);
        hashMap.put("sign_type", sign_type);
        hashMap.put("pwd_pay", pwd_pay);//支付密码
        hashMap.put("risk_item", risk_item);
        hashMap.put("paytime_type", paytime_type);
        hashMap.put("pay_type", pay_type);

        // The setup must come after initListener has run, because pDialogUtils and timeChecker are
        // used directly.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // Sign input is the common fields plus all six request fields, including the password;
        // only the key names are logged above.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        HttpClient.post("https://api.shop.example/api2/lianlian/cashoutcombineapply.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_提现", "content=" + response);
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject mainObject = (JSONObject) jsonTokener.nextValue();
                    String code = mainObject.optString("code");
                    String message = mainObject.optString("message");
                    // The reply needs both the outer code "N000000" and the inner ret_code "0000"
                    // to count as success.
                    if (code.equals("N000000")) {
                        JSONObject dataObject = mainObject.optJSONObject("data");
                        JSONObject mDataObject = dataObject.optJSONObject("data");
                        String ret_code = mDataObject.optString("ret_code");
                        String ret_msg = mDataObject.optString("ret_msg");
                        if ("0000".equals(ret_code)) {
                            showShortToast("提现成功");
                            // RESULT_OK with an empty bundle lets the fragment that started this
                            // one know that a withdrawal went through.
                            setFragmentResult(RESULT_OK, new Bundle());
                            _mActivity.onBackPressed();
                        } else {
                            showShortToast(ret_msg);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A token-error reply is handled like any other non-success code: its
                        // message is shown unless it is the text "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }


                } catch (Exception e) {
                    //解析失败
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }


            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Same cleanup as onSuccess, so the shared TimeOutHandler reference is cleared on
                // both paths.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        }

        );
    }
}
