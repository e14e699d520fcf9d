/*
 * Records per-SIM device and app traffic snapshots and runs a twice-daily job that posts traffic
 * usage as JSON, all on the IntentService worker thread. onHandleIntent dispatches on the intent
 * action: "traffic_update_event" either takes a power-off snapshot or reschedules the monitor and
 * stores one snapshot per SIM slot. "traffic_usage_commit_action" builds and posts the request.
 * The start and end actions arm or cancel the repeating alarm that fires that commit action.
 * setUsageCommitTask lets any caller send the start or end action through the application context.
 */
package com.soldabex.safe.module.traffic.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.List;

import unnamed.AppHolder;
import unnamed.AppTrafficDao2;
import unnamed.AppTrafficMonitor;
import unnamed.AppTrafficRecord;
import unnamed.CommitTrafficCallback;
import unnamed.EquipTrafficDao;
import unnamed.TrafficSnapshotHelper;
import unnamed.EquipTrafficRecord;
import unnamed.HttpClientHelper;
import unnamed.Logger2;
import unnamed.SmsManagerProvider;
import unnamed.SmsTrafficHelper;
import unnamed.TrafficMonitor;

public class TrafficIntentService extends IntentService {
    private static final String TAG = TrafficIntentService.class.getSimpleName();
    /**
     * Set while an hourly snapshot pass runs; a non-power-off update that arrives while it is true
     * is skipped rather than queued.
     */
    private boolean busy = false;
    /**
     * Static, so snapshot passes are serialised across every instance of this service in the
     * process.
     */
    private final static Object lock = new Object();
    public TrafficIntentService() {
        super("TrafficIntentService");
    }

    /**
     * Only sends an action; the alarm itself is set or cancelled later in onHandleIntent, on the
     * service's worker thread.
     */
    public static void setUsageCommitTask(boolean start) {
        Context context = AppHolder.getContext();
        Intent intent = new Intent(context, TrafficIntentService.class);
        if (start) {
            intent.setAction("traffic_usage_commit_task_start_action");
        } else {
            intent.setAction("traffic_usage_commit_task_end_action");
        }
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action == null) return;

        if ("traffic_update_event".equals(action)) {
            Logger2.debug(TAG, "traffic_is_power_off : " + intent.getBooleanExtra("traffic_is_power_off", false));
            // A power-off update only takes the combined equipment and app snapshot and skips the
            // per-SIM storage below.
            if(intent.getBooleanExtra("traffic_is_power_off", false)) {
                TrafficMonitor.snapEquipAndAppNet2();
            }else if(!busy) {
                synchronized (lock) {
                    busy = true;
                    // The first value is the time until one second past the next whole epoch hour:
                    // with 1,200,000 ms into the current hour it is 3,600,000 + 1000 - 1,200,000 =
                    // 2,401,000 ms.
                    TrafficMonitor.schedule(AlarmManager.INTERVAL_HOUR + 1000 - System.currentTimeMillis() % AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR);
                    int simCount = SmsManagerProvider.getMaxSimCount();
                    // A negative count is made positive, so -2 still means two slots; 0 skips the
                    // loop.
                    simCount = simCount < 0 ? -simCount : simCount;
                    for (int i = 0; i < simCount; i++) {
                        EquipTrafficRecord equipSnapshot = TrafficSnapshotHelper.snapshot(i);
                        // Snapshots with no mobile traffic are not inserted.
                        if (equipSnapshot.mobile > 0) {
                            EquipTrafficDao.getInstance().insert(equipSnapshot);
                        }
                        List<AppTrafficRecord> appSnapshots = AppTrafficMonitor.getAppTraffic2(i);
                        // A null or empty list for a slot is skipped.
                        if (appSnapshots != null && appSnapshots.size() > 0) {
                            AppTrafficDao2.getInstance().saveAll(appSnapshots);
                        }
                    }
                    busy = false;
                }
            }
        } else if (action.equals("traffic_usage_commit_action")) {
            String jsonReq = SmsTrafficHelper.buildTrafficRecordRequest();
            HttpClientHelper.postJson(jsonReq, new CommitTrafficCallback(), null);
        } else if (action.equals("traffic_usage_commit_task_start_action")) {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent pi = buildCommitIntent();
            // ELAPSED_REALTIME does not wake the device; the first commit is due about 12 hours
            // from now and then about every 12 hours, inexactly.
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR * 12,
                    AlarmManager.INTERVAL_HOUR * 12,
                    pi);
        } else if (action.equals("traffic_usage_commit_task_end_action")) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(buildCommitIntent());
        }
    }

    private PendingIntent buildCommitIntent() {
        Intent intent = new Intent(getApplicationContext(), getClass());
        intent.setAction("traffic_usage_commit_action");
        // Request code 0 with the same component and action gives an equal PendingIntent on each
        // call, which is what lets the end action cancel the alarm set by the start action.
        PendingIntent pi = PendingIntent.getService(getApplicationContext(),
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }


}
