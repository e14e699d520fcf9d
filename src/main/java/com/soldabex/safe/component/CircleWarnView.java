/*
 * Draws a warning badge by hand in onDraw. It fills a circle whose radius is half the view's
 * shorter side, then centres a white "!" inside it at a text size equal to that radius.
 */
package com.soldabex.safe.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Warning badge: a filled circle with an exclamation mark, sized by its layout params.
 */
public class CircleWarnView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleWarnView(Context context) {
        this(context, null);
    }

    public CircleWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xffff6f3d);
        markPaint.setColor(0xffffffff);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side keeps the circle inside a non-square view. For example, a 40×24 px
        // view gives r = 12.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circlePaint);
        markPaint.setTextSize(r);
        // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // until the glyph's vertical middle sits on the centre.
        canvas.drawText("!", getWidth() / 2f, getHeight() / 2f - (markPaint.descent() + markPaint.ascent()) / 2f, markPaint);
    }
}
