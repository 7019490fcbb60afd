/*
 * Holder of one HbA1c record from the period query, carrying its id as dataId and its value as a
 * number.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * One HbA1c record of the chosen period, as the chart and the edit screen read it.
 */
public class HBA1RecordDurBean implements Serializable {

    private String dataId;
    private String recordTime; //检测时间
    /**
     * A double, not text as in AddHba1Bean, so it reads 0.0 when never set, and a missing value
     * cannot be told apart from a real zero.
     */
    private double hba1c; //糖化血红蛋白
    private String remark;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public double getHba1c() {
        return hba1c;
    }

    public void setHba1c(double hba1c) {
        this.hba1c = hba1c;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
