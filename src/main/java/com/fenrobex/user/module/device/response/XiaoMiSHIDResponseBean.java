/*
 * Offers only a getter, so xmAppId stays null until the reply parser fills it.
 */
package com.fenrobex.user.module.device.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * The bound Xiaomi account's id.
 */
public class XiaoMiSHIDResponseBean extends BaseRespone {
	private String xmAppId;

	public String getXmAppId() {
		return xmAppId;
	}
}
