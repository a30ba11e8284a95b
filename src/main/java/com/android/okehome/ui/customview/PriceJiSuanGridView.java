package com.android.okehome.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 套餐网格：被点中的一格放大（setMyScaleValues），并在它上面画 setMySelector 给的选中框。
 */
public class PriceJiSuanGridView extends GridView {
    private Drawable mySelector;
    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * Adapter position of the clicked cell. It is 0 until the first click, so the first cell
     * starts out selected.
     */
    private int checkedPosition = 0;

    public PriceJiSuanGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelector(int resId) {
        mySelector = getResources().getDrawable(resId);
        invalidate();
    }

    public void setMyScaleValues(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        invalidate();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        checkedPosition = position;
        invalidate();
        return super.performItemClick(view, position, id);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Converts the adapter position to a child index. The result is null when the checked cell
        // is scrolled off screen, and then no frame is drawn.
        View checked = getChildAt(checkedPosition - getFirstVisiblePosition());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other child is reset to 1, so a recycled view does not keep an old
            // enlargement.
            child.setScaleX(child == checked ? scaleX : 1f);
            child.setScaleY(child == checked ? scaleY : 1f);
        }
        // Scales are set before super draws, so the children render at them.
        super.dispatchDraw(canvas);
        if (checked != null && mySelector != null) {
            // The frame grows by half the extra size on each side to cover the scaled cell. For
            // example, width 200 with scaleX 1.1 gives dw = 10.
            int dw = (int) (checked.getWidth() * (scaleX - 1) / 2);
            int dh = (int) (checked.getHeight() * (scaleY - 1) / 2);
            mySelector.setBounds(checked.getLeft() - dw, checked.getTop() - dh, checked.getRight() + dw, checked.getBottom() + dh);
            mySelector.draw(canvas);
        }
    }
}
