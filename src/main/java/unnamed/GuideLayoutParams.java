/*
 * Layout params that carry a guide view's gravity, spacing and X/Y offsets; the defaults are
 * gravity 4, spacing 32 and no offsets.
 */
package unnamed;

import android.view.ViewGroup;

public final class GuideLayoutParams
        extends ViewGroup.LayoutParams {
    public int gravity = 4;
    public int spacing = 32;
    public int offsetX = 0;
    public int offsetY = 0;

    public GuideLayoutParams(int width, int height) {
        super(width, height);
    }
}
