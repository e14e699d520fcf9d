/*
 * Computes a view's rectangle in window coordinates, shifted left and up by the given amounts.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class WindowRectUtil {

    static Rect getWindowRect(View view, int paddingLeft, int paddingTop) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        // Uses the measured size, so an unmeasured view gives an empty rect. For example, location
        // (100, 300), size 50x40 and paddingTop 75 give (100, 225, 150, 265).
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        rect.offset(-paddingLeft, -paddingTop);
        return rect;
    }
}
