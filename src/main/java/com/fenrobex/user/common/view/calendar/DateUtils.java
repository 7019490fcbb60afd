/*
 * Formats and shifts days as zero-padded yyyy-MM-dd text, with each call making its own
 * SimpleDateFormat. Days that are null or fail strict parsing fall back to today, so getPreDay and
 * getNextDay always return a valid day.
 */
package com.fenrobex.user.common.view.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day helpers of the calendar views. Days are "yyyy-MM-dd" texts, months run from 1 to 12.
 */
public class DateUtils {

    public static final String DAY_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Calendar parseDay(String day) {
        Calendar calendar = Calendar.getInstance();
        if (day == null) {
            // A null day counts as today.
            return calendar;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
            // Strict parsing rejects days such as 2024-02-30 instead of rolling them into March.
            sdf.setLenient(false);
            calendar.setTime(sdf.parse(day.trim()));
        } catch (Exception e) {
            // unreadable days count as today
        }
        return calendar;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDay() {
        return format(new Date(), DAY_PATTERN);
    }

    /**
     * Now as yyyy-MM-dd HH:mm.
     */
    public static String getCurrentTime1() {
        return format(new Date(), TIME_PATTERN);
    }

    /**
     * The day as yyyy-MM-dd from its parts (month 1 to 12); the parts are written as given, so
     * day 0 gives "yyyy-MM-00".
     */
    public static String getDay(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    public static String getPreDay(String day) {
        Calendar calendar = parseDay(day);
        // Calendar.add carries across month and year: 2024-03-01 gives 2024-02-29.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar.getTime(), DAY_PATTERN);
    }

    public static String getNextDay(String day) {
        Calendar calendar = parseDay(day);
        // Example: 2024-12-31 gives 2025-01-01.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), DAY_PATTERN);
    }

    /**
     * True when the day lies after today.
     */
    public static boolean isTomorrowDay(String day) {
        // This compares text, which matches day order only for zero-padded yyyy-MM-dd. Null is
        // never treated as after today.
        return day != null && day.trim().compareTo(getCurrentDay()) > 0;
    }
}
