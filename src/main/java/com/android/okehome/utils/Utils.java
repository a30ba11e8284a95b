package com.android.okehome.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class Utils {

    private static long lastClickTime;

    /**
     * 防止按钮连续点击：距上次点击不到 500 毫秒时返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less, such as a clock set back, never counts as fast. lastClickTime is
        // shared by every caller.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        // This is updated only on an accepted click, so a burst of taps is measured from the last
        // accepted one.
        lastClickTime = time;
        return false;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetWorkConnected(Context context) {
        return DeviceUtil.isNetWorkConnected(context);
    }
}
