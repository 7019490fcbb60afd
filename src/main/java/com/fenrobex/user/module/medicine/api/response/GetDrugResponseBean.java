/*
 * Holds one page of Ext2DrugBean records plus a drugDetailUrl. The list accessors of
 * CommonListResponseBean are overridden only to delegate with the element type fixed.
 * MedicalListFragment joins drugDetailUrl with a drug id to open a detail page.
 */
package com.fenrobex.user.module.medicine.api.response;

import com.fenrobex.user.module.medicine.api.bean.Ext2DrugBean;
import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;

import java.util.List;

/**
 * 获取药品列表 
 */
public class GetDrugResponseBean extends CommonListResponseBean<Ext2DrugBean> {

	private String  drugDetailUrl ;

	@Override
	public List<Ext2DrugBean> getRecordList() {
		return super.getRecordList();
	}

	@Override
	public void setRecordList(List<Ext2DrugBean> recordList) {
		super.setRecordList(recordList);
	}

	public String getDrugDetailUrl() {
		return drugDetailUrl;
	}

	public void setDrugDetailUrl(String drugDetailUrl) {
		this.drugDetailUrl = drugDetailUrl;
	}

	@Override
	public String toString() {
		return "GetDrugResponseBean{" +
				"drugDetailUrl='" + drugDetailUrl + '\'' +
				"} " + super.toString();
	}
}
