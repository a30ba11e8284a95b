/* Stand-in for the Umeng share SDK (com.umeng.weixin.callback.WXCallbackActivity): the activity that
 * WeChat calls back after a share; no WeChat app calls back here. */
package com.umeng.weixin.callback;

import android.app.Activity;

/**
 * The body is empty here. The real activity hands WeChat's response to the share SDK.
 */
public class WXCallbackActivity extends Activity {
}
