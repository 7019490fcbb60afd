/*
 * Holds one creatinine reading with its id, time text and remark, and can be serialized. Only
 * creatinine is numeric, and the time format given in the class comment is not checked.
 */
package com.fenrobex.user.module.plus.api.bean;

import java.io.Serializable;

/**
 * One renal function record: creatinine value, record time "yyyy-MM-dd HH:mm:ss" and remark.
 */
public class RenalFunctionBean implements Serializable {

    private int id;
    /**
     * A primitive float, so an unset reading is 0.0 rather than absent, and values beyond float
     * precision are rounded.
     */
    private float creatinine;
    private String time;
    private String remark;

    /**
     * An explicit version id keeps serialized copies tied to 1 rather than to a value computed
     * from the fields.
     */
    private static final long serialVersionUID = 1L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getCreatinine() {
        return creatinine;
    }

    public void setCreatinine(float creatinine) {
        this.creatinine = creatinine;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "RenalFunctionBean{" +
                "id=" + id +
                ", creatinine=" + creatinine +
                ", time=" + time +
                ", remark=" + remark +
                '}';
    }
}
