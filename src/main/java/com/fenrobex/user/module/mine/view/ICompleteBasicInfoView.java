/*
 * Adds four field setters to IDateTimePickerView, so one view takes both these values and that
 * interface's picker methods.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;

/**
 * View of the older basic profile screen (gender, name, birthday, diabetes type, labour): each show
 * method fills one field with the value the presenter picked or loaded.
 */
public interface ICompleteBasicInfoView extends IDateTimePickerView {

    /**
     * A boolean allows only male or not male, with no way to show an unset gender.
     */
    void showGender(boolean isMale);

    void showUserName(String patientBeanName);

    void showDiabetisType(String diabetesType);

    void showLabor(String labor);
}
