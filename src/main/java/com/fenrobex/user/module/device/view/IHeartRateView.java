package com.fenrobex.user.module.device.view;

import com.fenrobex.user.common.bean.Chart;

/**
 * Heart rate page of the wristband.
 */
public interface IHeartRateView<T extends Chart> extends IWristBandView<T> {
}
