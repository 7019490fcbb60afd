/*
 * Request body that asks for discount information for a single order, identified by its id, under
 * a caller-supplied action id.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 获取招行优惠信息
 */
public class CmbDiscountInfoRequestBean extends BaseRequest {

    private int orderId;

    public CmbDiscountInfoRequestBean() {
    }

    /**
     * This constructor does not set a patient id.
     */
    public CmbDiscountInfoRequestBean(int actId, int orderId) {
        super();
        setActId(actId);
        setOrderId(orderId);
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

}
