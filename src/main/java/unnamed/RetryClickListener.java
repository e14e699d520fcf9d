/*
 * Retry button of the cellular traffic screen; it links the binder that reloads the data with the
 * delegate that draws it.
 */
package unnamed;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    final CellularTrafficDelegate delegate;
    final CellularBinder binder;

    public RetryClickListener(CellularTrafficDelegate trafficDelegate, CellularBinder cellularBinder) {
        this.delegate = trafficDelegate;
        this.binder = cellularBinder;
    }

    /**
     * Asks the binder to reload and shows the refresh spinner right away.
     */
    @Override
    public final void onClick(View v) {
        // The reload is requested first, and then the spinner is started.
        binder.refresh();
        delegate.startRefresh();
    }
}
