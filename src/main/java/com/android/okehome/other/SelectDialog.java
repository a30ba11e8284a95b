package com.android.okehome.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.okehome.ui.customview.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列选择框：标题、“确定”按钮和一列滚轮。“确定”的点击交给构造时传入的监听，
 * 它用 getWheelView().getCurrentItem() 取选中项。
 */
public class SelectDialog extends PopupWindow {
    private AdapterWheelView wheelView;

    /**
     * Pressing 确定 only calls onSubmit; nothing here dismisses the popup, so the listener must do
     * it.
     */
    public SelectDialog(Activity context, String title, WheelAdapter adapter, View.OnClickListener onSubmit) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(30, 0, 0, 0);
        // Zero width with weight 1 gives the title all the spare width, which pushes the button to
        // the right edge.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(onSubmit);
        header.addView(submit);
        root.addView(header);
        wheelView = new AdapterWheelView(context, adapter);
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a background together let a tap outside or the back key
        // close the popup. Older platforms need the background drawable for this.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public AdapterWheelView getWheelView() {
        return wheelView;
    }

    /**
     * 从 WheelAdapter 取条目的滚轮。
     */
    public static class AdapterWheelView extends WheelView {
        public AdapterWheelView(Context context, WheelAdapter adapter) {
            super(context);
            setTextColor(0xFF999999, 0xFF79AB1C);
            setLineColor(0xFF79AB1C);
            List<String> items = new ArrayList<>();
            // Items are copied once. Later changes to the adapter never reach the wheel.
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                items.add(adapter.getItem(i));
            }
            setItems(items);
        }

        /**
         * Index into the adapter's item order.
         */
        public int getCurrentItem() {
            return getSelectedIndex();
        }
    }
}
