package com.fenrobex.user.wapi.constant;

/**<药箱购买时的付款状态> */
public class PayStatus {
	/**
	 * Zero is the unpaid state, so an uninitialised int field reads as NOPAY.
	 */
	public static final int NOPAY = 0;// 未付款
	public static final int UNCONFIRMED = 1;// 未确认
	public static final int PAYED = 2;// 已付款
}
