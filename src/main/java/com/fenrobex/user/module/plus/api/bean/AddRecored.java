/*
 * Carries one food of a meal add request as plain fields with getters and setters; the numbers are
 * ints, so a field left unset reads 0.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * One food of a meal record being added: a catalogue food carries its id and amount, a photo food
 * only its name, thumb and calorie.
 */
public class AddRecored {

    /**
     * For a photo food, CurrentFoodRecordActivity.toAddRecored never sets foodId or amount, so
     * both stay 0.
     */
    private int foodId;
    private String foodName;
    private String foodThumb;
    private int amount;
    private int calorie;

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    /**
     * Prints every field, which helps when logging a request's food list.
     */
    @Override
    public String toString() {
        return "AddRecored{" +
                "foodId=" + foodId +
                ", foodName='" + foodName + '\'' +
                ", foodThumb='" + foodThumb + '\'' +
                ", amount=" + amount +
                ", calorie=" + calorie +
                '}';
    }
}
