/*
 * Response for medicine search, holding the matched drugs and a detail URL next to the base result
 * and code.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.common.net.BaseRespone;
import com.fenrobex.user.module.medicine.api.bean.Ext2DrugBean;

import java.util.List;

public class SearchMedicineResponse extends BaseRespone {
	private List<Ext2DrugBean> recordList;
	/**
	 * Neither constructor sets it, so it stays null unless setDrugDetailUrl is called.
	 */
	private String drugDetailUrl;


	public SearchMedicineResponse() {
		super();
	}

	/**
	 * The result and code go to BaseRespone, while recordList is kept here.
	 */
	public SearchMedicineResponse(String result, int code, List<Ext2DrugBean> recordList) {
		super(result, code);
		this.recordList = recordList;
	}

	public List<Ext2DrugBean> getRecordList() {
        return recordList;
    }
    
    public void setRecordList(List<Ext2DrugBean> recordList) {
        this.recordList = recordList;
    }


	public String getDrugDetailUrl() {
		return drugDetailUrl;
	}

	public void setDrugDetailUrl(String drugDetailUrl) {
		this.drugDetailUrl = drugDetailUrl;
	}

	@Override
	public String toString() {
		return "SearchMedicineResponse{" +
				"recordList=" + recordList +
				", drugDetailUrl='" + drugDetailUrl + '\'' +
				"} " + super.toString();
	}
}
