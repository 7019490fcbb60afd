/*
 * Holds one food or dish row behind getters only; no method here sets any field.
 */
package com.fenrobex.user.module.food.api.bean;

/**
 * A food or a cookbook dish of the library: its calorie in amount grams.
 */
public class FoodOrCookBean {

    private int id;
    private String name;
    private String thumb;
    /**
     * Calorie is kept as text, not a number, so it must be parsed before any arithmetic.
     */
    private String calorie;
    private int amount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCalorie() {
        return calorie;
    }

    public int getAmount() {
        return amount;
    }
}
