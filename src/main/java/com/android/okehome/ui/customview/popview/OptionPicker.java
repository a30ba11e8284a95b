package com.android.okehome.ui.customview.popview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.android.okehome.ui.customview.wheel.WheelPicker;
import com.android.okehome.ui.customview.wheel.WheelView;

import java.util.Arrays;

/**
 * 单列选项选择器：确定后回传选中的文字和它的下标。
 */
public class OptionPicker extends WheelPicker {
    private String[] options;
    private WheelView wheelView;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(textColorFocus);
        wheelView.setOffset(offset);
        wheelView.setItems(Arrays.asList(options));
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null) {
            int index = wheelView.getSelectedIndex();
            // The wheel index maps straight into options, because the wheel's indices skip its
            // blank padding rows.
            onOptionPickListener.onOptionPicked(options[index], index);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option, int selectedIndex);
    }
}
