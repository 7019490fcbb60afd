/*
 * Describes one food already saved in a meal, as read back for listing, editing or deleting. Every
 * field except dataId is a string, so foodId, category, amount and calorie all need parsing before
 * any numeric use. The class can be serialized and has a field-by-field toString.
 */
package com.fenrobex.user.module.plus.api.bean;

import java.io.Serializable;

/**
 * One recorded food of a meal. dataId is the record id used to edit or delete it; a photo record
 * has no foodId.
 */
public class FoodRecoredReBean implements Serializable {

    /**
     * dataId is an int, so an unset record reads as 0 rather than null.
     */
    private int dataId;
    /**
     * foodId is a string here but an int in FoodRecordBean, so moving a food between the two beans
     * needs a conversion.
     */
    private String foodId;
    private String foodName;
    private String foodThumb;
    private String foodCategory;
    private String amount;
    private String calorie;
    /**
     * date is stored as given, with no format check.
     */
    private String date;

    /**
     * Fixed at 1 so the serialized form keeps the same version id when fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodThumb() {
        return foodThumb;
    }

    public void setFoodThumb(String foodThumb) {
        this.foodThumb = foodThumb;
    }

    public String getFoodCategory() {
        return foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "FoodRecoredReBean{" +
                "dataId=" + dataId +
                ", foodId=" + foodId +
                ", foodName=" + foodName +
                ", foodThumb=" + foodThumb +
                ", foodCategory=" + foodCategory +
                ", amount=" + amount +
                ", calorie=" + calorie +
                ", date=" + date +
                '}';
    }
}
