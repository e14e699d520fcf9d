/*
 * Date helpers that create a fresh SimpleDateFormat or Calendar on each call, in the default
 * locale and time zone, so no formatter is shared between threads. format and parse convert
 * between milliseconds and the Format patterns. The one-letter methods a, b and c forward to the
 * named methods or to fixed patterns. The day arithmetic compares calendar days by truncating both
 * times to local midnight.
 */
package com.soldabex.safe.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化工具
 */
public final class DateFormatUtil {

    /**
     * Milliseconds in a 24-hour day, 86,400,000.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 格式
     */
    public enum Format {
        yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
        yyyy_MM_dd_HH_mm_ss3("yyyy/MM/dd HH:mm:ss"),
        yyyy_MM_dd__HH_mm("yyyy-MM-dd HH:mm"),
        yyyy_MM_dd("yyyy-MM-dd"),
        yyyy_MM("yyyy-MM"),
        yyyy_MM_dd_dot("yyyy.MM.dd"),
        yyyy$MM$dd("yyyy年MM月dd日"),
        yyyy$MM$dd_HH_mm("yyyy年MM月dd日 HH:mm"),
        MM$dd("MM月dd日"),
        MM_dd1("MM-dd"),
        MM_dd_HH_mm("MM-dd HH:mm"),
        MM_dd_HH_mm3("MM/dd HH:mm"),
        hh_MM("HH:mm"),
        yyyyMMddHHmmss("yyyyMMddHHmmss");

        private final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    private DateFormatUtil() {
    }

    /**
     * 按格式输出时间
     */
    public static String format(Format format, long time) {
        // A new formatter each call, since SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 按格式解析时间，解析失败返回0
     */
    public static long parse(Format format, String text) {
        // Null or unparseable text gives 0.
        Date date = a(text, format.pattern);
        return date == null ? 0 : date.getTime();
    }

    public static String a(Format format, long time) {
        return format(format, time);
    }

    /**
     * 时长（毫秒）输出为 分:秒，满一小时为 时:分:秒
     */
    public static String a(long durationMs) {
        return formatDuration(durationMs);
    }

    public static String formatDuration(long durationMs) {
        // Integer division drops leftover milliseconds. For example, 3,725,000 ms is 3725 s, which
        // is 1 hour, 2 minutes and 5 seconds and prints 1:02:05; 65,000 ms prints 01:05.
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * 两个时间是否在同一天
     */
    public static boolean a(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both year and day of year must match, because DAY_OF_YEAR alone would also match the
        // same date in different years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 按pattern解析，失败返回null
     */
    public static Date a(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads from the start of the text and may leave trailing text unread.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期标题，如 2016年05月01日
     */
    public static String b(long time) {
        return format(Format.yyyy$MM$dd, time);
    }

    /**
     * 两个时间相隔的天数（按日历日）
     */
    public static long b(long time1, long time2) {
        return getDaysBetween(time1, time2);
    }

    public static String c(long time) {
        return format(Format.yyyy_MM_dd__HH_mm, time);
    }

    public static long daysBetween(long time1, long time2) {
        return getDaysBetween(time1, time2);
    }

    public static long getDaysBetween(long time1, long time2) {
        // 四舍五入，避开夏令时的一小时差
        return Math.round(Math.abs(startOfDay(time1) - startOfDay(time2)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // HOUR_OF_DAY rather than HOUR, so afternoon times also go back to midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
