/*
 * Declares what the summary screen displays, each call taking a ready value. Steps and target
 * arrive as raw ints and the rest as text, so formatting of units and ranges happens before the
 * call.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.common.base.AbstractBaseView;

import lecho.lib.hellocharts.model.PieChartData;

/**
 * The wristband summary: today's steps with target, calories and distance, the heart rate and the sleep.
 */
public interface IHuaWeiWristBandStatisticsView extends AbstractBaseView {

    void showCurrentStep(int step);

    void showTarget(int target);

    void showCalories(String calories);

    void showDistance(String distance);

    void showHeartRateRecordTime(String recordTime);

    void showHeartRateRange(CharSequence heartRateRange);

    /**
     * Takes a heart rate range as text, like showHeartRateRange.
     */
    void showSlienceHeart(CharSequence heartRateRange);

    void showSleepLength(CharSequence sleepLength);

    void showSleepTime(String sleepTime);

    void showAvgDeepSleep(String avg);

    void showAvgLightSleep(String avg);

    void showAvgDreamLength(String avg);

    /**
     * The sleep split arrives as finished hellocharts PieChartData, ready to set on the chart.
     */
    void showSleepPieChart(PieChartData data);
}
