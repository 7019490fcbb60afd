/*
 * Fills the multi-period weight summary screen and turns chart URLs into a range text. parseIntent
 * reads the period type, shows fixed values, loads the column chart page with an empty data set
 * for every period, then shows the period label. overrideUrlLoading parses a loaded URL into a
 * Bundle. For periods 2 to 4, it shows value2 and value3 as "a~b" text through one of three
 * handlers with identical bodies. Navigation passes the current mTimePeriod to changeTimePeriod.
 */
package com.fenrobex.user.module.device.presenter;

import android.os.Bundle;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.view.IWeightScalesView;
import com.fenrobex.user.module.pub.util.PublicUtil;

import java.util.Locale;

public class WeightStatisticsPresenter extends BaseWristBandPresenter<IWeightScalesView> {
    public static final String WEIGHT_COMMON_CHART_NAME = "column_without_axies.html";

    /**
     * Joins two integers with a tilde: 60 and 65 give "60~65". Locale.getDefault() decides which
     * digits %d prints.
     */
    private static final String HEARTRATE_PATTERN = "%d~%d";
    public static final String VALUE1 = "value1";
    public static final String VALUE2 = "value2";
    public static final String VALUE3 = "value3";


    @Override
    public void parseIntent(Bundle args) {
        if (isBundleEmpty(args)) {
            return;
        }
        mTimePeriod = args.getInt("type", 1);
        showFakeData();
        // "[]" starts the chart with no points, whatever the period.
        getView().loadChart("[]", WEIGHT_COMMON_CHART_NAME);
        getView().showTimePeriod(currentPeriod(mTimePeriod));
    }

    private void showFakeData() {
        getView().showDetailTime(getStandardDate("yyyy-MM-dd"));
        // Only the headline and the first three rows pass 26; the average and change rows pass 0,
        // 0.
        getView().showSelectedRecordValue(formatText("平均", "63.7", "公斤", 26, 0));

        getView().showWeight(formatText("", "63.7", "公斤", 26, 0));
        getView().showFatRate(formatText("", "17.2", "%", 26, 0));
        getView().showMuscle(formatText("", "49.8", "公斤", 26, 0));

        getView().showAverageWeight(formatText("", "63.7","公斤",0,0));
        getView().showAverageFatRate(formatText("", "4","%",0,0));
        getView().showAverageMuscle(formatText("", "49.8","公斤",0,0));

        getView().showWeightChange(formatText("", "63.7", "公斤",0,0));
        getView().showFatRateChange(formatText("", "4", "%",0,0));
        getView().showMuscleChange(formatText("", "49.8", "公斤",0,0));

    }


    @Override
    public void overrideUrlLoading(String url) {
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.overrideUrlLoading.[url = " + url);
        Bundle bundle = PublicUtil.parseUrl(url);
        Object v1 = bundle.get(VALUE1);
        Object v2 = bundle.get(VALUE2);
        Object v3 = bundle.get(VALUE3);
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.overrideUrlLoading.[url]  bundle = " + bundle + " ; v1 = " + v1 + " ; v2 = " + v2 + " ; v3 = " + v3);
        // 2 = weekly, 3 = monthly, 4 = yearly
        switch (mTimePeriod) {
            // Period 1 or any other value matches no case, so a loaded URL then changes nothing on
            // screen.
            case 2:
                notifyWeeklyHeartRateChange(v1, v2, v3);
                break;
            case 3:
                notifyMonthlyHeartRateChange(v1, v2, v3);
                break;
            case 4:
                notifyYearlyHeartRateChange(v1, v2, v3);
                break;
        }
    }

    /**
     * args[1] and args[2] are value2 and value3, each converted by StrTrimInt before formatting;
     * value1 is passed but not used.
     */
    private void notifyWeeklyHeartRateChange(Object... args) {
        if (CheckUtil.isEmpty(args)) {
            return;
        }
        getView().showSelectedRecordValue(formatText(String.format(Locale.getDefault(), HEARTRATE_PATTERN, StringUtil.StrTrimInt(args[1]), StringUtil.StrTrimInt(args[2]))));
    }

    /**
     * Same body as the weekly handler.
     */
    private void notifyMonthlyHeartRateChange(Object... args) {
        if (CheckUtil.isEmpty(args)) {
            return;
        }
        getView().showSelectedRecordValue(formatText(String.format(Locale.getDefault(), HEARTRATE_PATTERN, StringUtil.StrTrimInt(args[1]), StringUtil.StrTrimInt(args[2]))));
    }

    /**
     * Same body as the weekly handler.
     */
    private void notifyYearlyHeartRateChange(Object... args) {
        if (CheckUtil.isEmpty(args)) {
            return;
        }
        getView().showSelectedRecordValue(formatText(String.format(Locale.getDefault(), HEARTRATE_PATTERN, StringUtil.StrTrimInt(args[1]), StringUtil.StrTrimInt(args[2]))));
    }

    @Override
    public void onPageConsole(String message) {
        // Console output from the chart page is only logged.
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.HeartRatePresenter.onPageConsole.[message = " + message);
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * Replies and failures are ignored; nothing here sends a request.
     */
    @Override
    public <T> void onSuccessCallBack(T response, String tag) {

    }

    @Override
    public void onFailureCallBack(int rspcode, String message, String tag) {

    }

    /**
     * Next passes false and last passes true, each with the current mTimePeriod.
     */
    public void getNextTimePeriod() {
        changeTimePeriod(false, mTimePeriod);
    }

    public void getLastTimePeriod() {
        changeTimePeriod(true, mTimePeriod);
    }

    @Override
    protected void notifyTimePeriodChange(String text) {
        getView().showTimePeriod(text);
    }
}
