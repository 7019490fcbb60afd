/*
 * Builds a month grid of TextViews once and repaints it whenever the shown month, the background
 * map or the mark set changes. showMonth is the only painter. It walks 42 consecutive days from
 * the Sunday on or before the first of the month, writes each cell's date text into cellDates, and
 * styles the cell from marks, dayBgResources and today. Tap listeners read cellDates when tapped,
 * so they always report the date last painted. lastMonth and nextMonth both go through
 * changeMonth, which repaints before it tells the date-changed listener.
 */
package com.fenrobex.user.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 月历：一行星期名和 6 × 7 个日期格，从星期日开始。日期格里也显示上月末和下月初的日子。
 * Days are named by "yyyy-MM-dd" texts. A day can carry a background drawable
 * (setCalendarDayBgColor) and a mark (addMark); both stay when the month changes.
 */
public class RecordCalendar extends LinearLayout {

	/**
	 * Told about a tap on a day cell, with the cell's row (0 to 5), column (0 to 6) and day.
	 */
	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	/**
	 * Told when the calendar shows another month; month is 1 to 12.
	 */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	/**
	 * Six rows of seven are always enough: at most 6 leading days plus 31 days is 37 cells, which
	 * is below 42.
	 */
	private static final int ROWS = 6;
	private static final int COLS = 7;
	private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int COLOR_WEEK = 0xFF999999;
	private static final int COLOR_THIS_MONTH = 0xFF333333;
	private static final int COLOR_OTHER_MONTH = 0xFFCCCCCC;
	private static final int COLOR_TODAY = 0xFF1AA0E6;
	private static final int COLOR_MARK = 0xFFFF7E00;

	/**
	 * cells and cellDates are parallel arrays: cellDates[r][c] is the yyyy-MM-dd text currently
	 * painted in cells[r][c].
	 */
	private final TextView[][] cells = new TextView[ROWS][COLS];
	private final String[][] cellDates = new String[ROWS][COLS];
	/**
	 * Both collections are keyed by the exact text that format produces, zero-padded. A date
	 * passed in any other form never matches a cell.
	 */
	private final Map<String, Integer> dayBgResources = new HashMap<String, Integer>();
	private final Set<String> marks = new HashSet<String>();

	/**
	 * calendarMonth is 1-based, unlike Calendar.MONTH, so every conversion to or from Calendar
	 * adds or subtracts 1.
	 */
	private int calendarYear;
	private int calendarMonth;

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public RecordCalendar(Context context) {
		this(context, null);
	}

	public RecordCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The views must exist before showMonth runs, because showMonth writes into cells.
		buildViews();
		Calendar today = Calendar.getInstance();
		calendarYear = today.get(Calendar.YEAR);
		calendarMonth = today.get(Calendar.MONTH) + 1;
		showMonth();
	}

	private void buildViews() {
		// Each cell is 40dp tall. Zero width with weight 1 shares the row width equally among the
		// seven cells.
		int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		LinearLayout weekRow = new LinearLayout(getContext());
		for (String name : WEEK_NAMES) {
			TextView tv = newCell();
			tv.setText(name);
			tv.setTextColor(COLOR_WEEK);
			weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
		}
		addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			for (int col = 0; col < COLS; col++) {
				// Copies into effectively final locals so each anonymous listener captures its own
				// row and column rather than the changing loop counters.
				final int r = row;
				final int c = col;
				TextView cell = newCell();
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							// The date is looked up at tap time, so it follows the month shown
							// now, not the month shown when the listener was created.
							onCalendarClickListener.onCalendarClick(r, c, cellDates[r][c]);
						}
					}
				});
				cells[row][col] = cell;
				rowLayout.addView(cell, new LayoutParams(0, cellHeight, 1));
			}
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private TextView newCell() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		return tv;
	}

	private static String format(Calendar day) {
		// Zero-padding gives fixed-width text, so month 3 day 5 becomes 03 and 05. A fixed locale
		// keeps the output independent of the device default.
		return String.format(Locale.CHINESE, "%04d-%02d-%02d", day.get(Calendar.YEAR),
				day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Fills the cells for calendarYear/calendarMonth: the first row starts on the Sunday on or
	 * before the first of the month.
	 */
	private void showMonth() {
		Calendar day = Calendar.getInstance();
		// clear resets all fields, including the time of day, so the day arithmetic below starts
		// at midnight of the first.
		day.clear();
		day.set(calendarYear, calendarMonth - 1, 1);
		// DAY_OF_WEEK minus SUNDAY (1) gives 0 when the first falls on a Sunday and 6 when it
		// falls on a Saturday, so the grid starts that many days earlier.
		day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		// Today is formatted once, then compared as text with each cell's date.
		String today = format(Calendar.getInstance());
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				String date = format(day);
				boolean thisMonth = day.get(Calendar.MONTH) + 1 == calendarMonth;
				TextView cell = cells[row][col];
				cellDates[row][col] = date;
				boolean marked = marks.contains(date);
				// A marked day gets a second line with a dot under its number.
				cell.setText(marked ? day.get(Calendar.DAY_OF_MONTH) + "\n•"
						: String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				cell.setTypeface(null, marked ? Typeface.BOLD : Typeface.NORMAL);
				// Days from the neighbouring months are always grey, whatever their marks or
				// whether one is today. Within the month, the mark colour wins over the today
				// colour.
				if (!thisMonth) {
					cell.setTextColor(COLOR_OTHER_MONTH);
				} else if (marked) {
					cell.setTextColor(COLOR_MARK);
				} else if (date.equals(today)) {
					cell.setTextColor(COLOR_TODAY);
				} else {
					cell.setTextColor(COLOR_THIS_MONTH);
				}
				Integer bg = dayBgResources.get(date);
				if (bg != null) {
					cell.setBackgroundResource(bg);
				} else {
					// Resource 0 removes any background left on the cell from the previous paint.
					cell.setBackgroundResource(0);
				}
				// Calendar.add rolls over month and year ends, so the 42 steps cross into the next
				// month correctly.
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	/**
	 * offset is in months. Calendar.add handles the year wrap: month 12 plus 1 gives month 1 of
	 * the next year, and month 1 minus 1 gives month 12 of the year before.
	 */
	private void changeMonth(int offset) {
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(calendarYear, calendarMonth - 1, 1);
		month.add(Calendar.MONTH, offset);
		calendarYear = month.get(Calendar.YEAR);
		calendarMonth = month.get(Calendar.MONTH) + 1;
		showMonth();
		// The grid has already been repainted for the new month when the listener runs.
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	public void lastMonth() {
		changeMonth(-1);
	}

	public void nextMonth() {
		changeMonth(1);
	}

	/**
	 * The month shown, 1 to 12.
	 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * Gives the day (yyyy-MM-dd) the background drawable.
	 */
	public void setCalendarDayBgColor(String date, int resId) {
		// Setting a date again replaces its drawable. Every call repaints the whole grid at once.
		dayBgResources.put(date, resId);
		showMonth();
	}

	public void removeAllBgColor() {
		dayBgResources.clear();
		showMonth();
	}

	/**
	 * Marks the day (yyyy-MM-dd): its number is drawn bold with a dot under it.
	 */
	public void addMark(String date) {
		// marks is a set, so marking a day twice has no further effect.
		marks.add(date);
		showMonth();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.onCalendarDateChangedListener = listener;
	}
}
