/*
 * Response bean that adds one FriendsBean to the fields inherited from BaseRespone, set and read
 * through a plain getter and setter.
 */
package com.fenrobex.user.module.msgcenter.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

public class DoMessageReadResponseBean extends BaseRespone{

	private FriendsBean friend;

	public FriendsBean getFriend() {
		return friend;
	}

	public void setFriend(FriendsBean friend) {
		this.friend = friend;
	}
}
