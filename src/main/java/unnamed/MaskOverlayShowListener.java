/*
 * Enter-animation listener attached when a mask is shown with an enter animation; it keeps the
 * overlay so that, when the animation ends, it can check the overlay's dismissListener.
 */
package unnamed;

import android.view.animation.Animation;

final class MaskOverlayShowListener implements Animation.AnimationListener {
    final MaskOverlay overlay;

    MaskOverlayShowListener(MaskOverlay mask) {
        this.overlay = mask;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.overlay.dismissListener != null) {
            DismissCallback dismissListener = this.overlay.dismissListener;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
