package com.android.okehome.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 门店信息用的文字控件。
 */
public class AutoSplitTextView extends AppCompatTextView {
    /**
     * Only the XML-inflation constructor exists, so it cannot be built from code.
     */
    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
