package com.android.okehome.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 手机号、身份证号传输前的 AES 加密（AES/ECB/PKCS5Padding，密钥为 password 的 UTF-8 字节，结果 Base64 无换行）
 */
public class CodeUtils {

    public static String password = "okehome@aes#2018";

    public static String encryptAES(String content, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the password's UTF-8 bytes. AES accepts only 16, 24 or 32 bytes; any
            // other length fails here.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes("UTF-8"), "AES"));
            byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("CodeUtils", "encryptAES " + e.toString());
            // Any failure gives "" instead of an exception.
            return "";
        }
    }
}
