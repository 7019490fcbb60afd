/*
 * Called by CalendarView after it has moved to another month and redrawn it.
 */
package com.fenrobex.user.common.view.calendarnew.listener;

/**
 * Told the month now shown: date[0] the year, date[1] the month (1–12).
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
