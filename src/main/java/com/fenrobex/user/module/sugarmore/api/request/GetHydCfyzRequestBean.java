/*
 * Paged request whose four values are all fixed at construction: the action and patient ids go
 * through the BaseRequest constructor, then page and type through their own setters.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one page of the hypoglycemia (type 1) or trigger-factor (type 2) records.
 */
public class GetHydCfyzRequestBean extends BaseRequest {

    private int page;
    private int type;

    public GetHydCfyzRequestBean(int actId, int patientId, int page, int type) {
        super(actId, patientId);
        setPage(page);
        setType(type);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
