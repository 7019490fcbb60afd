/*
 * Request body that looks up one receiver record, for invoice or delivery, by its id for a given
 * patient.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @param deliverId 收货（票）人id
 * @Description 收货人(发票和快递)详情
 */
public class DeliverDetailRequestBean extends BaseRequest {

    private int deliverId;

    public DeliverDetailRequestBean() {
    }

    /**
     * @param deliverId 收货（票）人id
     */
    public DeliverDetailRequestBean(int patientId, int deliverId) {
        setPatientId(patientId);
        setDeliverId(deliverId);
    }

    public int getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(int deliverId) {
        this.deliverId = deliverId;
    }

}
