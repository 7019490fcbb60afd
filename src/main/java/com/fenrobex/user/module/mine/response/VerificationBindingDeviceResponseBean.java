/*
 * Extends BaseRespone with one list of Integer device types, stored and returned as the same
 * reference.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;

import java.util.List;

/**
 * 验证是否已绑定设备的结果：recordList 为已绑定设备的类型，没有绑定时为空。
 */
public class VerificationBindingDeviceResponseBean extends BaseRespone {

	/**
	 * Null when never set, so readers must check for null as well as for an empty list.
	 */
	private List<Integer> recordList;

	public List<Integer> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<Integer> recordList) {
		this.recordList = recordList;
	}
}
