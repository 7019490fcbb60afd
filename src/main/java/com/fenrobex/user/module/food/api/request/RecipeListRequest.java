/*
 * Paged recipe list request whose act id, 100719, is fixed by the constructor; callers set a
 * category or a keyword, and unset fields stay 0 or null.
 */
package com.fenrobex.user.module.food.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * One page of recipes of a category, or of those whose name holds the keyword.
 */
public class RecipeListRequest extends PageRequest {

    private int category;
    private String keyword;

    public RecipeListRequest() {
        super(100719);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
