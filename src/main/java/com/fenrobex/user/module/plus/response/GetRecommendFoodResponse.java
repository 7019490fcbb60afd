package com.fenrobex.user.module.plus.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.food.bean.EmsFoodBean;

import java.util.List;

/**
 * Response carrying recommended calorie ranges, each as a low and high int, for breakfast, lunch,
 * supper and the whole day, plus a list of selectable foods for each meal. Every member is a plain
 * getter or setter: nothing checks that a low value is at most its high value, or that the three
 * meal ranges add up to the total. Unset ranges read as 0, and unset lists read as null.
 */
public class GetRecommendFoodResponse extends BaseRespone {

    private int breakfastCalorieLow;     //早餐建议摄入的热量范围（低）
    private int breakfastCalorieHigh;     //早餐建议摄入的热量范围（高）
    private int lunchCalorieLow;    //   中餐建议摄入的热量范围（低）
    private int lunchCalorieHigh;    //   中餐建议摄入的热量范围（高）
    private int supperCalorieLow;    //   晚餐建议摄入的热量范围（低）
    private int supperCalorieHigh;    //   晚餐建议摄入的热量范围（高）
    private int totalCalorieLow;    //   总建议摄入的热量范围（低）
    private int totalCalorieHigh;    //   总建议摄入的热量范围（高）

    /**
     * Accessors are not grouped by meal, but each one only returns or stores its own field.
     */
    public int getSupperCalorieHigh() {
        return supperCalorieHigh;
    }

    public void setSupperCalorieHigh(int supperCalorieHigh) {
        this.supperCalorieHigh = supperCalorieHigh;
    }

    /**
     * The total range is stored separately; no method here derives it from the meal ranges.
     */
    public int getTotalCalorieLow() {
        return totalCalorieLow;
    }

    public void setTotalCalorieLow(int totalCalorieLow) {
        this.totalCalorieLow = totalCalorieLow;
    }

    /**
     * Meal food lists stay null until their setters run, so callers must check for null before
     * iterating.
     */
    private List<EmsFoodBean> lunchFoodList;    //   中餐可选食材
    private List<EmsFoodBean> breakfastFoodList;    //   早餐可选食材
    private List<EmsFoodBean> supperFoodList;    //   晚餐可选食材

    public int getBreakfastCalorieHigh() {
        return breakfastCalorieHigh;
    }

    public void setBreakfastCalorieHigh(int breakfastCalorieHigh) {
        this.breakfastCalorieHigh = breakfastCalorieHigh;
    }

    public int getSupperCalorieLow() {
        return supperCalorieLow;
    }

    public void setSupperCalorieLow(int supperCalorieLow) {
        this.supperCalorieLow = supperCalorieLow;
    }

    public int getBreakfastCalorieLow() {
        return breakfastCalorieLow;
    }

    public void setBreakfastCalorieLow(int breakfastCalorieLow) {
        this.breakfastCalorieLow = breakfastCalorieLow;
    }

    public int getLunchCalorieHigh() {
        return lunchCalorieHigh;
    }

    public void setLunchCalorieHigh(int lunchCalorieHigh) {
        this.lunchCalorieHigh = lunchCalorieHigh;
    }

    public int getTotalCalorieHigh() {
        return totalCalorieHigh;
    }

    public void setTotalCalorieHigh(int totalCalorieHigh) {
        this.totalCalorieHigh = totalCalorieHigh;
    }

    public int getLunchCalorieLow() {
        return lunchCalorieLow;
    }

    public void setLunchCalorieLow(int lunchCalorieLow) {
        this.lunchCalorieLow = lunchCalorieLow;
    }

    public List<EmsFoodBean> getLunchFoodList() {
        return lunchFoodList;
    }

    public void setLunchFoodList(List<EmsFoodBean> lunchFoodList) {
        this.lunchFoodList = lunchFoodList;
    }

    public List<EmsFoodBean> getBreakfastFoodList() {
        return breakfastFoodList;
    }

    public void setBreakfastFoodList(List<EmsFoodBean> breakfastFoodList) {
        this.breakfastFoodList = breakfastFoodList;
    }

    public List<EmsFoodBean> getSupperFoodList() {
        return supperFoodList;
    }

    public void setSupperFoodList(List<EmsFoodBean> supperFoodList) {
        this.supperFoodList = supperFoodList;
    }
}
