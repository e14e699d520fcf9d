/*
 * Builds per-app mobile traffic records for a SIM slot, using a map from the uids of installed
 * apps that request INTERNET to their package names. When TrafficMonitor.isMarshmallowOrLater()
 * holds, it sums NetworkStatsManager buckets per uid and caches the result per slot for a minute.
 * Otherwise it parses the xt_qtaguid stats file under /proc, or a stored snapshot file in the same
 * format. All reads go through the synchronized getAppTrafficInternal. There, non-immediate calls
 * first trigger AppBigDataUploader for the previous call's day and are throttled through the last
 * time kept in AppTrafficDao2. The file path also moves an ability value in AppTrafficDao2,
 * depending on whether only this app's own traffic was seen.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppTrafficMonitor {
    /**
     * Scans from the end and returns the first position whose type equals uid. It returns -1 for a
     * null, empty or unmatched list. readSnapshot relies on this to keep one entry per uid and to
     * merge repeated lines for that uid into it.
     */
    private static int findIndexByUid(List<TrafficStat> list, int uid) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int index = list.size() - 1; index >= 0; index--) {
            if (list.get(index).type == uid) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Columns are indexed in the xt_qtaguid layout: 1 is the interface, 5 the received bytes and 7
     * the sent bytes. If the received count is missing or unparsable, both counts stay 0. If only
     * the sent count fails, the parsed received count is still added.
     */
    private static void parseStatsLine(TrafficStat trafficStat, String[] columns) {
        String iface = columns[1];
        long rxBytes = 0;
        long txBytes = 0;
        try {
            rxBytes = Long.parseLong(columns[5]);
            txBytes = Long.parseLong(columns[7]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wi-Fi bytes go into remain and warnLine, and interfaces with these mobile prefixes go
        // into total and used. Other interfaces are ignored. Callers turn only total and used into
        // records.
        if (iface.startsWith("wlan")) {
            trafficStat.remain += rxBytes;
            trafficStat.warnLine += txBytes;
        } else if (iface.startsWith("rmnet") || iface.startsWith("ccmni") || iface.startsWith("ccinetnz")) {
            trafficStat.total += rxBytes;
            trafficStat.used = txBytes + trafficStat.used;
        }
    }

    private static List<TrafficStat> readSnapshot(String path) {
        List<TrafficStat> list = new ArrayList<>();
        // While TrafficMonitor.isSnapping is set, nothing is read and an empty list is returned.
        if (!TrafficMonitor.isSnapping) {
            boolean isSnapshot;
            // An empty path selects the live stats file. Any other path is treated as a snapshot
            // file.
            if (TextUtils.isEmpty(path)) {
                path = "/proc/net/xt_qtaguid/stats";
                isSnapshot = false;
            } else {
                isSnapshot = true;
            }
            InputStream stream = null;
            try {
                stream = new FileInputStream(path);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                // skip the header line
                reader.readLine();
                String line;
                while ((line = reader.readLine()) != null) {
                    Logger2.debug(tag, line);
                    // Fields are expected to be separated by exactly one space, and column 3 holds
                    // the uid.
                    String[] columns = line.split(" ");
                    int uid = Integer.parseInt(columns[3]);
                    // only application uids are counted
                    if (uid >= 10000) {
                        // Several lines can carry the same uid, so an existing entry is found and
                        // added to instead of being duplicated.
                        int index = findIndexByUid(list, uid);
                        if (index < 0) {
                            TrafficStat stat = new TrafficStat(uid);
                            parseStatsLine(stat, columns);
                            list.add(stat);
                        } else {
                            parseStatsLine(list.get(index), columns);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including an unparsable uid, stops reading, but the entries
                // gathered before it are still returned.
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // a snapshot file is read only once
            if (isSnapshot) {
                // The file is deleted and the stored snapshot path is cleared through
                // AppTrafficDao2 even when reading failed.
                new File(path).delete();
                AppTrafficDao2.getInstance();
                AppTrafficDao2.setSnapPath("");
            }
        }
        return list;
    }

    /**
     * For each uid in the uid-name map, sums all received and sent bytes on network type 0 for the
     * slot's subscriber id, from time 0 until now. Received bytes go into total, sent bytes into
     * used, and the subscriber id into label. The result is empty when the version check fails,
     * isSnapping is set, the subscriber id is empty or the map is empty.
     */
    private static List<TrafficStat> readNetworkStats(int simIndex) {
        List<TrafficStat> arrayList = new ArrayList();

        if (TrafficMonitor.isMarshmallowOrLater() && !TrafficMonitor.isSnapping) {
            Context context = AppHolder.getContext();
            String imsi = SmsManagerProvider.getInstance()
                    .getSim(simIndex).getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                Map<Integer, String> uidNameMap = getUidNameMap();
                if (uidNameMap != null && uidNameMap.size() != 0) {
                    NetworkStatsManager networkStatsManager = (NetworkStatsManager) context
                            .getSystemService("netstats");
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator<Integer> it = uidNameMap.keySet().iterator();
                    // The nested loops end only through break outer_loop. That happens when the
                    // uids run out, or at the first null result or exception, which skips the
                    // remaining uids but keeps the stats already added.
                    outer_loop:
                    while (true) {
                        while (true) {
                            if (!it.hasNext()) {
                                break outer_loop;
                            }

                            int uid = it.next();
                            try {
                                NetworkStats queryDetailsForUid = networkStatsManager
                                        .queryDetailsForUid(0, imsi, 0,
                                                currentTimeMillis, uid);
                                if (queryDetailsForUid == null) {
                                    break outer_loop;
                                }
                                TrafficStat stat = new TrafficStat(uid);
                                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                                // The finally block closes the NetworkStats even when reading a
                                // bucket throws, and the outer catch then stops the whole scan.
                                try {
                                    do {
                                        queryDetailsForUid.getNextBucket(bucket);
                                        stat.total += bucket.getRxBytes();
                                        stat.used += bucket.getTxBytes();
                                    } while (queryDetailsForUid.hasNextBucket());
                                } finally {
                                    queryDetailsForUid.close();
                                }
                                stat.label = imsi;
                                arrayList.add(stat);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                break outer_loop;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break outer_loop;
                            }
                        }
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Builds a map from uid to package name for installed packages with a uid above 10000 that
     * request android.permission.INTERNET. The map is rebuilt only when it is null or uidMapStale
     * is set, and uidMapStale is cleared afterwards. An empty map is cached like any other.
     */
    static Map<Integer, String> getUidNameMap() {
        Map<Integer, String> hashMap;
        if (uidNameMap == null || uidMapStale) {
            hashMap = new HashMap();

            Context context = AppHolder.getContext();
            for (PackageInfo packageInfo : PackageUtils.getInstalledPackages2(context, 4096)) {
                if (packageInfo.applicationInfo.uid > 10000 &&
                        packageInfo.requestedPermissions != null &&
                        packageInfo.requestedPermissions.length > 0) {

                    String[] permissions = packageInfo.requestedPermissions;
                    for (String permission : permissions) {
                        if ("android.permission.INTERNET".equals(permission)) {
                            int uid = packageInfo.applicationInfo.uid;
                            String packageNameByUid = PackageUtils
                                    .getPackageNameByUid(context, uid);
                            Logger2.debug(tag, "uid = " + uid + ", name = "
                                    + packageNameByUid);
                            hashMap.put(uid, packageNameByUid);
                        }
                    }
                }
            }

            uidNameMap = hashMap;
            uidMapStale = false;
        } else {
            hashMap = uidNameMap;
        }

        return hashMap;
    }

    /**
     * Non-immediate read, so it may trigger the big-data upload and is subject to the ten-minute
     * throttle.
     */
    public static List<AppTrafficRecord> getAppTraffic2(int simIndex) {
        return getAppTrafficInternal(simIndex, false);
    }

    /**
     * Returns the per-app records for simIndex. immediate skips the upload and the throttle, and
     * may reuse the slot's list from within the last minute. On the NetworkStats path the returned
     * list is the cached trafficLists entry itself, so its contents change on the next refresh of
     * that slot.
     */
    static synchronized List<AppTrafficRecord> getAppTrafficInternal(int simIndex, boolean immediate) {
        List<AppTrafficRecord> list;

        // This runs before the throttle check and before lastTime is updated, so it sees the time
        // of the previous non-immediate call. Example: a previous call yesterday uploads for
        // yesterday with range 86400000, and a previous call today uploads for today with range 0.
        if (!immediate) {
            AppTrafficDao2.getInstance();
            long lastTime = AppTrafficDao2.getLastTime();
            if (lastTime > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (!DateUtils.isSameDay(lastTime, currentTimeMillis)) {
                    AppBigDataUploader.uploadBigData(simIndex, lastTime, 86400000L);
                } else {
                    AppBigDataUploader.uploadBigData(simIndex, currentTimeMillis, 0);
                }
            }
        }

        boolean expired = false;
        // ability is set to 1 when usage-stats permission is granted and to 0 when it is not. The
        // file path below changes it in other ways.
        if (TrafficMonitor.isMarshmallowOrLater()) {
            if (UsageStatsPermission
                    .hasUsageStatsPermission(AppHolder.getContext())) {
                AppTrafficDao2.getInstance();
                AppTrafficDao2.setAbility(1);
                // Only slots 0 to 3 are served, matching the four entries of lastQueryTimes and
                // trafficLists. Any other index gets an empty list.
                if (simIndex < 0 || simIndex >= 4) {
                    list = new ArrayList<>();
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (!immediate) {
                        AppTrafficDao2.getInstance();
                        long elapsed = currentTimeMillis
                                - AppTrafficDao2.getLastTime();
                        // A non-immediate call within 600000 ms (ten minutes) of the last one
                        // returns an empty list. A zero or negative gap, as after the clock moved
                        // back, passes and resets the last time.
                        if (elapsed > 0 && elapsed < 600000L) {
                            return new ArrayList<>();
                        }
                        AppTrafficDao2.getInstance();
                        AppTrafficDao2.setLastTime(currentTimeMillis);
                    }

                    // The slot's cache expires after 60000 ms or when the clock moved back.
                    // Because lastQueryTimes starts at 0, the first call for a slot always counts
                    // as expired.
                    if (currentTimeMillis - lastQueryTimes[simIndex] > 60000L
                            || currentTimeMillis - lastQueryTimes[simIndex] < 0) {
                        expired = true;
                    }

                    // Non-immediate calls always refresh. Immediate calls refresh only after
                    // expiry and otherwise return the cached list.
                    if (expired || !immediate) {
                        Map<Integer, String> uidNameMap = getUidNameMap();
                        if (uidNameMap == null || uidNameMap.size() == 0) {
                            Logger2.debug(
                                    tag,
                                    "getAppTraffic(): app uids list == null");
                            list = new ArrayList<>();
                        } else {
                            List<TrafficStat> readNetworkStats = readNetworkStats(simIndex);

                            if (readNetworkStats.size() == 0) {
                                Logger2.debug(
                                        tag,
                                        "getAppTraffic(): appNetInfo list == null");
                                list = new ArrayList<>();
                            } else {
                                // The cache time and list are replaced only when stats came back.
                                // An empty read returns a new empty list and leaves the previous
                                // cached list untouched.
                                lastQueryTimes[simIndex] = currentTimeMillis;

                                trafficLists.get(simIndex).clear();
                                Iterator<TrafficStat> it = readNetworkStats
                                        .iterator();
                                while (it.hasNext()) {
                                    TrafficStat netInfo = it.next();
                                    // mobile holds received plus sent bytes. Uids with no traffic
                                    // or no package name are skipped. flag keeps the uid, and tag
                                    // is always 0 on this path.
                                    long totalBytes = netInfo.total + netInfo.used;
                                    if (totalBytes != 0) {
                                        String pkgName = uidNameMap
                                                .get(netInfo.type);
                                        if (!TextUtils.isEmpty(pkgName)) {
                                            AppTrafficRecord record =
                                                    new AppTrafficRecord(pkgName,
                                                            currentTimeMillis);
                                            record.flag = netInfo.type;
                                            record.mobile = totalBytes;
                                            record.tag = 0;
                                            record.imsi = netInfo.label;
                                            trafficLists.get(simIndex).add(record);
                                        }
                                    }
                                }
                                list = trafficLists.get(simIndex);
                            }
                        }
                    } else {
                        list = trafficLists.get(simIndex);
                    }
                }
            } else {
                AppTrafficDao2.getInstance();
                AppTrafficDao2.setAbility(0);
                list = new ArrayList<>();
            }
        } else {
            // When the version check fails, the file path is used, and it ignores simIndex.
            list = getSnapTraffic(immediate);
        }

        return list;
    }

    /**
     * A non-immediate call with a stored snapshot path reads that snapshot with tag 1, bypassing
     * the ten-minute throttle without updating the last time. Otherwise the call is throttled as
     * on the NetworkStats path, updates the last time and uses tag 0. Immediate calls read the
     * stored path, or the live file when it is empty, with tag 0.
     */
    private static List<AppTrafficRecord> getSnapTraffic(boolean immediate) {
        List<AppTrafficRecord> arrayList = new ArrayList<>();
        if (!TrafficMonitor.isSnapping) {
            AppTrafficDao2.getInstance();
            String snapPath = AppTrafficDao2.dataStore
                    .get("traffic_snap_path", "");
            long currentTimeMillis = System.currentTimeMillis();
            int snapTag = 0;
            if (!immediate) {
                AppTrafficDao2.getInstance();
                long elapsed = currentTimeMillis
                        - AppTrafficDao2.getLastTime();
                if (!TextUtils.isEmpty(snapPath)) {
                    snapTag = 1;
                } else if (elapsed > 0 && elapsed < 600000L) {
                    return arrayList;
                } else {
                    AppTrafficDao2.getInstance();
                    AppTrafficDao2.setLastTime(currentTimeMillis);
                    snapTag = 0;
                }
            }

            Logger2.debug(tag, "getAppTraffic() : snapPath = " + snapPath);
            Logger2.debug(tag, "getAppTraffic() : tag = " + snapTag);
            Map<Integer, String> uidNameMap = getUidNameMap();
            if (uidNameMap == null || uidNameMap.size() == 0) {
                Logger2.debug(tag,
                        "getAppTraffic(): app uids list == null");
            } else {
                List<TrafficStat> readSnapshot = readSnapshot(snapPath);

                if (readSnapshot.size() == 0) {
                    Logger2.debug(tag,
                            "getAppTraffic(): appNetInfo list == null");
                } else {
                    Iterator<TrafficStat> it = readSnapshot.iterator();
                    while (it.hasNext()) {
                        TrafficStat netInfo = it.next();
                        long totalBytes = netInfo.total + netInfo.used;
                        if (totalBytes != 0) {
                            String pkgName = uidNameMap.get(netInfo.type);
                            if (!TextUtils.isEmpty(pkgName)) {
                                AppTrafficRecord record =
                                        new AppTrafficRecord(pkgName,
                                                currentTimeMillis);
                                record.flag = netInfo.type;
                                record.mobile = totalBytes;
                                record.tag = snapTag;
                                record.imsi = netInfo.label;
                                arrayList.add(record);
                            }
                        }
                    }

                    AppTrafficDao2.getInstance();
                    int ability = AppTrafficDao2.getAbility();
                    // If this app is the only one with traffic, ability moves from -1 to 0, from 1
                    // to -2 and from -2 to 0, and 0 stays. If more than one app has traffic, any
                    // value of 0 or below becomes 1. Example: ability 1 with a single own-package
                    // record gives -2, and a second such read gives 0.
                    if (arrayList.size() == 1
                            && arrayList.get(0).pkgName
                            .equals(AppHolder.getContext().getPackageName())) {
                        if (ability == -1) {
                            AppTrafficDao2.getInstance();
                            AppTrafficDao2.setAbility(0);
                        } else if (ability == 1) {
                            AppTrafficDao2.getInstance();
                            AppTrafficDao2.setAbility(-2);
                        } else if (ability == -2) {
                            AppTrafficDao2.getInstance();
                            AppTrafficDao2.setAbility(0);
                        }
                    } else {
                        if (ability <= 0 && arrayList.size() > 1) {
                            AppTrafficDao2.getInstance();
                            AppTrafficDao2.setAbility(1);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    private static final String tag = AppTrafficMonitor.class.getSimpleName();
    /**
     * Time of the last successful NetworkStats refresh for each slot, indexed by simIndex 0 to 3.
     */
    private static long[] lastQueryTimes = new long[4];
    /**
     * Cached records, one list for each of the four slots. They are refilled in place, so the list
     * objects stay the same.
     */
    private static List<List<AppTrafficRecord>> trafficLists;
    /**
     * Cached map from uid to package name, shared by both traffic paths.
     */
    private static Map<Integer, String> uidNameMap;

    static {
        trafficLists = new ArrayList();
        for (int i = 0; i < 4; i++) {
            trafficLists.add(new ArrayList<AppTrafficRecord>());
        }
    }

    /**
     * Setting this makes the next getUidNameMap call rebuild the map.
     */
    public static boolean uidMapStale = false;

}
