/*
 * Holds one day of the paged food record history, three strings with getters and setters, as
 * PlusApi.getFoodRecoredByDay returns them.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * Summary of one earlier day's food records: the date, its weekday and the calories eaten.
 */
public class DayFoodRecored {

    /**
     * recordDate and recordWeek are both kept as text, not parsed here.
     */
    private String recordDate;
    private String recordWeek;
    /**
     * calorie is a String, so it must be parsed before any sum or comparison; an unset value is
     * null.
     */
    private String calorie;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordWeek() {
        return recordWeek;
    }

    public void setRecordWeek(String recordWeek) {
        this.recordWeek = recordWeek;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    @Override
    public String toString() {
        return "DayFoodRecored{" +
                "recordDate='" + recordDate + '\'' +
                ", recordWeek='" + recordWeek + '\'' +
                ", calorie='" + calorie + '\'' +
                '}';
    }
}
