/*
 * Sends one service id. Its act id comes from the Action.V5 constant, not from a literal or an
 * argument.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.constant.Action;

/**
 * Asks for the rights of one member service pack.
 */
public class MemberRightsRequestBean extends BaseRequest {

    /**
     * Set by the constructor; the setter lets a caller reuse the same request for another pack.
     */
    private int serviceId;

    public MemberRightsRequestBean(int serviceId) {
        super(Action.V5.GET_MEMBER_RIGHTS_DETAIL_INFO);
        this.serviceId = serviceId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        return "MemberRightsRequestBean{" + "serviceId=" + serviceId + "}";
    }
}
