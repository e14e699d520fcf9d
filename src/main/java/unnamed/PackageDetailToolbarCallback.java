/*
 * Toolbar button handler for a package detail page: it holds the delegate and the activity, and
 * its left button closes that activity.
 */
package unnamed;

import android.app.Activity;

public final class PackageDetailToolbarCallback extends ButtonClickCallback {
    final PackageDetailDelegate delegate;
    final Activity activity;

    public PackageDetailToolbarCallback(PackageDetailDelegate detailDelegate, Activity activity) {
        this.delegate = detailDelegate;
        this.activity = activity;
    }

    /**
     * Only the left button is handled here, and it finishes the given activity.
     */
    @Override
    public final void onLeftClicked() {
        activity.finish();
    }
}
