package com.android.okehome.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * JSON 与实体互转
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 把 JSON 转成实体，失败时返回 null
     */
    public static <T> T object(String json, Class<T> classOfT) {
        try {
            // Gson returns null for null or empty input. Malformed JSON is caught below and also
            // gives null.
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            LogUtils.e("JsonUtils", "object " + e.toString());
            return null;
        }
    }

    /**
     * HashMap 转成 JSON 对象字符串，例如 {"user_info_dt_register":"2018-05-01 08:00:00"}
     */
    public static String hashMapToJson(HashMap<String, String> map) {
        // Key order in the output follows HashMap iteration, not insertion order.
        return new JSONObject(map).toString();
    }
}
