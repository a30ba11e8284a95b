package com.android.okehome.constants.lianlianpay.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付的 JSON 辅助
 */
public class BaseHelper {

    /**
     * 订单转成连连支付要的 JSON 串（字段名不变，空字段不输出）
     */
    public static String toJSONString(PayOrder payOrder) {
        return new Gson().toJson(payOrder);
    }

    /**
     * 支付结果串转 JSONObject；无法解析时返回空对象
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
