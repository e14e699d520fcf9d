/*
 * Tests whether now falls in a daily window given as start and end HH:mm strings. It computes the
 * window length in milliseconds and anchors the start to today's date. A time before today's start
 * also counts if it lies inside a window that began yesterday.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeRangeUtils {

    public static boolean isInTimeRange(String start, String end) {
        boolean res = false;

        if(EmptyChecks.isEmptyText(start) || EmptyChecks.isEmptyText(end))
            return res;

        long current = System.currentTimeMillis();
        Date date = new Date();

        String start_hm[] = start.split(":");
        String end_hm[] = end.split(":");
        int start_h = Integer.parseInt(start_hm[0]);
        int start_m = Integer.parseInt(start_hm[1]);
        int end_h = Integer.parseInt(end_hm[0]);
        int end_m = Integer.parseInt(end_hm[1]);
        long diffmseconds = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");

        // The length wraps past midnight: 22:30 to 06:15 gives (6-22+24)*60 + (15-30) = 465
        // minutes. Equal start and end give 0, so the window is empty.
        if (start_h < end_h) {
            int span = (end_h - start_h) * 60 + (end_m - start_m);
            diffmseconds = 60 * span * 1000;
        } else if (start_h > end_h) {
            int span = (end_h - start_h + 24) * 60 + (end_m - start_m);
            diffmseconds = 60 * span * 1000;
        } else if (start_h == end_h) {
            if (start_m < end_m) {
                int span = end_m - start_m;
                diffmseconds = 60 * span * 1000;
            } else if (start_m > end_m) {
                int span = 24 * 60 - (start_m - end_m);
                diffmseconds = 60 * span * 1000;
            }
        }

        long start_time = 0;
        long end_time = 0;

        try {
            // Today's yyyyMMdd plus the start digits, parsed in the default time zone. A parse
            // failure leaves both times at 0, which gives false.
            start_time = format.parse(format.format(date).substring(0, 8)
                    + start.replace(":", "")).getTime();
            end_time = start_time + diffmseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (current >= start_time) {
            if (current < end_time) {
                res = true;
            }
        } else if (current < start_time) {
            // Before today's start, now counts only if it is within yesterday's window, i.e. not
            // past end_time minus 24 hours.
            if (current <= (end_time - (24 * 3600 * 1000))) {
                res = true;
            }
        }

        return res;
    }
}
