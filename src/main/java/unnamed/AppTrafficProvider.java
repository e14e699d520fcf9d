/*
 * Builds per-app mobile traffic lists for a SIM slot from the readings stored in AppTrafficDao2
 * plus a live reading from AppTrafficMonitor. getLogsBetween produces one total per package for a
 * window aligned to a day start, and the sorted and trimmed variant builds on it.
 * computePackageTraffic turns one package's cumulative counter readings into fixed-length period
 * totals: one-day periods from DateUtils.getDayOfMonthStart(1, now), or six-hour periods from the
 * start of today. removeLogs fills in app labels on a finished list and sorts it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppTrafficProvider implements LogQuery {

    @Override
    public final List<AppTrafficRecord> getLogs(int slotId) {
        // The window starts at the start of today, and its duration of 0 is handed unchanged to
        // the AppTrafficDao2 queries.
        long date = DateUtils.dayStartWithOffset(0, System.currentTimeMillis());
        return getLogsBetween(slotId, date, 0);
    }

    @Override
    public final List<AppTrafficRecord> getUnreadLogs(int slotId) {
        long date = DateUtils.getDayOfMonthStart(1, System.currentTimeMillis());
        return getLogsBetween(slotId, date, 0);
    }

    @Override
    public final List<AppTrafficRecord> getLogsBefore(int slotId, long startTime, int limit) {
        // Queries a seven-day window (604,800,000 ms) from startTime, then keeps the first limit
        // records in their natural sort order.
        List<AppTrafficRecord> dailyTraffics = getLogsBetween(slotId, startTime, 7 * 24 * 3600 * 1000L);
        if (dailyTraffics.size() == 0) {
            dailyTraffics = new ArrayList<>();
        } else {
            Collections.sort(dailyTraffics);
            // Removes from the tail down to index limit. For example, size 5 with limit 3 removes
            // indexes 4 and 3, and a limit of 0 or less empties the list.
            for (int i = dailyTraffics.size() - 1; i > limit - 1; i--) {
                dailyTraffics.remove(i);
            }
        }

        return dailyTraffics;
    }

    @Override
    public final List<AppTrafficRecord> getLogsBetween(int slotId, long startTime, long duration) {
        List<AppTrafficRecord> dailyTraffics = new ArrayList<>();
        // A start in the future has no traffic yet, so an empty list is returned before any query
        // runs.
        if (startTime > System.currentTimeMillis()) {
            return dailyTraffics;
        }

        String imei = SmsManagerProvider.getInstance().getSim(slotId).getSubscriberId();
        // From Android M on, an empty subscriber id ends the lookup with an empty list.
        if (TrafficMonitor.isMarshmallowOrLater() && TextUtils.isEmpty(imei)) {
            return dailyTraffics;
        }

        // The queries are aligned to the start of the day containing startTime, not to startTime
        // itself.
        long date = DateUtils.dayStartWithOffset(0, startTime);
        List<AppTrafficRecord> hiddenTraffic = AppTrafficDao2.getInstance().queryRecordsWithin(imei, date, duration);
        List<AppTrafficRecord> detectedTraffic = AppTrafficDao2.getInstance().querySumByPackage(imei, date, duration);
        List<AppTrafficRecord> currentTraffic = AppTrafficMonitor.getAppTrafficInternal(
                slotId, true);
        dailyTraffics = new ArrayList<>();
        // Only packages present in this uid-to-name map are reported, so with no map the result is
        // empty.
        Map<Integer, String> uidNames = AppTrafficMonitor.getUidNameMap();
        if (uidNames == null || uidNames.size() == 0) {
            return dailyTraffics;
        }
        for (String packageName : uidNames.values()) {
            // The app's own package is left out of the result.
            if (packageName.equals(AppHolder.getContext().getPackageName())) {
                continue;
            }
            AppTrafficRecord dailyTraffic = new AppTrafficRecord(packageName, date);
            // Only the first matching live entry is added.
            if (currentTraffic != null && currentTraffic.size() > 0) {
                for (AppTrafficRecord current : currentTraffic) {
                    if (dailyTraffic.pkgName.equals(current.pkgName)) {
                        dailyTraffic.mobile += current.mobile;
                        break;
                    }
                }
            }

            if (detectedTraffic != null && detectedTraffic.size() > 0) {
                // Every matching per-package sum is added, not just the first.
                for (AppTrafficRecord detected : detectedTraffic) {
                    if (dailyTraffic.pkgName.equals(detected.pkgName)) {
                        dailyTraffic.mobile += detected.mobile;
                    }
                }
            }

            if (hiddenTraffic != null && hiddenTraffic.size() > 0) {
                for (AppTrafficRecord hidden : hiddenTraffic) {
                    // Only tag-0 records are subtracted; records with any other tag do not affect
                    // the total.
                    if (hidden.tag == 0 && dailyTraffic.pkgName.equals(hidden.pkgName)) {
                        dailyTraffic.mobile -= hidden.mobile;
                    }
                }
            }

            // Zero totals are dropped. For a negative total, getLogsByNumber recomputes the
            // package's one-day periods and discards the list, but that pass may retag readings
            // and hand them to AppTrafficDao2.exists.
            if (dailyTraffic.mobile > 0) {
                dailyTraffics.add(dailyTraffic);
            } else if (dailyTraffic.mobile < 0) {
                getLogsByNumber(slotId, dailyTraffic.pkgName);
            }

        }

        return dailyTraffics;

    }

    @Override
    public final List<AppTrafficRecord> getLogsByNumber(int slotId, String phoneNumber) {
        // The second argument is used as a package name, and the periods are one day long,
        // starting at DateUtils.getDayOfMonthStart(1, now).
        long time = DateUtils.getDayOfMonthStart(1, System.currentTimeMillis());
        long duration = 3600 * 24 * 1000L;
        return computePackageTraffic(slotId, phoneNumber, time, duration);
    }

    @Override
    public final List<AppTrafficRecord> getLogsByKeyword(int slotId, String phoneNumber) {
        // Uses six-hour periods from the start of today, so there are at most four; at 13:30, for
        // example, there are three.
        long time = DateUtils.dayStartWithOffset(0, System.currentTimeMillis());
        long duration = 3600 * 6 * 1000L;
        return computePackageTraffic(slotId, phoneNumber, time, duration);
    }

    private static List<AppTrafficRecord> computePackageTraffic(int slotId, String packageName, long startTime, long duration) {
        List<AppTrafficRecord> periodTraffics = new ArrayList<>();
        // Returns early on a zero duration, which guards the later divisions by duration.
        if (duration == 0) {
            return periodTraffics;
        }
        String imei = SmsManagerProvider.getInstance().getSim(slotId).getSubscriberId();
        if (TrafficMonitor.isMarshmallowOrLater() && TextUtils.isEmpty(imei)) {
            return periodTraffics;
        }

        // periodRecords holds this package's stored readings from startTime on. The second query
        // returns readings for all packages and is used only to find a baseline.
        List<AppTrafficRecord> periodRecords = AppTrafficDao2.getInstance().queryRecords(imei, packageName, startTime);
        List<AppTrafficRecord> recent4HourTraffics = AppTrafficDao2.getInstance().queryRecordsAfter(imei, startTime);
        AppTrafficRecord prefixRecord = null;
        // The first matching reading becomes the baseline at index 0. If none matches, or the
        // match has a nonzero tag, a new record at startTime is used instead. When the query
        // returns nothing, no baseline is added.
        if (recent4HourTraffics != null && recent4HourTraffics.size() > 0) {
            for (AppTrafficRecord r : recent4HourTraffics) {
                if (r.pkgName.equals(packageName)) {
                    prefixRecord = r;
                    break;
                }
            }
            if (prefixRecord == null || prefixRecord.tag > 0) {
                prefixRecord = new AppTrafficRecord(packageName, startTime);
            }
        }
        if (prefixRecord != null) {
            if (periodRecords == null) {
                periodRecords = new ArrayList<>();
            }
            periodRecords.add(0, prefixRecord);
        }

        List<AppTrafficRecord> currentTraffic = AppTrafficMonitor.getAppTrafficInternal(
                slotId, true);
        // The live reading is appended last so the final period reaches the present. If it is less
        // than ten minutes after the last stored reading, its time is moved to now plus ten
        // minutes.
        if (currentTraffic != null && currentTraffic.size() > 0) {
            AppTrafficRecord current = null;
            for (AppTrafficRecord r : currentTraffic) {
                if (r.pkgName.equals(packageName)) {
                    current = r;
                    break;
                }
            }
            if (current != null) {
                if (periodRecords == null) {
                    periodRecords = new ArrayList<>();
                    periodRecords.add(new AppTrafficRecord(packageName, startTime));
                }
                if (current.time.getTime() - periodRecords.get(periodRecords.size() - 1).time.getTime() < 10 * 60 * 1000L) {
                    current.time = new Time(System.currentTimeMillis() + 10 * 60 * 1000L);
                }
                periodRecords.add(current);
            }
        } else if (periodRecords != null) {
            periodRecords.add(new AppTrafficRecord(packageName, System.currentTimeMillis()));
        }

        if (periodRecords == null || periodRecords.size() == 0) {
            return periodTraffics;
        }

        // periodCount is the ceiling of elapsed time divided by duration. For example, six-hour
        // periods with 13.5 hours elapsed give 2 with a remainder of 1.5 hours, so 3 periods.
        long timeRange = System.currentTimeMillis() - startTime;
        int periodCount = (int) (timeRange / duration);
        if (timeRange % duration != 0) {
            periodCount += 1;
        }
        for (int iPeriod = 0; iPeriod < periodCount; iPeriod++) {
            AppTrafficRecord periodTraffic = new AppTrafficRecord(packageName, startTime + iPeriod * duration);
            periodTraffics.add(periodTraffic);
        }

        // Spread the cumulative counters of the records over the fixed-length periods
        long prePeriodMobile = periodRecords.get(0).mobile;
        // rt is the index of the period being filled, and prePeriodMobile is the counter value at
        // that period's opening. Each period ends up as its closing counter minus its opening
        // counter.
        int rt = 0;
        for (int i = 0; i < periodRecords.size(); i++) {
            AppTrafficRecord record = periodRecords.get(i);
            // A tag-0 reading larger than the next one means the counter dropped. That reading is
            // retagged 2 and passed to AppTrafficDao2.exists, and from then on its value is added
            // whole to the current period below.
            if (record.tag == 0 && i < periodRecords.size() - 1) {
                if (record.mobile > periodRecords.get(i + 1).mobile) {
                    record.tag = 2;
                    AppTrafficDao2.getInstance().exists(record);
                }
            }

            // Record times are shifted back ten minutes before they are placed, so a reading up to
            // ten minutes after a period's start still counts as that period's opening value.
            long distance = record.time.getTime() - 10 * 60 * 1000 - periodTraffics.get(rt).time.getTime();

            if (distance < 0) {
                prePeriodMobile = periodRecords.get(i).mobile;
            } else {
                // A reading at least one full duration past the current period's start closes that
                // period. The period's total becomes the previous tag-0 reading minus the
                // baseline, and that reading becomes the new baseline (0 if it was retagged). rt
                // then advances by the number of whole durations passed.
                int movePojections = (int) (distance / duration);
                if (movePojections > 0) {
                    if (i > 0) {
                        periodTraffics.get(rt).mobile -= prePeriodMobile;

                        if (periodRecords.get(i - 1).tag == 0) {
                            periodTraffics.get(rt).mobile += periodRecords.get(i - 1).mobile;
                            prePeriodMobile = periodRecords.get(i - 1).mobile;
                        } else {
                            prePeriodMobile = 0;
                        }
                    }
                    // Stops once a reading would land beyond the last period, leaving rt on a
                    // period that is still open.
                    if (rt + movePojections >= periodTraffics.size()) {
                        break;
                    }
                    rt += movePojections;
                }
            }
            if (record.tag > 0) {
                periodTraffics.get(rt).mobile += record.mobile;
            }
        }

        // Closes the last open period with the final reading. Worked example with six-hour periods
        // from 00:00 and now 07:00: readings of 100 at 00:05, 150 at 03:00 and 300 at 07:00 give a
        // baseline of 100, period 0 = 150 − 100 = 50 and period 1 = 300 − 150 = 150.
        if (periodRecords.get(periodRecords.size() - 1).tag == 0) {
            periodTraffics.get(rt).mobile += periodRecords.get(periodRecords.size() - 1).mobile;
        }
        periodTraffics.get(rt).mobile -= prePeriodMobile;

        return periodTraffics;
    }

    @Override
    public final List<AppTrafficRecord> removeLogs(List<AppTrafficRecord> hourly) {
        // Null or empty input is returned unchanged.
        if (hourly == null || hourly.size() == 0) return hourly;
        Context context = AppHolder.getContext();
        List<PackageInfo> packages = PackageUtils.getInstalledPackages2(context, PackageManager.GET_PERMISSIONS);
        for (AppTrafficRecord record : hourly) {
            for (PackageInfo p : packages) {
                // Uids below 10000 belong to Android system processes and are never matched to a
                // record.
                if (p.applicationInfo.uid < 10000) continue;
                if (record.pkgName.equals(p.packageName)) {
                    record.label = PackageUtils.getAppLabel(context, p.applicationInfo);
                    // A matched package is removed so later records search a shorter list, and the
                    // break right after keeps the for-each iterator from being used after the
                    // removal. Unmatched records keep their existing label.
                    packages.remove(p);
                    break;
                }
            }
        }
        // The list is sorted in place by AppTrafficRecord's natural order, and the same list is
        // returned.
        Collections.sort(hourly);

        return hourly;
    }
}
