package com.android.okehome.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚到底部时通知监听：到底回调 true，离开底部回调 false（各一次），页面据此加载下一页。
 */
public class ElastticityScrollView extends ScrollView {
    private OnScrollToBottomListener onScrollToBottomListener;
    private boolean isBottom = false;

    public ElastticityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // t > 0 keeps the unscrolled position from counting as the bottom. Example: with a 2000 px
        // child and an 800 px view, the bottom is reached once t is at least 1200.
        boolean bottom = child != null && t > 0 && t + getHeight() >= child.getMeasuredHeight();
        if (bottom != isBottom) {
            isBottom = bottom;
            if (onScrollToBottomListener != null) {
                onScrollToBottomListener.onScrollBottomListener(bottom);
            }
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
