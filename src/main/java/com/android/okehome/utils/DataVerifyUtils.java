package com.android.okehome.utils;

/**
 * 数据校验
 */
public class DataVerifyUtils {

    /**
     * 手机号校验，规则同 ParamMatchUtils.isPhoneAvailable
     */
    public static boolean verifyTelNum(String telNum) {
        // There is one phone rule; change it only in ParamMatchUtils.
        return ParamMatchUtils.isPhoneAvailable(telNum);
    }
}
