/*
 * Lists the sleep page's outputs for a presenter. Besides the chart inherited from IWristBandView,
 * it receives finished strings, a pie chart, and for rated rows a value, a state label and a color
 * int.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.user.common.bean.Chart;

import lecho.lib.hellocharts.model.PieChartData;

/**
 * Sleep page of the wristband. The rows with a state show a value text and a state label drawn
 * in the given color.
 */
public interface ISleepDetailView<T extends Chart> extends IWristBandView<T> {

    void showSleepTips(String content);

    /**
     * The score and its conclusion text arrive together in a single call.
     */
    void showSleepConclution(int score, String conclution);

    void showAvgDeepSleepLength(String value);

    void showAvgLightSleepLength(String value);

    void showAvgDreamLngth(String value);

    /**
     * The average split comes as finished hellocharts PieChartData.
     */
    void showPieChartData(PieChartData data);

    /**
     * All rated rows share this signature, so a presenter can fill them the same way from value,
     * state and color.
     */
    void showAvgSleepTotalLength(String value, String state, int color);

    void showAvgDeepSleepRate(String value, String state, int color);

    void showAvgLightSleepRate(String value, String state, int color);

    void showAvgDreamRate(String value, String state, int color);

    void showAvgDeepSleepContinue(String value, String state, int color);

    void showAvgAwakeTimes(String value, String state, int color);

    void showAvgBreathQuality(String value, String state, int color);

    void showSleepRegularity(String value, String state, int color);

    void showAvgSleepTime(String value, String state, int color);

    void showWakeupRegularity(String value, String state, int color);

    void showAvgWakeUpTime(String value, String state, int color);

    /**
     * Unlike the rated rows, sporadic sleep carries no state or color.
     */
    void showAvgSporadicSleep(String value);
}
