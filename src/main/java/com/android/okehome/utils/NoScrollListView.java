/*
 * A ListView that measures itself at full content height, so an enclosing scroll container can
 * show every row without the list scrolling itself.
 */
package com.android.okehome.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 高度随内容完全展开、自身不滚动的ListView，用于嵌套在可滚动的布局中。
 * */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以AT_MOST和足够大的高度测量，使列表按全部内容的高度展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
        // Shifting right by 2 gives 536870911, the largest height that still encodes correctly.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
