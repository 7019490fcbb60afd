package com.fenrobex.user.common.view.calendar;

/**
 * Answers of the calendar dialogs.
 */
public interface TimeDialogListener {

    /**
     * A day was chosen; month is 1–12.
     */
    void onSelectItem(int year, int month, int day);

    /**
     * "Today" was tapped.
     */
    void onTodayClick();

    /**
     * The calendar now shows this month (1–12).
     */
    void pageTouch(int year, int month);
}
