/*
 * Draws a circular progress indicator: a full translucent ring with a white arc over it, whose
 * length follows a value from 0 to 100. setProgress clamps the value and asks for a redraw, and
 * onDraw turns it into geometry.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress (0..100) of the net-safe scans: a faint ring and the done part as an arc.
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Both strokes are 5 dp, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(5 * density);
        ringPaint.setColor(0x55ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(5 * density);
        arcPaint.setColor(Color.WHITE);
    }

    public void setProgress(int value) {
        // Values out of range are clamped: 130 becomes 100 and -5 becomes 0. postInvalidate lets
        // this be called off the UI thread.
        progress = Math.max(0, Math.min(100, value));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is subtracted so the ring's outer edge fits inside the shorter side, and the
        // square is centered in the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise 3.6 degrees per percent,
        // so 25 gives 90 degrees, a quarter turn.
        canvas.drawArc(bounds, -90, 3.6f * progress, false, arcPaint);
    }
}
