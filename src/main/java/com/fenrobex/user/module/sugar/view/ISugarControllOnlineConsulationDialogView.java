/*
 * View contract through which a dialog's pay button is given a boolean state.
 */
package com.fenrobex.user.module.sugar.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface ISugarControllOnlineConsulationDialogView extends AbstractBaseView {
    void updatepayBtnState(boolean state);

}
