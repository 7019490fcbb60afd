/*
 * Request for a drug list filtered by use, page, parent category id and category id. It only holds
 * these four ints and hands the fixed code 100724 to BaseRequest.
 */
package com.fenrobex.user.module.drug.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetDrugListByDrugDirectionRequest extends BaseRequest {

    public GetDrugListByDrugDirectionRequest() {
        // Every instance carries this code, including those made by the four-argument constructor,
        // which chains here.
        super(100724);
    }

    /**
     * Sets the four fields after chaining to the no-argument constructor.
     */
    public GetDrugListByDrugDirectionRequest(int use, int page, int parentCategoryId, int categoryId) {
        this();
        this.use = use;
        this.page = page;
        this.parentCategoryId = parentCategoryId;
        this.categoryId = categoryId;
    }

    /**
     * Plain values with no range checks; each setter accepts any int.
     */
    private int use;
    private int page;
    private int parentCategoryId;
    private int categoryId;

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        // The base class's own string is appended after the four fields.
        return "GetDrugListByDrugDirectionRequest{" +
                "use=" + use +
                ", page=" + page +
                ", parentCategoryId=" + parentCategoryId +
                ", categoryId=" + categoryId +
                "} " + super.toString();
    }
}
