/*
 * One row of a day-grouped blood fat list: either a real record with its four lipid values, or a
 * heading row flagged by isTitle. The same class serves both kinds, so which fields matter depends
 * on isTitle.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * One blood fat record within a day of BloodFatRecordBean. A row marked as title carries the
 * day's heading in remark.
 */
public class BloodFatChildRecordBean implements Serializable {

    private String recordId;
    private String recordTime; //检测时间
    private String remark;
    /**
     * Lipid values stay strings, as in AddOrEditBloodFatBean, so showing them needs no formatting.
     */
    private String tc; //总胆固醇
    private String tg; //甘油三酯
    private String hdl; //高密度脂蛋白
    private String ldl; //低密度脂蛋白
    /**
     * Defaults to false, so a bean never passed to setTitle counts as a record row.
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

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
