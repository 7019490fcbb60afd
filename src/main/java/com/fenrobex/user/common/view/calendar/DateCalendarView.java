/*
 * Sets up its CalendarView parent in the constructor. The enabled range ends today with no start,
 * the first month shown is the current one, and today is marked as chosen; init then renders it.
 * Because init runs here, an item layout or adapter set afterwards takes effect only at the next
 * render, such as a month change.
 */
package com.fenrobex.user.common.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenrobex.user.common.view.calendarnew.bean.DateBean;
import com.fenrobex.user.common.view.calendarnew.listener.OnSingleChooseListener;
import com.fenrobex.user.common.view.calendarnew.utils.CalendarUtil;
import com.fenrobex.user.common.view.calendarnew.weiget.CalendarView;

/**
 * Month calendar for picking a past day: shows the current month, days after today cannot be
 * chosen.
 */
public class DateCalendarView extends CalendarView {

    /**
     * Told the chosen day; month is 1–12.
     */
    public interface OnItemSelectListener {
        void onSelectItem(int year, int month, int day);
    }

    public DateCalendarView(Context context) {
        this(context, null);
    }

    public DateCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] today = CalendarUtil.getCurrentDate();
        setDisableStartEndDate(null, CalendarUtil.getCurrentDateStr())
                .setInitDate(today[0] + "." + today[1])
                .setSingleDate(CalendarUtil.getCurrentDateStr())
                .init();
    }

    /**
     * Wraps the listener so callers get plain year, month and day values from the DateBean's solar
     * array. A null listener means taps report nothing.
     */
    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                if (listener != null) {
                    listener.onSelectItem(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
                }
            }
        });
    }
}
