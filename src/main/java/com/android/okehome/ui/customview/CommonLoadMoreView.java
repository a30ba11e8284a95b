package com.android.okehome.ui.customview;

import android.content.Context;

import com.tianyeguang.lib.LoadMoreView;

/**
 * 列表底部的加载更多行，文字随加载状态变化（由 LoadMoreView 显示）。
 */
public class CommonLoadMoreView extends LoadMoreView {
    /**
     * Only the context constructor exists, so it is created in code, not XML.
     */
    public CommonLoadMoreView(Context context) {
        super(context);
    }
}
