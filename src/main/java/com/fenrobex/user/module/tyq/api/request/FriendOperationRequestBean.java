/*
 * Builds a friend operation request, always sent with action id 10615 and with the current patient
 * as userId. The type field picks add, delete or modify, as its field comment says. One
 * constructor fills the fields used when adding a friend. The other also fills the nickname and
 * the doctor relation used when accepting an invitation.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

public class FriendOperationRequestBean extends BaseRequest {

	private int id;
	private int userId;
	private int friendId;
	private int friendType;
	private int type;//0添加 1删除 2修改
	private String mobile;//手机号
	private int allowSee;
	private String friendNickName;
	private int dpRelation; //医生好友关系 0：其他，1：隶属，2：非隶属
	
	/**
	 * 此方法适用添加好友
	 */
	public  FriendOperationRequestBean(int id, int friendId, int friendType, int type, String mobile, int allowSee) {//添加
		super();
		this.setActId(10615);
		// userId is not a constructor parameter. It is taken from GlobeConfig at construction,
		// though setUserId can overwrite it before sending.
		this.userId = GlobeConfig.getPatientId();
		this.id = id;
		this.friendId = friendId;
		this.friendType = friendType;
		this.type = type;
		this.mobile = mobile;
		// friendNickName and dpRelation are left unset here, so they keep their defaults of null
		// and 0. A dpRelation of 0 matches the "other" value in that field's comment.
		this.allowSee = allowSee;
	}
	
	
	
	
	/**
	 * 此方法适用同意好友邀请
	 */
	public  FriendOperationRequestBean(int id, int friendId, int friendType, int type, String mobile, int allowSee, String friendNickName, int dpRelation) {//同意好友请求
		super();
		this.setActId(10615);
		this.userId = GlobeConfig.getPatientId();
		this.id = id;
		this.friendId = friendId;
		this.friendType = friendType;
		this.type = type;
		this.mobile = mobile;
		this.allowSee = allowSee;
		this.friendNickName = friendNickName;
		// This constructor makes the same assignments as the add constructor, plus the nickname
		// and relation that an acceptance needs.
		this.dpRelation = dpRelation;
	}



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public int getDpRelation() {
		return dpRelation;
	}

	public void setDpRelation(int dpRelation) {
		this.dpRelation = dpRelation;
	}

	@Override
	public String toString() {
		// The text lists all nine fields declared in this class, the mobile number included.
		// Inherited fields such as the action id are not part of it.
		return "FriendOperationRequestBean [id=" + id + ", userId=" + userId
				+ ", friendId=" + friendId + ", friendType=" + friendType
				+ ", type=" + type + ", mobile=" + mobile + ", allowSee="
				+ allowSee + ", friendNickName=" + friendNickName
				+ ", dpRelation=" + dpRelation + "]";
	}

}
