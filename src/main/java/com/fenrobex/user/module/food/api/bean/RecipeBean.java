/*
 * Holds one recipe row behind getters only; no method here assigns any field.
 */
package com.fenrobex.user.module.food.api.bean;

/**
 * A recipe of the library: foodStr names its foods.
 */
public class RecipeBean {

    private int recipeId;
    private String name;
    private String thumb;
    /**
     * A single string, not a list of foods.
     */
    private String foodStr;

    public int getRecipeId() {
        return recipeId;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getFoodStr() {
        return foodStr;
    }
}
