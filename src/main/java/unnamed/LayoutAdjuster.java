/*
 * Sizes the net-safe main screen's sections from the content view's height, so it has to run after
 * layout; before that, getHeight returns 0.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutAdjuster implements Runnable {
    final NetSafeMainDelegate owner;

    public LayoutAdjuster(NetSafeMainDelegate netSafeMainDelegate) {
        owner = netSafeMainDelegate;
    }

    @Override
    public final void run() {
        int height = owner.getContentView().getHeight();

        View topLayout = owner.get(owner.getProxy().getViewId("ns_main_top_layout"));
        ViewGroup.LayoutParams topLayoutParams = topLayout.getLayoutParams();
        // Example: with a height of 1600 px and 4 dp equal to 12 px, the top section becomes 600 +
        // 12 = 612 px.
        topLayoutParams.height = height * 3 / 8 + ScreenUtils.dpToPx(4.0f);

        ViewGroup.LayoutParams progressLayoutParams = owner.get(owner.getProxy().getViewId("ns_main_progress_bar")).getLayoutParams();
        // The progress bar is a square three quarters of the top height; with a top of 612 px that
        // gives 459 by 459.
        progressLayoutParams.height = topLayoutParams.height * 3 / 4;
        progressLayoutParams.width = topLayoutParams.height * 3 / 4;

        ViewGroup.LayoutParams bottomParams = owner.get(owner.getProxy().getViewId("ns_main_bottom_layout")).getLayoutParams();
        // With the same numbers, 200 - 12 = 188 px. Together the top and bottom take half the
        // height, and the 4 dp moves from the bottom to the top.
        bottomParams.height = height / 8 - ScreenUtils.dpToPx(4.0f);

        // The changed LayoutParams take effect only after this layout request.
        owner.getContentView().requestLayout();

        ViewCompat.setElevation(topLayout, ScreenUtils.dpToPx(8.0f));
    }
}
