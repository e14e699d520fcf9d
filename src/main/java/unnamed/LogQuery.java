/*
 * Interface for reading lists of AppTrafficRecord entries by limit, time range, unread state,
 * phone number or keyword, and for removing a given list of entries; its shared default instance
 * is an AppTrafficProvider.
 */
package unnamed;

import java.util.List;

public interface LogQuery {
    LogQuery DEFAULT_INSTANCE = new AppTrafficProvider();
    List<AppTrafficRecord> getLogs(int limit);
    List<AppTrafficRecord> getLogsBetween(int startIndex, long start, long end);
    List<AppTrafficRecord> getUnreadLogs(int limit);
    List<AppTrafficRecord> getLogsByNumber(int limit, String phoneNumber);
    List<AppTrafficRecord> getLogsByKeyword(int limit, String keyword);
    List<AppTrafficRecord> getLogsBefore(int limit, long timestamp, int maxSize);
    List<AppTrafficRecord> removeLogs(List<AppTrafficRecord> logList);
}
