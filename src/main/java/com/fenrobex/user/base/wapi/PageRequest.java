/*
 * Request with paging fields, where page and pageNum are always kept equal by both setters and the
 * page size starts at 20.
 */
package com.fenrobex.user.base.wapi;

public class PageRequest extends BaseRequest {

    public static final int DEFAULTPAGESIZE = 20;
    private int pageNum;
    private int page;
    private int pageSize = DEFAULTPAGESIZE;

    public PageRequest(){}

    public PageRequest(int type) {
        super(type);
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        // setPage writes both fields, so setPageNum(3) leaves page and pageNum at 3; calling
        // setPage directly does the same.
        setPage(pageNum);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        this.pageNum = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
