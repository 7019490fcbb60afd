/*
 * Paged request built on PageRequest, with the action id and page number set in the constructor
 * and a source filter added on top.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * One page of chart or list records; sourceType filters by data source, -1 for all.
 */
public class CommonChartListRequestBean extends PageRequest {

    private int sourceType;

    public CommonChartListRequestBean() {
    }

    /**
     * Leaves sourceType at its default 0, so a caller that wants every source must call
     * setSourceType(-1) afterwards.
     */
    public CommonChartListRequestBean(int actId, int pageNum) {
        super(actId);
        setPageNum(pageNum);
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        return "CommonChartListRequestBean{" +
                "sourceType=" + sourceType +
                "} " + super.toString();
    }
}
