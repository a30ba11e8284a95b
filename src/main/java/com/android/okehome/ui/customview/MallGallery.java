package com.android.okehome.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 攻略页的案例画廊。
 */
public class MallGallery extends Gallery {
    /**
     * Inflation constructor for XML layouts; it adds no behavior.
     */
    public MallGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
