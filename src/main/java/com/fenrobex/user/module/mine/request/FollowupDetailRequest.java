/*
 * Request for a follow-up plan detail, keyed by act id and patient id (held in BaseRequest) plus
 * an int type code.
 */
package com.fenrobex.user.module.mine.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 随访计划详情
 */
public class FollowupDetailRequest extends BaseRequest{
	
	private int type;
	
	public FollowupDetailRequest(int actId,int patientId,int type) {
		super();
		this.setActId(actId);
		this.setPatientId(patientId);
		this.setType(type);
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
