/*
 * Response carrying glycemic food records on top of the shared BaseRespone fields.
 */
package com.fenrobex.user.module.calculate.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.calculate.api.bean.EmsGlycemicIndexBean;

import java.util.ArrayList;

/**
 * expand BaseRespone
 */
public class GetGlycemicIndexResponseBean extends BaseRespone {

	private ArrayList<EmsGlycemicIndexBean> recordList;

	/**
	 * Returns null when the reply held no record list.
	 */
	public ArrayList<EmsGlycemicIndexBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList<EmsGlycemicIndexBean> recordList) {
		this.recordList = recordList;
	}
}
