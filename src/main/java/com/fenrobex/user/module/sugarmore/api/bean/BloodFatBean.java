/*
 * Holds one blood-fat record with a value plus cholesterol, hdl and ldl, a remark and a patient
 * id, all boxed so each may be null, along with BaseBean's time, date and layout type. The full
 * constructor and copyFrom both set those inherited values through BaseBean's setters. setData and
 * getData reuse copyFrom to copy into this bean or into a new one, and compareTo sorts by time in
 * reverse.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class BloodFatBean extends BaseBean implements Comparable<BloodFatBean> {
    private Integer id;
    private Float value;
    private Float cholesterol;
    private Float hdl;
    private Float ldl;
    private String remark;
    private Integer patientId;

    public BloodFatBean() {
    }

    /**
     * Argument order differs from field order: recordTime, patientId, date and layoutType sit
     * between remark and the three lipid values.
     */
    public BloodFatBean(Integer id, Float value, String remark, String recordTime, Integer patientId, String date, RecordLayoutType layoutType, Float cholesterol, Float hdl, Float ldl) {
        this.id = id;
        this.value = value;
        this.cholesterol = cholesterol;
        this.hdl = hdl;
        this.ldl = ldl;
        this.remark = remark;
        this.setTime(recordTime);
        this.patientId = patientId;

        this.setDate(date);
        this.setLayoutType(layoutType);
    }

    /**
     * copyFrom (浅拷贝)
     *
     * @param entity
     */
    public void copyFrom(BloodFatBean entity) {
        // Boxed numbers and strings are immutable, so sharing their references is enough for the
        // copy to be independent.
        this.id = entity.id;
        this.value = entity.value;

        this.cholesterol = entity.cholesterol;
        this.hdl = entity.hdl;
        this.ldl = entity.ldl;

        this.remark = entity.remark;
        this.setTime(entity.getTime());
        this.patientId = entity.patientId;
        this.setDate(entity.getDate());
        // Layout type is copied too, so a copy keeps the row kind of its source.
        this.setLayoutType(entity.getLayoutType());
    }

    public void setData(BloodFatBean entity) {
        this.copyFrom(entity);
    }

    public BloodFatBean getData() {
        BloodFatBean ret = new BloodFatBean();
        ret.copyFrom(this);
        return ret;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getId() {
        return id;
    }

    public Float getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public Float getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(Float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public Float getHdl() {
        return hdl;
    }

    public void setHdl(Float hdl) {
        this.hdl = hdl;
    }

    public Float getLdl() {
        return ldl;
    }

    public void setLdl(Float ldl) {
        this.ldl = ldl;
    }

    @Override
    public int compareTo(final BloodFatBean another) {
        // Reversed time order: with time A comparing below time B, A.compareTo(B) is positive. A
        // null time throws NullPointerException.
        return 0 - this.getTime().compareTo(another.getTime());
    }

}
