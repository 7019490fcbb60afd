/*
 * Carries one blood-pressure record as plain strings: ids, a deletion flag, add and update times,
 * patient, record time and date, diastolic, systolic, pulse pressure, heart rate and remark. No
 * field is parsed or checked here, so callers must convert the numeric readings and the flag.
 * Because it is Serializable, the whole record can be passed as one object.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

public class BpRecordBean implements Serializable {
    private String dataId;
    /**
     * A string, not a boolean, so checks on it must compare text.
     */
    private String isDel;
    private String addTime;
    private String updateTime;
    private String patientId;

    /**
     * Record time and record date are separate fields, and this class does not keep them in step.
     */
    private String recordTime;
    private String recordDate;
    private String diastolic;//舒
    private String systolic;//收
    /**
     * Stored as given; nothing here derives it from systolic and diastolic.
     */
    private String pulsePressure;//脉
    private String heartRate;//心跳
    /**
     * Every field starts null until its setter runs.
     */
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

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setPulsePressure(String pulsePressure) {
        this.pulsePressure = pulsePressure;
    }

    public String getPulsePressure() {
        return pulsePressure;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
