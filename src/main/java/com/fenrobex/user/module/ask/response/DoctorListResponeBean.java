/*
 * Response wrapping a list of DoctorBean records; the field is package-private and stays null
 * until setRecordList is called.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.DoctorBean;

import java.util.List;

/**
 * 医生列表返回
 *
 */
public class DoctorListResponeBean extends BaseRespone{
	List<DoctorBean> recordList;

	public List<DoctorBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DoctorBean> recordList) {
		this.recordList = recordList;
	}

}
