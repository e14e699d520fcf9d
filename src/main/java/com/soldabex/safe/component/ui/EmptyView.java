/*
 * Builds a vertical, centered layout in code that holds a single gray 15sp TextView. setEmptyText
 * changes its message from a string resource or a plain string.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无内容时显示的提示
 */
public class EmptyView extends LinearLayout {

    private final TextView emptyText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        emptyText = new TextView(context);
        emptyText.setTextColor(Color.GRAY);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emptyText.setGravity(Gravity.CENTER);
        addView(emptyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyText(int resId) {
        // resId must name a string resource, because TextView.setText(int) throws
        // Resources.NotFoundException for an unknown id.
        emptyText.setText(resId);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }
}
