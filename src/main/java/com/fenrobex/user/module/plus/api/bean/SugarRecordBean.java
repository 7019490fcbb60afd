/*
 * Holds one sugar reading as a plain bean, with a getter and setter per field and a toString that
 * prints all three.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * One sugar reading shown on the home chart; recordTime is "yyyy-MM-dd HH:mm:ss".
 */
public class SugarRecordBean {

    private int id;
    private String recordTime;
    /**
     * Boxed Float, so a reading can be absent as null; unboxing it into a float would then throw
     * NullPointerException.
     */
    private Float value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SugarRecordBean{" +
                "id=" + id +
                ", recordTime=" + recordTime +
                ", value=" + value +
                '}';
    }
}
