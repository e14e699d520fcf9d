/*
 * Dismiss callback reached through content clicks on the mask. When dismissOnClose is true and a
 * mask is current, it dismisses that mask and sets GuideManager.currentMask to null; otherwise it
 * does nothing.
 */
package unnamed;

final class GuideManagerDismissListener implements DismissCallback {
    final boolean dismissOnClose;

    GuideManagerDismissListener(boolean dismissOnClose) {
        this.dismissOnClose = dismissOnClose;
    }

    @Override
    public final void onDismiss() {
        if (this.dismissOnClose && GuideManager.currentMask != null) {
            GuideManager.currentMask.dismiss();
            GuideManager.currentMask = null;
        }
    }
}
