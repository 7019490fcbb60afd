/*
 * Carries one picked food toward meal recording, with the ids and category as ints and the amount
 * and calorie as text. The getters and setters pass values through unchanged, and photo is the
 * only field that tells a photo food from a catalogue food.
 */
package com.fenrobex.user.module.plus.api.bean;

import java.io.Serializable;

/**
 * One food of the catalogue or one photo food picked for a meal. calorie and amount are strings;
 * a photo food has no id and may have no calorie.
 */
public class FoodRecordBean implements Serializable {

    /**
     * id and foodId are ints that default to 0, so a photo food without an id reads as 0 here
     * rather than null.
     */
    private int id;
    private int foodId;
    private String name;
    private String thumb;
    private int category;
    /**
     * amount and calorie stay strings, so a missing calorie is null and any arithmetic must parse
     * them first.
     */
    private String amount;
    private String calorie;
    private boolean photo;

    /**
     * An explicit serialVersionUID keeps the stream version stable when fields change, instead of
     * one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        return "FoodRecordBean{" +
                "id=" + id +
                ", foodId=" + foodId +
                ", name=" + name +
                ", thumb=" + thumb +
                ", category=" + category +
                ", amount=" + amount +
                ", calorie=" + calorie +
                ", photo=" + photo +
                '}';
    }
}
