/*
 * Paged list request: a page number, optionally with action, patient and doctor ids set through
 * BaseRequest.
 */
package com.fenrobex.user.module.pub.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class CommonListRequestBean extends BaseRequest {

    private int page;       // 分页当前页

    /**
     * The no-argument and page-only constructors leave the ids at whatever BaseRequest sets, and
     * the no-argument one leaves page at 0.
     */
    public CommonListRequestBean() {
        super();
    }

    public CommonListRequestBean(int page) {
        super();
        setPage(page);
    }

    /**
     * Each setter writes its own field, so the order of these calls does not change the result.
     */
    public CommonListRequestBean(int actId, int patientId, int doctorId, int page) {
        super();
        setPage(page);
        setPatientId(patientId);
        setDoctorId(doctorId);
        setActId(actId);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
