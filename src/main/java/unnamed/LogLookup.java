/*
 * Interface for fetching single EquipTrafficRecord entries, or a list of them, by index, id, limit
 * or time; its shared default instance is a DailyTrafficStats.
 */
package unnamed;

import java.util.List;

public interface LogLookup {
    LogLookup DEFAULT_INSTANCE = new DailyTrafficStats();
    EquipTrafficRecord getLog(int id);
    EquipTrafficRecord getLogById(int startIndex, long logId);
    EquipTrafficRecord getLatestLog(int limit);
    EquipTrafficRecord getLatestLogSince(int limit, long timestamp);
    List<EquipTrafficRecord> getLogList(int startIndex, long startTime);
}
