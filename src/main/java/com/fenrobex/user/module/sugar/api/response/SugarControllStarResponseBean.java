/*
 * Response that wraps a single SugarControllStarBean, named data, beside the BaseRespone message
 * and code, and toString prints data followed by the base's toString.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;

public class SugarControllStarResponseBean extends BaseRespone {

    private SugarControllStarBean data;

    /**
     * Leaves data null.
     */
    public SugarControllStarResponseBean() {

    }

    /**
     * Passes the message and code to the base and stores data as given, with no null check.
     */
    public SugarControllStarResponseBean(String errMsg, int errCode, SugarControllStarBean data) {
        super(errMsg, errCode);
        this.data = data;
    }

    public SugarControllStarBean getData() {
        return data;
    }

    public void setData(SugarControllStarBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SugarControllStarResponseBean{" +
                "data=" + data +
                "} " + super.toString();
    }
}
