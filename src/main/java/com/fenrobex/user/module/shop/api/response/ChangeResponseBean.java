package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Reply to a change request: only the common code and message.
 */
public class ChangeResponseBean extends BaseRespone {
}
