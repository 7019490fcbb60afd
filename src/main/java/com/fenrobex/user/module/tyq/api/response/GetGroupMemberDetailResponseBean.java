/*
 * Holds one group member's details as a FriendsBean, the same type used for entries in the friends
 * list.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

public class GetGroupMemberDetailResponseBean extends BaseRespone {
	private FriendsBean member;

	public FriendsBean getMember() {
		return member;
	}

	public void setMember(FriendsBean member) {
		this.member = member;
	}

}
