/*
 * Defines ten distinct int view-type constants, 0 through 9, one for each kind of row on an order
 * screen. Each value must stay unique so that rows of different kinds can be told apart when
 * switching on the view type.
 */
package com.fenrobex.user.module.shop.util;

public final class OrderViewType {

    public static final int VIEWTYPE_UNCHOOSE_ADDRESS = 0;
    public static final int VIEWTYPE_ADDRESS_CHOOSEED = 1;
    //    地址
    public static final int VIEWTYPE_DIVIDER_COLORED = 2;
    //    有色分割线（灰底）
    public static final int VIEWTYPE_STORE_INFO = 3;
    ////内部店铺信息
    public static final int VIEWTYPE_PRODUCT_INFO = 4;
    ////    商品信息
    public static final int VIEWTYPE_VOUCHER_INFO = 5;
    //   优惠
    public static final int VIEWTYPE_PRICE_INFO = 6;
  //  价格信息
    public static final int VIEWTYPE_ORDER_INFO = 7;
    //  订单信息
    public static final int VIEWTYPE_ORDER_STATUS_INFO = 8;
    //  订单状态（右上角）
    public static final int VIEWTYPE_BOTTOM_OPERATION = 9;
    //    底部操作
}
