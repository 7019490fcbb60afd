/*
 * Adds one read-only string, categoryKcal, which no method here assigns.
 */
package com.fenrobex.user.module.food.api.bean;

/**
 * A category of the food library's recipes (with its calorie level, categoryKcal).
 */
public class EmsRecipeCategoryBean extends EmsFoodCategoryBean {

    private String categoryKcal;

    public String getCategoryKcal() {
        return categoryKcal;
    }
}
