/*
 * Gives device-wide mobile traffic for a SIM slot, split into calendar days. getLogList reads
 * stored counter readings from EquipTrafficDao and appends a forced live snapshot from
 * TrafficSnapshotHelper. It turns the cumulative values into per-day totals the same way
 * AppTrafficProvider.computePackageTraffic does for its periods. The other methods either return
 * one day of that list or sum a run of its days.
 */
package unnamed;

import android.text.TextUtils;

import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

public final class DailyTrafficStats implements LogLookup {

    @Override
    public final EquipTrafficRecord getLog(int slotId) {
        // Sums every day since DateUtils.getDayOfMonthStart(1, now). An empty list gives a record
        // built with the no-argument constructor rather than one stamped with startTime.
        long startTime = DateUtils.getDayOfMonthStart(1, System.currentTimeMillis());
        List<EquipTrafficRecord> dailyRecords = getLogList(slotId, startTime);
        EquipTrafficRecord daily;
        if (dailyRecords == null || dailyRecords.size() == 0) {
            daily = new EquipTrafficRecord();
            return daily;
        }

        daily = new EquipTrafficRecord(startTime);
        for (EquipTrafficRecord r : dailyRecords) {
            daily.mobile += r.mobile;
        }
        return daily;
    }

    @Override
    public final EquipTrafficRecord getLogById(int slotId, long startTime) {
        // Caps the sum at the first seven days from startTime.
        long duration = 7 * 24 * 3600 * 1000L;
        return getTotalInRange(slotId, startTime, duration);
    }

    @Override
    public final EquipTrafficRecord getLatestLog(int slotId) {
        long startTime = DateUtils.dayStartWithOffset(0, System.currentTimeMillis());
        List<EquipTrafficRecord> dailyRecords = getLogList(slotId, startTime);
        if (dailyRecords == null || dailyRecords.size() == 0) {
            return new EquipTrafficRecord();
        }
        // The list starts at the start of today, so index 0 is today's total.
        return dailyRecords.get(0);
    }

    @Override
    public final EquipTrafficRecord getLatestLogSince(int slotId, long startTime) {
        // A duration of 0 means no cap, so every day from startTime to now is summed.
        long duration = 0;
        return getTotalInRange(slotId, startTime, duration);
    }

    private EquipTrafficRecord getTotalInRange(int slotId, long startTime, long duration) {
        EquipTrafficRecord daily;
        List<EquipTrafficRecord> dailyRecords = getLogList(slotId, startTime);
        if (dailyRecords == null || dailyRecords.size() == 0) {
            daily = new EquipTrafficRecord();
            return daily;
        }

        int days = dailyRecords.size();
        // maxDays is the number of whole days in duration, and days becomes the smaller of the
        // list size and maxDays. A positive duration under one day gives 0 days and a zero total.
        if (duration > 0) {
            int maxDays = (int) (duration / (24 * 3600 * 1000L));
            if (dailyRecords.size() <= maxDays) {
                days = dailyRecords.size();
            } else {
                days = maxDays;
            }
        }

        daily = new EquipTrafficRecord(startTime);
        for (int day = 0; day < days; day++) {
            daily.mobile += dailyRecords.get(day).mobile;
        }
        return daily;
    }

    @Override
    public final List<EquipTrafficRecord> getLogList(int slotId, long startTime) {
        List<EquipTrafficRecord> dailyTraffics = new ArrayList<>();
        // The period length is fixed at one day.
        long duration = 3600 * 24 * 1000L;
        if (duration == 0) {
            return dailyTraffics;
        }

        String imei = SmsManagerProvider.getInstance().getSim(slotId).getSubscriberId();
        if (TrafficMonitor.isMarshmallowOrLater() && TextUtils.isEmpty(imei)) {
            return dailyTraffics;
        }

        List<EquipTrafficRecord> dailyRecords = EquipTrafficDao.getInstance().queryRecords(imei, startTime);
        if (dailyRecords == null) {
            dailyRecords = new ArrayList<>();
        }
        // With no stored readings, a record stamped now is inserted, so index 0 and the last index
        // are valid for the steps below.
        if (dailyRecords.size() == 0) {
            dailyRecords.add(new EquipTrafficRecord(System.currentTimeMillis()));
        }

        // The forced snapshot bypasses the ten-minute throttle in takeSnapshot, and a null result
        // is replaced by a record stamped now.
        EquipTrafficRecord currentRecord = TrafficSnapshotHelper.takeSnapshot(slotId, true);
        if (currentRecord == null) {
            currentRecord = new EquipTrafficRecord(System.currentTimeMillis());
        }

        // As in computePackageTraffic, a live reading less than ten minutes after the last stored
        // one is moved to now plus ten minutes.
        if (currentRecord.time.getTime() - dailyRecords.get(dailyRecords.size() - 1).time.getTime() < 10 * 60 * 1000L) {
            currentRecord.time = new Time(System.currentTimeMillis() + 10 * 60 * 1000L);
        }
        dailyRecords.add(currentRecord);

        // Days are counted from the start of the day containing startTime, rounded up. For
        // example, a start at 15:00 two days back with now at 08:00 gives 56 hours: 2 days with a
        // remainder of 8 hours, so 3 days.
        long recordStartTime = DateUtils.dayStartWithOffset(0, startTime);
        long timeRange = System.currentTimeMillis() - recordStartTime;
        int periodCount = (int) (timeRange / duration);
        if (timeRange % duration != 0) {
            periodCount += 1;
        }

        for (int i = 0; i < periodCount; i++) {
            EquipTrafficRecord dailyTraffic = new EquipTrafficRecord(recordStartTime + i * duration);
            dailyTraffics.add(dailyTraffic);
        }

        // Spread the cumulative counters of the records over the days
        long prePeriodMobile = dailyRecords.get(0).mobile;

        int rt = 0;
        for (int i = 0; i < dailyRecords.size(); i++) {
            EquipTrafficRecord dailyOrigin = dailyRecords.get(i);

            // A drop in the cumulative counter tags the reading 2 and passes it to
            // EquipTrafficDao.exists. Tagged readings are then added whole to the current day.
            if (dailyOrigin.tag == 0 && i < dailyRecords.size() - 1) {
                if (dailyOrigin.mobile > dailyRecords.get(i + 1).mobile) {
                    dailyOrigin.tag = 2;
                    EquipTrafficDao.getInstance().exists(dailyOrigin);
                }
            }

            // Readings up to ten minutes after a day's start count as that day's opening value. A
            // reading a full day or more past it closes the current day as previous reading minus
            // baseline and advances rt.
            long distance = dailyOrigin.time.getTime() - 10 * 60 * 1000 - dailyTraffics.get(rt).time.getTime();
            if (distance < 0) {
                prePeriodMobile = dailyRecords.get(i).mobile;
            } else {
                int movePojections = (int) (distance / duration);
                if (movePojections > 0) {
                    if (i > 0) {
                        dailyTraffics.get(rt).mobile -= prePeriodMobile;
                        if (dailyRecords.get(i - 1).tag == 0) {
                            dailyTraffics.get(rt).mobile += dailyRecords.get(i - 1).mobile;
                            prePeriodMobile = dailyRecords.get(i - 1).mobile;
                        } else {
                            prePeriodMobile = 0;
                        }
                    }
                    if (rt + movePojections >= dailyTraffics.size()) {
                        break;
                    }
                    rt += movePojections;
                }
            }

            if (dailyOrigin.tag > 0) {
                dailyTraffics.get(rt).mobile += dailyOrigin.mobile;
            }

        }

        // The final day is the last reading minus the last baseline, plus whatever tagged readings
        // added to it.
        if (dailyRecords.get(dailyRecords.size() - 1).tag == 0) {
            dailyTraffics.get(rt).mobile += dailyRecords.get(dailyRecords.size() - 1).mobile;
        }

        dailyTraffics.get(rt).mobile -= prePeriodMobile;

        return dailyTraffics;
    }
}
