/*
 * Represents one action on a saved delivery address, deleting it or making it the default. The
 * two-argument constructor passes the chosen action id to BaseRequest and stores the address id.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 收货地址操作：删除(15040704)或设为默认(15040705)
 */
public class DeliverAddressOperationRequest extends BaseRequest {

    private int deliverAddressId;

    /**
     * Implicitly calls BaseRequest's no-arg constructor, so no action id is set by this class, and
     * deliverAddressId stays 0 until setDeliverAddressId is called.
     */
    public DeliverAddressOperationRequest() {
    }

    /**
     * @param actId            15040704 删除，15040705 设为默认
     * @param deliverAddressId 收货地址id
     */
    public DeliverAddressOperationRequest(int actId, int deliverAddressId) {
        super(actId);
        // Stored after super(actId) because Java requires the superclass constructor call to come
        // first.
        this.deliverAddressId = deliverAddressId;
    }

    public int getDeliverAddressId() {
        return deliverAddressId;
    }

    public void setDeliverAddressId(int deliverAddressId) {
        this.deliverAddressId = deliverAddressId;
    }

    @Override
    public String toString() {
        return "DeliverAddressOperationRequest{" +
                "deliverAddressId=" + deliverAddressId +
                "} " + super.toString();
    }
}
