/*
 * Int codes for medicine-box order states: 0 is UNKNOW, and 1 to 7 run from unpaid through
 * delivery to done or timed out.
 */
package com.fenrobex.user.wapi.constant;

/**药箱订单状态 */
public class OrderStatus {
    public static final int UNKNOW = 0;
    public static final int NOPAY = 1;
    public static final int PAYED = 2;
    public static final int DELIVERED = 3;
    public static final int POSTPAY_UNDELIVERED = 4;
    public static final int POSTPAY_DELIVERED = 5;
    public static final int DONE = 6;
    public static final int TIMEOUT = 7;
}
