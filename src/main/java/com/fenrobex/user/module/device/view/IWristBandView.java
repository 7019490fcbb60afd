/*
 * Shared by the step, heart rate, sleep and scale pages. It adds to IChartView the calls that set
 * the period header, the selected point's time and values, and the control for moving to the next
 * period.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.user.base.view.IChartView;
import com.fenrobex.user.common.bean.Chart;

/**
 * Common view of the wristband and body fat scale statistics pages: a chart page loaded from the
 * assets, the shown period with its arrows, and the values of the selected point.
 */
public interface IWristBandView<T extends Chart> extends IChartView<T> {

    /**
     * Loads the chart page htmlName from the assets with the given x axis data.
     */
    void loadChart(String xTittle, String htmlName);

    void showTimePeriod(String timePeriod);

    void showDetailTime(String time);

    void showSelectedRecordValue(CharSequence text);

    void showConsumeHotHeartRange(CharSequence text);

    void showStepMilesSlienceHeart(CharSequence text);

    /**
     * Passing false hides the control that moves to the next period.
     */
    void showRightTimePeriodControll(boolean show);
}
