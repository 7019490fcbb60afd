/*
 * Screen callbacks for payment: show the amount due and the amount for the chosen method, and
 * toggle the confirm button.
 */
package com.fenrobex.user.module.shop.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IPayCenterView extends AbstractBaseView {
    public void showPayPrice(String pay_price);
    public void showPayMethodPrice(String pay_balance);
    public void showConfirmPayButton(boolean flag);
}
