package com.android.okehome.ui.listener;

import android.view.View;

import com.android.okehome.ui.customview.FlowTagLayout;

/**
 * FlowTagLayout，流式布局中，各个item的点击监听对象。
 */
public interface OnTagClickListener {
    /**
     * 点击后的监听块
     *
     * @param parent   流式父布局，类型为{@link FlowTagLayout}
     * @param view     流式子view，是其中的一个tab
     * @param position child view的位置，从左到右，从上到下数
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
