/*
 * Makes the add-service entry visible; it is posted to the content view, so the change runs on the
 * UI thread.
 */
package unnamed;

import android.view.View;

final class ShowEntryRunnable implements Runnable {
    final TrafficLogDelegate delegate;

    ShowEntryRunnable(TrafficLogDelegate delegate) {

        this.delegate = delegate;
    }

    @Override
    public final void run() {
        delegate.addServiceEntry.setVisibility(View.VISIBLE);
    }
}
