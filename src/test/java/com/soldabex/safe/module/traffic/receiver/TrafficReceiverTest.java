/*
 * Boots the traffic module against test byte counters and checks the stored snapshots, the two
 * repeating alarms and the upload of later usage. BYTES maps a uid to its received and sent bytes;
 * MobileStats sums every entry for the device total and hands out per-uid NetworkStats objects
 * whose UidStats shadow reports that uid's pair as one bucket, and Imsi gives a subscriber id to
 * subscription 1 only. simWithUsageStats must run before the boot broadcast so the app finds the
 * SIM, the usage mode and the video package. The test then raises the counters and triggers the
 * upload, which must send the difference from the snapshot.
 */
package com.soldabex.safe.module.traffic.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;
import android.os.Process;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.traffic.service.TrafficIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.AppTrafficDao2;
import unnamed.AppTrafficRecord;
import unnamed.EquipTrafficDao;
import unnamed.EquipTrafficRecord;
import unnamed.HeartPreferences;

/**
 * Hourly traffic snapshots and the usage upload: the boot broadcast starts the traffic update, which stores the
 * SIM's mobile total and each app's bytes and re-arms the hourly alarm, and arms the twelve-hour upload alarm; a
 * later connectivity change uploads (message 37) what each app used since the snapshot. Robolectric has no usage
 * statistics service, so the shadows below hold the bytes Android would count per uid, and the SIM's subscriber id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TrafficReceiverTest.MobileStats.class, TrafficReceiverTest.UidStats.class, TrafficReceiverTest.Imsi.class})
public class TrafficReceiverTest {

    // Returned for subscription 1 and used as the key for every DAO query below.
    public static final String IMSI = "460001234567890";
    // Index 0 holds received bytes and index 1 sent bytes; the shadows read it at query time, so
    // changing it changes what the next query reports.
    public static final Map<Integer, long[]> BYTES = new HashMap<>();

    @Implements(NetworkStatsManager.class)
    public static class MobileStats {
        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int type, String subscriberId, long start, long end) {
            // The device summary sums every uid: with only {3000, 1000} present, rx is 3000 and tx
            // 1000, 4000 in all.
            long[] sum = new long[2];
            for (long[] bytes : BYTES.values()) {
                sum[0] += bytes[0];
                sum[1] += bytes[1];
            }
            return UidStats.fill(new NetworkStats.Bucket(), sum);
        }

        @Implementation
        protected NetworkStats queryDetailsForUid(int type, String subscriberId, long start, long end, int uid) {
            // The constructor call lands on the empty shadow constructor, so no real stats service
            // is touched; the uid stored in the shadow picks the BYTES entry.
            NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class, ClassParameter.from(Context.class, null),
                    ClassParameter.from(NetworkTemplate.class, null), ClassParameter.from(int.class, 0),
                    ClassParameter.from(long.class, start), ClassParameter.from(long.class, end),
                    ClassParameter.from(INetworkStatsService.class, null));
            ((UidStats) Shadow.extract(stats)).uid = uid;
            return stats;
        }
    }

    @Implements(NetworkStats.class)
    public static class UidStats {
        int uid;

        @Implementation
        protected void __constructor__(Context context, NetworkTemplate template, int flags, long start, long end,
                INetworkStatsService service) {
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket bucket) {
            // A uid absent from BYTES reports zero bytes; getNextBucket always fills a bucket
            // while hasNextBucket is false, so each query yields a single bucket.
            fill(bucket, BYTES.getOrDefault(uid, new long[2]));
            return true;
        }

        @Implementation
        protected boolean hasNextBucket() {
            return false;
        }

        /**
         * Bucket has no public setters, so the byte fields are set by reflection.
         */
        static NetworkStats.Bucket fill(NetworkStats.Bucket bucket, long[] bytes) {
            ReflectionHelpers.setField(bucket, "mRxBytes", bytes[0]);
            ReflectionHelpers.setField(bucket, "mTxBytes", bytes[1]);
            return bucket;
        }
    }

    @Implements(TelephonyManager.class)
    public static class Imsi extends ShadowTelephonyManager {
        @Implementation
        protected String getSubscriberId(int subId) {
            // Any other subscription gets null, so only the SIM built in simWithUsageStats, whose
            // id is 1, has a subscriber id.
            return subId == 1 ? IMSI : null;
        }
    }

    /**
     * A SIM in slot 0 with usage access granted, the usage statistics service standing in (see the shadows), and
     * "com.example.video" (uid 10123, label 视频) installed with internet access.
     */
    public static void simWithUsageStats(Application app) {
        // Granted so the app may read the subscription and its subscriber id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Usage access is allowed for this app's own uid and package, as when the user grants it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // One active subscription, id 1 in slot 0, matching Imsi's check; the NetworkStatsManager
        // set after it is built with a null service, so only the MobileStats shadow answers.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.NETWORK_STATS_SERVICE,
                ReflectionHelpers.callConstructor(NetworkStatsManager.class, ClassParameter.from(Context.class, app),
                        ClassParameter.from(INetworkStatsService.class, null)));
        // The package requests INTERNET and its uid is 10123, the key used in BYTES.
        PackageInfo video = new PackageInfo();
        video.packageName = "com.example.video";
        video.applicationInfo = new ApplicationInfo();
        video.applicationInfo.packageName = video.packageName;
        video.applicationInfo.uid = 10123;
        video.applicationInfo.nonLocalizedLabel = "视频";
        video.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        shadowOf(app.getPackageManager()).installPackage(video);
        // Maps the uid back to the package name, so a uid-to-name lookup finds the video package.
        shadowOf(app.getPackageManager()).setNameForUid(10123, video.packageName);
    }

    @Test
    public void theBootSnapshotIsStoredAndTheUsageSinceIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.gateway();
        simWithUsageStats(app);
        // Becomes the phone of the uploaded row that is matched at the end.
        HeartPreferences.getInstance().setSelfPhone("13600136000");
        // First counters: 3000 received plus 1000 sent, 4000 bytes at the snapshot.
        BYTES.put(10123, new long[]{3000, 1000});
        // Initialises the app on a bare activity before any broadcast is sent.
        AppInitializer.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        AppRun.run(500);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        final List<Intent> started = new ArrayList<>();
        assertTrue(AppRun.until(() -> {
            // Each poll drains every started service into the list, then waits for both the update
            // and the upload-alarm intents.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                started.add(i);
            }
            return started.stream().filter(i -> "traffic_update_event".equals(i.getAction())
                    || "traffic_usage_commit_task_start_action".equals(i.getAction())).count() == 2;
        }, 10000));
        // Robolectric does not run started services by itself, so each TrafficIntentService intent
        // is created and started by hand.
        for (Intent intent : started) {
            if (TrafficIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(TrafficIntentService.class, intent).create().startCommand(0, 1);
            }
        }
        // The update writes both tables; the polling ends only when both return records for this
        // SIM.
        assertTrue(AppRun.until(() -> EquipTrafficDao.getInstance().queryRecords(IMSI, 0L) != null
                && AppTrafficDao2.getInstance().queryRecords(IMSI, "com.example.video", 0L) != null, 10000));

        EquipTrafficRecord device = EquipTrafficDao.getInstance().queryRecords(IMSI, 0L).get(0);
        // The device total is the sum of all counters: 3000 + 1000 = 4000.
        assertEquals(4000L, device.mobile);
        AppTrafficRecord snapshot = AppTrafficDao2.getInstance().queryRecords(IMSI, "com.example.video", 0L).get(0);
        // The app's own snapshot holds its rx plus tx, 4000.
        assertEquals(4000L, snapshot.mobile);
        // The hourly update alarm and the twelve-hour upload alarm are told apart by their repeat
        // interval.
        for (long interval : new long[]{AlarmManager.INTERVAL_HOUR, 12 * AlarmManager.INTERVAL_HOUR}) {
            assertTrue(AppRun.until(() -> shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                    .getScheduledAlarms().stream().anyMatch(alarm -> alarm.getIntervalMs() == interval), 5000));
        }

        // The app reads the live per-app counters at most once a minute on the real clock: a minute passes.
        java.lang.reflect.Field lastQuery = unnamed.AppTrafficMonitor.class.getDeclaredField("lastQueryTimes");
        lastQuery.setAccessible(true);
        // Every slot is set 61000 ms back, past the one-minute gate, so the next read is not
        // skipped.
        java.util.Arrays.fill((long[]) lastQuery.get(null), System.currentTimeMillis() - 61000);
        // New counters total 9000 + 3000 = 12000 bytes.
        BYTES.put(10123, new long[]{9000, 3000});
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A commit date above 1 shows the upload has run.
        assertTrue(AppRun.until(() -> AppSettings.getCommitTrafficDate() > 1L, 10000));
        JSONObject uploaded = null;
        // The table is read while holding the gateway's lock; the last row for this phone and
        // package is kept.
        synchronized (AppRun.gateway()) {
            for (JSONObject row : AppRun.gateway().table("appTraffic")) {
                if ("13600136000".equals(row.optString("phone")) && "com.example.video".equals(row.optString("packageName"))) {
                    uploaded = row;
                }
            }
        }
        assertNotNull(uploaded);
        // 12000 now minus the 4000 snapshot gives 8000 bytes used since.
        assertEquals(8000L, uploaded.getLong("useFlow"));
    }
}
