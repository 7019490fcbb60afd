/*
 * Request for one star by dataId. Both constructors go through the no-argument one for the action
 * number, and dataId is 0 until it is set.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the details of one sugar control star (30-00-07).
 */
public class DoSugarControllStarRequestBean extends BaseRequest {

    private int dataId;

    public DoSugarControllStarRequestBean() {
        super(300007);
    }

    public DoSugarControllStarRequestBean(int dataId) {
        this();
        this.dataId = dataId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }
}
