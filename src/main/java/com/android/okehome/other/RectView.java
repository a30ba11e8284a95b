package com.android.okehome.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 色块：整块填充一种颜色，颜色由 "红 绿 蓝" 三个以空格分开的 0-255 数字给出。
 */
public class RectView extends View {
    private Paint paint = new Paint();

    public RectView(Context context, String colorContent) {
        super(context);
        // Splits on single spaces, so "255 128 0" works. Double spaces, fewer than three parts or
        // non-numeric text throw here, at construction.
        String[] rgb = colorContent.split(" ");
        paint.setColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view bounds on every draw.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
