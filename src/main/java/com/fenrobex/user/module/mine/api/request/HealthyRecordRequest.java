/*
 * Holds category, service type and page as ints on top of BaseRequest, with the act id given by
 * the caller.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one page of health records or evaluations of a category (act 150501).
 */
public class HealthyRecordRequest extends BaseRequest {

    private int category;
    private int serviceType;
    /**
     * Not set by the constructor, so it is 0 until setPage is called. A reused object keeps the
     * last page, so loading page 2 needs setPage(2) before sending.
     */
    private int page;

    /**
     * category and serviceType are both int, so passing them in reverse order still compiles.
     */
    public HealthyRecordRequest(int actId, int category, int serviceType) {
        super(actId);
        this.category = category;
        this.serviceType = serviceType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "HealthyRecordRequest{" + "category=" + category +
                ", serviceType=" + serviceType +
                ", page=" + page + "}";
    }
}
