/*
 * Holds a day's recommended calorie range as two strings. Nothing parses them or checks that
 * calorieLow is at most calorieHigh, and toString prints both, including null values, so a missing
 * bound is visible in logs.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * Recommended calorie range of a day.
 */
public class FoodRecommend {

    private String calorieLow;
    private String calorieHigh;

    public String getCalorieLow() {
        return calorieLow;
    }

    public void setCalorieLow(String calorieLow) {
        this.calorieLow = calorieLow;
    }

    public String getCalorieHigh() {
        return calorieHigh;
    }

    public void setCalorieHigh(String calorieHigh) {
        this.calorieHigh = calorieHigh;
    }

    @Override
    public String toString() {
        return "FoodRecommend{" +
                "calorieLow=" + calorieLow +
                ", calorieHigh=" + calorieHigh +
                '}';
    }
}
