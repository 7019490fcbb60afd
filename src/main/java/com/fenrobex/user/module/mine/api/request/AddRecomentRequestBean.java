/*
 * Builds one request with its act id fixed in the constructor. The patient and doctor ids go to
 * BaseRequest through its setters, while direction, the mobile list and the send mode live here.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

import java.util.List;

/**
 * Recommends the app to the given mobile numbers (act 60202). direction 0 recommends to patients,
 * 1 to doctors; send 0 lets the server text them, 1 sends from the phone.
 */
public class AddRecomentRequestBean extends BaseRequest {

    private int direction;
    /**
     * The list reference is kept, not copied, so later changes to the caller's list change this
     * request; a null or empty list is not rejected.
     */
    private List<String> mobile;
    private int send;

    /**
     * The argument order is patientId, doctorId, mobile, send, direction. Swapping send and
     * direction still compiles, because both are int.
     */
    public AddRecomentRequestBean(int patientId, int doctorId, List<String> mobile, int send, int direction) {
        super(60202);
        setPatientId(patientId);
        setDoctorId(doctorId);
        this.mobile = mobile;
        this.send = send;
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public List<String> getMobile() {
        return mobile;
    }

    public void setMobile(List<String> mobile) {
        this.mobile = mobile;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    @Override
    public String toString() {
        return "AddRecomentRequestBean{" + "direction=" + direction +
                ", mobile=" + mobile +
                ", send=" + send + "}";
    }
}
