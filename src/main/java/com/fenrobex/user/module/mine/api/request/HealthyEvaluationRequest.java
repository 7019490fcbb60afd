package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the health evaluation list (MineAPi.getHealthyEvaluationList).
 */
public class HealthyEvaluationRequest extends BaseRequest {
}
