/*
 * Represents the request that cancels one order: the constructor fixes action id 15040502, and
 * orderId names the order, 0 until set.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 取消订单(15040502)
 */
public class CancelOrderRequest extends BaseRequest {

    private int orderId;

    public CancelOrderRequest() {
        super(15040502);
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "CancelOrderRequest{" +
                "orderId=" + orderId +
                "} " + super.toString();
    }
}
