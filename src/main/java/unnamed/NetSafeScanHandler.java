/*
 * Handler for scan tracker messages. It holds the main screen weakly through WeakHandler and
 * applies each message to that screen's views.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.soldabex.safe.module.netguard.netsafe.presenter.NsMainActivity;
import com.soldabex.safe.module.netguard.netsafe.presenter.NsResultActivity;

/**
 * Applies tracker messages to the main screen. Message 1 sets progress from arg1, 2 refreshes the
 * item list and 3 opens the result screen.
 */
public final class NetSafeScanHandler extends WeakHandler {
    final ScanPresenter presenter;
    final NetSafeMainDelegate view;

    /**
     * The activity becomes the handler's target and arrives in onMessage as its first argument.
     */
    public NetSafeScanHandler(ScanPresenter presenter, NsMainActivity activity, NetSafeMainDelegate view) {
        super(activity);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onMessage(Object object, Message message) {
        final NsMainActivity activity = (NsMainActivity) object;
        // Once the presenter has been released, every message is skipped.
        if (!presenter.destroyed) {
            if (message.what == 1) {
                // arg1 goes straight to the progress bar, so it must already be on the bar's
                // scale.
                view.progressBar.setProgress(message.arg1);
            } else if (message.what == 3) {
                Intent intent = new Intent(activity, NsResultActivity.class);
                // presenter.tracker must still be set here, because allSafe is read from it.
                intent.putExtra("safe", presenter.tracker.allSafe);
                activity.startActivity(intent);
                // Finishing after the result screen starts takes the main screen out of the back
                // stack; any message code other than 1, 2 or 3 does nothing.
                activity.finish();
            } else if (message.what == 2) {
                view.adapter.notifyDataSetChanged();
            }
        }
    }
}
