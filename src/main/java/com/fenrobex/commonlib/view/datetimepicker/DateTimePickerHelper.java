/*
 * Holds a date and time as separate fields, shows them in a picker dialog, and checks each picked
 * value before passing it on to a listener. Call bindContext with a FragmentActivity before any
 * show method. Then call parseRecorTime or the setters to choose where the wheels start. The
 * dialog reports back through onDateTimeSelected unless another selector was set. The date pattern
 * decides how a record string is parsed, which exceed check runs, and the shape of the string sent
 * to the listener.
 */
package com.fenrobex.commonlib.view.datetimepicker;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.commonlib.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimePickerHelper implements IDateTimePicker {

	private static final String TAG = "DateTimePickerHelper";

    /**
     * Held weakly so the helper does not keep the screen alive; getContext may return null once
     * the context is gone.
     */
    private WeakReference<Context> mContextRef;
	/**
	 * Month is kept as 1-12, not as Calendar's 0-11. All fields stay 0 until parseRecorTime, a
	 * setter or an accepted pick fills them.
	 */
	private int currentYear, currentMonth, currentDay, currentHour, currentMinute;
	private OnDateTimeSelector onDateTimeSelector;
	/**
	 * When set, dialog results go here instead of to this helper, so the exceed check, stored
	 * fields and onDateTimeSelector are all bypassed.
	 */
	private DateTimePickerDialogFragment.DateTimeSelector dateTimePickerSelector;

	// Constants
	private static final String DEFAULT_TOAST = "不可以选择未来时间哦～";

    public DateTimePickerHelper bindContext(Context context) {
        mContextRef = new WeakReference<Context>(context);
        return this;
    }

	public void setOnDateTimeSelector(OnDateTimeSelector onDateTimeSelector) {
		this.onDateTimeSelector = onDateTimeSelector;
	}

    public void setDateTimePickerSelector(DateTimePickerDialogFragment.DateTimeSelector dateTimePickerSelector) {
        this.dateTimePickerSelector = dateTimePickerSelector;
    }

    private Context getContext() {
        return mContextRef.get();
    }

    // 0-基本参数和变量
	private boolean isHourMinuteJudged;
	/**
	 * Defaults to date plus hours and minutes, so the exceed check and the listener string include
	 * the time unless a caller switches it.
	 */
	private String dateTimePattern = DATEFORMATYMDHM;
	private String toastString = DEFAULT_TOAST;

	// 1-时间处理部分
	/** 2.1-当前时间记录的表示格式 */
	public void parseRecorTime(String recordTime) {
		// Starts at the current time, so an empty or unparsed record leaves the wheels at now.
		Calendar cal_1 = Calendar.getInstance(TimeZone.getDefault());// 获取当前日期
		Date date_1 = null;
		if (CheckUtil.isNotEmpty(recordTime)) {// 区分试用情况表示格式
			int recordTimeLength = recordTime.length();
			// Length picks the pattern: 10 characters are read as date only, 16 or more as date
			// with time. Any other length falls back to the configured pattern if it is not empty.
			if (recordTimeLength == 10) {
				date_1 = TimeUtil.getInstance().strToDate(recordTime, DATEFORMAT);
			} else if (recordTimeLength >= 16) {
				date_1 = TimeUtil.getInstance().strToDate(recordTime, DATEFORMATYMDHM);
			} else if (CheckUtil.isNotEmpty(getDateTimePattern())) {
				date_1 = TimeUtil.getInstance().strToDate(recordTime, getDateTimePattern());
			}
		}

		// Only a non-null parse result replaces the current time.
		if (date_1 != null) cal_1.setTime(date_1);

		Log.e(TAG, "com.fenrobex.commonlib.view.datetimepicker.DateTimePickerHelper.parseRecorTime" + ".[recordTime = " + recordTime + " ; date = " + date_1 + " ; getDateTimePattern() = " + getDateTimePattern() + "");

		currentYear = cal_1.get(Calendar.YEAR);
		// Calendar months run 0-11, so add 1: January gives 1.
		currentMonth = cal_1.get(Calendar.MONTH) + 1;
		currentDay = cal_1.get(Calendar.DAY_OF_MONTH);
		currentHour = cal_1.get(Calendar.HOUR_OF_DAY);
		currentMinute = cal_1.get(Calendar.MINUTE);
	}

	// DateTimePicker 显示显示的年月日时分需求情况展示
	public void showDateTimePickerYm() {
		showDateTimePickerYm(0, 0);
	}

	public void showDateTimePickerYm(int startYear, int maxYear) {
		// Passing -1 for day, hour and minute asks the dialog to leave those fields out.
		showDateTimePicker(currentYear, currentMonth, -1, -1, -1, startYear, maxYear, 0, 0);
	}

	public void showDateTimePickerYmd() {
		showDateTimePickerYmd(0, 0);
	}

	public void showDateTimePickerYmd(int startYear, int maxYear) {
		showDateTimePicker(currentYear, currentMonth, currentDay, -1, -1, startYear, maxYear, 0, 0);
	}

	public void showDateTimePickerYmdhm() {
		showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute, 0, 0, 0, 0);
	}

    @Override
	public void showDatetimePicker(int startYear, int maxYear, int wheelViewItemLayoutRes, int wheelViewItemTextRes) {
		showDateTimePicker(currentYear, currentMonth, currentDay, currentHour, currentMinute, startYear, maxYear, wheelViewItemLayoutRes, wheelViewItemTextRes);
	}

	public void showDateTimePicker(int currentYear, int currentMonth, int currentDate, int currentHour, int currentMinute, int startYear, int maxYear, int wheelViewItemLayoutRes, int wheelViewItemTextRes) {
		DateTimePickerDialogFragment dialogFragment = DateTimePickerDialogFragment.DateTimePickerDialogFragmentBuilder.newInstance()
				.withCurrentYear(currentYear)
                .withCurrentMonth(currentMonth)
                .withCurrentDate(currentDate)
                .withCurrentHour(currentHour)
                .withCurrentMinute(currentMinute)
				.withStartYear(startYear)
                .withMaxYear(maxYear)
                .withWheelViewItemLayoutRes(wheelViewItemLayoutRes)
                .withWheelViewItemTextRes(wheelViewItemTextRes)
                .build();
        // Falls back to this helper so that picks go through onDateTimeSelected.
        if (dateTimePickerSelector == null) {
            dialogFragment.setDateTimeSelector(this);
        } else {
            dialogFragment.setDateTimeSelector(dateTimePickerSelector);
        }
		// Assumes bindContext was given a FragmentActivity; the cast needs its fragment manager.
		dialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "DateTimePicker");
	}

	/**
	 * Only the two known patterns are checked; any other pattern returns false, so every pick is
	 * accepted.
	 */
	public boolean isTimeExceed(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		boolean isTimeExceed = false;
		if (TextUtils.equals(getDateTimePattern(), DATEFORMAT)) {
			isTimeExceed = isDateTimeExceed(year, month, dayOfMonth);
		} else if (TextUtils.equals(getDateTimePattern(), DATEFORMATYMDHM)) {
			isTimeExceed = isDateTimeHMExceed(year, month, dayOfMonth, hourOfDay, minute);
		}
		return isTimeExceed;
	}

	private boolean isDateTimeExceed(int year, int month, int dayOfMonth) {
		// Passing -1 for hour and minute limits the string to the date, which matches DATEFORMAT.
		String dateTime = formatDateTimeString(year, month, dayOfMonth, -1, -1);
		return TimeUtil.getInstance().afterToday(dateTime, DATEFORMAT);
	}

	private boolean isDateTimeHMExceed(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		String dateTime = formatDateTimeString(year, month, dayOfMonth, hourOfDay, minute);
		return TimeUtil.getInstance().afterToday(dateTime, DATEFORMATYMDHM);
	}

    /**
     * @param month         1-12
     */
    @Override
	public final void onDateTimeSelected(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		// A rejected pick only shows the toast and leaves the stored fields and the listener
		// untouched.
		if (isTimeExceed(year, month, dayOfMonth, hourOfDay, minute)) {
			ToastUtil.showToast(getToastString());
		} else {
			// Stored before formatting because both format helpers read these fields rather than
			// the arguments.
			this.currentYear = year;
			this.currentMonth = month;
			this.currentDay = dayOfMonth;
			this.currentHour = hourOfDay;
			this.currentMinute = minute;

			String formatedTimeString = null;
			if (TextUtils.equals(getDateTimePattern(), DATEFORMAT)) {
				// Hour and minute are passed as -1, so the string ends at the day.
				formatedTimeString = getFromatedYMDTimeString();
			} else if (TextUtils.equals(getDateTimePattern(), DATEFORMATYMDHM)) {
				formatedTimeString = getFromatedYMDHMTimeString();
			}
			// With no listener set, the pick is only stored.
			if (onDateTimeSelector != null) {
				// A null string, from a pattern other than the two known ones, or an empty string
				// sends the separate fields instead.
				if (CheckUtil.isEmpty(formatedTimeString)) {
					onDateTimeSelector.onTimeSelected(year, month, dayOfMonth, hourOfDay, minute);
				} else {
					onDateTimeSelector.onTimeSelected(formatedTimeString);
				}
			}
		}
	}

	// Getter & Setter
	private String getToastString() {
		return toastString;
	}

	/**
	 * Replaces the message shown when a pick is rejected by isTimeExceed.
	 */
	public void setToastString(String toastString) {
		this.toastString = toastString;
	}

	public boolean isHourMinuteJudged() {
		return isHourMinuteJudged;
	}

	public void setHourMinuteJudged(boolean isHourMinuteJudged) {
		this.isHourMinuteJudged = isHourMinuteJudged;
	}

	public String getDateTimePattern() {
		return dateTimePattern;
	}

	/**
	 * Changes record parsing, the exceed check and the listener string all at once; only
	 * DATEFORMAT and DATEFORMATYMDHM get a check and a formatted string.
	 */
	public void setDateTimePattern(String dateTimePattern) {
		this.dateTimePattern = dateTimePattern;
	}

	private String getFromatedYMDHMTimeString() {
		// Reads the stored fields, so it reflects the last accepted pick or parse.
		return formatDateTimeString(currentYear, currentMonth, currentDay, currentHour, currentMinute);
	}

	private String getFromatedYMDTimeString() {
		return formatDateTimeString(currentYear, currentMonth, currentDay, -1, -1);
	}

	/**
	 * Each date field that is 0 or less is left out together with its separator. Month 3 and day 7
	 * append "-03-07", and hour 9 with minute 5 appends " 09:05". Hour and minute are left out
	 * when either is negative (not picked), so midnight appends " 00:00".
	 */
	public String formatDateTimeString(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
		StringBuilder dateTimeString = new StringBuilder();
		if (year > 0) {
			dateTimeString.append(year);
		}
		if (month > 0) {
			dateTimeString.append("-").append(StringUtil.formatnum(month, TIMEPATTERN));
		}
		if (dayOfMonth > 0) {
			dateTimeString.append("-").append(StringUtil.formatnum(dayOfMonth, TIMEPATTERN));
		}
		if (hourOfDay >= 0 && minute >= 0) {
			dateTimeString.append(" ").append(StringUtil.formatnum(hourOfDay, TIMEPATTERN));
			dateTimeString.append(":").append(StringUtil.formatnum(minute, TIMEPATTERN));
		}
		return dateTimeString.toString();
	}

	public int getCurrentYear() {
		return currentYear;
	}

	public int getCurrentMonth() {
		return currentMonth;
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public int getCurrentHour() {
		return currentHour;
	}

	public int getCurrentMinute() {
		return currentMinute;
	}

	/**
	 * These setters set where the wheels start in the next show call; month must be 1-12.
	 */
	public void setCurrentYear(int currentYear) {
		this.currentYear = currentYear;
	}

	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
	}

	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}

	public void setCurrentHour(int currentHour) {
		this.currentHour = currentHour;
	}

	public void setCurrentMinute(int currentMinute) {
		this.currentMinute = currentMinute;
	}

}
