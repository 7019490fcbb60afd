/*
 * Request body naming a check-list category and page, with the action id passed up to BaseRequest.
 */
package com.fenrobex.user.module.calculate.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * One page of the check list of a category; page 0 asks for the whole list.
 */
public class GetCheckListRequestBean extends BaseRequest {

    private int categoryId;
    private int page;

    /**
     * This constructor leaves categoryId and page at 0, so a request built this way and never set
     * asks for the whole list of category 0.
     */
    public GetCheckListRequestBean() {
    }

    public GetCheckListRequestBean(int actId, int categoryId, int page) {
        super(actId);
        this.categoryId = categoryId;
        this.page = page;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        // super.toString() is appended so the BaseRequest fields show as well.
        return "GetCheckListRequestBean{" +
                "categoryId=" + categoryId +
                ", page=" + page +
                "} " + super.toString();
    }
}
