/*
 * Declares nine display calls: three measures, weight, fat rate and muscle, each shown as a
 * current value, an average and a change. All take CharSequence, so styled text can be passed.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.user.common.bean.Chart;

/**
 * Body fat scale statistics over a week, month or year: the values, their averages and their
 * changes.
 */
public interface IWeightScalesView<T extends Chart> extends IWristBandView<T> {

    void showWeight(CharSequence value);

    void showFatRate(CharSequence value);

    void showMuscle(CharSequence value);

    void showAverageWeight(CharSequence value);

    void showAverageFatRate(CharSequence value);

    void showAverageMuscle(CharSequence value);

    /**
     * Changes arrive as text, so the caller formats the sign and unit.
     */
    void showWeightChange(CharSequence value);

    void showFatRateChange(CharSequence value);

    void showMuscleChange(CharSequence value);
}
