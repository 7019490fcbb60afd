/*
 * One row of a day-grouped HbA1c list, either a record or a heading row, told apart by isTitle. It
 * mirrors BloodFatChildRecordBean with a single value in place of four.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * One HbA1c record within a day of HBA1RecordBean. A row marked as title carries the day's
 * heading in remark.
 */
public class HBA1ChildRecordBean implements Serializable {

    private String recordId;
    private String recordTime; //检测时间
    private String remark;
    /**
     * Text here, while HBA1RecordDurBean holds hba1c as a double.
     */
    private String hba1c; //糖化血红蛋白
    /**
     * False by default, so rows not passed to setTitle are records.
     */
    private boolean isTitle;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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

    public String getHba1c() {
        return hba1c;
    }

    public void setHba1c(String hba1c) {
        this.hba1c = hba1c;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
