/*
 * Holds one order's info, its product summaries and a flag for adding a comment; unlike the other
 * responses here, it does not extend BaseRespone.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;

import java.util.List;

public class OrderListResponseBeanNew {
	private OrderInfoBean orderInfo;
	private List<OrderProductSummaryBean> products;
	private boolean addComment;

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}

	public List<OrderProductSummaryBean> getProducts() {
		return products;
	}

	public void setProducts(List<OrderProductSummaryBean> products) {
		this.products = products;
	}
	/**
	 * The boolean getter uses the is-prefix, so bean tools see the property as addComment.
	 */
	public boolean isAddComment() {
		return addComment;
	}
	public void setAddComment(boolean addComment) {
		this.addComment = addComment;
	}

	/**
	 * Nested objects print through their own toString, and a null field prints as null.
	 */
	@Override
	public String toString() {
		return "OrderListResponseBeanNew{" +
				"orderInfo=" + orderInfo +
				", products=" + products +
				", addComment=" + addComment +
				'}';
	}
}
