package com.android.okehome.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条（0~100），进度头上方的气泡里显示百分比
 */
public class BubbleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float progress;

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    /**
     * 从 0 动画到 progress
     */
    public void setProgressWithAnim(float progress) {
        // The target is clamped to 0..100, so 130 animates to 100 and -5 animates to 0. Each call
        // restarts the animation from 0 and takes 1 second.
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(100, progress)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BubbleProgressView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is 40dp tall unless its height is exact. The width always takes the size from
        // the spec.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (40 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bubbleWidth = 40 * density;
        float bubbleHeight = 20 * density;
        // The track is inset by half a bubble width on each side, so the bubble centred on the
        // head stays inside the view at 0 and at 100.
        float left = bubbleWidth / 2;
        float right = getWidth() - bubbleWidth / 2;
        float lineY = getHeight() - 6 * density;
        // For example, a width of 400px at density 1 gives left 20 and right 380, so progress 50
        // puts the head at 200.
        float head = left + (right - left) * progress / 100;

        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, lineY, right, lineY, paint);
        paint.setColor(Color.parseColor("#FF8800"));
        canvas.drawLine(left, lineY, head, lineY, paint);

        // The bubble sits 8dp above the line. It is drawn while the orange colour is still set, so
        // it matches the filled part.
        float bubbleTop = lineY - 8 * density - bubbleHeight;
        canvas.drawRoundRect(new RectF(head - bubbleWidth / 2, bubbleTop, head + bubbleWidth / 2, bubbleTop + bubbleHeight),
                4 * density, 4 * density, paint);
        String text = Math.round(progress) + "%";
        paint.setColor(Color.WHITE);
        canvas.drawText(text, head - paint.measureText(text) / 2,
                bubbleTop + bubbleHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
