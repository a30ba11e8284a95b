/*
 * Receives WeChat Pay results and routes the user by the extData tag sent with each payment
 * request. onCreate and onNewIntent pass the incoming intent to the SDK, which calls back onResp.
 * A successful payment tagged Pay or HuodongLibaoPay opens that flow's screen. With any other tag,
 * the saved coupons are marked used through UpdateTickPost, the saved list is cleared, and a
 * result dialog leads to MainActivity. A failed payment shows a failure toast and closes the
 * activity, first opening the project screen if the tag is Pay.
 */
package com.android.okehome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.IndexDecorMationActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.ProjectInfoActivity;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "微信支付";

    private IWXAPI api;
    private String tickid = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newer intent; otherwise a reused activity keeps the
        // one it was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are handled. Other response types are ignored and the activity stays
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // a request sent without extData (the project payments) comes back without it
            String extData = ((PayResp) resp).extData == null ? "" : ((PayResp) resp).extData;
            // errCode 0 means success. A switch on a null String would throw NullPointerException,
            // so the empty-string default above is needed; it falls to the default branch.
            if (resp.errCode == 0) {
                switch (extData) {
                    case "Pay":
                        Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(this, ProjectInfoActivity.class));
                        finish();
                        break;
                    case "HuodongLibaoPay":
                        Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(this, IndexDecorMationActivity.class));
                        if (mSharePreferanceUtils == null) {
                            mSharePreferanceUtils = new SharedPreferanceUtils(WXPayEntryActivity.this);
                        }
                        mSharePreferanceUtils.setDecorMation("decorMation");
                        finish();
                        break;
                    default:
                        // the coupons NewPaymentFundsFragment kept for this payment (none: empty)
                        String kept = new SharedPreferanceUtils(WXPayEntryActivity.this).getTickid_str();
                        tickid = kept.isEmpty() ? null : kept;
                        // The coupon ids are posted before the stored string is cleared. The
                        // request already holds the ids, so clearing does not affect it, and the
                        // store is cleared even if that post later fails.
                        if (tickid != null) {
                            UpdateTickPost(tickid);
                        }

                        mSharePreferanceUtils = new SharedPreferanceUtils(
                                WXPayEntryActivity.this);
                        mSharePreferanceUtils.setTickid_str("");
                        // The activity finishes only when the user presses OK, which opens
                        // MainActivity with tag 1.
                        new AppPartnerAlertDialog(WXPayEntryActivity.this).builder().setTitle("支付结果").setMsg("支付成功" + "\n" + "请前往我的页面查看最新状态").setPositiveButton("确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
                                        intent.putExtra("tag", 1);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        ).show();
                        break;
                }
            } else {
                // Only Pay has an extra step on failure; every failed payment still gets the toast
                // and finish below.
                switch (extData) {
                    case "Pay":
                        startActivity(new Intent(this, ProjectInfoActivity.class));
                        finish();
                        break;
                }
                Toast.makeText(WXPayEntryActivity.this, "交易失败", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * 改变状态
     */
    public void UpdateTickPost(final String ticketIds) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("v", Constants.APPVERSION);
        // Constants.TIME is used as stored; it is not refreshed here.
        params.put("t", Constants.TIME);
        params.put("deviceToken", Constants.DEVICETOKEN);
        params.put("client", Constants.CLIENT);

        LogUtils.e("BespokeContractPost time =", Constants.TIME);

        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("ticketIds", ticketIds);
        // ticketIds goes into the signed params and into the posted map.
        map.put("ticketIds", ticketIds);

        Constants.SIGN = SignUtil.getInstance().getSign(params);

        HttpClient.post("http://api.homeapp.example/api2/TicketRecord/updateTicketState.koala", map, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Both callbacks reset TimeOutHandler.pDialogUtils to null.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject personJson = (JSONObject) jsonParser.nextValue();
                    String code = personJson.optString("code");
                    String message = personJson.optString("message");
                    Boolean Success = personJson.optBoolean("success");

                    // Only the success flag decides the outcome. When it is false, the
                    // coupon-update failure toast shows whatever the code or message.
                    if (Success) {
                    } else {
                        Toast.makeText(WXPayEntryActivity.this, "优惠券状态更新失败", Toast.LENGTH_LONG).show();

                        if (code.equals(Constants.STATUSTOKENERROR)) {

                            if (message.equals("null")) {

                            } else {

                            }

                        } else {

                            if (message.equals("null")) {

                            } else {

                            }

                        }

                    }
                } catch (JSONException e) {
                    // A JSONException while parsing is only logged; no toast is shown.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
