/*
 * Plain holder, not a BaseRespone subclass, for one day of food records: two calorie figures, a
 * chart address and the meal list. The figures are strings, so comparing eaten against recommended
 * calories needs them parsed first.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.module.plus.api.bean.FoodRecoredMealBean;

import java.util.List;

/**
 * Food records of one day: calories eaten and recommended, the address of the calorie chart and the
 * meals.
 */
public class FoodRecoredResponse {

    /**
     * Both calorie values are text; for example "1500" eaten against "1800" recommended must be
     * turned into numbers before their difference, 300, can be worked out.
     */
    private String calorie;
    private String calorieRecommend;
    /**
     * The chart is reached through this address rather than carried as data in the response.
     */
    private String calorieHistogramUrl;
    private List<FoodRecoredMealBean> recordFoodMealList;

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getCalorieRecommend() {
        return calorieRecommend;
    }

    public void setCalorieRecommend(String calorieRecommend) {
        this.calorieRecommend = calorieRecommend;
    }

    public String getCalorieHistogramUrl() {
        return calorieHistogramUrl;
    }

    public void setCalorieHistogramUrl(String calorieHistogramUrl) {
        this.calorieHistogramUrl = calorieHistogramUrl;
    }

    public List<FoodRecoredMealBean> getRecordFoodMealList() {
        return recordFoodMealList;
    }

    public void setRecordFoodMealList(List<FoodRecoredMealBean> recordFoodMealList) {
        this.recordFoodMealList = recordFoodMealList;
    }

    @Override
    public String toString() {
        return "FoodRecoredResponse{" +
                "calorie=" + calorie +
                ", calorieRecommend=" + calorieRecommend +
                ", calorieHistogramUrl=" + calorieHistogramUrl +
                ", recordFoodMealList=" + recordFoodMealList +
                '}';
    }
}
