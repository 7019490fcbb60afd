/*
 * Response holding one FlupPlanBean as its record, which is null until setRecord runs.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.bean.FlupPlanBean;

/**
 * 随访计划详情
 */
public class FollowupDetailResponse extends BaseRespone{
	
	private FlupPlanBean record;

	public FlupPlanBean getRecord() {
		return record;
	}

	public void setRecord(FlupPlanBean record) {
		this.record = record;
	}
	
}
