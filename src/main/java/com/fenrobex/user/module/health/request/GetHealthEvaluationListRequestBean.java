/*
 * Request body with no fields of its own beyond the base request's.
 */
package com.fenrobex.user.module.health.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetHealthEvaluationListRequestBean extends BaseRequest {

    public GetHealthEvaluationListRequestBean() {
    }

}
