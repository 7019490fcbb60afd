/*
 * Carries a user id and an integer isDoctor value for a device-binding verification call, with the
 * act id set on the base request.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class VerificationBindingDeviceRequestBean extends BaseRequest{
	private int userId;
	/**
	 * Kept as an int rather than a boolean, so the caller picks the numeric values; nothing here
	 * restricts them.
	 */
	private int isDoctor;
	
	public VerificationBindingDeviceRequestBean(int actId, int userId,
			int isDoctor) {
		super();
		this.setActId(actId);
		this.setUserId(userId);
		this.setIsDoctor(isDoctor);
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getIsDoctor() {
		return isDoctor;
	}

	public void setIsDoctor(int isDoctor) {
		this.isDoctor = isDoctor;
	}

}
