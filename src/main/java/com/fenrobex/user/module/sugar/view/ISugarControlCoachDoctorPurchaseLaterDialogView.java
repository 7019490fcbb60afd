/*
 * View contract for a purchase dialog that shows a title message and a head image given by
 * resource ID.
 */
package com.fenrobex.user.module.sugar.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface ISugarControlCoachDoctorPurchaseLaterDialogView extends AbstractBaseView {

    void showPurchaseTitle(String message);
    void showHeadCoachOrDoctorImage(int imageResourceID);
}
