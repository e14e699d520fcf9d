/*
 * Passes content clicks on a MaskView to the owning overlay's dismissListener and does nothing
 * when that listener is null.
 */
package unnamed;

final class MaskOverlayContentClickListener implements ContentClickListener {
    final MaskOverlay overlay;

    MaskOverlayContentClickListener(MaskOverlay mask) {
        this.overlay = mask;
    }

    @Override
    public final void onContentClick() {
        if (this.overlay.dismissListener != null) {
            this.overlay.dismissListener.onDismiss();
        }
    }
}
