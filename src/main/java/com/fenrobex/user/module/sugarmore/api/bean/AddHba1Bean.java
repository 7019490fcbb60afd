/*
 * Plain Serializable holder in which all four values are strings, so any parsing or range check
 * happens outside it.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * The HbA1c record sent to add or edit one entry. recordId is set only when an existing record is
 * edited.
 */
public class AddHba1Bean implements Serializable {

    private String recordId;
    /**
     * Text as entered, not a number, so an empty or malformed value is not rejected here.
     */
    private String hba1c; //糖化血红蛋白
    private String recordTime; //检测时间
    /**
     * Optional free text; null when not set.
     */
    private String remark;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getHba1c() {
        return hba1c;
    }

    public void setHba1c(String hba1c) {
        this.hba1c = hba1c;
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
