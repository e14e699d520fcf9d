package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own base for its pull-to-refresh layouts (UISwipeRefreshLayout,
 * SwipeRefreshLayoutAndLoad): a plain SwipeRefreshLayout. Its OnRefreshListener is the inherited
 * SwipeRefreshLayout.OnRefreshListener.
 */
public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {
    public SwipeRefreshLayoutCompat(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
