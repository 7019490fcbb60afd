/*
 * Tracks the time period a wristband chart screen shows and formats its label text, for subclasses
 * that extend ChartViewPresenter. currentPeriod builds the label for today's day, week, month or
 * year. The changeTimePeriod overload that takes a boolean then moves that label one step back or
 * forward and hands the new string to the subclass through notifyTimePeriodChange. Day, month and
 * year labels are kept in mCurrentTimePeriod. Weeks are tracked separately from their Monday in
 * currentTimePeriodUsedForWeek. The formatText methods build multi-part styled text through
 * CharsequencePharse, and they share one text-size map between calls.
 */
package com.fenrobex.user.module.device.presenter;

import android.util.SparseArray;

import com.fenrobex.common.view.CharsequencePharse;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.ChartViewPresenter;
import com.fenrobex.user.base.view.IChartView;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.ResLoader;

import java.util.Calendar;

public abstract class BaseWristBandPresenter<V extends IChartView> extends ChartViewPresenter<V> {
    /**
     * This field holds the day, month or year label in the pattern that matches its flag.
     * changeTimePeriod parses it back with that same pattern, so currentPeriod must have set it
     * first with the same flag.
     */
    private String mCurrentTimePeriod;
    /**
     * This field holds the Monday of the shown week in DATEPATTERN. It is null until the first
     * week computation, and it is rewritten on every call to computeWeekPeriod.
     */
    private String currentTimePeriodUsedForWeek;
    public static final int COMMON_DAILY = 1;
    public static final int COMMON_WEEK = 2;
    public static final int COMMON_MONTH = 3;
    public static final int COMMON_YEAR = 4;
    public static final String SUFFIX = "公斤";
    public static final String SUFFIXPERCENT = "%";

    public static final int TEXTSIZE_26 = 26;
    public static final int TEXTSIZE_0 = 0;
    public static final int TEXTCOLOR_0 = 0;
    /**
     * Part index to text size. This map is a field that each formatText call overwrites and
     * reuses.
     */
    private SparseArray<Integer> mTextSizes = new SparseArray<>(2);
    private static final int TEXTSIZE_LIT = 12;
    public int mTimePeriod;

    private static final int TEXTSIZE_BIG = 19;
    private static final String DATEPATTERNTOYEAR = "yyyy年";
    private static final String DATEPATTERNTOMONTH = "yyyy年MM月";
    private static final String DATEPATTERN = "yyyy年MM月dd日";

    /**
     * Flags outside 1 to 4 leave the stored period unchanged and return it, which is null if
     * nothing has set it yet.
     */
    public String currentPeriod(int flag) {
        switch (flag) {
            case COMMON_DAILY:
                mCurrentTimePeriod = getStandardDate(DATEPATTERN);
                break;
            case COMMON_WEEK:
                mCurrentTimePeriod = computeWeekPeriod(0);

                break;
            case COMMON_MONTH:
                mCurrentTimePeriod = getStandardDate(DATEPATTERNTOMONTH);
                break;
            case COMMON_YEAR:
                mCurrentTimePeriod = getStandardDate(DATEPATTERNTOYEAR);
                break;
        }
        return mCurrentTimePeriod;
    }

    /**
     * The stored date moves by Calendar.MONDAY minus its day of week, plus differenceDays. For
     * example, if the day of week is Calendar.WEDNESDAY (4) and differenceDays is 0, the offset is
     * 2 - 4 = -2, which lands on that week's Monday. The same Wednesday with 7 gives 2 - 4 + 7 =
     * 5, which lands on the next Monday.
     */
    public String computeWeekPeriod(int differenceDays) {
        if (currentTimePeriodUsedForWeek == null) {
            currentTimePeriodUsedForWeek = getStandardDate(DATEPATTERN);
        }
        int dayOfWeekCopy = TimeUtil.getInstance().getDayOfWeekCopy(currentTimePeriodUsedForWeek, DATEPATTERN);
        String start = changeTimePeriod(Calendar.MONDAY - dayOfWeekCopy + differenceDays,
                currentTimePeriodUsedForWeek, DATEPATTERN, Calendar.DAY_OF_MONTH);
        // The new Monday is kept, so later calls with -7 or 7 step whole weeks from it.
        currentTimePeriodUsedForWeek = start;
        String end = changeTimePeriod(6,
                currentTimePeriodUsedForWeek, DATEPATTERN, Calendar.DAY_OF_MONTH);
        // Only the text after "月" is kept for the end date, so the label reads as the full start
        // date, then "至", then just the end day.
        end = end.substring(end.indexOf("月") + 1);

        return start + "至" + end;
    }

    public String changeTimePeriod(int number, String dateTime, String sdf, int c) {
        return TimeUtil.getInstance().dateAdd(number, dateTime, sdf, c);
    }

    public String getStandardDate(String pattern) {
        return TimeUtil.getInstance().getStandardDate(pattern);
    }

    /**
     * Each call moves one unit in the flag's field: a day, a month or a year, backward when isPre
     * is true. Unknown flags fall back to daily.
     */
    public void changeTimePeriod(boolean isPre, int flag) {
        int delta, calender;
        int week = isPre ? -7 : 7;
        int day = isPre ? -1 : 1;
        String mDate4sdf = "";
        switch (flag) {
            case COMMON_DAILY:
                delta = day;
                calender = Calendar.DAY_OF_MONTH;
                mDate4sdf = DATEPATTERN;
                break;
            case COMMON_WEEK:
                // Weeks are not parsed from mCurrentTimePeriod; they step by seven days from the
                // stored Monday and return early.
                mCurrentTimePeriod = computeWeekPeriod(week);
                notifyTimePeriodChange(mCurrentTimePeriod);
                return;
            case COMMON_MONTH:
                delta = day;
                calender = Calendar.MONTH;
                mDate4sdf = DATEPATTERNTOMONTH;
                break;
            case COMMON_YEAR:
                delta = day;
                calender = Calendar.YEAR;
                mDate4sdf = DATEPATTERNTOYEAR;
                break;
            default:
                delta = day;
                calender = Calendar.DAY_OF_MONTH;
                mDate4sdf = DATEPATTERN;
                break;
        }
        // The label is parsed with the same pattern that currentPeriod used for this flag, moved
        // by delta in the chosen Calendar field, and saved before subclasses are notified.
        mCurrentTimePeriod = changeTimePeriod(delta, mCurrentTimePeriod, mDate4sdf, calender);
        notifyTimePeriodChange(mCurrentTimePeriod);
    }

    /**
     * Subclasses receive every new label, from either the week path or the day, month and year
     * path.
     */
    protected abstract void notifyTimePeriodChange(String timPeriod);

    /**
     * The result has two parts: the content at size 19 followed by SUFFIX at size 12.
     */
    public CharSequence formatText(String content) {
        SparseArray<String> contents = new SparseArray<>(2);
        contents.put(1, content);
        contents.put(2, SUFFIX);
        mTextSizes.put(1, TEXTSIZE_BIG);
        mTextSizes.put(2, TEXTSIZE_LIT);
        return CharsequencePharse.init().setContents(contents).setTextSizes(mTextSizes).format();
    }

    /**
     * The result has three parts. Parts 1 and 3 use size 12. Part 2 uses size 19 when textSize is
     * TEXTSIZE_0, and otherwise uses textSize itself; for example, TEXTSIZE_26 gives 12, 26, 12.
     */
    public CharSequence formatText(String content, String type, String unit, int textSize, int color) {
        SparseArray<String> contents = new SparseArray<>(2);
        contents.put(1, content);
        contents.put(2, type);
        contents.put(3, unit);

        if (textSize == TEXTSIZE_0) {
            mTextSizes.put(1, TEXTSIZE_LIT);
            mTextSizes.put(2, TEXTSIZE_BIG);
            mTextSizes.put(3, TEXTSIZE_LIT);
        } else {
            mTextSizes.put(1, TEXTSIZE_LIT);
            mTextSizes.put(2, textSize);
            mTextSizes.put(3, TEXTSIZE_LIT);
        }

        // only color flag 1 applies the blue/gray colors
        if (color != 1) {
            return CharsequencePharse.init().setContents(contents).setTextSizes(mTextSizes).format();
        } else {
            // Only parts 2 and 3 get colors, and part 1 keeps the default.
            SparseArray<Integer> colors = new SparseArray<>(2);
            colors.put(2, ResLoader.Color(getContext(), R.color.text_blue));
            colors.put(3, ResLoader.Color(getContext(), R.color.color_text_gray_dark));
            return CharsequencePharse.init().setColors(colors).setContents(contents).setTextSizes(mTextSizes).format();
        }
    }

}
