/*
 * Static helpers over the default-time-zone Calendar and SimpleDateFormat: formatting, parsing,
 * and finding day or month starts as epoch milliseconds. isSameDay compares two results of
 * dayStartWithOffset.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    public static String formatDate(Date date, String form) {
        SimpleDateFormat formatter = new SimpleDateFormat(form);
        return formatter.format(date);
    }

    /**
     * 给个时间，返回此时间的XX天00:00:00 epoch
     */
    public static long dayStartWithOffset(int dayoffset, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date date = calendar.getTime();
        long start = date.getTime();
        // The offset is added as whole 24-hour spans after truncation; e.g. offset 1 at 15:30
        // gives that day's midnight plus 86,400,000 ms. The 24L keeps the product in long
        // arithmetic.
        start = start + dayoffset * 24L * 3600 * 1000;
        return start;
    }

    /**
     * 获取某月某天的起始时间
     */
    public static long getDayOfMonthStart(int day, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar is lenient by default, so an out-of-range day rolls over; e.g. day 0 gives the
        // last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date date = calendar.getTime();
        long start = date.getTime();
        return start;
    }

    /**
     * 将时间字符串转化成epoch
     */
    public static long parseTime(String formatTime, String form) {
        SimpleDateFormat format = new SimpleDateFormat(form);
        // A parse failure is printed and yields 0.
        long date = 0;
        try {
            date = format.parse(formatTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 for January through 12 for
        // December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMaxDayOfMonth(long dateTime){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDay(long date1, long date2){
        final long offset = 0;
        long day1 = dayStartWithOffset((int)offset, date1);
        long day2 = dayStartWithOffset((int)offset, date2);
        if (day1 == day2){
            return true;
        }
        return false;
    }
}
