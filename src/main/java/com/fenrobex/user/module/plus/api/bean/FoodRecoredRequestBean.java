/*
 * Builds the request that saves chosen foods into one meal of one day. It carries the meal code,
 * the date, an optional calorie recommendation and the AddRecored entries. toString appends
 * BaseRequest's own text after these fields.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.base.wapi.BaseRequest;

import java.util.List;

/**
 * Adds the chosen foods to one meal of a day. owner is the subscriber id the reply event carries
 * back.
 */
public class FoodRecoredRequestBean extends BaseRequest {

    /**
     * mealType and owner are ints that default to 0, while calorieRecommend is an Integer, so only
     * the recommendation can be left null to mean absent.
     */
    private int mealType;
    private String date;
    private Integer calorieRecommend;
    /**
     * Kept by reference, so editing the list after setFoodList also changes the request.
     */
    private List<AddRecored> foodList;
    private int owner;

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getCalorieRecommend() {
        return calorieRecommend;
    }

    public void setCalorieRecommend(Integer calorieRecommend) {
        this.calorieRecommend = calorieRecommend;
    }

    public List<AddRecored> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<AddRecored> foodList) {
        this.foodList = foodList;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "FoodRecoredRequestBean{" +
                "mealType=" + mealType +
                ", date=" + date +
                ", calorieRecommend=" + calorieRecommend +
                ", foodList=" + foodList +
                ", owner=" + owner +
                "} " + super.toString();
    }
}
