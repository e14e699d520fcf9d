/*
 * Exit-animation listener set by MaskOverlay.dismiss. When the animation ends, it removes the mask
 * view from the parent captured at dismiss time and then resets the overlay.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class MaskOverlayHideListener implements Animation.AnimationListener {
    final MaskOverlay overlay;
    final ViewGroup parent;

    MaskOverlayHideListener(MaskOverlay mask, ViewGroup group) {
        this.overlay = mask;
        this.parent = group;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view is removed before reset because reset sets maskView to null.
        this.parent.removeView(this.overlay.maskView);
        if (this.overlay.dismissListener != null) {
            DismissCallback dismissListener = this.overlay.dismissListener;
        }
        this.overlay.reset();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
