/*
 * Paged list request with its act id fixed at 100718 through PageRequest; the caller picks foods
 * or dishes with searchType and sets the matching id or a keyword.
 */
package com.fenrobex.user.module.food.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * One page of foods (searchType 1, of categoryId) or cookbook dishes (searchType 2, of
 * cookCategory), or of those whose name holds the keyword.
 */
public class FoodOrCookListRequest extends PageRequest {

    /**
     * Only setters exist, so any value left unset stays 0 or null.
     */
    private int searchType;
    private int categoryId;
    private int cookCategory;
    private String keyword;

    public FoodOrCookListRequest() {
        // The act id is fixed here, so every instance carries the same one.
        super(100718);
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCookCategory(int cookCategory) {
        this.cookCategory = cookCategory;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
