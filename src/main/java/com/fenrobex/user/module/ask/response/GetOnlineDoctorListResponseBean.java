/*
 * Response holding a list of DoctorBean records; it can be built empty or directly from a list.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.DoctorBean;

import java.util.List;

/**
 *
 * @description 获取可用医生列表
 */
public class GetOnlineDoctorListResponseBean extends BaseRespone {
	public GetOnlineDoctorListResponseBean(){

	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show up here.
	 */
	public GetOnlineDoctorListResponseBean(List<DoctorBean> recordList){
		this.recordList = recordList;
	}

	private List<DoctorBean> recordList;

	public List<DoctorBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DoctorBean> recordList) {
		this.recordList = recordList;
	}
}
