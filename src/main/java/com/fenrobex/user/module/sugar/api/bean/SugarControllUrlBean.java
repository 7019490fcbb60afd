/*
 * Serializable holder of five detail-page addresses. Each is a plain string that stays null until
 * it is set, and nothing here checks that a value is a valid address. Keeping them in one object
 * lets the whole set be handed around at once instead of as five separate strings.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * Detail page addresses used by the sugar control pages, kept by DataModule.
 */
public class SugarControllUrlBean implements Serializable {

    private String cookDetailUrl;
    private String drugCategoryUrl;
    private String drugDetailUrl;
    private String recipeDetailUrl;
    private String foodDetailUrl;

    public String getCookDetailUrl() {
        return cookDetailUrl;
    }

    public void setCookDetailUrl(String cookDetailUrl) {
        this.cookDetailUrl = cookDetailUrl;
    }

    public String getDrugCategoryUrl() {
        return drugCategoryUrl;
    }

    public void setDrugCategoryUrl(String drugCategoryUrl) {
        this.drugCategoryUrl = drugCategoryUrl;
    }

    public String getDrugDetailUrl() {
        return drugDetailUrl;
    }

    public void setDrugDetailUrl(String drugDetailUrl) {
        this.drugDetailUrl = drugDetailUrl;
    }

    public String getRecipeDetailUrl() {
        return recipeDetailUrl;
    }

    public void setRecipeDetailUrl(String recipeDetailUrl) {
        this.recipeDetailUrl = recipeDetailUrl;
    }

    public String getFoodDetailUrl() {
        return foodDetailUrl;
    }

    public void setFoodDetailUrl(String foodDetailUrl) {
        this.foodDetailUrl = foodDetailUrl;
    }
}
