/*
 * Narrows CommonListResponseBean to EmsDrugBean records. The two overrides only delegate to the
 * superclass, and toString puts the class name in front of the parent's string.
 */
package com.fenrobex.user.module.drug.response;

import com.fenrobex.user.module.drug.bean.EmsDrugBean;
import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;

import java.util.List;

public class GetDrugResponseBean extends CommonListResponseBean<EmsDrugBean> {

	@Override
	public List<EmsDrugBean> getRecordList() {
		return super.getRecordList();
	}

	@Override
	public void setRecordList(List<EmsDrugBean> recordList) {
		super.setRecordList(recordList);
	}

	@Override
	public String toString() {
		return "GetDrugResponseBean{} "
+ super.toString() ;
	}

}
