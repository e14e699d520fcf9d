/*
 * Checks once a minute, while mobile data is connected, whether the monthly mobile package is
 * nearly used up, and posts a notification once per month. onStartCommand starts a single Timer
 * running monitorTask, unless monitoring is turned off in AppConfig; onDestroy cancels it. The
 * task reads the package size, the monthly threshold and the last alert time from the traffic
 * configuration. It computes the percentage left and, when that is at or below the threshold,
 * stores the new alert time and notifies.
 */
package com.soldabex.safe.module.traffic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.DateUtils;
import unnamed.LogLookup;
import unnamed.NotificationUtils;
import unnamed.SkinManager;

public class TrafficMonitorService extends Service {

    /**
     * Stays null until the first start with monitoring enabled; it is cancelled and cleared in
     * onDestroy.
     */
    private Timer timer;
    private TimerTask monitorTask = new TimerTask() {
        @Override
        public final void run() {
            if (unnamed.TrafficConfig.getInstance().isMonthCheck()
                    && Network.isMobileConnected(AppHolder.getContext())) {
                unnamed.TrafficConfig.getInstance();
                long alertTime = unnamed.TrafficConfig.prefs.getLong("traffic_month_alert_time", 0L);
                long now = System.currentTimeMillis();
                // An alert is due only when the last alert time differs in month or year from now;
                // a stored 0 always differs from a current date.
                if (DateUtils.getMonth(alertTime) != DateUtils.getMonth(now)
                        || yearOf(alertTime) != yearOf(now)) {
                    unnamed.TrafficConfig.getInstance();
                    long max = unnamed.TrafficConfig.getPackageSum();
                    if (max > 0) {
                        // percentage of the monthly package still left
                        int free = 100 - (int) (LogLookup.DEFAULT_INSTANCE.getLog(0).mobile * 100L / max);
                        unnamed.TrafficConfig.getInstance();
                        if (free <= unnamed.TrafficConfig.getMonthThreshold()) {
                            unnamed.TrafficConfig.getInstance();
                            // Saving the alert time now makes later ticks in the same month fail
                            // the month check above.
                            unnamed.TrafficConfig.setMonthAlertTime(System.currentTimeMillis());
                            SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                            // The fixed tag and id make a repeat notification replace the earlier
                            // one.
                            NotificationUtils.notify2("traffic_alert_tag", 333,
                                            NotificationUtils.buildNotification(
                                                    proxy.getIdentifier(SkinProxy.R2.drawable, "common_ic_logo")
                                                    , proxy.getString("traffic_setting_notify_month_state")
                                                    , String.format(proxy.getString("traffic_warn_dialog_month"), free + "")
                                                    , null));
                        }
                    }
                }
            }
        }
    };

    public TrafficMonitorService() {
    }

    /**
     * Compared together with DateUtils.getMonth, so alert times with the same month value in
     * different years do not match.
     */
    private static int yearOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When monitoring is disabled, no timer is created.
        if (!AppConfig.trafficMonitorEnabled)  return super.onStartCommand(intent, flags, startId);
        // The null check keeps repeated start commands from scheduling a second timer.
        if (timer == null) {
            timer = new Timer();
            // The first check runs 30 seconds after start, then every 60 seconds.
            timer.schedule(monitorTask, 1000 * 30, 1000 * 60);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }
}
