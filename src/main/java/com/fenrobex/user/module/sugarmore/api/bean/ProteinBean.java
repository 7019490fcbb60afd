/*
 * Carries one numeric reading with an id and remark, plus the time, date and layout type held by
 * BaseBean. Construction, copyFrom, setData and getData follow one pattern: copyFrom assigns every
 * value, setData delegates to it, and getData returns a new copy. compareTo sorts readings by time
 * in reverse.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

/**
 * 蛋白尿
 *
 */
public class ProteinBean extends BaseBean implements Comparable<ProteinBean> {

    /**
     * 序号
     */
    private Integer id;
    /**
     * 数值
     */
    private Float value;
    /**
     * 备注
     */
    private String remark;

    public ProteinBean() {
        super();
    }

    public ProteinBean(Integer id, Float value, String remark, String time, String date,
                       RecordLayoutType layoutType) {
        super();
        this.id = id;
        this.value = value;
        this.remark = remark;
        this.setTime(time);
        this.setDate(date);
        this.setLayoutType(layoutType);
    }

    public void copyFrom(ProteinBean other) {
        this.id = other.id;
        this.value = other.value;
        this.remark = other.remark;
        this.setTime(other.getTime());
        this.setDate(other.getDate());
        this.setLayoutType(other.getLayoutType());
    }

    public void setData(ProteinBean base) {
        copyFrom(base);
    }

    /**
     * Builds a separate instance, so changing the copy's own fields leaves this one untouched.
     */
    public ProteinBean getData() {
        ProteinBean bb = new ProteinBean();
        bb.copyFrom(this);

        return bb;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * value is a Float and may be null; unboxing it into a float without a check throws
     * NullPointerException.
     */
    public void setValue(Float value) {
        this.value = value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    @Override
    public String toString() {
        // Includes the inherited time, date and layout type read through getters, so it shows the
        // full state that copyFrom transfers.
        return "ProteinBean [id=" + id + ", value=" + value + ", remark=" + remark + ", time=" + this.getTime() + ", date="
                + this.getDate() + ", layoutType=" + this.getLayoutType() + "]";
    }

    @Override
    public int compareTo(ProteinBean other) {
        return 0 - this.getTime().compareTo(other.getTime());
    }

}
