/*
 * Stand-in for the LianLian pay plug-in (MobileSecurePayer of the LianLian SDK), which cannot run here.
 * payAuth never charges anything: it answers through the caller's Handler the way the plug-in answers
 * when the user leaves the payment unfinished, i.e. unpaid:
 *   msg.what = the caller's what, msg.obj = {"ret_code":"1006","ret_msg":"用户中途取消支付"}
 * Only a test's own call to setPaidForTest(true) makes it answer paid:
 *   msg.obj = {"ret_code":"0000","ret_msg":"交易成功","result_pay":"SUCCESS"}
 */

package com.android.okehome.constants.lianlianpay.utils;

import android.app.Activity;
import android.os.Handler;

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
        handler.sendMessage(handler.obtainMessage(what, result));
        return true;
    }
}
