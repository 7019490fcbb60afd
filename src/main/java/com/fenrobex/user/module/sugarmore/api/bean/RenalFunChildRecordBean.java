/*
 * Holds one row of renal readings as doubles together with a record id, time, remark and a title
 * flag; RenalFunRecordBean keeps a list of these rows per day.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

public class RenalFunChildRecordBean implements Serializable {

    /**
     * Stored as text even though the readings below are numbers.
     */
    private String recordId;
    private String recordTime;
    private String remark;
    /**
     * The readings default to 0.0, so a reading never set shows as zero, not as missing.
     */
    private double acr;
    private double ure;
    private double scr;
    private double globulin;
    private double acid;
    private double egfr;
    /**
     * False by default, so setTitle(true) must be called for each row meant as a title.
     */
    private boolean isTitle;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setAcr(double acr) {
        this.acr = acr;
    }

    public double getAcr() {
        return acr;
    }

    public void setUre(double ure) {
        this.ure = ure;
    }

    public double getUre() {
        return ure;
    }

    public void setScr(double scr) {
        this.scr = scr;
    }

    public double getScr() {
        return scr;
    }

    public void setGlobulin(double globulin) {
        this.globulin = globulin;
    }

    public double getGlobulin() {
        return globulin;
    }

    public void setAcid(double acid) {
        this.acid = acid;
    }

    public double getAcid() {
        return acid;
    }

    public void setEgfr(double egfr) {
        this.egfr = egfr;
    }

    public double getEgfr() {
        return egfr;
    }

    /**
     * Follows the boolean bean pattern, so introspection sees a property named title, not isTitle.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

}
