/*
 * Holds the results of a search that returns three kinds of match at once: friends, groups and
 * chat rooms. Each kind sits in its own list, and each list is filled only through its setter.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.ChatroomBean;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;

import java.util.List;

public class SearchQzResponseBean extends BaseRespone {
	/**
	 * The three list fields have package access, not private, so classes in this package can read
	 * them without the getters. Each list is null until it is set.
	 */
	List<FriendsBean> friendsList;
	List<GroupBean> groupList;
	List<ChatroomBean> chatroomList;

	public List<FriendsBean> getFriendsList() {
		return friendsList;
	}

	public void setFriendsList(List<FriendsBean> friendsList) {
		this.friendsList = friendsList;
	}

	public List<GroupBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<GroupBean> groupList) {
		this.groupList = groupList;
	}

	public List<ChatroomBean> getChatroomList() {
		return chatroomList;
	}

	public void setChatroomList(List<ChatroomBean> chatroomList) {
		this.chatroomList = chatroomList;
	}

}
