/*
 * Turns server date texts into Date values and back, and derives display strings, day counts and
 * Calendar fields from them. Nearly every method goes through strToDate, which reads a text with
 * one pattern or tries the fixed pattern list in order, and getFormateTime, which writes a Date in
 * a pattern. Both build a fresh non-lenient formatter on each call, so no formatter state is
 * shared between calls. Comparisons with the current moment write now in the pattern and read it
 * back, which cuts now to that pattern's precision. All work uses the default time zone, and
 * formatters use Locale.CHINA.
 */
package com.fenrobex.user.common.pub;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers working on the text forms the server uses ("yyyy-MM-dd HH:mm:ss" and
 * shorter). Where a method takes a pattern, null means: guess it from the text.
 */
public class TimeUtil {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Used by compareTime to turn a millisecond difference into whole days by plain division.
     */
    public static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Tried in this order when no pattern is given, and the first one that reads the whole text
     * wins. A date-only text fails the date-time patterns because parsing stops before their time
     * part. A full date-time text fails "yyyy-MM" because characters are left over. The time-only
     * patterns at the end give a Date on the epoch day.
     */
    private static final String[] KNOWN_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH",
            "yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyyMMddHHmmss", "yyyyMMdd", "HH:mm:ss", "HH:mm"
    };

    /**
     * Created eagerly; the class keeps no mutable state, so every caller shares this one object.
     */
    private static final TimeUtil instance = new TimeUtil();

    private TimeUtil() {
    }

    public static TimeUtil getInstance() {
        return instance;
    }

    /**
     * A new formatter is built on every call because SimpleDateFormat keeps parse state in the
     * instance. setLenient(false) makes impossible fields, such as month 13 or day 30 of February,
     * fail instead of rolling into the next month.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * Accepts a match only when the parse consumed the whole text. Parsing with a ParsePosition
     * stops at the first character it cannot use, so without the index check "yyyy-MM" would read
     * a full date-time and drop the rest. Returns null on failure rather than throwing.
     */
    private static Date parseExact(String time, String pattern) {
        ParsePosition position = new ParsePosition(0);
        Date date = format(pattern).parse(time, position);
        if (date == null || position.getIndex() != time.length()) {
            return null;
        }
        return date;
    }

    /**
     * Parses the text with the pattern, or with the first known pattern that reads all of it when
     * the pattern is null. Returns null when the text cannot be read.
     */
    public Date strToDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        // Surrounding blanks are dropped before parsing, so " 10:30 " still fits "HH:mm"; a text
        // of only blanks counts as unreadable.
        String text = time.trim();
        if (text.length() == 0) {
            return null;
        }
        // A given pattern is tried alone, with no fallback to the list; callers that want the
        // fallback call again with null.
        if (pattern != null) {
            return parseExact(text, pattern);
        }
        for (String known : KNOWN_PATTERNS) {
            Date date = parseExact(text, known);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * A length of time given in one Calendar field (e.g. Calendar.MINUTE 1, Calendar.SECOND 75) in the pattern, e.g. "mm:ss" gives
     * "01:00" and "01:15".
     */
    public String getTimeByIntValue(long value, int calendarField, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // clear() puts the calendar at midnight of the epoch day, so after the add the clock
        // fields equal the length: Calendar.SECOND 75 becomes 00:01:15, shown as "01:15" with
        // "mm:ss". Parts larger than the pattern's largest field are dropped, so 3675 seconds also
        // gives "01:15".
        calendar.clear();
        calendar.add(calendarField, (int) value);
        return format(pattern).format(calendar.getTime());
    }

    /**
     * A record's day (yyyy-MM-dd) for a list: "今天" for today, otherwise the day unchanged.
     */
    public String formatEcgListTime(String date, android.content.Context context) {
        // isToday guesses the pattern, so a full date-time text of today also gives "今天"; any
        // other text, readable or not, including null, comes back as passed.
        return isToday(date) ? "今天" : date;
    }

    /**
     * A null date gives an empty string, not null, and a null pattern means the full date-time
     * pattern.
     */
    public String getFormateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern == null ? PATTERN_DATE_TIME : pattern).format(date);
    }

    /**
     * The current time in the pattern.
     */
    public String getStandardDate(String pattern) {
        return getFormateTime(new Date(), pattern);
    }

    /**
     * Rewrites a time from one pattern to another; the text unchanged when it does not match.
     */
    public String changeDateFormat(String time, String fromPattern, String toPattern) {
        // The source pattern is tried first and then the guessed list, so a text that does not
        // quite match fromPattern is still converted when any known pattern reads it.
        Date date = strToDate(time, fromPattern);
        if (date == null) {
            date = strToDate(time, null);
        }
        if (date == null) {
            return time == null ? "" : time;
        }
        return getFormateTime(date, toPattern);
    }

    /**
     * The day part (yyyy-MM-dd) of a time; the text unchanged when it cannot be read.
     */
    public String formatDate2(String time) {
        Date date = strToDate(time, null);
        if (date == null) {
            return time == null ? "" : time;
        }
        return getFormateTime(date, PATTERN_DATE);
    }

    /**
     * Milliseconds since 1970 of the time; 0 when it cannot be read.
     */
    public long dateStr2Long(String time, String pattern) {
        Date date = strToDate(time, pattern);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Adds amount units of the Calendar field (e.g. Calendar.DAY_OF_MONTH, 5) to the date and
     * returns it in the same pattern (yyyy-MM-dd when null). A date that cannot be read counts
     * from now.
     */
    public String dateAdd(int amount, String date, String pattern, int calendarField) {
        String usedPattern = pattern == null ? PATTERN_DATE : pattern;
        // The raw pattern goes to strToDate, so a null pattern guesses the input's format while
        // the output still uses yyyy-MM-dd. An unreadable date leaves the calendar at the current
        // moment, so the result is now plus the amount.
        Date start = strToDate(date, pattern);
        Calendar calendar = Calendar.getInstance();
        if (start != null) {
            calendar.setTime(start);
        }
        // Calendar.add carries into larger fields: adding 5 to DAY_OF_MONTH on the 28th of a
        // 30-day month lands on the 3rd of the next month.
        calendar.add(calendarField, amount);
        return getFormateTime(calendar.getTime(), usedPattern);
    }

    /**
     * Delegates unchanged to dateAdd.
     */
    public String dateAddFrom(int amount, String date, String pattern, int calendarField) {
        return dateAdd(amount, date, pattern, calendarField);
    }

    /**
     * Whole days from time to endTime (to now when endTime is null); negative when endTime is the
     * earlier one. -1 when time cannot be read.
     */
    public int compareTime(String time, String endTime, String pattern) {
        Date start = strToDate(time, pattern);
        if (start == null) {
            return -1;
        }
        // A null endTime means now at full precision; a given one is read with the same pattern as
        // time.
        Date end = endTime == null ? new Date() : strToDate(endTime, pattern);
        if (end == null) {
            return -1;
        }
        // Integer division truncates toward zero: 36 hours gives 1 and minus 36 hours gives -1, so
        // less than a full day in either direction gives 0.
        return (int) ((end.getTime() - start.getTime()) / DAY_IN_MILLIS);
    }

    /**
     * True when time lies after the current moment, both taken at the precision of the pattern
     * (yyyy-MM-dd when null): with "yyyy-MM-dd HH" any time of the current hour is not after it.
     */
    public boolean afterToday(String time, String pattern) {
        String usedPattern = pattern == null ? PATTERN_DATE : pattern;
        // A text that does not fit the pattern exactly is read with a guessed pattern at its own
        // precision, while now is always cut to the pattern. So with the default pattern, a full
        // date-time later today counts as after.
        Date date = strToDate(time, usedPattern);
        if (date == null) {
            date = strToDate(time, null);
        }
        if (date == null) {
            return false;
        }
        // Writing now in the pattern and reading it back drops the finer fields: with
        // "yyyy-MM-dd", now becomes today's midnight, so any time of today read in that pattern is
        // not after it.
        Date now = strToDate(getStandardDate(usedPattern), usedPattern);
        return now != null && date.after(now);
    }

    /**
     * True when time is after compareTime in the pattern (or in a guessed one).
     */
    public boolean judgeDateTime(String time, String compareTime, String pattern) {
        Date date = strToDate(time, pattern);
        // Unlike judgeDate, a null compareTime means the current moment at full precision. The
        // same pattern is used for both texts, and null guesses each text separately.
        Date other = compareTime == null ? new Date() : strToDate(compareTime, pattern);
        if (date == null || other == null) {
            return false;
        }
        // Equal moments give false.
        return date.after(other);
    }

    /**
     * Compares two dates at the precision of the pattern: 1 when date is later than compareDate
     * (than now when null), 0 when equal, -1 when earlier or unreadable.
     */
    public int judgeDate(String date, String compareDate, String pattern) {
        String usedPattern = pattern == null ? PATTERN_DATE : pattern;
        Date first = strToDate(date, usedPattern);
        // A null compareDate is replaced by now written in the pattern, so both sides have the
        // same precision.
        Date second = strToDate(compareDate == null ? getStandardDate(usedPattern) : compareDate, usedPattern);
        if (first == null || second == null) {
            return -1;
        }
        // For example, with "yyyy-MM", any day of the current month compared with null gives 0.
        return first.compareTo(second) > 0 ? 1 : (first.compareTo(second) == 0 ? 0 : -1);
    }

    public boolean isToday(String date) {
        Date day = strToDate(date, null);
        // Both sides are written as yyyy-MM-dd strings, so only the calendar day counts; a
        // time-only text reads as the epoch day and so is not today.
        return day != null && getFormateTime(day, PATTERN_DATE).equals(getStandardDate(PATTERN_DATE));
    }

    /**
     * Year, month (0 to 11), day, hour, minute and second of the time; null when it cannot be
     * read.
     */
    public int[] getTimeCalendarType(String time, String pattern) {
        Date date = strToDate(time, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH stays zero-based here, unlike in getTimeValueByCalendarType.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    /**
     * One Calendar field of the time; Calendar.MONTH is given as 1 to 12. 0 when the time cannot
     * be read.
     */
    public int getTimeValueByCalendarType(String time, int calendarField, String pattern) {
        Date date = strToDate(time, pattern);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int value = calendar.get(calendarField);
        // Only MONTH is shifted; DAY_OF_WEEK and the other fields come back as Calendar gives
        // them.
        return calendarField == Calendar.MONTH ? value + 1 : value;
    }

    /**
     * The Calendar.DAY_OF_WEEK of the date, with Sunday counted as 8 so that it closes the week
     * that starts on Monday (Calendar.MONDAY, 2). -1 when the date cannot be read.
     */
    public int getDayOfWeekCopy(String date, String pattern) {
        Date day = strToDate(date, pattern);
        if (day == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1, so Monday to Saturday stay 2 to 7 and Sunday becomes 8, giving an
        // ascending Monday-first order.
        return dayOfWeek == Calendar.SUNDAY ? 8 : dayOfWeek;
    }

    /**
     * The week day name (星期一 … 星期日) of the date; "" when it cannot be read.
     */
    public String getWeekName(String date, String pattern) {
        Date day = strToDate(date, pattern);
        if (day == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        return weekName(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * A reply time for people: "刚刚" within a minute, "n分钟前" within an hour, "n小时前" the same
     * day, "昨天 HH:mm", "MM-dd HH:mm" this year and "yyyy-MM-dd" before; the text as it is when it
     * cannot be read.
     */
    public String formatReplyTime2(String time) {
        Date date = strToDate(time, null);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A positive difference means the time lies in the past. Future times skip the three
        // relative branches and fall through to the day formats.
        long diff = System.currentTimeMillis() - date.getTime();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        // The same day also needs the same year, since DAY_OF_YEAR repeats every year.
        boolean sameDay = sameYear && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Whole minutes, truncated: 150 seconds gives "2分钟前".
            return (diff / (60 * 1000L)) + "分钟前";
        }
        if (diff >= 0 && sameDay) {
            // Reached only after a full hour: 3 hours 20 minutes gives "3小时前".
            return (diff / (60 * 60 * 1000L)) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is found by a calendar step, so a change of year is handled: on the first day
        // of a year, the last day of the previous year counts as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + getFormateTime(date, "HH:mm");
        }
        // Older times of this year drop the year; times from earlier years drop the clock.
        return getFormateTime(date, sameYear ? "MM-dd HH:mm" : PATTERN_DATE);
    }

    /**
     * The moment (milliseconds since 1970) in the pattern.
     */
    public String getFormatedDateTime(String pattern, long time) {
        return getFormateTime(new Date(time), pattern);
    }

    /**
     * Package-private helper. The default case catches Calendar.SUNDAY and any value outside 1 to
     * 7.
     */
    static String weekName(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                return "星期日";
        }
    }

    /**
     * A duration in milliseconds as HH:mm:ss (mm:ss below one hour).
     */
    public String long2TimeLength(long millis) {
        // Partial seconds are dropped and negatives clamp to 0, so -500 gives "00:00". 3725000 ms
        // is 3725 s, shown as "01:02:05". Hours beyond 99 print with more digits.
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Whole days from time to now; -1 when time cannot be read.
     */
    public int compareTime(String time) {
        return compareTime(time, null, null);
    }

    /**
     * True when the moment given by its parts (month 1 to 12) lies after now, both taken at the
     * precision of the pattern (yyyy-MM-dd when null).
     */
    public boolean afterToday(int year, int month, int day, int hour, int minute, String pattern) {
        String usedPattern = pattern == null ? PATTERN_DATE : pattern;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() runs first so the seconds and milliseconds not given are zero, and the month is
        // shifted from 1–12 to the zero-based Calendar month. The result is written in the pattern
        // so that afterToday reads it exactly.
        calendar.set(year, month - 1, day, hour, minute, 0);
        return afterToday(getFormateTime(calendar.getTime(), usedPattern), usedPattern);
    }

    /**
     * The clock time (HH:mm) of a time; the text as it is when it cannot be read.
     */
    public String formatTime(String time) {
        Date date = strToDate(time, null);
        if (date == null) {
            return time == null ? "" : time;
        }
        return getFormateTime(date, "HH:mm");
    }

    /**
     * A message time for a list: "HH:mm" today, "昨天" yesterday, "MM-dd" this year and
     * "yyyy-MM-dd" before. The pattern of the time is guessed when null; the text as it is when it
     * cannot be read.
     */
    public String formatReplyTime(String time, String pattern) {
        Date date = strToDate(time, pattern);
        // When pattern is null, strToDate has already tried the list, so the second call is needed
        // only for a given pattern that failed.
        if (date == null && pattern != null) {
            date = strToDate(time, null);
        }
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        if (sameYear && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            // The checks go from nearest to farthest, so yesterday is tested only when the time is
            // not today.
            return getFormateTime(date, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        return getFormateTime(date, sameYear ? "MM-dd" : PATTERN_DATE);
    }

    /**
     * The day of the current year given by day and month (1 to 12) in the pattern, e.g. "5", "3"
     * and "MM/dd" give "03/05"; "" when they are no numbers.
     */
    public String getFormatDate(String day, String month, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Calendar is lenient here, so day "31" with month "2" rolls over into March instead
            // of failing. A non-number, or a null day or month, throws and lands in the catch. A
            // null pattern gives the full date-time pattern.
            calendar.set(getCurrentYear(), Integer.parseInt(month.trim()) - 1,
                    Integer.parseInt(day.trim()));
            return getFormateTime(calendar.getTime(), pattern);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds minutes to a time and returns it in the same pattern (HH:mm when null); the text as it
     * is when it cannot be read. "23:58" plus 5 gives "00:03".
     */
    public String minuteAdd(int minutes, String time, String pattern) {
        String usedPattern = pattern == null ? "HH:mm" : pattern;
        // The text is read in the pattern only, with no guessing. With "HH:mm" the date part is
        // the epoch day and only the clock fields are written back, so the sum wraps past
        // midnight.
        Date date = strToDate(time, usedPattern);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return getFormateTime(calendar.getTime(), usedPattern);
    }

    /**
     * Today's day of the week counted from Monday: 1 for Monday to 7 for Sunday.
     */
    public int getCurrentDayOfWeek() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1 and MONDAY is 2, so subtracting one gives Monday 1 to Saturday 6,
        // and Sunday is moved to 7.
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public int getCurrentMonth() {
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

    /** Whether the two texts name the same day ("MM/dd" and the like, compared as they are written). */
    public boolean isSameDay(String day, String other) {
        // Plain text equality: "03/05" and "3/5" differ, and a null day is never equal.
        return day != null && day.equals(other);
    }
}
