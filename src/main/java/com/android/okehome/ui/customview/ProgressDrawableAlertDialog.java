package com.android.okehome.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求网络时的加载框：转圈加“加载中...”。show() 在已显示时不重复弹出，dismiss() 在未显示时不做事。
 */
public class ProgressDrawableAlertDialog {
    private Dialog dialog;

    public ProgressDrawableAlertDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close it; the back key still cancels, as a Dialog is
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
    }

    public void show() {
        // Callers can call show and dismiss once per request without stacking dialogs or
        // dismissing one that is not showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
