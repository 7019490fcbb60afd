/*
 * Request body that records one payment entry by wrapping a single payment bean under a
 * caller-supplied action id.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.shop.api.bean.TysExtYwRdCmbUserPayBean;

/**
 * 添加招行支付记录
 */
public class YWTAddRecordRequestBean extends BaseRequest {
    private TysExtYwRdCmbUserPayBean cmbPlay;

    public YWTAddRecordRequestBean() {
    }

    /**
     * This constructor does not set a patient id.
     */
    public YWTAddRecordRequestBean(int actId, TysExtYwRdCmbUserPayBean cmbPlay) {
        super();
        setActId(actId);
        setCmbPlay(cmbPlay);
    }

    public TysExtYwRdCmbUserPayBean getCmbPlay() {
        return cmbPlay;
    }

    public void setCmbPlay(TysExtYwRdCmbUserPayBean cmbPlay) {
        this.cmbPlay = cmbPlay;
    }

    /**
     * The text shows only the payment bean, through its own toString; the action id and other
     * inherited fields are left out.
     */
    @Override
    public String toString() {
        return "YWTAddRecordRequestBean [cmbPlay=" + cmbPlay + "]";
    }


}
