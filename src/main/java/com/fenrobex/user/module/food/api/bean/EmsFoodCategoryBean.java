/*
 * Holds one library category as plain Serializable data, read and written only through getters and
 * setters, so a category can travel in a Bundle or Intent extra.
 */
package com.fenrobex.user.module.food.api.bean;

import java.io.Serializable;

/**
 * A category of the food library (foods; the cookbook and recipe categories have the same fields).
 */
public class EmsFoodCategoryBean implements Serializable {

    /**
     * FoodLibCategoryBean copies this id, and the older category fragments pass it on under the
     * "id" key when a row is tapped.
     */
    private int id;
    /**
     * Shown in the category lists and passed on under "name" when a category is tapped.
     */
    private String categoryName;
    private String categoryThumb;
    private String categoryDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryThumb() {
        return categoryThumb;
    }

    public void setCategoryThumb(String categoryThumb) {
        this.categoryThumb = categoryThumb;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }
}
