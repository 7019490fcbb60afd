package com.fenrobex.user.module.traffic.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Answer to a mobile-data recharge (act 10804); the server's message is shown to the user.
 */
public class RechargeFlowResponseBean extends BaseRespone {
}
