/*
 * Builds the doctor list request; MyDoctorActivity uses the four-argument form with its page
 * counter.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 获取医生列表请求(21205)，type 为列表类型，page 为页码
 */
public class DoctorListRequestBean extends BaseRequest {

    private int type;
    private int page;

    public DoctorListRequestBean() {
        super(21205);
    }

    public DoctorListRequestBean(int patientId, int type, int page, int userType) {
        // Chains to the no-argument constructor first, so the fixed 21205 reaches BaseRequest
        // before the ids are set.
        this();
        setPatientId(patientId);
        setUserType(userType);
        this.type = type;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
