package com.fenrobex.user.wapi.constant;

/**支付方式 */
public class PayMethod {
    /**
     * Starts at 1, unlike PayStatus, where 0 is a valid state.
     */
    public static final int WECHAT = 1;// 线上支付，微信
    public static final int ALIPAY = 2;// 线上支付，支付宝
    public static final int UNIPAY = 3;// 线上支付，银联
    public static final int CASH = 4;// 线下支付

}
