/*
 * Callback through which a date-time picker hands its result string to the view.
 */
package com.fenrobex.appcontainer.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IDateTimePickerView extends AbstractBaseView {
    void showDateTimePickerResult(String dateTime);
}
