/*
 * Paged request for the order list, filtered by one order status string.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 订单列表(15040501)，orderStatus 为订单状态
 */
public class OrderListRequest extends PageRequest {

    /**
     * A String, so it stays null until set.
     */
    private String orderStatus;

    /**
     * Passes no action id, so it keeps whatever PageRequest's no-arg constructor gives; the other
     * constructor takes it from the caller.
     */
    public OrderListRequest() {
    }

    public OrderListRequest(int actId, String orderStatus) {
        super(actId);
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public String toString() {
        return "OrderListRequest{" +
                "orderStatus='" + orderStatus + '\'' +
                "} " + super.toString();
    }
}
