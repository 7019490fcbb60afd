/*
 * Form of one blood fat entry: four lipid values, the test time and a remark. All are held as
 * text, so parsing and checking happen outside this class.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * The blood fat record sent to add or edit one entry. recordId is set only when an existing
 * record is edited.
 */
public class AddOrEditBloodFatBean implements Serializable {

    private String recordId;
    /**
     * The four lipid values are independent strings; nothing here requires all of them, so any may
     * be null or empty.
     */
    private String tc; //总胆固醇
    private String tg; //甘油三酯
    private String hdl; //高密度脂蛋白
    private String ldl; //低密度脂蛋白
    /**
     * Time of the test as text, in whatever format the caller writes.
     */
    private String recordTime; //检测时间
    private String remark;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public String getHdl() {
        return hdl;
    }

    public void setHdl(String hdl) {
        this.hdl = hdl;
    }

    public String getLdl() {
        return ldl;
    }

    public void setLdl(String ldl) {
        this.ldl = ldl;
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
