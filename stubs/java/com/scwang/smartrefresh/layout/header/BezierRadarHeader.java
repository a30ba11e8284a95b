/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the radar header, drawn as a
   coloured band with a white dot. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class BezierRadarHeader extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BezierRadarHeader(Context context) {
        super(context);
        setBackgroundColor(0xFF2196F3);
        mPaint.setColor(Color.WHITE);
    }

    /** The stand-in's header does not follow the finger sideways; it looks the same either way. */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        return this;
    }

    /**
     * The band and dot stay still here. The real header animates while refreshing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 6f, mPaint);
    }
}
