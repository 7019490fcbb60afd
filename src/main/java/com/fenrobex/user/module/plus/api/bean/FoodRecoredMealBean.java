/*
 * Groups one meal's calorie total, suggested range and recorded foods for display, with every
 * number held as a string. recordFoodRelList holds FoodRecoredReBean entries, so each listed food
 * brings along the dataId needed to act on it later.
 */
package com.fenrobex.user.module.plus.api.bean;

import java.util.List;

/**
 * One meal of a day's food record: its meal type code (1 to 6), the calories eaten, the suggested
 * range and the foods recorded.
 */
public class FoodRecoredMealBean {

    /**
     * mealType is text even though it holds a numeric code, so comparing it with the int mealType
     * of FoodRecoredRequestBean needs a parse.
     */
    private String mealType;
    private String calorie;
    private String calorieLow;
    private String calorieHigh;
    /**
     * The list is stored and returned by reference, and toString prints it through each
     * FoodRecoredReBean's toString.
     */
    private List<FoodRecoredReBean> recordFoodRelList;

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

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

    public List<FoodRecoredReBean> getRecordFoodRelList() {
        return recordFoodRelList;
    }

    public void setRecordFoodRelList(List<FoodRecoredReBean> recordFoodRelList) {
        this.recordFoodRelList = recordFoodRelList;
    }

    @Override
    public String toString() {
        return "FoodRecoredMealBean{" +
                "mealType=" + mealType +
                ", calorie=" + calorie +
                ", calorieLow=" + calorieLow +
                ", calorieHigh=" + calorieHigh +
                ", recordFoodRelList=" + recordFoodRelList +
                '}';
    }
}
