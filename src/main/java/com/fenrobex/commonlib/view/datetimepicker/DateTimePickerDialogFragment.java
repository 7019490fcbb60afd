/*
 * Shows a full-screen dialog of up to five numeric wheels for year, month, day, hour and minute,
 * and passes the picked values to a DateTimeSelector when the confirm button is tapped. A caller
 * fills DateTimePickerDialogFragmentBuilder, and build turns its non-zero values into fragment
 * arguments. initData later reads them back, filling gaps from the current clock, and initView
 * builds the wheels from those fields, so initData has to run before initView and initView before
 * setListener. A value of -1 hides its wheel and comes back as -1. Scrolling the year or month
 * wheel rebuilds the day wheel so its length matches that month.
 */
package com.fenrobex.commonlib.view.datetimepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.commonlib.R;
import com.fenrobex.commonlib.view.wheelview.NumericWheelAdapter;
import com.fenrobex.commonlib.view.wheelview.OnWheelScrollListener;
import com.fenrobex.commonlib.view.wheelview.WheelView;

/**
 * 自定义时间选择 DialogFragment
 */
public class DateTimePickerDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener, OnWheelScrollListener {

    public static final String TAG = "DateTimePicker";

    /**
     * Sentinel for a hidden wheel: passing -1 for a field hides that wheel in initView, and the
     * same -1 is reported in onDateTimeSelected. Because -1 is non-zero, newInstance still stores
     * it as an argument.
     */
    public static final int INVISIBILE = -1;

    //年 月 日 时 分 item 布局;
    private static final String LAYOTURES = "layoutRes";
    /**
     * Bundle keys for a custom wheel item layout and the id of its TextView; both are applied to
     * every NumericWheelAdapter that initWheelView builds.
     */
    private static final String ITEMTEXTRES = "itemTextRes";

    /**
     * Fallbacks used when the builder left the item layout or text id at 0.
     */
    private static final int DEFAULT_LAYOUTRES = R.layout.layout_wheelview_item;
    private static final int DEFAULT_ITEMTEXTRES = R.id.wheelview_item_tv;

    //默认起始年份
    private static final String STARTYEAR = "startYear";
    /**
     * Year the year wheel starts at when none is given; index 0 of the year wheel always stands
     * for startYear.
     */
    private static final int DEFAULT_STARTYEAR = 2018;
    private int startYear;

    //------------- 控件 ----------------
    private TextView mTvTitle;
    private ImageButton mImgBtnClose;
    private ImageButton mImgBtnConfirm;

    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;
    private WheelView mWheelHour;
    private WheelView mWheelMin;

    //------------- Wheel ----------------

    //WheelView 可见项数
    private static final int VISIBILE_ITEM_COUNT = 7;

    /**
     * Initial values in calendar form (month 1-12, date 1-31, hour 0-23, minute 0-59) or -1 to
     * hide the wheel. After initView the wheels hold the selection; onClick only uses these fields
     * to know which wheels are shown.
     */
    private static final String CURRENTYEAR = "currentYear";
    private int currentYear;
    private static final String CURRENTMONTH = "currentMonth";
    private int currentMonth;
    private static final String CURRENTDATE = "currentDate";
    private int currentDate;
    private static final String CURRENTHOUR = "currentHour";
    private int currentHour;
    private static final String CURRENTMINUTE = "currentMinute";
    private int currentMinute;

    /**
     * Last year of the year wheel; it defaults to the current calendar year, so without
     * withMaxYear no later year can be picked.
     */
    private static final String MAXYEAR = "maxYear";
    private int maxYear;

    //-------------- Label ------------------
    private static final String LABEL_YEAR = "年";
    private static final String LABEL_MONTH = "月";
    private static final String LABEL_DATE = "日";
    private static final String LABEL_HOUR = "时";
    private static final String LABEL_MINUTE = "分";

    //-------------- Item ------------------
    private static final String ITEMPATTERN = "%02d";
    //------------- Pager item ----------------
    //自定义 wheelView item 布局文件
    private int wheelViewItemLayoutRes;

    //自定义 wheelView item 文本 id
    private int wheelViewItemTextRes;

    //------------------ callback ----------------------

    private DateTimeSelector mDateTimeSelector;

    /**
     * Optional; with no selector set, confirm only dismisses the dialog.
     */
    public void setDateTimeSelector(DateTimeSelector dateTimeSelector) {
        this.mDateTimeSelector = dateTimeSelector;
    }

    /**
     * Receives the picked values; month and date count from 1, and any hidden wheel gives -1.
     */
    public interface DateTimeSelector {
        void onDateTimeSelected(int year, int month, int date, int hour, int minute);
    }

    //未设置的参数值，不写入 arguments
    private static final int CURRENT = 0;

    /**
     * @param currentYear   currentYear
     * @param currentMonth  currentMonth
     * @param currentDate   currentDate
     * @param currentHour   currentHour
     * @param currentMinute currentMinute
     * @param startYear     开始年份
     * @param maxYear       max year
     * @return DateTimePickerDialogFragment
     */
    private static DateTimePickerDialogFragment newInstance(int currentYear, int currentMonth, int currentDate, int currentHour, int currentMinute, int startYear, int maxYear, @LayoutRes int itemLayoutRes, @IdRes int itemTextRes) {
        // This is reached only through the builder. Only non-zero values become arguments, so they
        // survive the fragment being recreated; with a date given, hour and minute 0 are a real time.
        Bundle bundle = new Bundle();
        DateTimePickerDialogFragment fragment = new DateTimePickerDialogFragment();
        // Example: setting only withCurrentYear(2020) stores just currentYear, and since
        // currentDate is 0 no hour or minute is stored either, so month, date, hour and minute all
        // come from the current clock in initData.
        if (CURRENT != currentYear) {
            bundle.putInt(CURRENTYEAR, currentYear);
        }
        if (CURRENT != currentMonth) {
            bundle.putInt(CURRENTMONTH, currentMonth);
        }
        if (CURRENT != currentDate) {
            bundle.putInt(CURRENTDATE, currentDate);
        }
        // Example: with withCurrentDate(15) and the hour left at 0, the hour key is written as 0,
        // so the wheel opens on 00 instead of the current hour.
        if (CURRENT != currentHour || CURRENT != currentDate) {
            bundle.putInt(CURRENTHOUR, currentHour);
        }
        if (CURRENT != currentMinute || CURRENT != currentDate) {
            bundle.putInt(CURRENTMINUTE, currentMinute);
        }
        if (CURRENT != startYear) {
            bundle.putInt(STARTYEAR, startYear);
        }
        if (CURRENT != maxYear) {
            bundle.putInt(MAXYEAR, maxYear);
        }
        if (CURRENT != itemLayoutRes) {
            bundle.putInt(LAYOTURES, itemLayoutRes);
        }
        if (CURRENT != itemTextRes) {
            bundle.putInt(ITEMTEXTRES, itemTextRes);
        }

        Log.e(TAG, "com.fenrobex.common.view.picker.DateTimePickerDialogFragment.newInstance" + ".currentYear=" + currentYear + ", currentMonth=" + currentMonth + ", currentDate=" + currentDate + ", currentHour=" + currentHour + ", currentMinute=" + currentMinute + ", startYear=" + startYear + ", maxYear=" + maxYear + ", itemLayoutRes=" + itemLayoutRes + ", itemTextRes=" + itemTextRes + "] args= " + bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each field starts at 0, which newInstance treats as unset; every with method returns this so
     * calls can be chained before build.
     */
    public static final class DateTimePickerDialogFragmentBuilder {
        private int startYear;
        private int currentYear;
        private int currentMonth;
        private int currentDate;
        private int currentHour;
        private int currentMinute;
        private int maxYear;
        private int wheelViewItemLayoutRes;
        private int wheelViewItemTextRes;

        private DateTimePickerDialogFragmentBuilder() {
        }

        public static DateTimePickerDialogFragmentBuilder newInstance() {
            return new DateTimePickerDialogFragmentBuilder();
        }

        public DateTimePickerDialogFragmentBuilder withStartYear(int startYear) {
            this.startYear = startYear;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withCurrentYear(int currentYear) {
            this.currentYear = currentYear;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withCurrentMonth(int currentMonth) {
            this.currentMonth = currentMonth;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withCurrentDate(int currentDate) {
            this.currentDate = currentDate;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withCurrentHour(int currentHour) {
            this.currentHour = currentHour;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withCurrentMinute(int currentMinute) {
            this.currentMinute = currentMinute;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withWheelViewItemLayoutRes(int wheelViewItemLayoutRes) {
            this.wheelViewItemLayoutRes = wheelViewItemLayoutRes;
            return this;
        }

        public DateTimePickerDialogFragmentBuilder withWheelViewItemTextRes(int wheelViewItemTextRes) {
            this.wheelViewItemTextRes = wheelViewItemTextRes;
            return this;
        }

        public DateTimePickerDialogFragment build() {
            return DateTimePickerDialogFragment.newInstance(currentYear, currentMonth, currentDate, currentHour, currentMinute, startYear, maxYear, wheelViewItemLayoutRes, wheelViewItemTextRes);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_fullscreen_datetime_picker;
    }

    @Override
    protected void setListener() {
        // Only these two buttons get this listener, and onClick tells them apart by id.
        mImgBtnClose.setOnClickListener(this);
        mImgBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView(@NonNull View v) {
        //title
        mTvTitle = v.findViewById(R.id.fullscreen_datetime_picker_tv_title);
        mImgBtnClose = v.findViewById(R.id.fullscreen_datetime_picker_imgbtn_close);
        mImgBtnConfirm = v.findViewById(R.id.fullscreen_datetime_picker_imgbtn_confirm);

        // wheel_1  year
        mWheelYear = v.findViewById(R.id.wheel_year);
        // The year wheel covers startYear to maxYear without padding; its index is the offset from
        // startYear, e.g. startYear 2018 and currentYear 2020 give index 2.
        initWheelView(mWheelYear, isVisible(currentYear), startYear, maxYear, currentYear - startYear, false, LABEL_YEAR);
        // Only year and month changes can alter the number of days, so only these two wheels are
        // listened to, and only when shown.
        if (isVisible(currentYear))
            mWheelYear.addScrollingListener(this);

        // wheel_2   mouth
        mWheelMonth = v.findViewById(R.id.wheel_mouth);
        // Months 1-12 sit at indexes 0-11, hence currentMonth - 1.
        initWheelView(mWheelMonth, isVisible(currentMonth), 1, 12, currentMonth - 1, true, LABEL_MONTH);
        if (isVisible(currentMonth))
            mWheelMonth.addScrollingListener(this);

        // wheel_3   day
        mWheelDay = v.findViewById(R.id.wheel_day);

        // wheel_4   hour
        mWheelHour = v.findViewById(R.id.wheel_hour);
        // Hour and minute values equal their indexes; setCyclic(true) lets each wheel wrap from
        // its last value back to 00.
        initWheelView(mWheelHour, isVisible(currentHour), 0, 23, currentHour, true, LABEL_HOUR);
        mWheelHour.setCyclic(true);

        // wheel_5   min
        mWheelMin = v.findViewById(R.id.wheel_min);
        initWheelView(mWheelMin, isVisible(currentMinute), 0, 59, currentMinute, true, LABEL_MINUTE);
        mWheelMin.setCyclic(true);

        // The day wheel is built last because its length depends on year and month; day d sits at
        // index d - 1.
        if (isVisible(currentDate)) {
            initDay(currentYear, currentMonth);
            mWheelDay.setCurrentItem(currentDate - 1);
        }

        // When a date is given, initDay has already shown the wheel; this hides it only for -1, in
        // which case it never got an adapter.
        setWheelViewVisibility(mWheelDay, currentDate);
    }

    /**
     * The lifecycle overrides here only log and then delegate to the superclass.
     */
    @Override
    public void onDestroyView() {
        Log.e(TAG, "com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment.onDestroyView.[]: ");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.e(TAG, "com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment.onDetach.[]: ");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment.onDestroy.[]: ");
        super.onDestroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e(TAG, "com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment.onDismiss.[dialog]: ");
        super.onDismiss(dialog);
    }

    /**
     * dynamic computer WheelView horizontal weight
     */
    private void computeWheelViewHorizonWeight() {
        int yearVisibility = mWheelYear.getVisibility();
        int mouthVisibility = mWheelMonth.getVisibility();
        int dayVisibility = mWheelDay.getVisibility();
        int hourVisibility = mWheelHour.getVisibility();
        int minVisibility = mWheelMin.getVisibility();
        // The year wheel keeps weight 0, which dynamicHorizonWeight ignores, so its layout weight
        // is never changed here.
        float yearWeigth = 0.0f;
        float weight = 0.0f;
        // Weights are spread only when the year wheel is gone: each visible remaining wheel gets
        // an equal share, e.g. month and day shown with hour and minute gone gives 0.5 each. With
        // one or no visible wheel the weight stays 0 and nothing changes.
        if (yearVisibility == View.GONE) {
            int visibilityCount = 0;
            visibilityCount += (mouthVisibility == View.VISIBLE ? 1 : 0) + (dayVisibility == View.VISIBLE ? 1 : 0) + (hourVisibility == View.VISIBLE ? 1 : 0) + (minVisibility == View.VISIBLE ? 1 : 0);
            if (visibilityCount > 1)
                weight = 1.0f / visibilityCount;
        }
        Log.e(TAG, "com.fenrobex.common.view.picker.DateTimePickerDialogFragment.computeWheelViewHorizonWeight" + ".[]:" + " yearWeigth = " + yearWeigth + " ; weight = " + weight);
        dynamicHorizonWeight(mWheelYear, yearWeigth);
        dynamicHorizonWeight(mWheelMonth, weight);
        dynamicHorizonWeight(mWheelDay, weight);
        dynamicHorizonWeight(mWheelHour, weight);
        dynamicHorizonWeight(mWheelMin, weight);
    }

    /**
     * dynamic computer WheelView horizontal weight
     *
     * @param wheelView        WheelView to dynamic
     * @param horizontalWeight horizonWeight
     */
    private void dynamicHorizonWeight(WheelView wheelView, float horizontalWeight) {
        // A zero weight or a wheel that is not visible leaves the layout params untouched; the
        // cast expects the wheel to sit in a ConstraintLayout.
        if (wheelView.getVisibility() == View.VISIBLE && horizontalWeight > 0.0f) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) wheelView.getLayoutParams();
            layoutParams.horizontalWeight = horizontalWeight;
        }
    }

    /**
     * The currentItem represents if the WheelView is visibility
     *
     * @param wheelView   WheelView
     * @param currentItem currentItem
     */
    private void setWheelViewVisibility(WheelView wheelView, int currentItem) {
        // Only -1 hides the wheel; any other number, including 0, shows it.
        wheelView.setVisibility(currentItem != INVISIBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The second getArgs argument is the value used for a key newInstance did not write:
        // DEFAULT_STARTYEAR here, the current clock for the five wheel values.
        startYear = getArgs(STARTYEAR, DEFAULT_STARTYEAR);
        // Read once so that currentYear and maxYear share the same default year.
        int currentCalendarYear = TimeUtil.getInstance().getCurrentYear();
        currentYear = getArgs(CURRENTYEAR, currentCalendarYear);
        currentMonth = getArgs(CURRENTMONTH, TimeUtil.getInstance().getCurrentMonth());
        currentDate = getArgs(CURRENTDATE, TimeUtil.getInstance().getCurrentDay());
        currentHour = getArgs(CURRENTHOUR, TimeUtil.getInstance().getCurrentHour());
        currentMinute = getArgs(CURRENTMINUTE, TimeUtil.getInstance().getCurrentMinute());

        maxYear = getArgs(MAXYEAR, currentCalendarYear);

        Log.e(TAG, "com.fenrobex.common.view.picker.DateTimePickerDialogFragment.initData" + ".[]: " + " currentYear = " + currentYear + " currentMonth = " + currentMonth + " currentDate = " + currentDate + " currentHour = " + currentHour + " currentMinute = " + currentMinute);

        wheelViewItemLayoutRes = getArgs(LAYOTURES, DEFAULT_LAYOUTRES);
        wheelViewItemTextRes = getArgs(ITEMTEXTRES, DEFAULT_ITEMTEXTRES);

        Log.e(TAG, "com.fenrobex.common.view.picker.DateTimePickerDialogFragment.initData.getArguments= " + getArguments());
    }

    /**
     * @param wheelView      WheelView
     * @param visible        visible
     * @param startNum       startNum
     * @param endNum         endNum
     * @param currentItem    currentItem
     * @param formatTwoDigit isFormatTwoDigit
     * @param label          label
     */
    private void initWheelView(WheelView wheelView, boolean visible, int startNum, int endNum, int currentItem, boolean formatTwoDigit, String label) {
        // A hidden wheel gets no adapter at all, only GONE visibility.
        if (visible) {
            Context context = getContext();
            NumericWheelAdapter wheelAdapter;
            // Two-digit formatting pads single digits, e.g. 5 is shown as 05; the year wheel
            // passes false and shows the plain number.
            if (formatTwoDigit)
                wheelAdapter = new NumericWheelAdapter(context, startNum, endNum, ITEMPATTERN);
            else
                wheelAdapter = new NumericWheelAdapter(context, startNum, endNum);
            if (!CheckUtil.isEmpty(label))
                wheelAdapter.setLabel(label);

            // Every wheel uses the item layout and text id resolved in initData, which therefore
            // has to run before any wheel is built.
            wheelAdapter.setItemResource(wheelViewItemLayoutRes);
            wheelAdapter.setItemTextResource(wheelViewItemTextRes);
            wheelView.setViewAdapter(wheelAdapter);
            wheelView.setVisibleItems(VISIBILE_ITEM_COUNT);
            // initDay passes -1 here so no index is set; it clamps the existing index itself
            // afterwards.
            if (currentItem != INVISIBILE)
                wheelView.setCurrentItem(currentItem);
            wheelView.setVisibility(View.VISIBLE);
        } else
            wheelView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button dismisses without a callback; the confirm button reports values only
        // when a selector was set.
        if (id != R.id.fullscreen_datetime_picker_imgbtn_close && null != mDateTimeSelector) {
            // Indexes are turned back into values: year index plus startYear (index 2 with 2018
            // gives 2020), month and day index plus 1, hour and minute unchanged; hidden wheels
            // report -1.
            int year = isVisible(currentYear) ? getCurrentItem(mWheelYear) + startYear : INVISIBILE;
            int month = isVisible(currentMonth) ? getCurrentItem(mWheelMonth) + 1 : INVISIBILE;
            int day = isVisible(currentDate) ? getCurrentItem(mWheelDay) + 1 : INVISIBILE;
            int hour = isVisible(currentHour) ? getCurrentItem(mWheelHour) : INVISIBILE;
            int min = isVisible(currentMinute) ? getCurrentItem(mWheelMin) : INVISIBILE;
            mDateTimeSelector.onDateTimeSelected(year, month, day, hour, min);
        }

        // The dialog is dismissed on every click, whether or not values were delivered.
        this.dismiss();
    }

    /**
     * CurrentItem must first check if WheelView is not null
     *
     * @param wheelView WheelView
     * @return CurrentItem
     */
    private int getCurrentItem(WheelView wheelView) {
        // A null wheel reads as index 0.
        return wheelView == null ? CURRENT : wheelView.getCurrentItem();
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Only needed when both month and day wheels are shown, so a time-only picker skips it;
        // the year offset is added the same way as in onClick.
        if (isVisible(currentMonth) && isVisible(currentDate)) {
            int year = mWheelYear.getCurrentItem() + startYear;
            int month = mWheelMonth.getCurrentItem() + 1;

            initDay(year, month);
        }
    }

    /**
     * @param year  年
     * @param mouth 月
     */
    private void initDay(int year, int mouth) {
        // The day count comes first so the new adapter covers exactly 1 to that many days.
        int day = getDay(year, mouth);
        Context context = getContext();
        // Without a Context, as when the fragment is not attached, the day wheel is left as it
        // was.
        if (context == null)
            return;

        initWheelView(mWheelDay, true, 1, day, INVISIBILE, true, LABEL_DATE);

        // 选中项超出当月天数时定位到最后一天
        int currentItem = mWheelDay.getCurrentItem();
        // Example: the 31st (index 30) is selected and the month changes to April; April has 30
        // days, so index 30 >= 30 and the selection moves to index 29, the 30th.
        if (currentItem >= day) {
            mWheelDay.setCurrentItem(day - 1);
        }
    }

    /**
     * 获取天数
     *
     * @param year 年
     * @param mouth 月
     * @return 天数
     */
    private static int getDay(int year, int mouth) {
        // 30 is kept for any month number outside 1 to 12.
        int day = 30;
        boolean flag;
        // February gets 29 days exactly when year % 4 is 0, e.g. 2020 gives 29 and 2019 gives 28.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
        }
        switch (mouth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Every value except -1 counts as shown, including 0.
     */
    private boolean isVisible(int currentValue) {
        return currentValue != INVISIBILE;
    }

}
