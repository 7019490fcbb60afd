/*
 * Request body for the checkout step: it carries the products to settle and the patient id, and
 * the two-argument constructor fixes the action id to 21403, as the class comment gives.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.shop.api.bean.ProductBean;

import java.util.List;

/**
 * @param recordList 产品信息列表
 * @Description 结算中心(21403)
 */
public class PayPrepareRequestBean extends BaseRequest{

	private List<ProductBean> recordList;

	public PayPrepareRequestBean() {
	}

	/**
	 * @param recordList 产品信息列表
	 */
	public PayPrepareRequestBean(int patientId, List<ProductBean> recordList) {
		setPatientId(patientId);
		// The list is kept by reference, not copied.
		setRecordList(recordList);
		setActId(21403);
	}

	public List<ProductBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ProductBean> recordList) {
		this.recordList = recordList;
	}

}
