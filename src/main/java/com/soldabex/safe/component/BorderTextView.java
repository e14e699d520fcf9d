/*
 * Text view that draws a fixed light-blue 2dp line along its bottom after the normal drawing, so
 * the line sits on top of anything rendered there.
 */
package com.soldabex.safe.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.ScreenUtils;

/**
 *
 * 带下边框的TextView
 *
 */

public class BorderTextView extends AppCompatTextView {

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A new Paint is made on each draw; its colour and width are fixed and not read from
        // attributes.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#d0eaff"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the line at height - 1, so about half its width falls below the
        // view's last pixel row.
        paint.setStrokeWidth(ScreenUtils.dpToPx(2.0F));
        //把下边框 在控件的最下面画
        canvas.drawLine(0, getHeight() - 1, getWidth()-1, getHeight()- 1, paint);
    }
}
