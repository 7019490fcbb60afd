/*
 * Declares the outputs of the one-day body fat page, which a presenter fills with finished text.
 * Values come as String or as CharSequence; the latter can carry styled text.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.user.common.bean.Chart;

/**
 * Body fat scale result of one day. The rows with a level show a value, a level text and the
 * level's color.
 */
public interface IWeightScalesDayView<T extends Chart> extends IWristBandView<T> {

    /**
     * The overall level and its tip are set in two separate calls.
     */
    void showCurrentWeightLevel(String level);

    void showCurrentWeightLevelTip(String tip);

    void showBodyScoreValue(CharSequence value);

    void showBodyScoreTip(CharSequence tip);

    void showBMI(String value, String level, int color);

    void showFatRate(String value, String level, int color);

    void showMuscle(CharSequence value, String level, int color);

    void showBasalMetabolism(CharSequence value, String level, int color);

    void showWaterRate(String value, String level, int color);

    void showGutFat(CharSequence value, String level, int color);

    void showBoneSalt(CharSequence value, String level, int color);

    void showProtein(String value, String level, int color);

    /**
     * Body age has neither a level nor a color.
     */
    void showBodyAge(CharSequence value);

    /**
     * Body type has a color but no level text.
     */
    void showBodyType(String value, int color);

    void showBoneMuscleMass(CharSequence value, String level, int color);
}
