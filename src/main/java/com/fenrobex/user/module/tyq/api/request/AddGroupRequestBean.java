/*
 * Builds a request that carries one group and an action id chosen by the caller. The patient id is
 * taken from GlobeConfig when the request is constructed.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;

public class AddGroupRequestBean extends BaseRequest {
	private GroupBean group;

	public AddGroupRequestBean(int actId,GroupBean group) {
		super();
		this.setActId(actId);
		this.setGroup(group);
		// The patient id is read once, at construction. Calling setPatientId afterwards is the
		// only way to send a different one.
		this.setPatientId(GlobeConfig.getPatientId());
	}

	public GroupBean getGroup() {
		return group;
	}

	public void setGroup(GroupBean group) {
		this.group = group;
	}
}
