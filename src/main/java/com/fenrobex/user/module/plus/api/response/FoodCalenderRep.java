/*
 * Plain holder, not a BaseRespone subclass, pairing one FoodRecommend with the per-day calendar
 * entries of the month; toString prints both parts.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.module.plus.api.bean.FoodRecommend;
import com.fenrobex.user.module.plus.api.bean.FoodRecordCalendar;

import java.util.List;

/**
 * Food calendar of a month: the recommended calorie range and the calories eaten on each recorded
 * day.
 */
public class FoodCalenderRep {

    private FoodRecommend foodRecommend;
    /**
     * Holds only recorded days, so a day without records has no entry; the list may also be null
     * if never set.
     */
    private List<FoodRecordCalendar> recordFoodList;

    public FoodRecommend getFoodRecommend() {
        return foodRecommend;
    }

    public void setFoodRecommend(FoodRecommend foodRecommend) {
        this.foodRecommend = foodRecommend;
    }

    public List<FoodRecordCalendar> getRecordFoodList() {
        return recordFoodList;
    }

    public void setRecordFoodList(List<FoodRecordCalendar> recordFoodList) {
        this.recordFoodList = recordFoodList;
    }

    @Override
    public String toString() {
        return "FoodCalenderRep{" +
                "foodRecommend=" + foodRecommend +
                ", recordFoodList=" + recordFoodList +
                '}';
    }
}
