/*
 * Holds a day range as two strings that are stored unchecked. The caller must format them and keep
 * startTime no later than endTime.
 */
package com.fenrobex.user.module.device.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Syncs the Xiaomi sport records of the days from startTime to endTime (both included, yyyy-MM-dd).
 */
public class XiaoMiSHDownLoadingRequestBean extends BaseRequest {
	private String startTime;
	private String endTime;

	public XiaoMiSHDownLoadingRequestBean(int actId, int patientId, String startTime, String endTime) {
		super(actId, patientId);
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
