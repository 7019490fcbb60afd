/*
 * Paged request for the free-trial sample report list, carrying only the paging fields of
 * PageRequest.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * @Description 免费试用的示范报告列表(15041003)
 */
public class FreeTrialReportPageRequest extends PageRequest {

    public FreeTrialReportPageRequest() {
        super(15041003);
    }
}
