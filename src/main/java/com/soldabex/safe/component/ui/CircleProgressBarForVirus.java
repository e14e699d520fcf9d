/*
 * Draws a circular progress indicator against an adjustable maximum: a translucent full ring, a
 * white arc for the part done, and the percentage, rounded down, centered as text. Progress can be
 * set on the UI thread with setProgress or from a worker with setProgressNotInUiThread. Both clamp
 * the value to 0..maxProgress, and the volatile field lets the drawing thread see values written
 * by a worker.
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
 * Round progress of the virus scan and the one-key check: a grey ring, the done part as a white
 * arc, and the percentage in the middle.
 */
public class CircleProgressBarForVirus extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Never zero or negative, so the divisions in onDraw are always defined.
     */
    private int maxProgress = 100;
    private volatile int progress;

    public CircleProgressBarForVirus(Context context) {
        this(context, null);
    }

    public CircleProgressBarForVirus(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(0x55ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public void setMaxProgress(int max) {
        // A maximum of zero or less falls back to 100.
        maxProgress = max <= 0 ? 100 : max;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int value) {
        // Clamped to the current maximum, so 250 with a maximum of 200 becomes 200. invalidate has
        // to run on the UI thread.
        progress = Math.max(0, Math.min(maxProgress, value));
        invalidate();
    }

    /** Safe from any thread: the view is redrawn on its own thread. */
    public void setProgressNotInUiThread(int value) {
        progress = Math.max(0, Math.min(maxProgress, value));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // The sweep is the done fraction of a full turn: progress 50 of a maximum of 200 gives 90
        // degrees.
        canvas.drawArc(bounds, -90, 360f * progress / maxProgress, false, arcPaint);
        // Integer division rounds down, so 1 of 3 shows 33%.
        int percent = progress * 100 / maxProgress;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centers the text vertically instead of sitting it on the midline.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
