/*
 * Request with no fields of its own, which only passes the given action id to BaseRequest.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class DoSugarControlTeamRequestBean extends BaseRequest {

    public DoSugarControlTeamRequestBean(int actId) {
        super(actId);
    }

}
