/*
 * Row model for a blood-pressure list: isTitle marks header rows, and the other fields fill record
 * rows. Readings are strings as in BpRecordBean, but recordId replaces the bookkeeping fields.
 * Nothing here requires a title row to leave the record fields empty.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

public class BpRecordReBean implements Serializable {

    /**
     * Defaults to false, so a new bean is a record row until setTitle(true) is called.
     */
    private boolean isTitle;

    private String recordId;
    private String recordTime;
    private String remark;
    private String diastolic;//舒
    private String systolic;//收
    private String pulsePressure;//脉
    private String heartRate;//心跳


    /**
     * The accessors name the property title rather than isTitle. Tools that go by accessors see
     * that name, while field-based ones see isTitle.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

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

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setPulsePressure(String pulsePressure) {
        this.pulsePressure = pulsePressure;
    }

    public String getPulsePressure() {
        return pulsePressure;
    }
}
