/*
 * Step detail view: extends the chart view with calls to show current steps, progress and target,
 * and to redraw a chart after its target changes.
 */
package com.fenrobex.user.module.plus.view;

import com.fenrobex.user.base.view.IChartView;
import com.fenrobex.user.module.plus.api.bean.StepChart;

public interface IStepDetailView extends IChartView<StepChart> {
    public void updateCurrentStep(int corrSteps);
    void updateProgressMax(int mTarget);
    void updateStepProgress(int correctStepValue);
    void showTarget(int correctTargetValue);
    void updateTargetInChart(StepChart stepChart);

}
