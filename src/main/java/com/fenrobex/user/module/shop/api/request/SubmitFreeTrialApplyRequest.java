/*
 * Request submitting an application for a free trial: which trial activity, the applicant's name
 * and reason, and the delivery details for sending the trial item. The action id is fixed in the
 * constructor, so setters fill everything else.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 免费试用申请(15041005)，zeroId 为试用活动id
 */
public class SubmitFreeTrialApplyRequest extends BaseRequest {

    /**
     * Stays 0 until set, as does deliverId.
     */
    private int zeroId;
    private String userName;
    private String applyReason;
    /**
     * An int id kept alongside the delivery name, phone and address text; the class holds both
     * without checking that they agree.
     */
    private int deliverId;
    private String deliverName;
    private String deliverPhone;
    private String deliverAddress;

    public SubmitFreeTrialApplyRequest() {
        super(15041005);
    }

    public int getZeroId() {
        return zeroId;
    }

    public void setZeroId(int zeroId) {
        this.zeroId = zeroId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public int getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(int deliverId) {
        this.deliverId = deliverId;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDeliverPhone() {
        return deliverPhone;
    }

    public void setDeliverPhone(String deliverPhone) {
        this.deliverPhone = deliverPhone;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    @Override
    public String toString() {
        // Prints each field, then BaseRequest's toString; strings are quoted and ints are not, so
        // an unset name shows as 'null'.
        return "SubmitFreeTrialApplyRequest{" +
                "zeroId=" + zeroId +
                ", userName='" + userName + '\'' +
                ", applyReason='" + applyReason + '\'' +
                ", deliverId=" + deliverId +
                ", deliverName='" + deliverName + '\'' +
                ", deliverPhone='" + deliverPhone + '\'' +
                ", deliverAddress='" + deliverAddress + '\'' +
                "} " + super.toString();
    }
}
