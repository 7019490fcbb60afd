/*
 * Reformats record times for day-grouped lists. It reads them with TimeUtil's guessed patterns and
 * writes them in a fixed pattern. Unreadable text passes through unchanged, and null becomes an
 * empty string.
 */
package com.fenrobex.user.common.util;

import com.fenrobex.user.common.pub.TimeUtil;

import java.util.Date;

/**
 * Splits record times ("yyyy-MM-dd HH:mm:ss") into the day, the time of day and the week day
 * used by the lists grouped by day.
 */
public class DateGroupHandleUtil {

    /**
     * The day part, yyyy-MM-dd.
     */
    public static String changeTimeFormat2YMD(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * The time of day, HH:mm.
     */
    public static String changeTimeFormat2HM(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm.
     */
    public static String formatDateTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * The week day name (星期一 … 星期日) of the time; "" when it cannot be read.
     */
    public static String formatTimeWeek(String time) {
        Date date = TimeUtil.getInstance().strToDate(time, null);
        if (date == null) {
            return "";
        }
        // The date is written as yyyy-MM-dd and read back because getWeekName takes text; the time
        // fields are dropped on the way.
        return TimeUtil.getInstance().getWeekName(
                TimeUtil.getInstance().getFormateTime(date, "yyyy-MM-dd"), "yyyy-MM-dd");
    }

    /**
     * The shared path for the three format methods: any known pattern is accepted on input.
     */
    private static String reformat(String time, String pattern) {
        Date date = TimeUtil.getInstance().strToDate(time, null);
        if (date == null) {
            return time == null ? "" : time;
        }
        return TimeUtil.getInstance().getFormateTime(date, pattern);
    }
}
