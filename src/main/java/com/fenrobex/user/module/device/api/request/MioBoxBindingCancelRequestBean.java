/*
 * Request to cancel a Mio box binding, identified by its box code. The argument constructor fills
 * actId and patientId through inherited setters rather than passing a code to super.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class MioBoxBindingCancelRequestBean extends BaseRequest {
    /**Mio盒子唯一码*/
    private String boxSn;


    public MioBoxBindingCancelRequestBean() {
    }

    public MioBoxBindingCancelRequestBean(int actId, int patientId, String boxSn) {
        setActId(actId);
        setPatientId(patientId);
        setBoxSn(boxSn);
    }


    public String getBoxSn() {
        return boxSn;
    }

    public void setBoxSn(String boxSn) {
        this.boxSn = boxSn;
    }
}
