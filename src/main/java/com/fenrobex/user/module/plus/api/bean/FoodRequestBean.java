/*
 * Adds a category filter and a free-text keyword to the paging fields of PageRequest for the food
 * catalogue search.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * Paged query of the food catalogue by category and keyword; category 0 searches all.
 */
public class FoodRequestBean extends PageRequest {

    /**
     * Left unset, categoryId is 0, which is the search-all value.
     */
    private int categoryId;
    /**
     * keyword may be null, in which case toString prints it as null.
     */
    private String keyword;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        return "FoodRequestBean{" +
                "categoryId=" + categoryId +
                ", keyword=" + keyword +
                "} " + super.toString();
    }
}
