/*
 * Built in one constructor: the empty BaseRequest constructor runs, then the action id and all
 * five fields are set through their setters. Unlike the member, owner and name requests in this
 * package, it never sets a patient id, and every field stays open to later setters.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class AddFriendsRequestBean extends BaseRequest {

	private int friendId;
	private int friendType;
	private int type;
	private String mobile;
	private int allowSee;

	public AddFriendsRequestBean(int actId, int friendId, int friendType, int type, String mobile, int allowSee) {
		super();
		setActId(actId);
		setFriendId(friendId);
		setFriendType(friendType);
		setType(type);
		setMobile(mobile);
		setAllowSee(allowSee);
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public int getFriendType() {
		return friendType;
	}

	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getAllowSee() {
		return allowSee;
	}

	public void setAllowSee(int allowSee) {
		this.allowSee = allowSee;
	}

}
