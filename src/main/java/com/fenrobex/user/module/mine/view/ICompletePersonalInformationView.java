/*
 * Extends AbstractBaseView rather than IDateTimePickerView, so the diagnose date reaches this view
 * only as a string through showDiagnoseDate.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.common.base.AbstractBaseView;

/**
 * View of the "complete personal information" screen: each show method fills one field with the
 * text picked in the presenter.
 */
public interface ICompletePersonalInformationView extends AbstractBaseView {

    void showDiabeteType(String data);

    void showHeight(String data);

    void showWeight(String data);

    void showLabor(String data);

    void showDiagnoseDate(String data);

    void showSugarControlState(String data);

    void showTreatWay(String data);

    void showSleepState(String data);

    void showHealthAction(String data);

    void showComplication(String data);

    /**
     * The only method without an argument, so the implementing view alone decides what it does.
     */
    void skipActivity();
}
