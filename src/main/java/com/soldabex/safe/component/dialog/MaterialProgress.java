/*
 * Spins by redrawing itself. Each onDraw paints a 270° stroked arc that starts at the current
 * angle, and while the view is visible it moves the angle on and schedules the next frame. The
 * animation is therefore a draw loop that keeps itself going without an animator.
 */
package com.soldabex.safe.component.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate circular progress indicator: an arc that turns while the view is shown. The
 * bar width (px) and colour can be set.
 */
public class MaterialProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public MaterialProgress(Context context) {
        this(context, null);
    }

    public MaterialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The default bar width is 4 dp turned into pixels. setBarWidth, by contrast, takes raw
        // pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setBarWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 32 dp square. resolveSize uses an exact spec as given and caps the size under
        // AT_MOST.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc path, so insetting by half its width plus 1 px keeps it
        // unclipped. For example, a 4 px stroke gives a 3 px inset.
        float inset = paint.getStrokeWidth() / 2 + 1;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Only VISIBLE keeps the loop going. Once the view is hidden, no frame is queued, and the
        // arc stays still until the next invalidate.
        if (getVisibility() == VISIBLE) {
            // 8° every ~16 ms is one turn per 45 frames, about 0.7 s. The modulo keeps angle
            // within [0, 360).
            angle = (angle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
