/*
 * Builds a request for one group member's details under the fixed action id 10613. It pairs the
 * current patient id with the friend's id, friend type and netease id.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

public class GetGroupMemberDetailRequestBean extends BaseRequest {

	private int userId;
	private int friendId;
	private int friendType;
	private String neteaseId;

	public GetGroupMemberDetailRequestBean(int friendId, int friendType,String neteaseId) {
		super();
		this.setActId(10613);
		// userId comes from GlobeConfig rather than from a parameter. After construction,
		// setUserId is the only way to send a different user.
		this.userId = GlobeConfig.getPatientId();
		this.friendId = friendId;
		this.friendType = friendType;
		// The netease id is stored exactly as given. No check on null or empty is made here.
		this.neteaseId = neteaseId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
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

	public String getNeteaseId() {
		return neteaseId;
	}

	public void setNeteaseId(String neteaseId) {
		this.neteaseId = neteaseId;
	}


}
