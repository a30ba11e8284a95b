/*
 * Holds one static Handler that reacts to TimeChecker's TIME_OUT. It dismisses and clears the
 * static progress dialog if one is set, then shows a short weak-network toast through the
 * application context; it ignores other message codes, TIME_BREAK included.
 */
package com.android.okehome.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.okehome.ui.baseui.ElvdouApplication;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;

public class TimeOutHandler {


    public static ProgressDrawableAlertDialog pDialogUtils;
    public static Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TimeChecker.TIME_OUT) {
                if (pDialogUtils != null) {
                    pDialogUtils.dismiss();
                    pDialogUtils = null;
                }
                Toast.makeText(ElvdouApplication.getContext(), "网络状态弱，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
