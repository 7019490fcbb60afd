/*
 * Server reply to client initialisation; it adds one ServerInitBean to the common response fields.
 */
package com.fenrobex.user.module.login.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.login.api.bean.ServerInitBean;

import java.io.Serializable;

public class ClientInitResponseBean extends BaseRespone implements Serializable{

	private ServerInitBean serverInit;

	public void setServerInit(ServerInitBean serverInit) {
		this.serverInit = serverInit;
	}

	public ServerInitBean getServerInit() {
		return serverInit;
	}
	
}
