/*
 * Request that records a patient's glucose meter together with an optional Mio box. Patient and
 * doctor ids go into the inherited fields through BaseRequest setters. isdepartment says whether a
 * box is present, using 0 for none and 1 for one, and boxSn, glucometerId and glucometerSn
 * describe the box and the meter.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class MioBoxUserGlucometerSetRequestBean extends BaseRequest {
    //是否有mio盒子	int	0-没有 1-有
    private int isdepartment;
    //mio盒子uuid	string
    private String boxSn;
    //设备型号id	string
    private String glucometerId;
    //设备序列号	string
    private String glucometerSn;

    public MioBoxUserGlucometerSetRequestBean() {
    }

    /**
     * Unlike the Mio binding requests, this constructor takes no actId; it sets only patient and
     * doctor ids on the base.
     */
    public MioBoxUserGlucometerSetRequestBean(int patientId, int doctorId, int isdepartment, String boxSn, String glucometerId, String glucometerSn) {
        setPatientId(patientId);
        setDoctorId(doctorId);
        setIsdepartment(isdepartment);
        setBoxSn(boxSn);
        setGlucometerId(glucometerId);
        setGlucometerSn(glucometerSn);
    }

    public int getIsdepartment() {
        return isdepartment;
    }

    public void setIsdepartment(int isdepartment) {
        this.isdepartment = isdepartment;
    }

    public String getBoxSn() {
        return boxSn;
    }

    public void setBoxSn(String boxSn) {
        this.boxSn = boxSn;
    }

    public String getGlucometerId() {
        return glucometerId;
    }

    public void setGlucometerId(String glucometerId) {
        this.glucometerId = glucometerId;
    }

    public String getGlucometerSn() {
        return glucometerSn;
    }

    public void setGlucometerSn(String glucometerSn) {
        this.glucometerSn = glucometerSn;
    }

}
