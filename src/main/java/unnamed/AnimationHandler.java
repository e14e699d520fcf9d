/*
 * Slides the usage warning text down five pixels per message until its top margin reaches zero,
 * then stops and drops the delegate's animation timer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class AnimationHandler extends Handler {
    final TrafficLogDelegate delegate;

    AnimationHandler(TrafficLogDelegate delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) delegate.exceptionText.getLayoutParams();
        layoutParams.topMargin += 5;
        // Example: a margin of -12 becomes -7, then -2, then 3, which is clamped to 0, so the text
        // never passes its resting place.
        if (layoutParams.topMargin >= 0) {
            layoutParams.topMargin = 0;
            if (delegate.animTimer != null) {
                delegate.animTimer.purge();
                delegate.animTimer.cancel();
                delegate.animTimer = null;
            }
        }

        delegate.exceptionText.setLayoutParams(layoutParams);
        delegate.getContentView().requestLayout();
    }
}
