/*
 * Request to bind a Mio box to a glucose meter, carrying the box code, the meter type and the
 * meter's unique reading id as strings. Unlike the classes that pass a code to super, the caller
 * supplies actId to the constructor, which sets it and patientId through inherited setters.
 */
package com.fenrobex.user.module.device.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class MioBoxBindingRequestBean extends BaseRequest {
    /**Mio盒子唯一码*/
    private String boxSn;
    /**血糖仪类型*/
    private String glucoseMeterType;
    /**血糖仪唯一标示*/
    private String readNum;

    public MioBoxBindingRequestBean() {
    }

    /**
     * The no-arg constructor leaves all five values unset, to be filled later by setters.
     */
    public MioBoxBindingRequestBean(int actId, int patientId, String boxSn, String glucoseMeterType, String readNum) {
        setActId(actId);
        setPatientId(patientId);
        setBoxSn(boxSn);
        setGlucoseMeterType(glucoseMeterType);
        setReadNum(readNum);
    }



    public String getBoxSn() {
        return boxSn;
    }

    public void setBoxSn(String boxSn) {
        this.boxSn = boxSn;
    }

    public String getGlucoseMeterType() {
        return glucoseMeterType;
    }

    public void setGlucoseMeterType(String glucoseMeterType) {
        this.glucoseMeterType = glucoseMeterType;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }
}
