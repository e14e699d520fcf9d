/*
 * Receives battery broadcasts and uses the plug state to cancel or restart the InactivityTimer's
 * idle task.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Battery changes for the scan idle timer: on charger power the idle finish is cancelled, on
 * battery it is started again.
 */
final class PowerStatusReceiver extends BroadcastReceiver {
    private final InactivityTimer timer;

    PowerStatusReceiver(InactivityTimer timer, byte unused) {
        this.timer = timer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_BATTERY_CHANGED is handled, and any other action is ignored.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // EXTRA_PLUGGED is 0 on battery power and positive on a charger. The -1 default means
            // an intent without the extra is also treated as battery, which restarts the timer.
            boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
            if (onBattery) {
                timer.resetIdleTimer();
            } else {
                timer.cancelIdleTask();
            }
        }
    }
}
