/*
 * Request body for a recipe keyword search limited to one category id, built on BaseRequest with
 * the caller's act id.
 */
package com.fenrobex.user.module.food.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Searches recipes of one category by keyword.
 */
public class FoodRecipeSearchRequest extends BaseRequest {

    private int categoryId;
    private String keyword;

    /**
     * Leaves categoryId 0 and keyword null; both must be filled through the setters.
     */
    public FoodRecipeSearchRequest() {
    }

    public FoodRecipeSearchRequest(int actId, int categoryId, String keyword) {
        super(actId);
        this.categoryId = categoryId;
        this.keyword = keyword;
    }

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
        // The search fields come first, then the base class text from super.toString(), so one
        // line shows the whole request.
        return "FoodRecipeSearchRequest{" +
                "categoryId=" + categoryId +
                ", keyword=" + keyword +
                "} " + super.toString();
    }
}
