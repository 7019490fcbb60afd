/*
 * A single callback, through which the presenter tells the list whether a device is bound.
 */
package com.fenrobex.user.module.device.view;

import com.fenrobex.common.base.AbstractBaseView;

/**
 * The pulse wave device list: shows whether a GPRS device is bound.
 */
public interface RBPDeviceListView extends AbstractBaseView {

    void showBindState(boolean bound);
}
