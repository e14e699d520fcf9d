/*
 * Scales CallScanResultDelegate's result icon from sizes given for a 1080-pixel-wide screen to the
 * actual screen width, and sets a 10 dp bottom margin. The icon's layout params must be
 * RelativeLayout.LayoutParams for the cast to work.
 */
package unnamed;

import android.widget.RelativeLayout;

final class IconResizeRunnable implements Runnable {
    final CallScanResultDelegate owner;
    final int width;
    final int height;

    IconResizeRunnable(CallScanResultDelegate owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                this.owner.resultIcon.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dpToPx(10.0F);
        // Multiplying before dividing keeps precision in integer math: 1080 by 690 on a 720-pixel
        // screen gives 720 by 460.
        layoutParams.width = this.width * ScreenUtils.getScreenWidth() / 1080;
        layoutParams.height = this.height * ScreenUtils.getScreenWidth() / 1080;
        this.owner.resultIcon.requestLayout();
    }

}
