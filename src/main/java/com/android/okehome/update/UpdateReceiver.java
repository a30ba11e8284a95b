/*
 * Android BroadcastReceiver subclass whose onReceive override does nothing with the context or
 * intent it receives.
 */
package com.android.okehome.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自更新监听广播
 */
public class UpdateReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
