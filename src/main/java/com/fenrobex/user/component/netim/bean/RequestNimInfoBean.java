/*
 * Request that asks for the profiles of a list of IM accounts, filling in the patient id and user
 * type kept by the base request.
 */
package com.fenrobex.user.component.netim.bean;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

import java.util.List;

/**
 * @Description 按云信账号查询用户资料(60204)
 */
public class RequestNimInfoBean extends BaseRequest {

    private List<String> accounts;

    public RequestNimInfoBean() {
        super(60204);
    }

    public RequestNimInfoBean(List<String> accounts, int userType) {
        // Runs the no-argument constructor first, so the request code is set before the other
        // fields.
        this();
        // The patient id is read when the request is built, not when it is sent.
        setPatientId(GlobeConfig.getPatientId());
        setUserType(userType);
        this.accounts = accounts;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }
}
