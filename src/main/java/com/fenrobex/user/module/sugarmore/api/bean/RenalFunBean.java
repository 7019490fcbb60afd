/*
 * Holds one renal panel as text: a record id, six readings, a record time and a remark, each with
 * a direct getter and setter. The readings stay strings, so no parsing or range check happens here
 * and an empty or null value is kept as is.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

public class RenalFunBean implements Serializable {
    private String recordId;
    private String acr;//微量尿白蛋白
    private String ure;//尿素氮
    private String scr;//血肌酐
    private String globulin;//球蛋白
    private String acid;//尿酸
    private String egfr;//肾小球滤过率
    private String recordTime;
    private String remark;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Unlike RenalFunChildRecordBean, which uses doubles, this class keeps acr and the other
     * readings as text; moving values between the two needs an explicit parse by the caller.
     */
    public String getAcr() {
        return acr;
    }

    public void setAcr(String acr) {
        this.acr = acr;
    }

    public String getUre() {
        return ure;
    }

    public void setUre(String ure) {
        this.ure = ure;
    }

    public String getScr() {
        return scr;
    }

    public void setScr(String scr) {
        this.scr = scr;
    }

    public String getGlobulin() {
        return globulin;
    }

    public void setGlobulin(String globulin) {
        this.globulin = globulin;
    }

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getEgfr() {
        return egfr;
    }

    public void setEgfr(String egfr) {
        this.egfr = egfr;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
