/*
 * Wraps a click listener and forwards a click only when more than 500 ms have passed since the
 * last accepted click. The timestamp is static, so it is shared by every instance.
 */
package unnamed;

import android.view.View;

/**
 * Click listener that ignores clicks within 500ms of the previous one.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    private static long lastClickTime = 0;
    private View.OnClickListener listener;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // abs also lets a clock moved backwards through: last 10000, now 9000 gives 1000, which
        // passes and resets the timestamp.
        long timeInterval = Math.abs(currentTime - lastClickTime);
        if (timeInterval > 500L) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onClick(View view) {
        if (!isRapidClick()) {
            listener.onClick(view);
        }
    }
}
