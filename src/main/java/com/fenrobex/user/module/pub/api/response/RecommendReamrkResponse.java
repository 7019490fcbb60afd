/*
 * Response for the recommendation query, holding the returned items in recordList on top of the
 * base result and code.
 */
package com.fenrobex.user.module.pub.api.response;

import com.fenrobex.common.net.BaseRespone;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

import java.util.List;

public class RecommendReamrkResponse extends BaseRespone {
    
    /**
     * Null when built with the no-argument constructor and not set afterwards.
     */
    private List<RecommendItemBean> recordList;

    public RecommendReamrkResponse() {
        super();
    }

    public RecommendReamrkResponse(String result, int code, List<RecommendItemBean> recordList) {
        super(result, code);
        this.recordList = recordList;
    }

    public List<RecommendItemBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecommendItemBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // Unlike DictionResponse, this also appends the base class toString.
        return "RecommendReamrkResponse{" +
                "recordList=" + recordList +
                "} " + super.toString();
    }
}
