/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the footer with three balls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        super(context);
        mPaint.setColor(0xFF999999);
    }

    /** The stand-in's footer slides in with the content whatever the style. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    /**
     * The dots stay still here, unlike the real footer, whose balls pulse.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 8f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * r * 3, getHeight() / 2f, r, mPaint);
        }
    }
}
