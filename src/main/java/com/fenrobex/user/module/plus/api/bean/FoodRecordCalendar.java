/*
 * Pairs one calendar day with the calories eaten on it, both kept as strings. Neither the date
 * format nor the number is checked, so parsing is left to whoever reads the values, and toString
 * prints both, including nulls.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * Calories eaten on one day of the food calendar; recordDate is "yyyy-MM-dd".
 */
public class FoodRecordCalendar {

    private String recordDate;
    private String calorie;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    @Override
    public String toString() {
        return "FoodRecordCalendar{" +
                "recordDate=" + recordDate +
                ", calorie=" + calorie +
                '}';
    }
}
