package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own base for its tab strips (UITabLayout): a plain TabLayout, so tabs follow a
 * ViewPager through setupWithViewPager.
 */
public class TabLayoutCompat extends TabLayout {
    public TabLayoutCompat(Context context) {
        super(context);
    }

    public TabLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
