/*
 * Request that checks and binds a patient's Mio box. It sends patient and doctor ids through the
 * inherited setters, whether a box exists as 0 or 1, the box code and a status value.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class MioBoxVerifyAndBindingRequestBean extends BaseRequest {
    //是否有mio盒子	int	0-没有 1-有
    private int isdepartment;
    //mio盒子uuid	string
    private String boxSn;
    //状态	int
    private int status;

    public MioBoxVerifyAndBindingRequestBean() {
    }

    /**
     * No actId is taken here, so actId stays as BaseRequest's no-arg constructor left it; status
     * is stored without any check.
     */
    public MioBoxVerifyAndBindingRequestBean(int patientId, int doctorId, int isdepartment, String boxSn, int status) {
        setPatientId(patientId);
        setDoctorId(doctorId);
        setIsdepartment(isdepartment);
        setBoxSn(boxSn);
        setStatus(status);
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
