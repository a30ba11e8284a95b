package com.android.okehome.ui.customview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：一列文字，中间一行为选中项，上下各留 offset 行。滚动停下后对齐到最近的一行；
 * 点一行也会把它滚到中间并选中。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Number of blank rows above and below the list. It must be set before setItems, which builds
     * the padding rows.
     */
    private int offset = 1;
    /**
     * Must be set before setItems; row heights are fixed when the rows are created.
     */
    private int textSize = 16;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;
    private boolean lineVisible = true;
    private int lineColor = 0xFF83CDE6;
    private int selectedIndex = 0;
    private int itemHeight;
    private Paint linePaint = new Paint();
    private OnWheelViewListener onWheelViewListener;

    /**
     * A fling keeps scrolling after the finger lifts, so this polls every 50 ms until two reads
     * match, then snaps to the nearest row.
     */
    private Runnable scrollStopCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // The top padding aligns item 0 with the centre row at scrollY 0. For example,
            // itemHeight 60 and scrollY 130 round to index 2.
            int index = Math.round(getScrollY() / (float) itemHeight);
            selectIndex(Math.max(0, Math.min(index, items.size() - 1)), true);
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = computeItemHeight();
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        // Copied so later changes to the caller's list cannot shift indices.
        items = new ArrayList<>(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createItemView("", -1));
        }
        for (int i = 0; i < items.size(); i++) {
            views.addView(createItemView(items.get(i), i));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItemView("", -1));
        }
        // Clamped to the list; an empty list gives 0. setItems never fires onSelected.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        refreshItemColors();
        scrollTo(0, selectedIndex * itemHeight);
        // Repeated after layout because, before the new rows are laid out, ScrollView clamps
        // scrollTo to the old content height.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
        requestLayout();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        itemHeight = computeItemHeight();
    }

    public void setTextColor(int textColorNormal, int textColorFocus) {
        this.textColorNormal = textColorNormal;
        this.textColorFocus = textColorFocus;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private int computeItemHeight() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Text height plus 10 dp above and below. For example, 16 sp at density 2 gives 32 + 2 ×
        // 20 = 72 px.
        return (int) (textPx + padding * 2);
    }

    private TextView createItemView(String text, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        // Padding rows get index -1 and are not clickable.
        if (index >= 0) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(index, true);
                }
            });
        }
        return tv;
    }

    private void selectIndex(int index, boolean isUserScroll) {
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = index;
        refreshItemColors();
        // Skips the scroll when the row is already centered, as it is after a snap that lands
        // exactly.
        if (getScrollY() != index * itemHeight) {
            smoothScrollTo(0, index * itemHeight);
        }
        if (onWheelViewListener != null) {
            // Fires on every snap or tap, even when the index is unchanged.
            onWheelViewListener.onSelected(isUserScroll, selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshItemColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Child i holds item i - offset because of the top padding rows.
            tv.setTextColor(i - offset == selectedIndex ? textColorFocus : textColorNormal);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height shows exactly offset rows, the selected row and offset rows again. For example,
        // offset 1 shows three rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Restarted on each lift, so only one poll runs at a time.
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(2);
            // The lines frame the centre row. scrollY is added because the canvas is in content
            // coordinates.
            int top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
