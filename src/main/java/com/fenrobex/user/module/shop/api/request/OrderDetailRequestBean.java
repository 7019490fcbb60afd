/*
 * Request for one order's detail, holding only the order id on top of BaseRequest.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 订单详情(15040508)
 */
public class OrderDetailRequestBean extends BaseRequest {

    private int orderId;

    public OrderDetailRequestBean() {
        super(15040508);
    }
    public OrderDetailRequestBean(int orderId) {
        // Runs the no-arg constructor first so both constructors share the fixed action id
        // 15040508 before the order id is stored.
        this();
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "OrderDetailRequestBean{" +
                "orderId=" + orderId +
                "} " + super.toString();
    }
}
