/*
 * Holds one collection category: a numeric id, a display name, an image int and an item count,
 * with plain accessors.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One collection category row; count is Integer.MIN_VALUE when unknown.
 */
public class MyCollectionBean implements Serializable {

    /**
     * The int key and the categoryName label are separate fields, so setting one never updates the
     * other.
     */
    private int category;
    private String categoryName;
    private int imgRes;
    /**
     * An int field starts at 0, not Integer.MIN_VALUE, so the unknown marker exists only when a
     * caller sets it; readers must treat MIN_VALUE and 0 as different cases.
     */
    private int count;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "MyCollectionBean{" + "category=" + category +
                ", categoryName=" + categoryName +
                ", imgRes=" + imgRes +
                ", count=" + count + "}";
    }
}
