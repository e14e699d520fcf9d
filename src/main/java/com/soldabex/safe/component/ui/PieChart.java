/*
 * Draws a pie in the left half of the view and a column of labels to its right. setData copies the
 * given slices into its own list. onDraw sums their values, gives each slice its share of a full
 * turn starting at 12 o'clock, and writes each label with its rounded percentage.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PieSlice;

/**
 * Pie chart of the weekly report: one slice per entry, sized by its value, with its label beside.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<PieSlice> slices = new ArrayList<PieSlice>();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(List<PieSlice> data) {
        slices.clear();
        if (data != null) {
            // The slice references are copied into the view's own list, so later changes to the
            // caller's list need another setData call.
            slices.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieSlice s : slices) {
            total += s.value;
        }
        // With no slices, or a total of zero or less, nothing is drawn, which also avoids dividing
        // by zero.
        if (total <= 0) {
            return;
        }
        // The pie square fits both the left half of the width and the height, and it is centered
        // vertically.
        float size = Math.min(getWidth() / 2f, getHeight());
        bounds.set(0, (getHeight() - size) / 2f, size, (getHeight() + size) / 2f);
        float start = -90;
        float textY = paint.getTextSize() * 1.5f;
        for (PieSlice s : slices) {
            // Each sweep follows the slice's share: values 1 and 3 give 90 and 270 degrees,
            // labelled 25% and 75%.
            float sweep = 360f * s.value / total;
            paint.setColor(s.color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
            // Labels sit one text size to the right of the pie, in rows 1.5 text sizes apart.
            canvas.drawText(s.label + " " + Math.round(100f * s.value / total) + "%", size + paint.getTextSize(), textY, paint);
            textY += paint.getTextSize() * 1.5f;
        }
    }
}
