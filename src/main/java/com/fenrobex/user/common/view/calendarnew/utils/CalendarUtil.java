/*
 * Turns dates between "year.month.day" text and {year, month, day} arrays, and compares them field
 * by field. It also builds the six-week grid of DateBeans that CalendarView draws for a month,
 * each with its lunar day from the platform's ICU Chinese calendar. Months are 1–12 throughout,
 * while java.util.Calendar counts them from 0, so each crossing adds or subtracts 1.
 */
package com.fenrobex.user.common.view.calendarnew.utils;

import android.os.Build;

import com.fenrobex.user.common.view.calendarnew.bean.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date helpers of the month calendar. Dates are written "year.month.day" (month 1–12, no zero
 * padding).
 */
public class CalendarUtil {

    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "冬月", "腊月"};

    /**
     * Today as {year, month, day}.
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Today as "year.month.day".
     */
    public static String getCurrentDateStr() {
        int[] date = getCurrentDate();
        return date[0] + "." + date[1] + "." + date[2];
    }

    /**
     * Reads "year.month" or "year.month.day"; missing parts are 1, unreadable text gives null.
     */
    public static int[] strToArray(String date) {
        if (date == null) {
            return null;
        }
        // The dot is a regex metacharacter, so it is escaped. Example: "2024.3" gives {2024, 3,
        // 1}, while "2024" and "2024.x.1" give null. Values are not range-checked, so "2024.13"
        // gives {2024, 13, 1}.
        String[] parts = date.trim().split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            return new int[]{year, month, day};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Compares two {year, month, day} dates.
     */
    public static int compare(int[] a, int[] b) {
        // Year decides first, then month, then day: {2024, 3, 1} against {2024, 2, 28} gives 1.
        // Both arrays need at least three entries.
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The 42 cells (six weeks, starting on Sunday) of the month view.
     */
    public static List<DateBean> getMonthDate(int year, int month) {
        List<DateBean> result = new ArrayList<DateBean>(42);
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so nothing of the current time remains once the date is set.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // This is the number of days back to the Sunday that starts the first week. Example: March
        // 2024 starts on a Friday, so the grid goes back 5 days to 25 February. Its 42 cells then
        // run to 6 April: 5 last-month, 31 current and 6 next-month cells.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
        for (int i = 0; i < 42; i++) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            int type;
            if (y < year || (y == year && m < month)) {
                type = DateBean.TYPE_LAST_MONTH;
            } else if (y == year && m == month) {
                type = DateBean.TYPE_CURRENT_MONTH;
            } else {
                type = DateBean.TYPE_NEXT_MONTH;
            }
            DateBean bean = new DateBean();
            bean.setSolar(y, m, d);
            bean.setType(type);
            bean.setLunar(getLunarDay(y, m, d));
            result.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    /**
     * The lunar day ("初一" … "三十", the month name on its first day); "" where the system has no
     * Chinese calendar (before Android 7.0).
     */
    public static String getLunarDay(int year, int month, int day) {
        // android.icu exists only from Android 7.0 on, so older systems get an empty lunar text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        try {
            Calendar solar = Calendar.getInstance();
            solar.clear();
            solar.set(year, month - 1, day);
            android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar(solar.getTime());
            int lunarDay = chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            // ICU's MONTH counts from 0, so 0 indexes the first lunar month name. The leap-month
            // flag is not read.
            int lunarMonth = chinese.get(android.icu.util.ChineseCalendar.MONTH);
            if (lunarDay == 1 && lunarMonth >= 0 && lunarMonth < LUNAR_MONTHS.length) {
                return LUNAR_MONTHS[lunarMonth];
            }
            // Days outside 1–30 and any failure give an empty text rather than an exception.
            return lunarDay >= 1 && lunarDay <= LUNAR_DAYS.length ? LUNAR_DAYS[lunarDay - 1] : "";
        } catch (Exception e) {
            return "";
        }
    }
}
