/*
 * Extends BaseRequest with paging fields for list calls: page and pageSize as strings, plus an
 * owner tag. The three-argument constructor goes through BaseRequest(int), so patientId comes from
 * GlobeConfig. The empty constructor goes through BaseRequest(), which also reads patientId and
 * leaves actId 0.
 */
package com.fenrobex.user.common.bean;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Paged list request of the v5 services; page and page size are sent as strings.
 */
public class PageBean extends BaseRequest {

    /**
     * Strings, so no numeric check happens here; "0" or "abc" pass through unchanged.
     */
    private String page;
    private String pageSize;
    /**
     * Hash code of the screen that asked, used to route the answer back to it.
     */
    private int owner;

    public PageBean() {
    }

    public PageBean(int actId, String page, String pageSize) {
        super(actId);
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        // Appends BaseRequest's text, so the log also shows actId and patientId.
        return "PageBean{" +
                "page='" + page + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", owner=" + owner +
                "} " + super.toString();
    }
}
