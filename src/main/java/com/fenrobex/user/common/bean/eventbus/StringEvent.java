/*
 * String keys that name events, such as closing a page or a product comment succeeding. A sender
 * and a receiver must use the same exact string.
 */
package com.fenrobex.user.common.bean.eventbus;

public final class StringEvent {

    /**
     * 关闭页面事件
     */
    public static final String EVENT_CLOSEPAGE = "closePage";

    /**
     * 订单页面的item点击事件
     */
    public static final String EVENT_ORDER_PRODUCT_ONITEM = "eventOrderProductOnitem";
    /**
     * 商品评价成功事件
     */
    public static final String EVENT_UPDATE_PRODUCT_COMMENT = "eventUpdateProductComment";

    /**
     * 在线电话事件
     */
    public static final String ONLINEPHONECALLEVENT = "phoneCallEvent";

}
