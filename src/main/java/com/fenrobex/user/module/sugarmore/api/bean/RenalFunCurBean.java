/*
 * Holds the current renal readings for a patient: ids, a delete flag, add and update times, five
 * readings as doubles, egfr as text, a record date and time, and a remark. Fields and accessors
 * are interleaved, but Java resolves field names across the whole class body, so their order here
 * does not change behaviour.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

public class RenalFunCurBean implements Serializable {
    private String dataId;
    /**
     * isDel is kept as text; this class attaches no meaning to its values.
     */
    private String isDel;
    private String addTime;
    private String updateTime;
    private String patientId;
    /**
     * The double readings default to 0.0 when never set.
     */
    private double acr;//微量尿白蛋白
    private double ure;//尿素氮
    private double scr;//血肌酐
    private double globulin;//球蛋白
    private double acid;//尿酸
    /**
     * egfr is a String while the other readings are doubles, so it can be null or empty where they
     * would read 0.0.
     */
    private String egfr;//肾小球滤过率

    /**
     * Reads the recordDate field declared further down; a method body may use a field declared
     * after it.
     */
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    private String recordDate;
    private String recordTime;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientId() {
        return patientId;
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

    public void setEgfr(String egfr) {
        this.egfr = egfr;
    }

    public String getEgfr() {
        return egfr;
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
}
