/*
 * Builds an unbind request for the given account type, with act and patient ids of the caller's
 * choosing.
 */
package com.fenrobex.user.module.device.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Unbinds a device account of the given type (3: the Xiaomi sport band).
 */
public class UnBindingXiaoMiSHRequestBean extends BaseRequest {
	private int type;

	public UnBindingXiaoMiSHRequestBean(int actId, int patientId, int type) {
		super(actId, patientId);
		this.type = type;
	}
}
