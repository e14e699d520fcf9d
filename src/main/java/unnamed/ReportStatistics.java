/*
 * Static counters read ProtectLogManager for four interception types, and all of them use the one
 * shared static window. beginTime and endTime start at 0, so they must be set before any count.
 * findMostFrequent does not use the window; it works only on the list the caller passes in.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts for the weekly safety report over the window [beginTime, endTime], which the report task
 * sets first. The counts are this phone's own interceptions in the protect log.
 */
public final class ReportStatistics {
    /**
     * Static and shared: changing either bound between two counts changes the window of every
     * later count.
     */
    public static long beginTime;
    public static long endTime;

    private ReportStatistics() {
    }

    private static int countOwn(ProtectType type) {
        // Gets the matching log entries and counts them by the size of the list; the 0 argument is
        // passed through unchanged.
        return ProtectLogManager.getInstance().queryLogs(type, 0, beginTime, endTime).size();
    }

    public static int countSwindleCalls() {
        return countOwn(ProtectType.SWINDLECALL);
    }

    public static int countHarassCalls() {
        return countOwn(ProtectType.HARASSCALL);
    }

    public static int countSwindleSms() {
        return countOwn(ProtectType.SWINDLESMS);
    }

    public static int countSpamSms() {
        return countOwn(ProtectType.SPAMSMS);
    }

    /**
     * The number met most often in the logs (the suspect number, or the connected number when an
     * entry has none) with its count; null for no logs. Ties go to the number seen first.
     */
    public static Map.Entry<String, Integer> findMostFrequent(List<ProtectLogEntity> logs) {
        if (logs == null || logs.isEmpty()) {
            return null;
        }
        Map<String, Integer> counts = new HashMap<String, Integer>();
        String best = null;
        int bestCount = 0;
        for (ProtectLogEntity log : logs) {
            // A null or empty swindle_number falls back to connect_number; entries with neither
            // number are skipped.
            String number = log.swindle_number != null && log.swindle_number.length() > 0 ? log.swindle_number : log.connect_number;
            if (number == null || number.length() == 0) {
                continue;
            }
            Integer old = counts.get(number);
            int count = old == null ? 1 : old + 1;
            counts.put(number, count);
            // The test is strictly greater, so a number that only ties never replaces the leader.
            // Example: for A, B, B, A, the best goes A=1, then B=2, and A's later 2 does not win,
            // so the result is B with 2.
            if (count > bestCount) {
                best = number;
                bestCount = count;
            }
        }
        // A list whose entries all lack both numbers returns null, the same as an empty list.
        return best == null ? null : new AbstractMap.SimpleEntry<String, Integer>(best, bestCount);
    }
}
