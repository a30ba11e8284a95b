package com.android.okehome.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上传图片用的网格：不自己滚动，高度撑开到全部格子。
 */
public class UpLoadGridView extends MyGridView {
    /**
     * Inherits MyGridView's full-height measuring; it adds nothing else.
     */
    public UpLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
