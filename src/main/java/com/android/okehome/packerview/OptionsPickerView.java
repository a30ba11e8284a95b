package com.android.okehome.packerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.okehome.entity.IPickerViewData;

import java.util.List;

/**
 * 一到三级联动选择框（底部弹出）。条目实现 IPickerViewData 时显示 getPickerViewText()，否则显示 toString()；
 * 点“确定”回调 OnOptionsSelectListener.onOptionsSelect(一级位置, 二级位置, 三级位置, 确定按钮)
 */
public class OptionsPickerView<T> extends Dialog {

    /**
     * options1 to options3 are indexes into the lists given to setPicker. A hidden or unfilled
     * level reports 0.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int textColorCenter = 0xFF000000;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * NumberPicker 自己画选中分割线，颜色不可设置
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 字号，单位 sp
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    /**
     * Levels one to three, left to right.
     */
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        titleBar.addView(cancel);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final Button submit = new Button(context);
        submit.setText("确定");
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            // Keeps the picker's editable text field from taking focus and opening the keyboard.
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // setTextColor and setTextSize exist on NumberPicker only from API 29; below that the
            // builder's colour and size are ignored.
            if (Build.VERSION.SDK_INT >= 29) {
                pickers[i].setTextColor(builder.textColorCenter);
                // setTextSize takes pixels, so sp is converted: 18 sp at a scaled density of 3.0
                // gives 54 px.
                pickers[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        // Must come before setContentView, which would otherwise make the window feature request
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);

        // A level-one change refills level two, and that also refills level three. A level-two
        // change refills only level three.
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateSecond();
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateThird();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes are read before dismiss, then handed to the listener.
                builder.listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), submit);
                dismiss();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * options1Items must not be null. For every index i of level one, options2Items.get(i) must
     * exist, and options3Items.get(i).get(j) for every j of that level two; otherwise refilling
     * throws IndexOutOfBoundsException. A null level is hidden.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        pickers[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(pickers[0], options1Items);
        updateSecond();
    }

    private void updateSecond() {
        if (options2Items != null) {
            fill(pickers[1], options2Items.get(pickers[0].getValue()));
        }
        // setValue in fill does not fire the change listener, so level three is refilled
        // explicitly here.
        updateThird();
    }

    private void updateThird() {
        if (options3Items != null) {
            fill(pickers[2], options3Items.get(pickers[0].getValue()).get(pickers[1].getValue()));
        }
    }

    private void fill(NumberPicker picker, List<T> items) {
        // NumberPicker needs at least one entry, so an empty list shows one blank row and still
        // reports index 0.
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // Clear the old array first. With it still set, raising the max past its length makes the
        // picker index beyond the array and throw.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Starts each refilled level at its first entry, which is the index the lower levels were
        // built from.
        picker.setValue(0);
    }
}
