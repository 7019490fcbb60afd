/*
 * Draws one month at a time: a week-day header row over six rows of seven equal-width cells.
 * render rebuilds every view from shownMonth on each call, so the setters only show after init,
 * lastMonth or nextMonth, and init must come before anything reads shownMonth. Each cell is
 * inflated from itemLayout, or is a plain TextView when none is set. bindCell fills each cell
 * through the CalendarViewAdapter with the day number and lunar text, a muted, chosen or normal
 * colour, and a status dot. It also attaches a click handler, for enabled days only.
 */
package com.fenrobex.user.common.view.calendarnew.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.common.view.calendarnew.bean.DateBean;
import com.fenrobex.user.common.view.calendarnew.listener.CalendarViewAdapter;
import com.fenrobex.user.common.view.calendarnew.listener.OnPagerChangeListener;
import com.fenrobex.user.common.view.calendarnew.listener.OnSingleChooseListener;
import com.fenrobex.user.common.view.calendarnew.utils.CalendarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a week-day header and six weeks of day cells inflated from the caller's
 * layout. Days outside the enabled range cannot be chosen; days with a status in the specify map
 * show a coloured mark (1 green, 2 red, 3 orange). Configure with the setters, then call init().
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int[] STATUS_COLORS = {Color.TRANSPARENT, Color.parseColor("#4CD964"),
            Color.parseColor("#FF4A4A"), Color.parseColor("#FF9500")};

    /**
     * Keyed by DateBean.getKey. The map is kept by reference, so later changes to it show at the
     * next render.
     */
    private Map<String, Integer> specifyMap = new HashMap<String, Integer>();
    /**
     * These are the {year, month, day} bounds of the enabled range, both inclusive; null leaves
     * that side open.
     */
    private int[] disableStart;
    private int[] disableEnd;
    /**
     * Holds {year, month, day}; only year and month drive drawing. It is null until init or
     * setInitDate.
     */
    private int[] shownMonth;
    /**
     * Compared with each cell's solar date to pick the chosen colour.
     */
    private int[] singleDate;
    /**
     * Layout resource of a cell; 0 means a plain TextView.
     */
    private int itemLayout;
    private CalendarViewAdapter calendarViewAdapter;
    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Status per day, keyed "year.month.day".
     */
    public CalendarView setSpecifyIv(HashMap<String, Integer> map) {
        // Null becomes an empty map so lookups in bindCell never fail.
        specifyMap = map == null ? new HashMap<String, Integer>() : map;
        return this;
    }

    /**
     * Only days from start to end ("year.month.day") can be chosen.
     */
    public CalendarView setDisableStartEndDate(String start, String end) {
        // Text that strToArray cannot read gives null, which leaves that bound open.
        disableStart = CalendarUtil.strToArray(start);
        disableEnd = CalendarUtil.strToArray(end);
        return this;
    }

    /**
     * The month shown first, "year.month".
     */
    public CalendarView setInitDate(String date) {
        shownMonth = CalendarUtil.strToArray(date);
        return this;
    }

    /**
     * The day shown as chosen, "year.month.day".
     */
    public CalendarView setSingleDate(String date) {
        singleDate = CalendarUtil.strToArray(date);
        return this;
    }

    public CalendarView setOnCalendarViewAdapter(int layoutRes, CalendarViewAdapter adapter) {
        itemLayout = layoutRes;
        calendarViewAdapter = adapter;
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        onPagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        onSingleChooseListener = listener;
    }

    public void init() {
        if (shownMonth == null) {
            shownMonth = CalendarUtil.getCurrentDate();
        }
        render();
    }

    public void lastMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    /**
     * {year, month} shown now.
     */
    public int[] getCurrentMonth() {
        return new int[]{shownMonth[0], shownMonth[1]};
    }

    private void moveMonth(int delta) {
        if (shownMonth == null) {
            // Renders the current month first so shownMonth is set before it is stepped.
            init();
        }
        int month = shownMonth[1] + delta;
        int year = shownMonth[0];
        // Handles a step of one month: January minus one becomes December of the year before, and
        // December plus one becomes January of the next.
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        // The day is reset to 1, and the listener gets only {year, month}.
        shownMonth = new int[]{year, month, 1};
        render();
        if (onPagerChangeListener != null) {
            onPagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    private boolean isEnabled(int[] solar) {
        // Example: with no start and an end of {2024, 3, 15}, 15 March is enabled and 16 March is
        // not.
        return (disableStart == null || CalendarUtil.compare(solar, disableStart) >= 0)
                && (disableEnd == null || CalendarUtil.compare(solar, disableEnd) <= 0);
    }

    private void render() {
        // Everything is rebuilt, so a render drops any state held in the old cell views.
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        for (String week : WEEK) {
            TextView tv = new TextView(getContext());
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            header.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(header);

        List<DateBean> days = CalendarUtil.getMonthDate(shownMonth[0], shownMonth[1]);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout row = null;
        for (int i = 0; i < days.size(); i++) {
            // A new row starts every seventh cell. The first row is made at i 0, so row is never
            // null below.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final DateBean bean = days.get(i);
            // Inflated with the row as parent for its layout params but not attached; the weighted
            // params below replace its width.
            final View cell = itemLayout != 0 ? inflater.inflate(itemLayout, row, false) : new TextView(getContext());
            bindCell(cell, bean);
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void bindCell(final View cell, final DateBean bean) {
        boolean enabled = isEnabled(bean.getSolar());
        boolean inMonth = bean.getType() == DateBean.TYPE_CURRENT_MONTH;
        boolean chosen = singleDate != null && CalendarUtil.compare(bean.getSolar(), singleDate) == 0;
        // Disabled and other-month days get the muted colour even when chosen; otherwise the
        // chosen day gets its own colour.
        int textColor = !enabled || !inMonth ? Color.parseColor("#CCCCCC")
                : chosen ? Color.parseColor("#4AA4FC") : Color.parseColor("#333333");

        TextView[] texts = null;
        ImageView mark = null;
        // With an adapter, the cell's own text and mark views are used. Without one, a TextView
        // cell gets only the day number and no mark.
        if (calendarViewAdapter != null) {
            texts = calendarViewAdapter.convertView(cell, bean);
            mark = calendarViewAdapter.convertViewIv(cell, bean);
        } else if (cell instanceof TextView) {
            texts = new TextView[]{(TextView) cell};
        }
        if (texts != null && texts.length > 0 && texts[0] != null) {
            texts[0].setText(String.valueOf(bean.getSolar()[2]));
            texts[0].setTextColor(textColor);
            texts[0].setGravity(Gravity.CENTER);
        }
        if (texts != null && texts.length > 1 && texts[1] != null) {
            texts[1].setText(bean.getLunar());
            texts[1].setTextColor(Color.parseColor("#999999"));
            texts[1].setGravity(Gravity.CENTER);
        }
        if (mark != null) {
            Integer status = specifyMap.get(bean.getKey());
            // A dot appears only for statuses 1 to 3 on days of the shown month; 0, unknown values
            // and other-month days hide it.
            if (status != null && status > 0 && status < STATUS_COLORS.length && inMonth) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(STATUS_COLORS[status]);
                // Converts 6 dp to pixels.
                int size = (int) (6 * getResources().getDisplayMetrics().density);
                dot.setSize(size, size);
                mark.setImageDrawable(dot);
                mark.setVisibility(VISIBLE);
            } else {
                mark.setImageDrawable(null);
                // INVISIBLE keeps the mark's space, so cells line up whether or not they have a
                // dot.
                mark.setVisibility(INVISIBLE);
            }
        }
        if (enabled) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the field changes here, and the chosen colour moves to this cell at the
                    // next render. Enabled days of the neighbouring months can be chosen too.
                    singleDate = bean.getSolar();
                    if (onSingleChooseListener != null) {
                        onSingleChooseListener.onSingleChoose(cell, bean);
                    }
                }
            });
        } else {
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // turned off afterwards.
            cell.setOnClickListener(null);
            cell.setClickable(false);
        }
    }
}
