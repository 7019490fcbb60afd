/*
 * Response holding a list of QuesionBean questions; the beans are returned as stored, so a caller
 * that needs a detached copy can call getData on each one.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.ask.bean.QuesionBean;

import java.util.List;

/**
 * 医生公开问题列表
 *
 */
public class PatientPublicQuestionListResponseBean extends BaseRespone {

	private List<QuesionBean> recordList;

	public List<QuesionBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<QuesionBean> recordList) {
		this.recordList = recordList;
	}

}
