/*
 * Scroll view that passes every scroll-position change to one optional listener, handing over the
 * view with its new and old horizontal and vertical offsets.
 */
package com.soldabex.safe.component.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollChangedListener;

public class ObservableScrollView extends ScrollView {
    private ScrollChangedListener scrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the scroll view's own handling is complete before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
    }
    /**
     * Holds a single listener; a new call replaces the old one, and null stops notifications.
     */
    public void setOnScrollChangedListener(ScrollChangedListener scrollChangedListener){
        this.scrollChangedListener=scrollChangedListener;
    }
}
