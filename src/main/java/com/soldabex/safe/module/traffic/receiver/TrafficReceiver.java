package com.soldabex.safe.module.traffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.module.traffic.service.TrafficIntentService;

import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.Logger2;
import unnamed.TrafficMonitor;

/**
 * Sends a traffic update to the service when the device boots or shuts down.
 */

public class TrafficReceiver extends BroadcastReceiver {
    private static final String TAG = TrafficReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, intent.getAction());
        Intent time = new Intent(context, TrafficIntentService.class);
        time.setAction("traffic_update_event");
        // Only boot and shutdown start the service; any other action is logged and dropped.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // 开机启动: BootUpTask writes the snap script, starts the service and arms the usage commit
            EventBusHolder.getInstance().post(new Event("app_boot_up"));
        } else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            // 关机
            TrafficMonitor.prepareSnapshotIntent();
            // The power-off flag makes the service take a final snapshot instead of rescheduling
            // the hourly cycle.
            time.putExtra("traffic_is_power_off", true);
            context.startService(time);
        }
    }

}
