/*
 * Request body that asks for the details of one product by its id.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @param productId 商品id
 * @Description 商品详情(21402)
 */
public class ProductRequestBean extends BaseRequest{

	private int productId;

	/**
	 * Passes the patient id to a BaseRequest constructor rather than to the setter, and leaves the
	 * product id at 0.
	 */
	public ProductRequestBean(int patientId) {
		super(patientId);
	}

	public ProductRequestBean() {
	}

	/**
	 * @param productId 商品id
	 */
	public ProductRequestBean(int patientId, int productId) {
		setProductId(productId);
		setPatientId(patientId);
		setActId(21402);
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

}
