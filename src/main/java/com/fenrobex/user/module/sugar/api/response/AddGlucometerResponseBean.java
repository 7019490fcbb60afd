package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/** The answer to adding a meter to the patient's meters (130103): only success or the server's message. */
public class AddGlucometerResponseBean extends BaseRespone {
}
