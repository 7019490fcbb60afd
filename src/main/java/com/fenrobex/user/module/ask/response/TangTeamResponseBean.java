/*
 * Response holding the team as a list of DoctorBean records, which stays null until setRecordList
 * assigns it.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.DoctorBean;

import java.util.List;

/**
 *
 * @description	获取糖管家团队
 */
public class TangTeamResponseBean extends BaseRespone {
	private List<DoctorBean> recordList;

	public List<DoctorBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DoctorBean> recordList) {
		this.recordList = recordList;
	}

}
