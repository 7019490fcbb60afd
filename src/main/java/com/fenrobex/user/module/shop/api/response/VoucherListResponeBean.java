/*
 * Response body that holds a list of voucher beans; the list starts null, and setRecordList keeps
 * the given reference.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.VoucherBean;

import java.util.List;

public class VoucherListResponeBean extends BaseRespone{

	private List<VoucherBean> recordList;

	public List<VoucherBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<VoucherBean> recordList) {
		this.recordList = recordList;
	}
	
}
