/*
 * Fills the step detail screen with fixed values and loads an empty chart page. parseIntent reads
 * the period type, shows its label and the fixed values, then picks the chart page by period.
 * Period navigation goes through the inherited changeTimePeriod and notifyTimePeriodChange, and
 * the network and web callbacks do nothing.
 */
package com.fenrobex.user.module.device.presenter;

import android.os.Bundle;

import com.fenrobex.user.module.device.view.IStepDetailView;

/**
 * 功能 计步手环详情页
 */
public class StepDetailPreseter extends BaseWristBandPresenter<IStepDetailView> {
    /**
     * Chart page names passed to loadChart; the spline page is also used by the day weight screen.
     */
    public static final String STEPDETAIL_CHART_NAME = "column_without_axies.html";
    public static final String STEPDETAIL_DAILY_CHART_NAME = "stepdetail_spline_without_axies.html";


    @Override
    protected void notifyTimePeriodChange(String text) {
        getView().showTimePeriod(text);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String path) {

    }

    @Override
    public void onPageConsole(String message) {

    }

    @Override
    public void overrideUrlLoading(String url) {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void onFailureCallBack(int rspcode, String message, String path) {

    }

    @Override
    public void parseIntent(Bundle args) {
        if (isBundleEmpty(args)) {
            return;
        }
        mTimePeriod = args.getInt("type", 1);
        getView().showTimePeriod(currentPeriod(mTimePeriod));
        showFakeData();
        // daily view uses a spline chart, other periods a column chart
        if (mTimePeriod == 1) {
            // "[]" is an empty JSON array, so each chart page starts with no points.
            getView().loadChart("[]", STEPDETAIL_DAILY_CHART_NAME);
        } else {
            getView().loadChart("[]", STEPDETAIL_CHART_NAME);
        }
    }

    private void showFakeData() {
        getView().showDetailTime(getStandardDate("HH:mm"));
        getView().showSelectedRecordValue("2333步");

        getView().showTodaySteps("666");
        getView().showGoalSteps("目标步数:100");
        getView().showConsumeHotHeartRange("120");
        getView().showStepMilesSlienceHeart("5.1");

        // 100 and 666 match the goal and today's step values shown above.
        getView().showProgress(100, 666);//设置进度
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
}
