/*
 * Request body for the client-initialisation call: it carries one ClientInitBean and fixes the
 * action id and user type in its constructor.
 */
package com.fenrobex.user.module.login.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.login.api.bean.ClientInitBean;

public class ClientInitRequestBean extends BaseRequest {
	
	private ClientInitBean clientInit;

	public ClientInitRequestBean() {
		super();
		// Both values are set on every instance, so callers only need to supply the
		// ClientInitBean.
		this.setActId(100201);
		setUserType(1);
	}

	public ClientInitBean getClientInit() {
		return clientInit;
	}

	public void setClientInit(ClientInitBean clientInit) {
		this.clientInit = clientInit;
	}

	@Override
	public String toString() {
		return "ClientInitRequestBean{clientInit=" + clientInit + "}";
	}
	
}
