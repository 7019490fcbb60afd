/*
 * Called by CalendarView when an enabled day cell is tapped, with that cell and its day.
 */
package com.fenrobex.user.common.view.calendarnew.listener;

import android.view.View;

import com.fenrobex.user.common.view.calendarnew.bean.DateBean;

/**
 * Told the day the user chose.
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
