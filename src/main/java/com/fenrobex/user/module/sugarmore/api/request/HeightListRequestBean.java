/*
 * Extends the common paged list request with a date range: actId, patientId, doctorId and page go
 * to CommonListRequestBean, and the two dates are stored unchanged, with no parsing or checks.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;

/**
 * A page of height and weight records between two dates ("yyyy-MM-dd"); the caller supplies the actId.
 */
public class HeightListRequestBean extends CommonListRequestBean {

    private String startDate;
    private String endDate;

    public HeightListRequestBean(int actId, int patientId, int doctorId, int page, String startDate, String endDate) {
        super(actId, patientId, doctorId, page);
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
