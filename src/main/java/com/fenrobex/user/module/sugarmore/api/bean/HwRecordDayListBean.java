/*
 * Holds one measurement row as plain fields: text identifiers and timestamps, six numeric
 * readings, a record time, a remark, and a flag that marks the row as a title row rather than
 * data. Every accessor reads or writes its field directly, with no checks or derived values.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

public class HwRecordDayListBean implements Serializable {
    private String recordId;
    private String dataId;
    private String isDel;
    private String addTime;
    private String updateTime;
    private String patientId;
    /**
     * The double readings default to 0.0, so a reading that was never set cannot be told apart
     * from a real zero.
     */
    private double height;
    private double weight;
    /**
     * bmi and whr are stored as given and are not derived from height, weight, waist or hip here,
     * so changing those fields leaves them as they were.
     */
    private double bmi;
    private double waist;
    private double hip;
    private double whr;
    private String recordTime;
    private String remark;
    /**
     * Defaults to false, so setTitle(true) must be called for each row meant as a title.
     */
    private boolean isTitle;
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

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBmi() {
        return bmi;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public double getWaist() {
        return waist;
    }

    public void setHip(double hip) {
        this.hip = hip;
    }

    public double getHip() {
        return hip;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    public double getWhr() {
        return whr;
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

    /**
     * Follows the boolean bean pattern, so introspection sees a property named title while the
     * field itself is isTitle.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
