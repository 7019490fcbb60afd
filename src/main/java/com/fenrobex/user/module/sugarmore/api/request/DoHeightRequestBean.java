/*
 * Request payload carrying one HeightBean, built empty or in one step from an act id, a patient id
 * and the bean.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.HeightBean;

public class DoHeightRequestBean extends BaseRequest {

    private HeightBean height;

    public DoHeightRequestBean() {

    }

    public DoHeightRequestBean(int act, int owner, HeightBean height) {
        // Each value goes through its setter after the empty constructor runs.
        this();
        setActId(act);
        setPatientId(owner);
        setHeight(height);
    }

    public HeightBean getHeight() {
        return height;
    }

    public void setHeight(HeightBean height) {
        this.height = height;
    }
}
