/*
 * Closes the given activity when the left button is pressed, after the base class's own handling
 * runs.
 */
package unnamed;

import android.app.Activity;

public final class LeftClickCallback extends ButtonClickCallback {
    final MainViewDelegate delegate;
    final Activity activity;

    public LeftClickCallback(MainViewDelegate delegate, Activity activity) {
        super();
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public final void onLeftClicked() {
        super.onLeftClicked();
        this.activity.finish();
    }
}
