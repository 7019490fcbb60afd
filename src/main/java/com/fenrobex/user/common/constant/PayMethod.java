package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.PayMethod.java
 * @ClassName PayMethod
 */
public class PayMethod {

	/** 微信支付 **/
	public static final int WECHAT = 1;

	/** 支付宝支付 **/
	public static final int ALIPAY = 2;
	
	/** 银联支付 **/
	public static final int UNIPAY = 3;

	/** 现金支付(终端销售) **/
	public static final int CASH = 4;
}
