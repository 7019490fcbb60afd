/*
 * Form of one height and weight entry, with every measure as text, in contrast to the Integer and
 * Float fields of HeightBean; it has no bmi or whr field at all.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * The height and weight record sent to add or edit one entry. recordId is set only when an
 * existing record is edited.
 */
public class HwRecord implements Serializable {

    private String recordId;
    /**
     * Height, weight, waist and hip are independent strings; none is required here, and the fields
     * record no units.
     */
    private String height; //身高
    private String weight; //体重
    private String waist; //腰围
    private String hip; //臀围
    /**
     * Text in whatever format the caller sets; HeightBean names the matching field time.
     */
    private String recordTime;
    private String remark;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHip() {
        return hip;
    }

    public void setHip(String hip) {
        this.hip = hip;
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
