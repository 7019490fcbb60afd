/*
 * Status codes for hospital order pushes, grouped by prefix: data sync results, profile-completion
 * review, prescription review and order states. The groups reuse the same numbers, so a value has
 * meaning only within its group. Both static methods read only the ORDER codes: one folds them
 * into three coarse groups, and the other maps them to display labels by array position.
 */
package com.fenrobex.user.wapi.constant;

/**医院推送订单状态 */
public class TslStatusType {
    public static final int SYNC_DATA_FAIL = -1; // 其他未知原因
    public static final int SYNC_DATA_SUCCESS = 0; // 同步数据成功
    /**
     * Here 0 equals SYNC_DATA_SUCCESS and ORDER_CUSTOMER_CANCEL, and 1 and 2 come back in the
     * PRESCRIPTION group.
     */
    public static final int COMPLETEINFO_AUDIT_FAIL = 0; // 完善信息-->未审核0
    public static final int COMPLETEINFO_AUDIT_ING = 1; // 完善信息-->审核中1
    public static final int COMPLETEINFO_AUDIT_SUCCESS = 2; // 完善信息-->审核成功2
    public static final int PRESCRIPTION_AUDIT_FAIL = 3; // 处置方案待审-->未通过3
    public static final int PRESCRIPTION_AUDIT_ING = 1; // 处置方案待审-->审核中1
    public static final int PRESCRIPTION_AUDIT_SUCCESS = 2; // 处置方案待审-->审核成功2
    /**
     * ORDER codes run from 0 to 12 without gaps, and getOrderStatusName relies on this to index
     * its label array.
     */
    public static final int ORDER_CUSTOMER_CANCEL = 0; // 订单状态-->客户取消
    public static final int ORDER_NEW_IN = 1; // 订单状态-->新订单处理
    public static final int ORDER_NEW_WAIT = 2; // 订单状态-->新单待审
    public static final int ORDER_AUDIT_SUCCESS = 3; // 订单状态-->已审待开
    public static final int ORDER_ALREADY_BILLING = 4; // 订单状态-->已经开单
    public static final int ORDER_ALREADY_DELIVER = 5; // 订单状态-->已经发货
    public static final int ORDER_AUDIT_FAIL = 6; // 订单状态-->已审未过
    public static final int ORDER_SERVIER_WASTE = 7; // 订单状态-->客服废单
    public static final int ORDER_CUSTOMER_REJECTION = 8; // 订单状态-->客户拒收
    public static final int ORDER_RETURN_PRODUCT = 9; // 订单状态-->退换货物
    public static final int ORDER_ALREADY_PRINT = 10; // 订单状态-->已经打印
    public static final int ORDER_CHECKOUT_AUDIT = 11; // 订单状态-->签出待核
    public static final int ORDER_ALREADY_SIGN = 12; // 订单状态-->已经签收

    /**
     * 订单状态分组：2 已审通过及之后，1 取消/未过/废单/拒收，0 其他
     */
    public static int getOrderStatusGroup(int orderStatus) {
        // For example, 5 (ORDER_ALREADY_DELIVER) returns 2.
        if (orderStatus == ORDER_AUDIT_SUCCESS || orderStatus == ORDER_ALREADY_BILLING || orderStatus == ORDER_ALREADY_DELIVER || orderStatus == ORDER_ALREADY_PRINT || orderStatus == ORDER_CHECKOUT_AUDIT || orderStatus == ORDER_ALREADY_SIGN) {
            return 2;
        } else if (orderStatus == ORDER_CUSTOMER_CANCEL || orderStatus == ORDER_AUDIT_FAIL || orderStatus == ORDER_SERVIER_WASTE || orderStatus == ORDER_CUSTOMER_REJECTION) {
            return 1;
        } else {
            // Reached for 1, 2, 9 and any code outside 0 to 12, such as -1.
            return 0;
        }
    }

    /**
     * 获取订单状态码对应的名称
     */
    public static String getOrderStatusName(int orderStatus) {
        String[] labelNumber = { "客户取消", "新进订单", "新单待审", "已审待开", "已经开单", "已经发货", "已审未过", "客服废单", "客户拒收", "退换货物", "已经打印", "签出审核",
                "已经签收" };
        // For example, -1 or 13 falls outside the 13 labels and gets the unknown-status label
        // instead of throwing.
        if (orderStatus >= 0 && orderStatus < labelNumber.length) {
            return labelNumber[orderStatus];
        } else {
            return "未知状态";
        }
    }
}
