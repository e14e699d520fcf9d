/*
 * Mutable description of one swipe-menu button; setVisible is the only change that notifies a
 * listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: icon and/or title on a background, a fixed width in pixels.
 */
public class MenuItem {
    public final Context context;
    public Drawable icon;
    public Drawable background;
    public String title;
    public int titleSize = 16;
    public int titleColor = 0xFFFFFFFF;
    public int width;
    public boolean visible = true;
    /**
     * Told when the visibility changes, so the shown menu can follow.
     */
    public OnStateChangeListener callback;

    public MenuItem(Context context) {
        this.context = context;
        // The width starts at 72 dp converted to pixels and rounded: density 2.0 gives 144.5,
        // which truncates to 144, and density 1.5 gives 108.
        this.width = (int) (72 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setVisible(boolean visible) {
        // Setting the value it already has does not notify the callback.
        if (this.visible != visible) {
            this.visible = visible;
            if (callback != null) {
                callback.onStateChanged();
            }
        }
    }
}
