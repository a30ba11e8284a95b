package com.android.okehome.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按 key 升序排成 key1=value1&key2=value2...，取 UTF-8 字节的 MD5，32 位小写十六进制
 */
public class SignUtil {

    private static SignUtil instance;

    public static SignUtil getInstance() {
        if (instance == null) {
            instance = new SignUtil();
        }
        return instance;
    }

    public String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys case-sensitively, so uppercase comes before lowercase, and a null key
        // throws. Null values become "null", and nothing is URL-encoded. For example, {b=2, a=1}
        // gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff keeps a negative byte at two hex digits; for example, -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Returns "" rather than throwing.
            return "";
        }
    }
}
