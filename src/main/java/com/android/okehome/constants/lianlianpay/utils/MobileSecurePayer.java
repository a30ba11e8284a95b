/*
 * Stand-in for the LianLian pay plug-in (MobileSecurePayer of the LianLian SDK), which cannot run here.
 * payAuth never charges anything: it answers through the caller's Handler the way the plug-in answers
 * when the user leaves the payment unfinished, i.e. unpaid:
 *   msg.what = the caller's what, msg.obj = {"ret_code":"1006","ret_msg":"用户中途取消支付"}
 * Only a test's own call to setPaidForTest(true) makes it answer paid:
 *   msg.obj = {"ret_code":"0000","ret_msg":"交易成功","result_pay":"SUCCESS"}
 * after LianLian's notice of the paid order (oid_partner, no_order, money_order, result_pay SUCCESS) has been posted
 * to the order's notify_url, as LianLian's server sends it to the merchant.
 */

package com.android.okehome.constants.lianlianpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MobileSecurePayer {

    private static boolean paidForTest = false;

    /**
     * Tests only: true makes the following payAuth calls answer paid, false (the default) unpaid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * content: the order JSON (BaseHelper.toJSONString); the result string goes to handler as message what.
     */
    public boolean payAuth(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        String result = paidForTest
                ? "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\"}"
                : "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";
        final Message answer = handler.obtainMessage(what, result);
        JSONObject order = BaseHelper.string2JSON(content);
        if (!paidForTest || order.optString("notify_url").isEmpty()) {
            answer.sendToTarget();
            return true;
        }
        Map<String, String> notice = new HashMap<String, String>();
        notice.put("oid_partner", order.optString("oid_partner"));
        notice.put("no_order", order.optString("no_order"));
        notice.put("money_order", order.optString("money_order"));
        notice.put("result_pay", "SUCCESS");
        HttpClient.post(order.optString("notify_url"), notice, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                answer.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                answer.sendToTarget();
            }
        });
        return true;
    }
}
