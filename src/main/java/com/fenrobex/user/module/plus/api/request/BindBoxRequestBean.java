/*
 * Request bean for the box binding call; three constructors cover an empty instance, imei with
 * action id only, and imei with mobile and patient id.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Binds or rebinds a sugar meter box by its imei; the action id picks the device kind.
 */
public class BindBoxRequestBean extends BaseRequest {

    private String imei;
    /**
     * Has no getter or setter and is left out of toString, so it is filled only through the
     * four-argument constructor.
     */
    private String mobile;

    public BindBoxRequestBean() {
    }

    public BindBoxRequestBean(String imei, int actId) {
        super(actId);
        this.imei = imei;
    }

    public BindBoxRequestBean(String imei, String mobile, Integer patientId, int actId) {
        super(actId, patientId);
        this.imei = imei;
        this.mobile = mobile;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String toString() {
        return "BindBoxRequestBean{" +
                "imei=" + imei +
                "} " + super.toString();
    }
}
