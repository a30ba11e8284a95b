package com.android.okehome.ui.customview.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 底部弹出的滚轮选择器：顶部一行“取消”“确定”，下面是子类 makeCenterView() 给出的滚轮。
 * 点“确定”关闭弹窗并调用 onSubmit()。
 */
public abstract class WheelPicker {
    protected Activity activity;
    protected int screenWidthPixels;
    protected int screenHeightPixels;
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF79AB1C;
    protected boolean lineVisible = true;
    protected int offset = 1;
    /**
     * In half-screen mode the window is half the screen tall and the wheel area fills what the
     * header leaves via weight 1. Otherwise both wrap their content.
     */
    private boolean halfScreen = false;
    /**
     * 0 keeps the default window animation.
     */
    private int animationStyle = 0;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidthPixels = metrics.widthPixels;
        screenHeightPixels = metrics.heightPixels;
    }

    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @NonNull
    protected abstract View makeCenterView();

    protected void onSubmit() {
    }

    public void show() {
        // A new dialog is built on every show(), so makeCenterView runs again and the subclass
        // wheels are recreated.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(activity);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onSubmit; the wheels still hold their selection after the
                // dialog closes.
                dialog.dismiss();
                onSubmit();
            }
        });
        header.addView(cancel);
        // This weighted spacer pushes cancel to the left edge and confirm to the right.
        header.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        header.addView(submit);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout center = new LinearLayout(activity);
        center.setGravity(Gravity.CENTER);
        center.addView(makeCenterView());
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                halfScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, halfScreen ? 1 : 0));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(screenWidthPixels, halfScreen ? screenHeightPixels / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
    }
}
