/*
 * Response that holds two lists, diet records and sport entries, on top of the BaseRespone fields.
 * Each list stays null until its setter is called, and the getters return the stored list as it
 * is.
 */
package com.fenrobex.user.module.diet.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.diet.bean.DietBean;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.List;

public class DietRecordListResponseBean extends BaseRespone {
	
	private List<DietBean> recordList;

	/**
	 * Sport entries are kept separate from the diet records, so callers read each list through its
	 * own getter.
	 */
	private List<SportBean> sportBeanList;

	public List<DietBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DietBean> recordList) {
		this.recordList = recordList;
	}

	public List<SportBean> getSportBeanList() {
		return sportBeanList;
	}

	public void setSportBeanList(List<SportBean> sportBeanList) {
		this.sportBeanList = sportBeanList;
	}
}
