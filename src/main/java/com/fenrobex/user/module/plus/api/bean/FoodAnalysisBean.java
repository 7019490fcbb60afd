/*
 * Carries a finished day's diet analysis as plain strings, so every rate, amount and verdict
 * arrives already formatted and the class does no arithmetic or checking. Each meal has a rate and
 * result pair, and each nutrient has an amount, rate and result triple. The getters and setters
 * only pass values through, and toString lists all seventeen fields in declaration order.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * Diet analysis of one day: the calorie share and verdict of each meal, and the amount, share and
 * verdict of each nutrient, plus the addresses of the two rate charts.
 */
public class FoodAnalysisBean {

    /**
     * Both chart addresses are held as strings and are never parsed or validated here.
     */
    private String mealRateUrl;
    private String nutritionRateUrl;
    /**
     * Breakfast, lunch and supper each keep their share and verdict side by side. There is no
     * field for any other meal, so a fourth meal's share cannot be carried by this bean.
     */
    private String breakfastCalorieRate;
    /**
     * The result strings are stored as given, and no mapping from a rate to its verdict happens in
     * this class.
     */
    private String breakfastCalorieResult;
    private String lunchCalorieRate;
    private String lunchCalorieResult;
    private String supperCalorieRate;
    private String supperCalorieResult;
    /**
     * Carbohydrate, protein and fat each hold the amount, then its share, then its verdict. The
     * amount has no unit here, so any unit must be part of the string itself.
     */
    private String carbohydrate;
    private String carbohydrateRate;
    private String carbohydrateResult;
    private String protein;
    private String proteinRate;
    private String proteinResult;
    private String fat;
    private String fatRate;
    private String fatResult;

    public String getMealRateUrl() {
        return mealRateUrl;
    }

    public void setMealRateUrl(String mealRateUrl) {
        this.mealRateUrl = mealRateUrl;
    }

    public String getNutritionRateUrl() {
        return nutritionRateUrl;
    }

    public void setNutritionRateUrl(String nutritionRateUrl) {
        this.nutritionRateUrl = nutritionRateUrl;
    }

    public String getBreakfastCalorieRate() {
        return breakfastCalorieRate;
    }

    public void setBreakfastCalorieRate(String breakfastCalorieRate) {
        this.breakfastCalorieRate = breakfastCalorieRate;
    }

    public String getBreakfastCalorieResult() {
        return breakfastCalorieResult;
    }

    public void setBreakfastCalorieResult(String breakfastCalorieResult) {
        this.breakfastCalorieResult = breakfastCalorieResult;
    }

    public String getLunchCalorieRate() {
        return lunchCalorieRate;
    }

    public void setLunchCalorieRate(String lunchCalorieRate) {
        this.lunchCalorieRate = lunchCalorieRate;
    }

    public String getLunchCalorieResult() {
        return lunchCalorieResult;
    }

    public void setLunchCalorieResult(String lunchCalorieResult) {
        this.lunchCalorieResult = lunchCalorieResult;
    }

    public String getSupperCalorieRate() {
        return supperCalorieRate;
    }

    public void setSupperCalorieRate(String supperCalorieRate) {
        this.supperCalorieRate = supperCalorieRate;
    }

    public String getSupperCalorieResult() {
        return supperCalorieResult;
    }

    public void setSupperCalorieResult(String supperCalorieResult) {
        this.supperCalorieResult = supperCalorieResult;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public String getCarbohydrateRate() {
        return carbohydrateRate;
    }

    public void setCarbohydrateRate(String carbohydrateRate) {
        this.carbohydrateRate = carbohydrateRate;
    }

    public String getCarbohydrateResult() {
        return carbohydrateResult;
    }

    public void setCarbohydrateResult(String carbohydrateResult) {
        this.carbohydrateResult = carbohydrateResult;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(String proteinRate) {
        this.proteinRate = proteinRate;
    }

    public String getProteinResult() {
        return proteinResult;
    }

    public void setProteinResult(String proteinResult) {
        this.proteinResult = proteinResult;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getFatRate() {
        return fatRate;
    }

    public void setFatRate(String fatRate) {
        this.fatRate = fatRate;
    }

    public String getFatResult() {
        return fatResult;
    }

    public void setFatResult(String fatResult) {
        this.fatResult = fatResult;
    }

    @Override
    public String toString() {
        // Concatenates every field and prints null for unset ones, so a half-filled analysis shows
        // its gaps. Unlike DietRecordBean, no field is skipped.
        return "FoodAnalysisBean{" +
                "mealRateUrl=" + mealRateUrl +
                ", nutritionRateUrl=" + nutritionRateUrl +
                ", breakfastCalorieRate=" + breakfastCalorieRate +
                ", breakfastCalorieResult=" + breakfastCalorieResult +
                ", lunchCalorieRate=" + lunchCalorieRate +
                ", lunchCalorieResult=" + lunchCalorieResult +
                ", supperCalorieRate=" + supperCalorieRate +
                ", supperCalorieResult=" + supperCalorieResult +
                ", carbohydrate=" + carbohydrate +
                ", carbohydrateRate=" + carbohydrateRate +
                ", carbohydrateResult=" + carbohydrateResult +
                ", protein=" + protein +
                ", proteinRate=" + proteinRate +
                ", proteinResult=" + proteinResult +
                ", fat=" + fat +
                ", fatRate=" + fatRate +
                ", fatResult=" + fatResult +
                '}';
    }
}
