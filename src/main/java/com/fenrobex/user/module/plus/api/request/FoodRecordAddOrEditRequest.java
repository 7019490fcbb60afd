/*
 * Request bean naming one recorded food by foodRelId, with the new amount and an owner id on top
 * of BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Edits the amount of one recorded food, or deletes it; the action id tells which. owner is the
 * subscriber id the reply event carries back.
 */
public class FoodRecordAddOrEditRequest extends BaseRequest {

    private int foodRelId;
    /**
     * Kept as a string and sent as given; nothing here parses or checks it as a number.
     */
    private String foodAmount;
    private int owner;

    /**
     * Only an empty constructor exists, so foodRelId and owner start at 0 and foodAmount at null
     * until their setters run.
     */
    public FoodRecordAddOrEditRequest() {
    }

    public int getFoodRelId() {
        return foodRelId;
    }

    public void setFoodRelId(int foodRelId) {
        this.foodRelId = foodRelId;
    }

    public String getFoodAmount() {
        return foodAmount;
    }

    public void setFoodAmount(String foodAmount) {
        this.foodAmount = foodAmount;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "FoodRecordAddOrEditRequest{" +
                "foodRelId=" + foodRelId +
                ", foodAmount=" + foodAmount +
                ", owner=" + owner +
                "} " + super.toString();
    }
}
