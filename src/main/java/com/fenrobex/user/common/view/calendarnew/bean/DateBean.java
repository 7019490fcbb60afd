/*
 * Built by CalendarUtil.getMonthDate and read by CalendarView when it binds a cell. getKey gives
 * the form used for status map lookups.
 */
package com.fenrobex.user.common.view.calendarnew.bean;

/**
 * One day cell of the month calendar: its solar date (year, month 1–12, day), the lunar day text
 * and whether it belongs to the previous month (0), the shown month (1) or the next month (2).
 */
public class DateBean {

    public static final int TYPE_LAST_MONTH = 0;
    public static final int TYPE_CURRENT_MONTH = 1;
    public static final int TYPE_NEXT_MONTH = 2;

    /**
     * Holds {year, month 1–12, day}, or null until set.
     */
    private int[] solar;
    private String lunar;
    private int type;

    public DateBean() {
    }

    /**
     * Keeps the given array as it is; setSolar builds a new one.
     */
    public DateBean(int[] solar, String lunar, int type) {
        this.solar = solar;
        this.lunar = lunar;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * "year.month.day" without zero padding.
     */
    public String getKey() {
        // Example: {2024, 3, 5} gives "2024.3.5". A bean with no solar date gives an empty key.
        return solar == null ? "" : solar[0] + "." + solar[1] + "." + solar[2];
    }
}
