/*
 * Puts a date-time picker behind the presenter. IDateTimePicker calls are forwarded to a
 * DateTimePickerHelper, and the helper reports back through this presenter as its
 * OnDateTimeSelector. A chosen date string is passed on to the view's showDateTimePickerResult.
 * The helper exists only after setContext, so any show or parse call made earlier finds the field
 * null.
 */
package com.fenrobex.appcontainer.presenter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.commonlib.view.datetimepicker.DateTimePickerHelper;
import com.fenrobex.commonlib.view.datetimepicker.IDateTimePicker;
import com.fenrobex.commonlib.view.datetimepicker.OnDateTimeSelector;

/**
 * <pre>
 * Desc: 时间选择器Presenter
 * </pre>
 */
public abstract class BaseDateTimePickerPresenter<V extends IDateTimePickerView> extends BasePresenter<V> implements
        IDateTimePicker,
        OnDateTimeSelector  {
    /**
     * Created in initDateTimePickerHelper and null until setContext has run.
     */
    protected DateTimePickerHelper mDateTimePickerHelper;
    /**
     * 返回日期格式
     */
    protected abstract String getDateTimePattern();

    /**
     * 时分时间是否需要判断
     */
    protected abstract boolean isHourMinuteJudged();

    /**
     * 初始化选择器
     */
    @Override public void setContext(@NonNull Context context) {
        // The base context must be set first, because the helper is bound to getContext().
        super.setContext(context);
        initDateTimePickerHelper();
    }

    /**
     * getDateTimePattern and isHourMinuteJudged are read only once, here, so a subclass must be
     * able to answer them when setContext runs; later changes reach the helper only if this method
     * runs again.
     */
    protected void initDateTimePickerHelper() {
        mDateTimePickerHelper = new DateTimePickerHelper();
        mDateTimePickerHelper.bindContext(getContext());
        mDateTimePickerHelper.setOnDateTimeSelector(this);
        Log.e("", "com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter.initDateTimePickerHelper.[]: getC");
        mDateTimePickerHelper.setDateTimePattern(getDateTimePattern());
        mDateTimePickerHelper.setHourMinuteJudged(isHourMinuteJudged());
    }

    @Override
    public void onTimeSelected(int year, int month, int day, int hour, int minute) {

    }

    @Override
    public void onTimeSelected(String date) {
        // getView() is used without a liveness check, so the view must still be attached when a
        // date is chosen.
        getView().showDateTimePickerResult(date);
    }

    @Override
    public void parseRecorTime(String afterRecordTime) {
        mDateTimePickerHelper.parseRecorTime(afterRecordTime);
    }

    @Override
    public void showDateTimePickerYm() {
        mDateTimePickerHelper.showDateTimePickerYm();
    }

    @Override
    public void showDateTimePickerYm(int afterRecordTimeMillis, int minYears) {
        mDateTimePickerHelper.showDateTimePickerYm(afterRecordTimeMillis, minYears);
    }

    @Override
    public void showDateTimePickerYmd() {
        mDateTimePickerHelper.showDateTimePickerYmd();
    }

    @Override
    public void showDateTimePickerYmd(int afterRecordTimeMillis, int minYears) {
        mDateTimePickerHelper.showDateTimePickerYmd(afterRecordTimeMillis, minYears);
    }

    @Override
    public void showDateTimePickerYmdhm() {
        mDateTimePickerHelper.showDateTimePickerYmdhm();
    }

    @Override
    public void showDatetimePicker(int minHour,int maxHour,int sepHour,int suffix) {
        mDateTimePickerHelper.showDatetimePicker(minHour,maxHour,sepHour,suffix);
    }

    @Override
    public void showDateTimePicker(int year, int month, int day, int hour, int minute,
            int afterRecordTimeMillis, int minYears, @LayoutRes int layoutId, @IdRes int yearId) {
        mDateTimePickerHelper.showDateTimePicker(year, month, day, hour, minute,
                afterRecordTimeMillis, minYears, layoutId, yearId);
    }

    @Override
    public boolean isTimeExceed(int year, int month, int day, int hour, int minute) {
        return mDateTimePickerHelper.isTimeExceed(year, month, day, hour, minute);
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        // The picked fields go back to the helper rather than straight to the view.
        mDateTimePickerHelper.onDateTimeSelected(year, month, day, hour, minute);
    }
}
