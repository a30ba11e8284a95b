/* Stand-in for the Umeng share SDK (com.umeng.socialize.utils.Log): the SDK's log, written to the
 * Android log. */
package com.umeng.socialize.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
