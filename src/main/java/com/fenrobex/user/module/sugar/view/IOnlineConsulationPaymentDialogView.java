/*
 * View contract for a dialog that shows a price passed as a CharSequence.
 */
package com.fenrobex.user.module.sugar.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IOnlineConsulationPaymentDialogView extends AbstractBaseView {

    void showPrice(CharSequence priceCharSequence);

}
