/*
 * Parses, formats, compares and shifts dates held as text, through a lazily created shared
 * instance. Every method gets a new SimpleDateFormat from format(), with an empty pattern meaning
 * DEFAULT_PATTERN, so the shared instance holds no formatter and threads never share one. Parsing
 * goes through strToDate, whose null result each caller maps to its own fallback: the input
 * unchanged, false, 0 or Integer.MIN_VALUE. The getCurrent methods read the clock through Calendar
 * in the default time zone.
 */
package com.fenrobex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers working on text dates in a given SimpleDateFormat pattern. Months are 1-12.
 */
public class TimeUtil {

    /**
     * Pattern used when a caller passes no pattern.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * 86,400,000 ms, used by compareTime to turn a millisecond difference into days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TimeUtil instance;

    private TimeUtil() {
    }

    public static TimeUtil getInstance() {
        if (instance == null) {
            synchronized (TimeUtil.class) {
                if (instance == null) {
                    instance = new TimeUtil();
                }
            }
        }
        return instance;
    }

    private SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(CheckUtil.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.getDefault());
    }

    /**
     * Now, formatted with the pattern.
     */
    public String getStandardDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * Parses the text with the pattern; null when the text is empty or does not match.
     */
    public Date strToDate(String date, String pattern) {
        if (CheckUtil.isEmpty(date)) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default and ignores text after a match, so a day 30
            // in a 28-day month rolls into the next month and "yyyy-MM-dd" accepts a date-time
            // text, reading only its day part.
            return format(pattern).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Rewrites a date from one pattern into another, e.g. "2019-03-08" from "yyyy-MM-dd" to
     * "MM/dd" gives "03/08". Text that does not match the source pattern is returned unchanged.
     */
    public String changeDateFormat(String date, String sourcePattern, String destPattern) {
        Date parsed = strToDate(date, sourcePattern);
        if (parsed == null) {
            return date;
        }
        return format(destPattern).format(parsed);
    }

    /**
     * True when the date lies after the present moment, compared at the precision of the pattern:
     * with "yyyy-MM-dd" only a later day counts, with "yyyy-MM-dd HH:mm" a later minute of today
     * counts too. A null pattern means "yyyy-MM-dd"; unparsable text gives false.
     */
    public boolean afterToday(String date, String pattern) {
        Date parsed = strToDate(date, pattern);
        if (parsed == null) {
            return false;
        }
        SimpleDateFormat format = format(pattern);
        try {
            // Formatting now and parsing it back cuts the current time to the pattern's precision.
            // With "yyyy-MM-dd" at 15:00, now becomes today at 00:00, so today's date is not after
            // it and tomorrow's is.
            Date now = format.parse(format.format(new Date()));
            return parsed.after(now);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Whole days from date to otherDate, both in the pattern: 0 for the same day, 1 when date is
     * the day before otherDate, negative when it is later. Unparsable text gives Integer.MIN_VALUE.
     */
    public int compareTime(String date, String otherDate, String pattern) {
        Date first = strToDate(date, pattern);
        Date second = strToDate(otherDate, pattern);
        if (first == null || second == null) {
            return Integer.MIN_VALUE;
        }
        Calendar c1 = startOfDay(first);
        Calendar c2 = startOfDay(second);
        // Both values are cut to midnight first, so the time of day never changes the count.
        long diff = c2.getTimeInMillis() - c1.getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes: a 23-hour gap gives
        // 0.958, which rounds to 1.
        return (int) Math.round(diff / (double) DAY_MILLIS);
    }

    private Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Adds amount units of the Calendar field (e.g. Calendar.DATE) to the date and formats the
     * result with the same pattern. Unparsable text is returned unchanged.
     */
    public String dateAdd(int amount, String date, String pattern, int calendarField) {
        Date parsed = strToDate(date, pattern);
        if (parsed == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // Calendar.add carries into larger fields: one day after a month's last day is the first
        // of the next month, and one month after the 31st lands on the last day of a shorter
        // month.
        calendar.add(calendarField, amount);
        return format(pattern).format(calendar.getTime());
    }

    /**
     * The date in milliseconds, or 0 when the text does not match the pattern.
     */
    public long dateStr2Long(String date, String pattern) {
        Date parsed = strToDate(date, pattern);
        // 0 is also the result for the epoch instant itself, so a 0 does not prove a parse
        // failure.
        return parsed == null ? 0L : parsed.getTime();
    }

    /**
     * Only the day part "yyyy-MM-dd" of a date-time text such as "2019-03-08 10:20:00"; text that
     * does not start with such a day is returned unchanged.
     */
    public String formatDate2(String dateTime) {
        // DEFAULT_PATTERN's length, 10, is also the length of a formatted day such as "yyyy-MM-dd"
        // output, so it serves as the cut length.
        if (dateTime == null || dateTime.trim().length() < DEFAULT_PATTERN.length()) {
            return dateTime;
        }
        String day = dateTime.trim().substring(0, DEFAULT_PATTERN.length());
        // The cut text must parse as a day; otherwise the original, untrimmed text is returned.
        return strToDate(day, DEFAULT_PATTERN) == null ? dateTime : day;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 for January.
     */
    public int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so 1 is added to give 1 for January.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
