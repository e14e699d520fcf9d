/*
 * Produces one cumulative device mobile-traffic reading for a SIM slot. From Android M on, it asks
 * NetworkStatsManager for the device summary; before that, it parses the kernel interface table,
 * either live or from a copy written by TrafficMonitor's script. takeSnapshot chooses the path,
 * throttles unforced calls through EquipTrafficDao's last time, and updates the ability value
 * stored there. It is synchronized so that concurrent takeSnapshot calls do not interleave their
 * reads and writes of that stored state.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Time;

public class TrafficSnapshotHelper {

    private static final String TAG = TrafficSnapshotHelper.class.getSimpleName();

    private static TrafficSnapshot queryDeviceTraffic(int slotId) {
        TrafficSnapshot snapshot = new TrafficSnapshot();
        // Below Android M, or without a subscriber id, the snapshot keeps its default field
        // values.
        if (!TrafficMonitor.isMarshmallowOrLater()) return snapshot;

        String imei = SmsManagerProvider.getInstance().getSim(slotId).getSubscriberId();

        if (TextUtils.isEmpty(imei)) {
            return snapshot;
        }

        NetworkStatsManager nsm = (NetworkStatsManager) AppHolder.getContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        try {
            // Sums the mobile bucket from time 0 to now. Received bytes go into total, sent bytes
            // into mobile, and the subscriber id into snapPath. Any exception is printed and
            // leaves those fields at their defaults.
            NetworkStats.Bucket bucket = nsm.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, imei, 0, System.currentTimeMillis());
            if (bucket != null) {
                snapshot.total = bucket.getRxBytes();
                snapshot.mobile = bucket.getTxBytes();
                snapshot.snapPath = imei;
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return snapshot;

    }

    private static TrafficSnapshot readInterfaceStats(String snapPath) {
        TrafficSnapshot snapshot = new TrafficSnapshot();
        String filePath = snapPath;
        boolean snapping = false;
        // An empty path means the live kernel table is read. A stored path means a script copy is
        // read and then deleted.
        if (TextUtils.isEmpty(filePath)) {
            snapPath = "/proc/net/xt_qtaguid/iface_stat_fmt";
        } else {
            snapping = true;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(snapPath);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            // The first line is the header
            String line = br.readLine();
            String[] array;
            while ((line = br.readLine()) != null) {
                Logger2.debug(TAG, line);
                // Fields are split on single spaces, and columns 1 and 3 are summed per interface
                // group. wlan lines feed wifi and lastTime, while the rmnet, ccmni and ccinetnz
                // lines feed total and mobile. A parse error stops the reading but keeps the sums
                // so far.
                array = line.split(" ");
                if (array[0].startsWith("wlan")) {
                    snapshot.wifi += Long.parseLong(array[1]);
                    snapshot.lastTime += Long.parseLong(array[3]);
                } else if (array[0].startsWith("rmnet") || array[0].startsWith("ccmni") || array[0].startsWith("ccinetnz")) {
                    snapshot.total += Long.parseLong(array[1]);
                    snapshot.mobile += Long.parseLong(array[3]);
                }
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The copy is deleted and the stored path cleared even when reading failed, so the same
        // file is not read again.
        if (snapping) {
            File f = new File(snapPath);
            f.delete();
            EquipTrafficDao.getInstance().setSnapPath("");
        }

        return snapshot;
    }

    public static EquipTrafficRecord snapshot(int slotId) {
        return takeSnapshot(slotId, false);
    }

    /**
     * force skips the ten-minute throttle, so a forced call also leaves the stored last time
     * unchanged.
     */
    static synchronized EquipTrafficRecord takeSnapshot(int slotId, boolean force) {
        EquipTrafficRecord result = new EquipTrafficRecord();
        TrafficSnapshot ts;
        if (TrafficMonitor.isMarshmallowOrLater()) {
            // Without usage-stats permission, ability is set to 0 and an empty record is returned.
            if (UsageStatsPermission.hasUsageStatsPermission(AppHolder.getContext())) {
                EquipTrafficDao.getInstance().setAbility(1);
            } else {
                EquipTrafficDao.getInstance().setAbility(0);
                return result;
            }
            result = new EquipTrafficRecord();
            long time = System.currentTimeMillis();
            long delta = 0;

            if (!force) {
                delta = time - EquipTrafficDao.getInstance().getLastTime();
                // An unforced call within ten minutes of the stored last time returns an empty
                // record; otherwise, now becomes the last time. A delta of zero or less, as after
                // a clock change, is not throttled.
                if (delta > 0 && delta < 10 * 60 * 1000) {
                    return result;
                } else {
                    EquipTrafficDao.getInstance().setLastTime(time);
                }
            }
            ts = TrafficSnapshotHelper.queryDeviceTraffic(slotId);

            result.time = new Time(System.currentTimeMillis());
            // The reading is received plus sent bytes, tagged 0.
            result.mobile = ts.total + ts.mobile;
            result.tag = 0;
            result.imsi = ts.snapPath;
            return result;
        } else {
            result = new EquipTrafficRecord();
        }

        // While a script snapshot is running, the file-based path returns an empty record.
        if (!TrafficMonitor.isSnapping) {
            EquipTrafficDao.getInstance();
            String snapPath = EquipTrafficDao.dataStore.getString("traffic_snap_path", "");

            long time = System.currentTimeMillis();
            long delta = 0;

            if (!force) {

                delta = time - EquipTrafficDao.getInstance().getLastTime();
                // The throttle applies only when no copy is pending. A stored path is always read,
                // and only a live read updates the last time.
                if (TextUtils.isEmpty(snapPath) && delta > 0 && delta < 10 * 60 * 1000) {
                    return result;
                } else if (TextUtils.isEmpty(snapPath)) {
                    EquipTrafficDao.getInstance().setLastTime(time);
                }
            }
            ts = TrafficSnapshotHelper.readInterfaceStats(snapPath);

            result.time = new Time(System.currentTimeMillis());
            result.mobile = ts.total + ts.mobile;
            // Tag 1 marks a reading taken from a script copy, and tag 0 a live read.
            result.tag = TextUtils.isEmpty(snapPath) ? 0 : 1;
            result.imsi = ts.snapPath;

            int ability = EquipTrafficDao.getInstance().getAbility();
            // An all-zero read steps ability down: 1 becomes -2, and -2 or -1 becomes 0. Any
            // nonzero read sets an ability of 0 or less to 1. For example, two zero reads in a row
            // move 1 to -2 and then to 0.
            if (result.mobile == 0 && ts.wifi == 0 && ts.mobile == 0) {
                if (ability == -1) {
                    EquipTrafficDao.getInstance().setAbility(0);
                } else if (ability == 1) {
                    EquipTrafficDao.getInstance().setAbility(-2);
                } else if (ability == -2) {
                    EquipTrafficDao.getInstance().setAbility(0);
                }
            } else {
                if (ability <= 0) {
                    EquipTrafficDao.getInstance().setAbility(1);
                }
            }
        }
        return result;
    }

}
