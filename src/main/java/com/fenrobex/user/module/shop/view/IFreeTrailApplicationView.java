/*
 * Screen callbacks for a free-trial application: swap the no-address layout for the chosen-address
 * layout and fill it from an AddressBean.
 */
package com.fenrobex.user.module.shop.view;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.module.shop.api.bean.AddressBean;

public interface IFreeTrailApplicationView extends AbstractBaseView {
    public void hideUnchooseAddressLayout();
    public void showChoosedAddressLayout();
    public void updateAddressInfo(AddressBean bean);
}
