/*
 * Holds one ClientUpdateBean, taken from the login module's bean package, on top of the
 * BaseRespone fields.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.login.api.bean.ClientUpdateBean;

/**
 * Android最新版本信息回应
 */
public class ClientUpdateResponseBean extends BaseRespone {
    private ClientUpdateBean update;

    public ClientUpdateBean getUpdate() {
        return update;
    }

    public void setUpdate(ClientUpdateBean update) {
        this.update = update;
    }

    /**
     * Prints the update bean's own toString, or null when it is unset, followed by the base
     * response's toString.
     */
    @Override
    public String toString() {
        return "ClientUpdateResponseBean{" +
                "update=" + update +
                "} " + super.toString();
    }
}
