/*
 * Response that adds a ClientUpdateBean payload to BaseRespone.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.login.bean.ClientUpdateBean;

public class ClientUpdateResponseBean extends BaseRespone {
	private ClientUpdateBean update;

	public ClientUpdateBean getUpdate() {
		return update;
	}

	public void setUpdate(ClientUpdateBean update) {
		this.update = update;
	}

	/**
	 * Appends BaseRespone's own string after the payload, so log output shows the base fields as
	 * well.
	 */
	@Override
	public String toString() {
		return "ClientUpdateResponseBean{" +
				"update=" + update +
				"} " + super.toString();
	}
}
