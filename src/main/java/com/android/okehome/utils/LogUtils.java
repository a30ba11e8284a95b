package com.android.okehome.utils;

import android.util.Log;

import com.android.okehome.constants.Constants;

/**
 * 日志输出，只有 Constants.IS_SHOW_LOG_CONSTANTS 为 true 时才打印
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (Constants.IS_SHOW_LOG_CONSTANTS) {
            // Prefixing "" turns a null msg into "null", because android.util.Log rejects a null
            // message.
            Log.e(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Constants.IS_SHOW_LOG_CONSTANTS) {
            Log.i(tag, "" + msg);
        }
    }
}
