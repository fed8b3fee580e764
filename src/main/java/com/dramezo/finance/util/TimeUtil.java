/*
 * Converts between second timestamps held as strings and formatted local times, and counts
 * calendar days between two timestamps by moving both to local midnight. Unparsable input comes
 * back as "" or "0".
 */
package com.dramezo.finance.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具。时间戳均为秒（Unix 时间），以文字传递；时间按本机时区。
 */
public class TimeUtil {

    /** 未给格式时的格式 */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        // A new instance is made on every call, so no SimpleDateFormat is shared between threads;
        // Locale.CHINA fixes the month and weekday names.
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA);
    }

    /**
     * 秒时间戳 → 按 pattern 格式化的时间（pattern 为空时为 yyyy-MM-dd HH:mm:ss）；不是数字时为 ""
     */
    public static String formatTime(String seconds, String pattern) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds; the broad catch turns null,
            // non-numeric text and a bad pattern into "".
            return format(pattern).format(Long.parseLong(seconds.trim()) * 1000L);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按 pattern 写的时间 → 秒时间戳；不合格式时为 "0"
     */
    public static String toTimestamp(String date, String pattern) {
        try {
            // parse reads from the start and ignores trailing text, and the division drops the
            // milliseconds. A bad pattern throws IllegalArgumentException, which is not caught
            // here.
            return String.valueOf(format(pattern).parse(date).getTime() / 1000L);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /** 同 toTimestamp */
    public static String dateToTimestamp(String date, String pattern) {
        return toTimestamp(date, pattern);
    }

    /** 同 toTimestamp */
    public static String convertTime(String date, String pattern) {
        return toTimestamp(date, pattern);
    }

    /**
     * second 所在日期比 first 所在日期晚几天（0 为同一天，1 为第二天…）；second 在 first 之前的日期时为 -1
     */
    public static int compareTimes(long first, long second) {
        int days = daysBetween(first, second);
        // Example: when second is two days before first, daysBetween gives -2, which is reported
        // as -1.
        return days < 0 ? -1 : days;
    }

    /**
     * 同 compareTimes；first 为 null（缺少当前时间）时为 -9999
     */
    public static int compareDays(Long first, long second) {
        if (first == null) {
            return -9999;
        }
        return compareTimes(first, second);
    }

    private static int daysBetween(long firstSeconds, long secondSeconds) {
        // Example: 23:00 and 01:00 the next morning, two hours apart, give 1; 00:00 and 23:59 on
        // the same day give 0.
        long millis = startOfDay(secondSeconds).getTimeInMillis() - startOfDay(firstSeconds).getTimeInMillis();
        // Rounded, so a day that is 23 or 25 hours long (daylight saving) still counts as one.
        return (int) Math.round(millis / 86400000.0);
    }

    private static Calendar startOfDay(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
