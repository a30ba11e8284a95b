package com.android.okehome.ui.customview.coverflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 封面流：当前项居中放大显示在最上层，前后两项缩小露在左右两侧。
 * 左右滑动或点侧边项切换当前项；点当前项回调 OnTopViewClickListener。
 */
public class CoverFlowView extends ViewGroup {
    /**
     * Scale for the two side items; the top item is always drawn at 1.
     */
    private static final float SIDE_SCALE = 0.8f;

    private ICoverFlowAdapter adapter;
    private OnTopViewClickListener onTopViewClickListener;
    private int topPosition = 0;
    private float downX;

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ICoverFlowAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item. The adapter must be non-null, since fillViews reads its count
        // right away.
        topPosition = 0;
        fillViews();
    }

    public void setOnTopViewClickListener(OnTopViewClickListener onTopViewClickListener) {
        this.onTopViewClickListener = onTopViewClickListener;
    }

    /**
     * 依次放入前一项、后一项和当前项，当前项最后加入，画在最上面。
     */
    private void fillViews() {
        // All children are rebuilt from the adapter each time topPosition changes; nothing is
        // recycled. An empty adapter leaves the view blank.
        removeAllViews();
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        if (topPosition > 0) {
            addItemView(topPosition - 1);
        }
        if (topPosition < count - 1) {
            addItemView(topPosition + 1);
        }
        // Added last so it is the last child, which onLayout treats as the top item and which
        // draws above the sides.
        addItemView(topPosition);
        requestLayout();
    }

    private void addItemView(final int position) {
        View view = adapter.getView(position, null, this);
        adapter.getData(view, position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the view is made. Views are rebuilt on every switch,
                // so it always refers to the current set.
                if (position == topPosition) {
                    if (onTopViewClickListener != null) {
                        onTopViewClickListener.onClick(position, v);
                    }
                } else {
                    topPosition = position;
                    fillViews();
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child takes half the width, so the sides overlap the centered top item.
        int childWidth = width / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int childWidth = width / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left;
            float scale;
            if (i == getChildCount() - 1) {
                left = (width - childWidth) / 2;
                scale = 1f;
            } else if (isPrevious(i)) {
                left = 0;
                scale = SIDE_SCALE;
            } else {
                left = width - childWidth;
                scale = SIDE_SCALE;
            }
            child.layout(left, 0, left + childWidth, height);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * Children are ordered previous, next, top, and either side is missing at a list end. Child 0
     * is therefore the previous item only when topPosition > 0; otherwise it is the next item.
     */
    private boolean isPrevious(int childIndex) {
        return childIndex == 0 && topPosition > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            float dx = ev.getX() - downX;
            // A left swipe moves forward and a right swipe moves back; at either end nothing
            // changes.
            if (dx < -getWidth() / 8 && topPosition < adapter.getCount() - 1) {
                topPosition++;
                fillViews();
            } else if (dx > getWidth() / 8 && topPosition > 0) {
                topPosition--;
                fillViews();
            }
        }
        // Always consumes, so ACTION_UP arrives after the matching ACTION_DOWN.
        return true;
    }

    public interface OnTopViewClickListener {
        void onClick(int position, View itemView);
    }
}
