/*
 * Shows the traffic usage warning, with the usage formatted as a byte size inside the skin's
 * cl_traffic_usage_exception string; it is posted to the content view, so it runs on the UI
 * thread.
 */
package unnamed;

import android.view.View;

final class ExceptionTextRunnable implements Runnable {
    final TrafficLogDelegate delegate;
    final long usage;

    ExceptionTextRunnable(TrafficLogDelegate delegate, long usage) {

        this.delegate = delegate;
        this.usage = usage;
    }

    @Override
    public final void run() {
        delegate.exceptionText.setVisibility(View.VISIBLE);
        delegate.exceptionText.setText(
                delegate.getProxy().getFormattedString("cl_traffic_usage_exception", new Object[]{ByteSizeFormatter.formatBytes(usage)}));
    }
}
