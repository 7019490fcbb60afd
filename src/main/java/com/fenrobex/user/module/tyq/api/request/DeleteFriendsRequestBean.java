/*
 * Delete request built from the empty BaseRequest constructor, then the action id and the friend
 * record id set through setters.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class DeleteFriendsRequestBean extends BaseRequest {

	private int id;

	public DeleteFriendsRequestBean(int actId, int id) {
		super();
		setActId(actId);
		setId(id);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
