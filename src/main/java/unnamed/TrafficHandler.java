/*
 * Forwards every message to NsTrafficProtectActivity's handleMessage while the activity is alive.
 * It holds the activity only through a weak reference, so a pending message does not keep a closed
 * activity in memory, and messages are dropped once the activity is collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.soldabex.safe.module.netguard.antitraffic.presenter.NsTrafficProtectActivity;

import java.lang.ref.WeakReference;

public final class TrafficHandler extends Handler {
    final InternetAppScanner scanner;
    private WeakReference<NsTrafficProtectActivity> activityRef;

    public TrafficHandler(InternetAppScanner scanner, NsTrafficProtectActivity activity) {
        super();
        this.scanner = scanner;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        final NsTrafficProtectActivity activity = this.activityRef.get();
        if (activity != null) activity.handleMessage(message);
    }
}
