/*
 * Response telling which Mio box code is bound; boxSn is the only field added to BaseRespone.
 */
package com.fenrobex.user.module.device.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class MioBoxBindingStateResponseBean extends BaseRespone {

    /**绑定的盒子串号*/
    private String boxSn;

    public String getBoxSn() {
        return boxSn;
    }

    public void setBoxSn(String boxSn) {
        this.boxSn = boxSn;
    }
}
