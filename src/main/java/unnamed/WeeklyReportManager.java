/*
 * Holds the weekly-report settings and counters reached through getInstance, plus the 10:00 report
 * time used both for scheduling and for report windows.
 */
package unnamed;

import java.util.Calendar;

public class WeeklyReportManager {
    static final String TAG = WeeklyReportManager.class.getSimpleName();
    /**
     * WeeklyAlarmReceiver passes this tag with each repeating alarm.
     */
    String alarmTag = "report_weekly";
    int requestCounter = 0;
    /**
     * The alarm receiver reschedules and writes reports only while this is true.
     */
    boolean enabled = true;

    WeeklyReportManager() {
    }

    public static WeeklyReportManager getInstance() {
        return WeeklyReportHolder.INSTANCE;
    }

    /**
     * Returns today's date at 10:00:00.000 local time whatever the current time is, so the result
     * can lie before now.
     */
    public static long getReportTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
