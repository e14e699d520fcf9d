/*
 * Draws a two-part toggle button: the left half is filled with the skin's area color, a border
 * surrounds the whole and a line divides it down the middle. The two labels come from the onText
 * and offText attributes, and checked decides which label gets the selected text color. The
 * constructor reads labels, colors and paints from the current skin. onSizeChanged builds the
 * rectangles from the final size and onDraw uses them, so drawing depends on a size change having
 * happened first.
 */
package com.soldabex.safe.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ScreenUtils;
import unnamed.SkinManager;

public class TrafficLineChartSwitch extends Button {
    public RectF edgeRect, halfRect;
    public boolean checked = true;
    public int edgeWidth;
    private RectF borderRect;
    private Paint borderPaint, areaPaint;
    private TextPaint textPaint;
    private String onText, offText;
    private int selectedTextColor, unselectedTextColor;
    private int textPadding;

    public TrafficLineChartSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        SkinProxy TOP = SkinManager.getCurrentSkin(AppHolder.getContext());
        TypedArray array = TOP.obtainStyledAttributes(attrs,
                "TrafficLineChartSwitch");
        onText = array.getString(TOP
                .getStyleableIndex("TrafficLineChartSwitch_onText"));
        offText = array.getString(TOP
                .getStyleableIndex("TrafficLineChartSwitch_offText"));
        // Corner radius and width of the rounded left strip, in raw pixels, whereas textPadding is
        // converted from dp.
        edgeWidth = 10;
        textPadding = ScreenUtils.dpToPx(10f);
        selectedTextColor = TOP
                .getColor("cl_line_chart_switch_select_text");
        unselectedTextColor = TOP
                .getColor("cl_line_chart_switch_unselect_text");
        // Recycled after the last read from the array; the colors are read from the skin, not the
        // array.
        array.recycle();

        borderPaint = new Paint();
        borderPaint.setColor(TOP
                .getColor("cl_line_chart_switch_border"));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint();
        // Takes the button's own configured text size, so the labels follow the usual text size
        // attribute.
        textPaint.setTextSize(getTextSize());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        areaPaint = new Paint();
        areaPaint.setColor(TOP
                .getColor("cl_line_chart_switch_select_area"));
        areaPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change; halfRect starts at edgeWidth so the two rectangles
        // together fill the left half, e.g. width 200 gives edgeRect 0 to 10 and halfRect 10 to
        // 100.
        borderRect = new RectF(0, 0, getWidth(), getHeight());
        edgeRect = new RectF(0, 0, edgeWidth, getHeight());
        halfRect = new RectF(edgeWidth, 0, getWidth() / 2, getHeight());
    }

    /**
     * Text set through the usual setters is dropped; onDraw paints only the two labels and does
     * not call the superclass drawing.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        //do nothing
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural width fits both labels side by side plus horizontal padding and twice
        // textPadding; natural height is one text line plus the same vertical extras.
        int width = (int) (textPaint.measureText(onText + offText) + getPaddingLeft() + getPaddingRight() + 2 * textPadding);
        int height = (int) (textPaint.descent() - textPaint.ascent() + 2 * textPadding + getPaddingTop() + getPaddingBottom());
        int measureWidth = measureDimension(widthMeasureSpec, width);
        int measureHeight = measureDimension(heightMeasureSpec, height);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST the smaller of that size and the natural one,
     * UNSPECIFIED the natural size; e.g. natural 120 under AT_MOST 100 gives 100.
     */
    private static int measureDimension(final int measureSpec, final int defaultSize) {
        final int mode = MeasureSpec.getMode(measureSpec);
        final int size = MeasureSpec.getSize(measureSpec);
        int result;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultSize;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(size, defaultSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int baseline;
        int height = getHeight(), width = getWidth();
        // The rounded strip supplies the left corners, and halfRect drawn next covers its rounded
        // right side, so only the outer corners stay round.
        canvas.drawRoundRect(edgeRect, edgeWidth, edgeWidth, areaPaint);
        canvas.drawRect(halfRect, areaPaint);
        canvas.drawLine(width / 2, 0, width / 2, height, borderPaint);
        canvas.drawRoundRect(borderRect, edgeWidth, edgeWidth, borderPaint);
        // Centers the text vertically, e.g. height 40, ascent -15 and descent 5 give 20 + 10 - 5 =
        // 25.
        baseline = (int) (height / 2 + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent());
        if (checked) {
            textPaint.setColor(selectedTextColor);
        } else {
            textPaint.setColor(unselectedTextColor);
        }
        // Labels are centered at a quarter and three quarters of the width with integer division,
        // e.g. width 201 gives 50 and 150.
        canvas.drawText(onText, width / 2 / 2, baseline, textPaint);
        if (checked) {
            textPaint.setColor(unselectedTextColor);
        } else {
            textPaint.setColor(selectedTextColor);
        }
        canvas.drawText(offText, width / 2 / 2 * 3, baseline, textPaint);
    }

}
