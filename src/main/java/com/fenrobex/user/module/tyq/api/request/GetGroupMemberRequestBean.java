/*
 * Builds a request for group members under action id 10609. The request names the target by a tids
 * string and an ope type, with an optional num.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetGroupMemberRequestBean extends BaseRequest {
	
	private String tids;//群组标识  
	private String ope;//类型  
	private int num;

	public GetGroupMemberRequestBean(String tids, String ope) {
		// The two-argument form delegates with num set to 0. Both constructors therefore set the
		// same action id.
		this(tids, ope, 0);
	}
	public GetGroupMemberRequestBean(String tids, String ope, int num) {
		super();
		this.setActId(10609);
		this.tids = tids;
		this.ope = ope;
		this.num = num;
	}

	public String getTids() {
		return tids;
	}

	public void setTids(String tids) {
		this.tids = tids;
	}

	public String getOpe() {
		return ope;
	}

	public void setOpe(String ope) {
		this.ope = ope;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public String toString() {
		// The label in this text differs from the class name.
		return "TangGetGroupMemberRequestBean [tids=" + tids + ", ope=" + ope
				+ ", num=" + num + "]";
	}

}
