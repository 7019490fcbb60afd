/*
 * Reduces any of the three library category types to the id and name a category list needs, filled
 * by one of three builder methods that each return this.
 */
package com.fenrobex.user.module.food.api.bean;

/**
 * A category shown in the left list of a food library tab, made from a food, cookbook or recipe
 * category.
 */
public class FoodLibCategoryBean {

    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Overwrites both fields from the bean and returns this same object, so a new instance can be
     * built in one expression; a null bean throws NullPointerException.
     */
    public FoodLibCategoryBean buildFromFoodCategroyBean(EmsFoodCategoryBean bean) {
        this.id = bean.getId();
        this.categoryName = bean.getCategoryName();
        return this;
    }

    /**
     * Cookbook and recipe categories are subclasses, so both delegate here unchanged.
     */
    public FoodLibCategoryBean buildFromCookbookCategroyBean(EmsCookbookCategoryBean bean) {
        return buildFromFoodCategroyBean(bean);
    }

    public FoodLibCategoryBean buildFromRecipeCategroyBean(EmsRecipeCategoryBean bean) {
        return buildFromFoodCategroyBean(bean);
    }
}
