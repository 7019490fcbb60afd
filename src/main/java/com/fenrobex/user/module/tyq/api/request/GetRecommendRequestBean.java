/*
 * Builds a request for recommended content under action id 10625. type picks unread (0) or read
 * (1) items, following its field comment.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetRecommendRequestBean extends BaseRequest {
	
	private int type;//type 0未读 1已读
	
	public GetRecommendRequestBean(int type) {
		super();
		this.type = type;
		this.setActId(10625);
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
