/*
 * Inherits WeChat callback handling from WXCallbackActivity; qwer just logs a fixed line.
 */
package com.android.okehome.wxapi;

import com.umeng.socialize.utils.Log;
import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    public void qwer(){
        Log.e("aaaaaaaaaaaaaaaa","aaaaaaaa");
    }
}
