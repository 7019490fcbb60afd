/*
 * Lets the presenter change the dialog's tip text, which as a CharSequence may carry styled spans,
 * and show the points figure as text.
 */
package com.fenrobex.user.module.mine.view;

import com.fenrobex.common.base.AbstractBaseView;

/**
 * View of the dialog that welcomes a newly registered patient with the points earned.
 */
public interface IRegisterSuccessDialogView extends AbstractBaseView {

    void changeTipText(CharSequence tipText);

    void showIntegralNumber(String integralNumber);
}
