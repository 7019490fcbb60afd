/*
 * Int codes for a coupon's state, running from 0 for usable up to 3.
 */
package com.fenrobex.user.common.constant;

public class CouponStatus {
	// 优惠券可用
	public static final int COUPON_NORMAL = 0;
	// 优惠券已过期
	public static final int COUPON_EXPIRE = 1;
	// 优惠券失效
	public static final int COUPON_SHIXIAO = 2;
	// 优惠券审核中
	public static final int COUPON_PAYING = 3;

}
