/*
 * Paged request for the user's own free-trial applications, adding one int filter to PageRequest's
 * paging fields and fixing the action id in its constructor.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 我的免费试用申请列表(15041004)，type 为申请状态
 */
public class MyFreeTrialPageRequest extends PageRequest {

    /**
     * Stays 0 until setType is called, so 0 is the value held by default.
     */
    private int type;

    public MyFreeTrialPageRequest() {
        super(15041004);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MyFreeTrialPageRequest{" +
                "type=" + type +
                "} " + super.toString();
    }
}
