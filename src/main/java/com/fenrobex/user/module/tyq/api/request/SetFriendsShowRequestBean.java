/*
 * Builds a request that changes how a group member or friend is shown. It carries the member row
 * id, the friend id and type, a nickname and sendHealthType. The caller supplies the action id
 * rather than having it fixed, so the same class can serve more than one action.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class SetFriendsShowRequestBean extends BaseRequest {
	private int id;// 群组成员表id
	private int friendId;
	private int friendType;
	private String nickName;
	private int sendHealthType;

	public SetFriendsShowRequestBean() {
		// The no-argument constructor sets no action id or field in this class. Everything must
		// then come through the setters.
		super();
	}

	public SetFriendsShowRequestBean(int actId, int id, int friendId,
			int friendType, String nickName, int sendHealthType) {
		super();
		// Values go through the setters instead of direct field writes. A subclass overriding a
		// setter would therefore also affect construction.
		this.setActId(actId);
		this.setId(id);
		this.setFriendId(friendId);
		this.setFriendType(friendType);
		this.setNickName(nickName);
		this.setSendHealthType(sendHealthType);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSendHealthType() {
		return sendHealthType;
	}

	public void setSendHealthType(int sendHealthType) {
		this.sendHealthType = sendHealthType;
	}

	@Override
	public String toString() {
		// The label in this text differs from the class name, and inherited fields such as the
		// action id are left out.
		return "TangSetFriendsShowRequestBean [id=" + id + ", friendId="
				+ friendId + ", friendType=" + friendType + ", nickName="
				+ nickName + ", sendHealthType=" + sendHealthType + "]";
	}
}
