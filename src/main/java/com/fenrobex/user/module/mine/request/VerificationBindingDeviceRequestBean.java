/*
 * Request that checks device binding for a user, carrying the user id and an isDoctor value
 * alongside the act id kept in BaseRequest.
 */
package com.fenrobex.user.module.mine.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class VerificationBindingDeviceRequestBean extends BaseRequest {
	private int userId;
	/**
	 * Held as an int rather than a boolean, so any number the caller passes is sent unchanged.
	 */
	private int isDoctor;

	public VerificationBindingDeviceRequestBean(int actId, int userId, int isDoctor) {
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
