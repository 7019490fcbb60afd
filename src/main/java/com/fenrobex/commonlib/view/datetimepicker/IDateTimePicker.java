/*
 * Defines the picker helper's operations and the date patterns and padding shared with it. Because
 * it extends the dialog's DateTimeSelector, any implementer also receives the dialog's picks. The
 * show variants differ only in which fields and year bounds they pass.
 */
package com.fenrobex.commonlib.view.datetimepicker;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

public interface IDateTimePicker extends DateTimePickerDialogFragment.DateTimeSelector {

    /* 年月日格式表示 */
    public static final String DATEFORMAT = "yyyy-MM-dd";
    /**
     * The helpers pass hour and minute as -1 under DATEFORMAT, so formatted strings match these
     * two patterns.
     */
    public static final String DATEFORMATYMDHM = "yyyy-MM-dd HH:mm";
    /**
     * Padding pattern for StringUtil.formatnum, giving two digits, as in 3 to 03.
     */
    public static final String TIMEPATTERN = "00";

    public void parseRecorTime(String recordTime);

    public void showDateTimePickerYm();

    public void showDateTimePickerYm(int startYear, int maxYear);

    public void showDateTimePickerYmd();

    public void showDateTimePickerYmd(int startYear, int maxYear);

    public void showDateTimePickerYmdhm();

    public void showDatetimePicker(int startYear, int maxYear, @LayoutRes int wheelViewItemLayoutRes, @IdRes int wheelViewItemTextRes);

    @Deprecated
    public void showDateTimePicker(int currentYear, int currentMonth, int currentDate, int currentHour, int currentMinute, int startYear, int maxYear, @LayoutRes int wheelViewItemLayoutRes, @IdRes int wheelViewItemTextRes);

    public boolean isTimeExceed(int year, int month, int dayOfMonth, int hourOfDay, int minute);

}
