/*
 * Runs the wallet withdrawal screen. It reads the user, bank card, balance text and partner id
 * from its arguments and shows the card and balance. When the layout is first shown, it asks the
 * server for the isFirstFree flag. Pressing withdraw checks the typed amount against a minimum of
 * 20 and against the balance. It then opens a confirm dialog, which shows a 0.5% fee unless the
 * flag is set, and then a password dialog whose confirm posts the cash-out request. All requests
 * share one progress dialog and one TimeChecker created in initListener, and a successful cash-out
 * returns RESULT_OK and leaves the screen.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ExtractMoneyFragment extends BaseFragment implements View.OnClickListener

{
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private FormalUserInfo userInfo;
    private TextView bankname_text;
    private TextView bankno_text;
    private ClearEditText money_text;
    private TextView all_extract;
    private TextView balance_describe;
    private TextView extract_money;
    private TextView password_forget_text;
    private BankMessage bankMessage;
    /**
     * Amount parsed from money_text in onClick. showMoneyDialog computes the fee from it, so it
     * has to be set before that dialog opens, which the onClick checks ensure.
     */
    private Double extractMonry;
    /**
     * Balance text exactly as the caller passed it. It is displayed, copied into the amount field
     * by the "all" button, and parsed for the balance check, so a non-numeric value blocks every
     * withdrawal with the format toast.
     */
    private String walletBalanceStr;
    private String oid_partner;
    /**
     * Set only from the isFirstFree reply. It stays false until that reply arrives, so a confirm
     * dialog opened earlier shows the fee.
     */
    private boolean isFirstFree;
    private DecimalFormat df;

    /**
     * Balance parsed from walletBalanceStr on each withdraw click, compared against extractMonry.
     */
    private Double nowMoney;

    /**
     * Packs the four values into the argument bundle under the keys that onCreate reads back.
     * userInfo and bankMessage go in through putSerializable, so their types must be Serializable
     * for the bundle to survive recreation.
     */
    public static ExtractMoneyFragment newInstance(FormalUserInfo userInfo, BankMessage bankMessage, String walletBalanceStr, String oid_partner)
    {
        Bundle args = new Bundle();
        ExtractMoneyFragment fragment = new ExtractMoneyFragment();
        args.putSerializable("userInfo", userInfo);
        args.putSerializable("bankMessage", bankMessage);
        args.putString("walletBalanceStr", walletBalanceStr);
        args.putString("oid_partner", oid_partner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The keys here must match those written in newInstance. A missing key yields null, and
        // setData then skips the card and balance display when bankMessage is null.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        bankMessage = (BankMessage) getArguments().getSerializable("bankMessage");

        walletBalanceStr = getArguments().getString("walletBalanceStr");
        oid_partner = getArguments().getString("oid_partner");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_extractmoney, container, false);

        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // initListener must run before isFirstFree(), because the request uses pDialogUtils and
        // timeChecker, which are only created there. setData only fills text and can run in any
        // order.
        initListener();
        isFirstFree();
        setData();
    }

    private void initView(View view)
    {
        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("提现");

        bankno_text = view.findViewById(R.id.bankno_text);
        money_text = view.findViewById(R.id.money_text);
        all_extract = view.findViewById(R.id.all_extract);
        balance_describe = view.findViewById(R.id.balance_describe);
        extract_money = view.findViewById(R.id.extract_money);
        bankname_text = view.findViewById(R.id.bankname_text);

        password_forget_text = view.findViewById(R.id.password_forget_text);
        password_forget_text.setOnClickListener(this);
    }

    private void initListener()
    {
        // The progress dialog and timer are created here rather than at field declaration. They
        // are shared by every request method in this class.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);

        all_extract.setOnClickListener(this);
        extract_money.setOnClickListener(this);
    }

    private void setData()
    {
        if (bankMessage != null)
        {
            // Inserts the raw balance text into the R.string.balance format. No rounding or
            // reformatting is applied.
            balance_describe.setText(String.format(getResources().getString(R.string.balance), walletBalanceStr));
            bankname_text.setText(bankMessage.getBank_name());
            // Shows a fixed mask followed by whatever getCard_no() returns.
            bankno_text.setText("**** **** **** " + bankMessage.getCard_no());
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Sends message 2 to MainActivity's static handler after popping the screen, the
                // same message sent when opening the password reset screen.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.all_extract:
                // Fills the amount field with the whole balance text, so a following withdraw
                // click compares equal values and passes the balance check.
                money_text.setText(walletBalanceStr);
                break;
            case R.id.extract_money:
                if (TextUtils.isEmpty(money_text.getText().toString().trim()))
                {
                    showShortToast("请输入提现金额");
                    return;
                }
                // parseDouble throws NumberFormatException on a non-numeric balance or amount; it
                // is caught here and a toast is shown instead.
                try
                {
                    nowMoney = Double.parseDouble(walletBalanceStr);
                    extractMonry = Double.parseDouble(money_text.getText().toString().trim());
                } catch (NumberFormatException e)
                {
                    showShortToast("请输入正确的提现金额");
                    return;
                }
                // Enforces a minimum of 20 (inclusive). For example, "19.99" is rejected here and
                // "20" moves on to the balance check.
                if (extractMonry < 20.00)
                {
                    showShortToast("提现金额需大于等于20元");
                    return;
                }
                // Equality is allowed. With a balance of "150.00", an input of "150" opens the
                // dialog and "200" shows the over-balance toast.
                if (nowMoney >= extractMonry)
                {
                    showMoneyDialog();
                } else
                {
                    showShortToast("提取金额不能大于钱包余额");
                }
                break;
            case R.id.password_forget_text:
                // Opens the password reset screen with the same user and partner id this screen
                // received.
                start(PasswordForgetFragment.newInstance(userInfo, oid_partner));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

        }
    }

    private void showMoneyDialog()
    {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        final LinearLayout mLinearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_makesure_extract_money, null);
        TextView amount_money = (TextView) mLinearLayout.findViewById(R.id.money_amount_text);
        TextView charge_describe_money = (TextView) mLinearLayout.findViewById(R.id.money_describe_text);
        TextView practical_money = (TextView) mLinearLayout.findViewById(R.id.money_practice_amount_text);
        TextView cancle_text = (TextView) mLinearLayout.findViewById(R.id.cancle_text);
        TextView make_sure_text = (TextView) mLinearLayout.findViewById(R.id.make_sure_text);

        // Shows the trimmed text the user typed, not the parsed value, so "20" appears as "20"
        // rather than "20.00".
        amount_money.setText(money_text.getText().toString().trim());
        // At least one integer digit and exactly two decimals, so 0.1 prints as "0.10".
        // DecimalFormat rounds half-even by default.
        df = new DecimalFormat("######0.00");
        // a free withdrawal hides the fee lines, otherwise a 0.5% fee is shown
        if (isFirstFree)
        {
            charge_describe_money.setVisibility(View.GONE);
            practical_money.setVisibility(View.GONE);
        } else
        {
            charge_describe_money.setVisibility(View.VISIBLE);
            practical_money.setVisibility(View.VISIBLE);
            // Example: an amount of 100 gives a fee of 0.5, shown as "0.50". An amount of 20 gives
            // 0.1, shown as "0.10".
            double chargeMoney = Arith.mul(extractMonry, 0.005);
            charge_describe_money.setText(String.format(getResources().getString(R.string.money_charge_describe), "" + df.format(chargeMoney)));

            // The amount actually received is the amount minus the fee: 100 gives "99.50" and 20
            // gives "19.90".
            double practiceMoney = Arith.sub(extractMonry, chargeMoney);
            practical_money.setText(String.format(getResources().getString(R.string.money_practice_amount), "" + df.format(practiceMoney)));
        }

        final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.show();
        // The content view is set after show(), once the dialog's window exists.
        mDialog.getWindow().setContentView(mLinearLayout);

        cancle_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });

        make_sure_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Moving on opens the password dialog. The request is only sent from there, not
                // from this confirm.
                showPasswordDialog();
                mDialog.dismiss();
            }
        });
    }

    private void showPasswordDialog()
    {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        final LinearLayout mLinearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_extract_money, null);
        final ClearEditText extract_money_edit = (ClearEditText) mLinearLayout.findViewById(R.id.extract_money_edit);
        LinearLayout linear_cancel = (LinearLayout) mLinearLayout.findViewById(R.id.linear_cancel);
        LinearLayout linear_make_sure = (LinearLayout) mLinearLayout.findViewById(R.id.linear_make_sure);

        final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.show();
        mDialog.getWindow().setContentView(mLinearLayout);

        linear_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });

        linear_make_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Arguments in order: pay_type "D", sign_type "RSA", money_order as the raw field
                // text, the trimmed password, the JSON from SubmitCaseContent, the card's
                // no_agree, and paytime_type "1".
                extractMoney("D", "RSA", money_text.getText().toString(), extract_money_edit.getText().toString().trim(),
                        SubmitCaseContent(), bankMessage.getNo_agree(), "1");
                mDialog.dismiss();
            }
        });
    }

    /**
     * Reused across calls to SubmitCaseContent and emptied at the start of each call, so it never
     * holds more than the one entry added there.
     */
    private List<HashMap<String, String>> hashMapLists;

    /**
     * Builds the risk_item string. It puts one map holding the current device time under
     * "user_info_dt_register", serializes it with JsonUtils.hashMapToJson, and returns that single
     * JSON object text. The time is now, not a stored registration date.
     */
    public String SubmitCaseContent()
    {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (hashMapLists == null)
        {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (hashMapLists.size() > 0)
        {
            // Clearing first keeps earlier calls from adding extra objects to the output.
            hashMapLists.clear();
        }
        HashMap<String, String> tempHashMap = new HashMap<String, String>();
        tempHashMap.put("user_info_dt_register", format.format(new Date()));
        hashMapLists.add(tempHashMap);
        if (hashMapLists == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++)
        {
            sb.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            sb.append(",");
        }

        String userRegisterTime = "";
        if (sb.length() > 0)
        {
            // Every object is followed by a comma, so the text is cut at the last one. With one
            // entry this leaves just that object's JSON.
            userRegisterTime = sb.toString().substring(0, sb.toString().lastIndexOf(","));
        }
        return userRegisterTime;
    }

    /**
     * Both are created in initListener. Each request shows the dialog and starts the checker
     * before posting, and both callbacks call check() and dismiss the dialog.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Posts the withdrawal request. A reply with code N000000 and inner ret_code "0000" reports
     * success, returns RESULT_OK to the previous fragment and pops this screen. Any other reply
     * shows the server's message as a toast.
     */
    public void extractMoney(String pay_type, String sign_type, String money_order, String pwd_pay, String risk_item,
                             String no_agree, String paytime_type)
    {

        // params is the form body actually posted. mSendCodeHashMap adds the device and version
        // fields and is used only for logging and for the signature.
        final HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);

        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        mSendCodeHashMap.put("money_order", money_order);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("pwd_pay", pwd_pay);
        mSendCodeHashMap.put("risk_item", risk_item);
        mSendCodeHashMap.put("no_agree", no_agree);
        mSendCodeHashMap.put("paytime_type", paytime_type);
        mSendCodeHashMap.put("pay_type", pay_type);
        // the pay password is left out of the log
        HashMap<String, String> logHashMap = new HashMap<>(mSendCodeHashMap);
        logHashMap.remove("pwd_pay");
        LogUtils.e("mSendCodeHashMap", logHashMap.toString());

        params.put("money_order", money_order);
        params.put("sign_type", sign_type);
        params.put("pwd_pay", pwd_pay);
        params.put("risk_item", risk_item);
        params.put("no_agree", no_agree);
        params.put("paytime_type", paytime_type);
        params.put("pay_type", pay_type);

        // Publishes this dialog through the static TimeOutHandler.pDialogUtils for the duration of
        // the request. Both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is computed over the common fields plus all request fields and stored in
        // the static Constants.SIGN, not in params. It has to be set before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.homewallet.example/api2/lianlian/cashoutcombineapply.koala", params, new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                // Stops the pending timer check, hides the progress dialog and releases the static
                // dialog reference before the body is parsed, so they are cleared even if parsing
                // fails.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try
                {
                    LogUtils.e("content_提现", "content=" + content);
                    JSONTokener parser = new JSONTokener(content);
                    JSONObject obj = (JSONObject) parser.nextValue();
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    // The outer code reports the API call itself. The inner data.data object
                    // carries ret_code and ret_msg for the transfer result.
                    if (code.equals("N000000"))
                    {
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject dataObj = data.optJSONObject("data");
                        String ret_code = dataObj.optString("ret_code");
                        String ret_msg = dataObj.optString("ret_msg");
                        if ("0000".equals(ret_code))
                        {
                            showShortToast("提现成功");
                            // The empty result bundle is only a signal. The previous fragment
                            // receives RESULT_OK and nothing else.
                            setFragmentResult(RESULT_OK, new Bundle());
                            _mActivity.onBackPressed();
                        } else
                        {
                            showShortToast(ret_msg);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR))
                    {//Token失效
                        // optString can return the literal text "null" for a JSON null message,
                        // and that text is not shown as a toast.
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    } else
                    {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e)
                {
                    // Any parse or cast error, including a missing nested data object, ends here.
                    // It is only logged and the user sees no toast.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }


            @Override
            public void onFailure(Throwable error)
            {
                // A transport failure only cleans up the dialog and timer and logs the error. No
                // message is shown to the user.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Posts an empty body and, on code N000000, stores data.success in the isFirstFree field used
     * by showMoneyDialog. Failures and other codes leave the field unchanged.
     */
    public void isFirstFree()
    {

        // Nothing is posted in the body. Only the signature over the common device and version
        // fields is computed.
        final HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);

        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.homewallet.example/api2/lianlianTradeRecord/isFirstFree.koala", params, new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_判断个人钱包用户是否是本周首次提现", "content=" + content);
                try
                {
                    JSONTokener parser = new JSONTokener(content);
                    JSONObject obj = (JSONObject) parser.nextValue();
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    if (code.equals("N000000"))
                    {
                        JSONObject data = obj.optJSONObject("data");
                        // optBoolean returns false when "success" is absent or not a boolean, so
                        // the fee is then shown.
                        isFirstFree = data.optBoolean("success");
                    } else if (code.equals(Constants.STATUSTOKENERROR))
                    {//Token失效
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    } else
                    {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e)
                {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }


            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Posts user_id and sign_type, then follows the same dialog, timer, signature and reply-code
     * handling as the other requests.
     */
    public void getBankList(String user_id, String sign_type)
    {

        final HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);

        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("sign_type", sign_type);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        params.put("user_id", user_id);
        params.put("sign_type", sign_type);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.homewallet.example/api2/lianlian/userbankcard.koala", params, new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try
                {
                    LogUtils.e("content_获取银行卡列表", "content=" + content);
                    JSONTokener parser = new JSONTokener(content);
                    JSONObject obj = (JSONObject) parser.nextValue();
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    if (code.equals("N000000"))
                    {
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject dataObj = data.optJSONObject("data");
                        // Reads the card list and ret_code from the nested data object. Neither
                        // value is stored in this class.
                        JSONArray agreement_list = dataObj.optJSONArray("agreement_list");
                        String ret_code = dataObj.optString("ret_code");
                        if ("0000".equals(ret_code))
                        {//获取bankList成功
                        } else
                        {

                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR))
                    {//Token失效
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    } else
                    {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e)
                {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }


            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
