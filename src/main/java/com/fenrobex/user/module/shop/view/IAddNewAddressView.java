/*
 * Screen callbacks for an address form: set its title, fill the name, mobile, region and detail
 * fields, read back the entered name and set the default flag.
 */
package com.fenrobex.user.module.shop.view;

import com.fenrobex.common.base.AbstractBaseView;

public interface IAddNewAddressView extends AbstractBaseView {
    public void updatePageTitle(String title);
    public String getDeliverName();
    public void showDeliverName(String stringExtra);
    public void showMobile(String stringExtra);
    public void showProvineCityArea(String stringExtra);
    public void showDetailAddress(String stringExtra);
    public void setDefaultStatus(boolean isdefault);
}
