package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.PayStatus.java
 * @ClassName PayStatus
 */
public class PayStatus {

	/** 订单未付款 **/
	public static final int NOPAY = 0;

	/** 订单待确认 **/
	public static final int UNCONFIRMED = 1;

	/** 订单已支付 **/
	public static final int PAYED = 2;
}
