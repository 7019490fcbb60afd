/*
 * Declares what the presenter of the profile editing screen can put on screen: one show method per
 * profile field, each taking ready-to-display text, plus the date and time picker calls inherited
 * from IDateTimePickerView.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;

/**
 * View of the profile editing screen; the presenter pushes every field value through these.
 */
public interface IMyInfoView extends IDateTimePickerView {

    /**
     * The only method here that takes two values: the head image string together with an int
     * placeholder.
     */
    void showHead(String headImg, int placeholder);

    void showName(String name);

    void showGender(String gender);

    void showDiabeteType(String type);

    void showHeight(String height);

    void showWeight(String weight);

    void showLabor(String labor);

    void showDiagnoseDate(String diagnoseDate);

    void showSugarControlState(String sugarControlState);

    void showTreatWay(String treatWay);

    void showSleepState(String sleepState);

    void showHealthAction(String healthAction);

    void showComplication(String complication);
}
