/*
 * Turns integer order status codes into two kinds of text: a short label and a longer detail
 * sentence. The status codes are 1, 2, 3, 6, 7, 8 and 9, so they are not contiguous. The nested
 * OrderType holds a separate set of codes, 0 to 3, each with its own name, and neither switch
 * below reads them. For an unknown code, the detail lookup returns a fixed fallback text, while
 * the label lookup returns an empty string.
 */
package com.fenrobex.user.module.shop.util;

public final class OrderStatus {

    /**
     * Every member of this inner class is a compile-time constant, so code reads them as
     * OrderStatus.OrderType.TypeAll without creating any instance.
     */
    public class OrderType {
        public static final int TypeAll = 0;
        public static final String TypeAllName = "全部";

        public static final int TypeTobePaied = 1;
        public static final String TypeTobePaiedName = "待支付";

        public static final int TypeTobeDeliver = 2;
        public static final String TypeTobeDeliverName = "待发货";

        public static final int TypeFinished = 3;
        public static final String TypeFinishedName = "已完成";

    }

    public static final int StatusTobePaied = 1;
    private static final String StatusTobePaiedName = "待支付";
    private static final String StatusTobePaiedDetailName = "订单未支付，请在24小时内完成支付";

    public static final int StatusTobeDeliver = 2;
    private static final String StatusTobeDeliverName = "待发货";
    private static final String StatusTobeDeliverDetailName = "订单待发货";

    public static final int StatusDelivered = 3;
    private static final String StatusDeliveredName = "待收货";
    private static final String StatusDeliveredDetailName = "订单待收货";

    /**
     * StatusOverTime (7) and StatusCanceled (8) share the same short label. Only the detail text
     * tells an order that expired unpaid from one the user cancelled.
     */
    public static final int StatusOverTime = 7;
    //7 = 取消: 订单超期未支付取消
    private static final String StatusOverTimeName = "已取消";
    private static final String StatusOverTimeDetailName = "订单已取消，超期未支付取消";

    public static final int StatusCanceled = 8;
    private static final String StatusCanceledName = "已取消";
    private static final String StatusCanceledDetailName = "订单已取消，用户本人取消";

    /**
     * StatusEnded is 6 although it is declared after 7 and 8. Both switches match on value, so the
     * order of declaration has no effect.
     */
    public static final int StatusEnded = 6;
    private static final String StatusEndedName = "已完成";
    private static final String StatusEndedDetailName = "订单已完成";

    public static final int StatusStockShortage = 9;
    //库存不足
    private static final String StatusStockShortageName = "库存不足";
    private static final String StatusStockShortageDetailName = "库存不足，无法购买";

    /**
     * Returns the longer detail sentence, not the short label. A code outside 1, 2, 3, 6, 7, 8 and
     * 9 (4, for example) reaches the default branch and gets the fixed unknown-status text.
     */
    public static String getOrderStatusNameByOrderStatus(int orderStatus) {
        String orderStatusName = "";

        switch (orderStatus) {
            case StatusTobePaied:
                orderStatusName = StatusTobePaiedDetailName;
                break;

            case StatusTobeDeliver:
                orderStatusName = StatusTobeDeliverDetailName;
                break;

            case StatusDelivered:
                orderStatusName = StatusDeliveredDetailName;
                break;

            case StatusOverTime:
                orderStatusName = StatusOverTimeDetailName;
                break;

            case StatusCanceled:
                orderStatusName = StatusCanceledDetailName;
                break;

            case StatusEnded:
                orderStatusName = StatusEndedDetailName;
                break;

            case StatusStockShortage:
                orderStatusName = StatusStockShortageDetailName;
                break;


            default:
                orderStatusName = "未知状态";
                break;
        }

        return orderStatusName;
    }


    /**
     * Returns the short label. There is no default branch, so an unknown code such as 0 or 4
     * returns the initial empty string, never null.
     */
    public static String getStatusName(int status) {
        String statusName = "";

        switch (status) {
            case StatusTobePaied:
                statusName = StatusTobePaiedName;
                break;

            case StatusTobeDeliver:
                statusName = StatusTobeDeliverName;
                break;

            case StatusDelivered:
                statusName = StatusDeliveredName;
                break;

            case StatusOverTime:
                statusName = StatusOverTimeName;
                break;

            case StatusCanceled:
                statusName = StatusCanceledName;
                break;

            case StatusEnded:
                statusName = StatusEndedName;
                break;

            case StatusStockShortage:
                statusName = StatusStockShortageName;
                break;
        }

        return statusName;
    }


}
