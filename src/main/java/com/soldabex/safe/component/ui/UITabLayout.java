/*
 * A TabLayout subclass that only forwards the three standard constructors and adds no behaviour of
 * its own.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class UITabLayout extends TabLayout {
    public UITabLayout(Context context) {
        super(context);
    }

    public UITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
