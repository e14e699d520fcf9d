/*
 * A View subclass with the three standard view constructors, each passing straight to View, and a
 * ring size field set to 4.
 */
package com.soldabex.safe.component.circlemainview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HomeCicleView extends View{
    private int ringSize =4;
    public HomeCicleView(Context context) {
        super(context);
    }
    public HomeCicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HomeCicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
