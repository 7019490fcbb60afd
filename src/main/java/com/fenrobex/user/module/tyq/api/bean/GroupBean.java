/*
 * Carries one chat group's metadata together with its members as a serializable object. Getters
 * are not uniform: teamid and ownerType turn null into 0, while id, userId and groupJoinmode
 * return the raw Integer, so unboxing those into an int throws NullPointerException when unset.
 * memberList holds MemberBean objects, and both the constructor and the setter keep the caller's
 * list reference.
 */
package com.fenrobex.user.module.tyq.api.bean;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it breaks deserialization of previously
	 * serialized GroupBean data.
	 */
	private static final long serialVersionUID = -6827195865510722534L;
	private Integer id;
	private Integer teamid;  // 群id
	private Integer userId; 
	private String accid; // 云信IMid
	private String ownerName;
	private Integer ownerType;
	private String members; // List<String> acid转字符串加，可修改
	private String groupName; // 可修改
	private String groupAnnouncement; // 可修改
	private String groupIntro;
	private String groupImage; // 多张 可修改
	private String groupQrcode;
	private Integer groupJoinmode; // 可修改
	private String groupMsg; // 可修改
	private String groupCustom; // 可修改
	/**
	 * The full constructor has no parameter for this field, so it is set only through
	 * setGroupMagree.
	 */
	private String groupMagree;
	private List<MemberBean> memberList; // 成员列表

	/**
	 * Leaves every field null; getTeamid and getOwnerType then report 0, while the other getters
	 * return null.
	 */
	public GroupBean() {
		super();
	}
	
	/**
	 * groupMagree is not a parameter and stays null. memberList is assigned by reference, so later
	 * changes to the caller's list show through this bean.
	 */
	public GroupBean(Integer id, Integer teamid, Integer userId, String accid, String ownerName, Integer ownerType,
			String members, String groupName, String groupAnnouncement, String groupIntro, String groupImage,
			String groupQrcode, Integer groupJoinmode, String groupMsg, String groupCustom,
			List<MemberBean> memberList) {
		super();
		this.id = id;
		this.teamid = teamid;
		this.userId = userId;
		this.accid = accid;
		this.ownerName = ownerName;
		this.ownerType = ownerType;
		this.members = members;
		this.groupName = groupName;
		this.groupAnnouncement = groupAnnouncement;
		this.groupIntro = groupIntro;
		this.groupImage = groupImage;
		this.groupQrcode = groupQrcode;
		this.groupJoinmode = groupJoinmode;
		this.groupMsg = groupMsg;
		this.groupCustom = groupCustom;
		this.memberList = memberList;
	}

	public void copyFrom(GroupBean groupBean) {
	}

	public void setData(GroupBean groupBean) {
		copyFrom(groupBean);
	}

	public GroupBean getData() {
		GroupBean groupBean = new GroupBean();
		groupBean.copyFrom(this);
		return groupBean;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	public String getAccid() {
		return accid;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	/**
	 * Returns null when unset, unlike getTeamid; assigning the result to an int throws
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * A null teamid comes back as 0, so 0 also means "no group id".
	 */
	public Integer getTeamid() {
		return (teamid == null) ? 0 : teamid;
	}

	public void setTeamid(Integer teamid) {
		this.teamid = teamid;
	}

	/**
	 * Like getId, this may return null.
	 */
	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * Null becomes 0, the same as an explicit 0.
	 */
	public Integer getOwnerType() {
		return (ownerType == null) ? 0 : ownerType;
	}

	public void setOwnerType(Integer ownerType) {
		this.ownerType = ownerType;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupAnnouncement() {
		return groupAnnouncement;
	}

	public void setGroupAnnouncement(String groupAnnouncement) {
		this.groupAnnouncement = groupAnnouncement;
	}

	public String getGroupIntro() {
		return groupIntro;
	}

	public void setGroupIntro(String groupIntro) {
		this.groupIntro = groupIntro;
	}

	public String getGroupImage() {
		return groupImage;
	}

	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
	}

	public String getGroupQrcode() {
		return groupQrcode;
	}

	public void setGroupQrcode(String groupQrcode) {
		this.groupQrcode = groupQrcode;
	}

	/**
	 * Returns null when unset, with no 0 default.
	 */
	public Integer getGroupJoinmode() {
		return groupJoinmode;
	}

	public void setGroupJoinmode(Integer groupJoinmode) {
		this.groupJoinmode = groupJoinmode;
	}

	public String getGroupMsg() {
		return groupMsg;
	}

	public void setGroupMsg(String groupMsg) {
		this.groupMsg = groupMsg;
	}

	public String getGroupCustom() {
		return groupCustom;
	}

	public void setGroupCustom(String groupCustom) {
		this.groupCustom = groupCustom;
	}

	public String getGroupMagree() {
		return groupMagree;
	}

	public void setGroupMagree(String groupMagree) {
		this.groupMagree = groupMagree;
	}

	/**
	 * Returns the stored list itself, so adding or removing through it changes this group's
	 * members.
	 */
	public List<MemberBean> getMemberList() {
		return memberList;
	}

	/**
	 * Keeps the given list by reference; it is not copied.
	 */
	public void setMemberList(List<MemberBean> memberList) {
		this.memberList = memberList;
	}

}
