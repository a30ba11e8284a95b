package com.android.okehome.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自己滚动的网格：高度撑开到全部内容，用在可滚动的列表或 ScrollView 里。
 */
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound with the largest size a MeasureSpec holds makes the grid measure every
        // row, so it never scrolls itself. The size is shifted right by two because the top two
        // bits of a MeasureSpec carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
