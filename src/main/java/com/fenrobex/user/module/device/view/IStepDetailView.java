/*
 * Receives today's steps and the goal as ready text, and the progress as two ints.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.user.common.bean.Chart;

/**
 * Step page of the wristband: today's steps, the goal and the progress towards it.
 */
public interface IStepDetailView<T extends Chart> extends IWristBandView<T> {

    void showTodaySteps(CharSequence steps);

    void showGoalSteps(CharSequence goal);

    /**
     * The total comes first and the current value second, so swapping them inverts the bar.
     */
    void showProgress(int totalValue, int currentValue);
}
