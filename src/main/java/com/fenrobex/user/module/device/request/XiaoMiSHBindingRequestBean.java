/*
 * Carries the access token and mac key handed back by the third-party sign-in, with act and
 * patient ids chosen by the caller. Both strings are stored as given, with no check.
 */
package com.fenrobex.user.module.device.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Binds the patient's Xiaomi account: the access token and mac key Xiaomi sign-in handed the app.
 */
public class XiaoMiSHBindingRequestBean extends BaseRequest {
	private String accessToken;
	private String macKey;

	public XiaoMiSHBindingRequestBean(int actId, int patientId, String accessToken, String macKey) {
		super(actId, patientId);
		this.accessToken = accessToken;
		this.macKey = macKey;
	}
}
