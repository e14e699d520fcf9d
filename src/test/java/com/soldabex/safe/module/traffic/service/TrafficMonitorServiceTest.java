/*
 * Starts TrafficMonitorService with its quota settings written straight into TrafficConfig. It
 * then waits for the month alert the service posts and for the alert time the service stores.
 */
package com.soldabex.safe.module.traffic.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TrafficConfig;

/**
 * The monthly quota alert: with month checking on and mobile data connected, the monitor's first check (30 s after
 * the start) raises notification 333 once the share left of the monthly limit is at or below the threshold.
 * (Usage itself comes from NetworkStatsManager, which Robolectric does not fill, so nothing is used here and the
 * threshold is set to 100%.)
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficMonitorServiceTest {

    @Test
    public void theMonitorRaisesTheMonthAlertWhenTheShareLeftIsAtTheThreshold() throws Exception {
        // The returned instance is dropped; the call comes before the static setters below touch
        // TrafficConfig.
        TrafficConfig.getInstance();
        // A 1 GiB limit is 1073741824 bytes. With no usage the share left is 100%, which meets the
        // threshold of 100 set below.
        TrafficConfig.setPackageSum(1024L * 1024 * 1024);
        TrafficConfig.setMonthCheck(true);
        TrafficConfig.setMonthThreshold(100);
        // Zeroing the last alert time lets the final assertion tell a fresh write apart, since any
        // stored time above 0 passes.
        TrafficConfig.setMonthAlertTime(0L);
        // Flags 0 and start id 1, the values of a first start.
        Robolectric.buildService(TrafficMonitorService.class, new Intent()).create().startCommand(0, 1);

        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The 45000 ms limit runs past the first check, 30 s after the start. The notification is
        // looked up by its tag and id together.
        assertTrue(AppRun.until(() -> shadowOf(manager).getNotification("traffic_alert_tag", 333) != null, 45000));
        assertTrue(TrafficConfig.prefs.getLong("traffic_month_alert_time", 0L) > 0);
    }
}
