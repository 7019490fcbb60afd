/*
 * Builds a message center request whose userId is taken from the base request's patient id.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class MessageCenterRequestBean extends BaseRequest {
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public MessageCenterRequestBean(int actId) {
		super(actId);
		// Copied once here; a later setPatientId on this object does not change userId, and
		// setUserId does not change the patient id.
		this.userId = super.getPatientId();
	}

	@Override
	public String toString() {
		return "MessageCenterRequestBean{" +
				"userId=" + userId +
				'}';
	}
}
