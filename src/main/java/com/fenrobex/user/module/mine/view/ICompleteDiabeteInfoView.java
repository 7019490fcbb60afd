/*
 * Extends IDateTimePickerView with five text setters plus one tagged setter that is keyed by
 * ChooseType.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.user.common.enums.ChooseType;

/**
 * View of the diabetes details screen: each show method fills one field with the text picked in
 * the presenter, and showUniversalSetTag keeps the picked value on the field of that choice type.
 */
public interface ICompleteDiabeteInfoView extends IDateTimePickerView {

    /**
     * The target field is chosen by the ChooseType argument, so every ChooseType value passed here
     * needs a matching case in each implementation.
     */
    void showUniversalSetTag(ChooseType type, String data);

    void showSugarControlState(String data);

    void showTreatWay(String data);

    void showSleepState(String data);

    void showHealthAction(String data);

    void showComplication(String data);
}
