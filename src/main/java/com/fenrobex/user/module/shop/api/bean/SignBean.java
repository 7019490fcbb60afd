/*
 * Holds one day's sign-in record as a date string and the points it added. It does not implement
 * Serializable, so Java serialization cannot write it on its own.
 */
package com.fenrobex.user.module.shop.api.bean;

/**
 * 一条签到记录，addValue 为当天签到所得积分
 */
public class SignBean {

    private String signDate;
    private int addValue;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public int getAddValue() {
        return addValue;
    }

    public void setAddValue(int addValue) {
        this.addValue = addValue;
    }

    @Override
    public String toString() {
        return "SignBean{" +
                "signDate='" + signDate + '\'' +
                ", addValue=" + addValue +
                '}';
    }
}
