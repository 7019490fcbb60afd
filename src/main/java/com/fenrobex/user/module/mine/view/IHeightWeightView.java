/*
 * Splits each measure into a text setter, a ruler-position setter and a ruler-range setter, for
 * height and weight alike.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.common.base.AbstractBaseView;

/**
 * View of the older height and weight screen: the typed values and the two rulers (in tenths).
 */
public interface IHeightWeightView extends AbstractBaseView {

    void showCurrentHeight(String current);

    void showRulerHeight(int rulerValue);

    void showCurrentWeight(String current);

    void showRulerWeight(int rulerValue);

    /**
     * The range bounds are ints, the same type as the ruler positions, while the current values
     * arrive as strings.
     */
    void setRulerHeightScale(int min, int max);

    void setRulerWeightScale(int min, int max);
}
