/*
 * Serializable holder of one record page card: its category, whether it has a record, the record
 * time, two value strings and a hint. A reader checks type first, then uses either notice or
 * recordTime with the values.
 */
package com.fenrobex.user.module.plus.bean;

import java.io.Serializable;

/**
 * 记录页上一张卡片的最近一条记录。category 指卡片：1 饮食，2 运动，4 服药，5 BMI，6 血压，
 * 7 糖化血红蛋白，8 血脂，9 肾功能，10 综合检测。type 0 means there is no record yet and notice
 * holds the hint to show; otherwise recordTime and the values describe the latest record (for the
 * examination card value1 lists the items, separated by '|').
 */
public class PlusPageBean implements Serializable {

    /**
     * Fixed, so the runtime does not derive a new value when fields change; serialized copies keep
     * matching this class unless the number is changed by hand.
     */
    private static final long serialVersionUID = 1L;

    private int category; //卡片类别
    private int type; //0 没有记录
    private String recordTime; //记录时间
    /**
     * For the examination card, a reader splitting this with String.split must escape the bar as
     * "\\|", because split takes a regular expression and a bare "|" splits between every
     * character.
     */
    private String value1;
    private String value2;
    private String notice; //没有记录时的提示

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        return "PlusPageBean{" +
                "category=" + category +
                ", type=" + type +
                ", recordTime='" + recordTime + '\'' +
                ", value1='" + value1 + '\'' +
                ", value2='" + value2 + '\'' +
                ", notice='" + notice + '\'' +
                '}';
    }
}
