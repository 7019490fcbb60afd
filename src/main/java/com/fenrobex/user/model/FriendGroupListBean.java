/*
 * Carries one group row's texts, set through setters only, and orders groups so a list of them can
 * be sorted directly.
 */
package com.fenrobex.user.model;

import java.io.Serializable;

/**
 * A friend group in the group list: its name, description, picture and last message. Groups sort
 * by the time of their last message, newest first ("yyyy-MM-dd HH:mm:ss" texts).
 */
public class FriendGroupListBean implements Serializable, Comparable<FriendGroupListBean> {

	private String group_name;
	private String describe;
	private String picUrl;
	private String lastmsg_name;
	private String lastmsg_content;
	private String msg_time;

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setLastmsg_name(String lastmsg_name) {
		this.lastmsg_name = lastmsg_name;
	}

	public void setLastmsg_content(String lastmsg_content) {
		this.lastmsg_content = lastmsg_content;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}

	@Override
	public int compareTo(FriendGroupListBean other) {
		// Null counts as the empty string, the smallest text, so groups with no time sort after
		// all timed ones.
		String mine = msg_time == null ? "" : msg_time;
		String theirs = other.msg_time == null ? "" : other.msg_time;
		// The swapped operands give descending order; fixed-width time texts compare in time
		// order, so the later one comes first.
		return theirs.compareTo(mine);
	}
}
