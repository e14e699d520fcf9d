/*
 * setData copies the points, finds the largest weight and writes 0 and that maximum into each
 * ScaleLabel's range fields, so the caller's objects are changed. onDraw then places the points in
 * a padded plot area, spaced evenly on x, with weight scaled linearly on y. The plot area leaves
 * one text height at the left and right, two above for the value labels and one and a half below
 * for the axis labels. Dots and labels are drawn in a single pass, and the path is stroked last
 * over them.
 */
package com.soldabex.safe.component.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScaleLabel;
import unnamed.ScreenUtils;

/**
 * Line chart of traffic amounts. Each ScaleLabel is one point: its label is written under the x
 * axis, its weight (bytes) gives the height and its formatted size is written above the point.
 * The y range runs from 0 to the largest weight.
 */
public class LineChartView extends View {
    private final List<ScaleLabel> labels = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0x2e, 0x9b, 0xf0));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtils.dpToPx(2f));
        pointPaint.setColor(Color.rgb(0x2e, 0x9b, 0xf0));
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(1f);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(ScreenUtils.dpToPx(10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the points and redraws. A null list clears the chart.
     */
    public void setData(List<ScaleLabel> data) {
        labels.clear();
        if (data != null) {
            labels.addAll(data);
        }
        float max = 0f;
        for (ScaleLabel label : labels) {
            // For example, weights 100, 400 and 250 give max 400.
            max = Math.max(max, label.weight);
        }
        for (ScaleLabel label : labels) {
            // All labels share one range, so a single scale serves the whole chart. If every
            // weight is 0, the range is 0.
            label.minRange = 0f;
            label.maxRange = max;
        }
        invalidate();
    }

    public void setScaleLabels(List<ScaleLabel> data) {
        setData(data);
    }

    public List<ScaleLabel> getData() {
        // Returns the live internal list. Changing it skips the range recalculation that setData
        // does.
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = labels.size();
        float textHeight = textPaint.descent() - textPaint.ascent();
        float left = getPaddingLeft() + textHeight;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 1.5f;
        // The axis is drawn even when there are no points.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        // Stops when there is nothing to plot or the padding leaves no room.
        if (count == 0 || right <= left || bottom <= top) {
            return;
        }
        // For example, 5 points over 400 px give a step of 100. A single point has no step and is
        // centred.
        float step = count > 1 ? (right - left) / (count - 1) : 0f;
        float radius = ScreenUtils.dpToPx(3f);
        // Reset on every draw so the path holds only this frame's points.
        path.reset();
        for (int i = 0; i < count; i++) {
            ScaleLabel label = labels.get(i);
            float x = count > 1 ? left + step * i : (left + right) / 2;
            float range = label.maxRange - label.minRange;
            // Screen y grows downward, so a higher weight means a smaller y. For example, weight
            // 200 of 400 over a 300 px plot sits 150 px above the bottom. With zero range the
            // point sits on the axis.
            float y = range > 0 ? bottom - (label.weight - label.minRange) / range * (bottom - top) : bottom;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, pointPaint);
            if (label.label != null) {
                // Axis labels sit one text height below the axis line.
                canvas.drawText(label.label, x, bottom + textHeight, textPaint);
            }
            if (label.formattedLabel != null) {
                // The value clears the dot by its radius plus the text descent.
                canvas.drawText(label.formattedLabel, x, y - radius - textPaint.descent(), textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
