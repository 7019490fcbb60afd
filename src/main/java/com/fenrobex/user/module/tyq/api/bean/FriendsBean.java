/*
 * Holds one friend-list entry as a serializable value object. Each Integer getter except the
 * serial-version accessor turns a null field into 0, so callers can unbox safely but cannot tell
 * an unset value from a real 0; the String getters return null as stored. setData copies another
 * bean's fields into this one, and getData goes the other way, filling a fresh instance through
 * the same copyFrom. Because every field is an Integer, a String or a boolean, all immutable, that
 * copy shares no mutable state with its source.
 */
package com.fenrobex.user.module.tyq.api.bean;

import java.io.Serializable;

public class FriendsBean implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized FriendsBean
	 * data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6962737775615686803L;
//	id	Integer	是	用户id，friendType=1的时候使用mobile字段，friendType=2的时候使用accid字段
//	friendType	Integer	是	好友类型（1医生用户，2普通用户）
//	accid	String	是	云信id
//	name	String	是	好友姓名
//	nickName	String	是	备注名
//	mobile	String	是	手机号或脱敏的网易id
//	sex	Integer	是	性别（0女，1男）
//	image	String	是	头像
//	userType	Integer	是	用户类型（0普通用户，1医生用户）
//	time	String	是	创建时间
//	relationState	Integer	是	好友关系状态（0等待验证，1添加为好友，2不是好友）
//	sendHealthdata	Integer	是	是否给对方查看健康数据
//	toMyHealthdata	Integer	否	对方是否给我查看健康数据
//	groupNickName	String	是	群备注名，网络接口需要使用的字段
	private Integer id;
	private Integer friendId; 
	private Integer friendType;
	private String accid;
	private String name;
	private String nickName;
	private String mobile;
	private Integer sex;
	private String image;
	private Integer userType;
	private String time;
	private Integer relationState;
	private Integer sendHealthdata;
	private String groupNickName;
	private Integer relationType;
	private Integer toMyHealthdata;
	private String sortLetters;
	/**
	 * The only primitive field, so it is false rather than null when unset; its accessors follow
	 * the JavaBeans boolean pattern (isSelect/setSelect), which names the property "select".
	 */
	private boolean isSelect;

	/**
	 * Leaves every reference field null and isSelect false, so each Integer getter then reports 0
	 * until a setter or setData fills it.
	 */
	public FriendsBean() {
		super();
	}
	
	/**
	 * sortLetters stays null and isSelect false here. Many neighbouring parameters share the type
	 * Integer or String, so swapping two of them still compiles; match the order against the field
	 * list.
	 */
	public FriendsBean(Integer id, Integer friendId, Integer friendType, String accid, String name, String nickName,
			String mobile, Integer sex, String image, Integer userType, String time, Integer relationState,
			Integer sendHealthdata, String groupNickName, Integer relationType, Integer toMyHealthdata) {
		super();
		this.id = id;
		this.friendId = friendId;
		this.friendType = friendType;
		this.accid = accid;
		this.name = name;
		this.nickName = nickName;
		this.mobile = mobile;
		this.sex = sex;
		this.image = image;
		this.userType = userType;
		this.time = time;
		this.relationState = relationState;
		this.sendHealthdata = sendHealthdata;
		this.groupNickName = groupNickName;
		this.relationType = relationType;
		this.toMyHealthdata = toMyHealthdata;
	}

	/**
	 * Same as the constructor above, plus sortLetters and isSelect.
	 */
	public FriendsBean(Integer id, Integer friendId, Integer friendType, String accid, String name, String nickName,
			String mobile, Integer sex, String image, Integer userType, String time, Integer relationState,
			Integer sendHealthdata, String groupNickName, Integer relationType, Integer toMyHealthdata, String sortLetters, boolean isSelect) {
		super();
		this.id = id;
		this.friendId = friendId;
		this.friendType = friendType;
		this.accid = accid;
		this.name = name;
		this.nickName = nickName;
		this.mobile = mobile;
		this.sex = sex;
		this.image = image;
		this.userType = userType;
		this.time = time;
		this.relationState = relationState;
		this.sendHealthdata = sendHealthdata;
		this.groupNickName = groupNickName;
		this.relationType = relationType;
		this.toMyHealthdata = toMyHealthdata;
		this.sortLetters = sortLetters;
		this.isSelect = isSelect;
	}

	/**
	 * Reads the source's private fields directly rather than through its getters, so a null
	 * Integer in the source stays null here instead of becoming 0. A null argument throws
	 * NullPointerException on the first read.
	 */
	public void copyFrom(FriendsBean friendsBean) {
		this.id = friendsBean.id;
		this.name = friendsBean.name;
		this.nickName = friendsBean.nickName;
		this.image = friendsBean.image;
		this.time = friendsBean.time;
		this.sex = friendsBean.sex;
		this.userType = friendsBean.userType;
		this.accid = friendsBean.accid;
		this.friendId = friendsBean.friendId;
		this.friendType = friendsBean.friendType;
		this.groupNickName = friendsBean.groupNickName;
		this.sendHealthdata = friendsBean.sendHealthdata;
		this.toMyHealthdata = friendsBean.toMyHealthdata;
		this.relationState = friendsBean.relationState;
		this.relationType = friendsBean.relationType;
		this.sortLetters = friendsBean.sortLetters;
		this.isSelect = friendsBean.isSelect;

	}

	/**
	 * Alias for copyFrom: overwrites this bean's fields from the argument.
	 */
	public void setData(FriendsBean friendsBean) {
		copyFrom(friendsBean);
	}

	/**
	 * Returns a new instance filled by copyFrom(this); later setters on either bean do not affect
	 * the other.
	 */
	public FriendsBean getData() {
		FriendsBean friendsBean = new FriendsBean();
		friendsBean.copyFrom(this);
		return friendsBean;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}


	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * A null id comes back as 0, so 0 also stands for "no id".
	 */
	public Integer getId() {
		return (id == null) ? 0 : id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Null becomes 0, which the table above reads as female, so an unknown sex shows up as female.
	 */
	public Integer getSex() {
		return (sex == null) ? 0 : sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	/**
	 * Null becomes 0, which the table maps to an ordinary user.
	 */
	public Integer getUserType() {
		return (userType == null) ? 0 : userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public Integer getFriendId() {
		return (friendId == null) ? 0 : friendId;
	}

	public void setFriendId(Integer friendId) {
		this.friendId = friendId;
	}

	/**
	 * The table lists only 1 and 2, so a null friendType, reported as 0, matches neither kind of
	 * friend.
	 */
	public Integer getFriendType() {
		return (friendType == null) ? 0 : friendType;
	}

	public void setFriendType(Integer friendType) {
		this.friendType = friendType;
	}

	public String getAccid() {
		return accid;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Null becomes 0, which the table lists as waiting for verification, so an unset state looks
	 * like a pending request.
	 */
	public Integer getRelationState() {
		return (relationState == null) ? 0 : relationState;
	}

	public void setRelationState(Integer relationState) {
		this.relationState = relationState;
	}

	/**
	 * Null becomes 0, the same as an explicit 0.
	 */
	public Integer getSendHealthdata() {
		return (sendHealthdata == null) ? 0 : sendHealthdata;
	}

	public void setSendHealthdata(Integer sendHealthdata) {
		this.sendHealthdata = sendHealthdata;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getGroupNickName() {
		return groupNickName;
	}

	public void setGroupNickName(String groupNickName) {
		this.groupNickName = groupNickName;
	}

	public Integer getRelationType() {
		return (relationType == null) ? 0 : relationType;
	}

	public void setRelationType(Integer relationType) {
		this.relationType = relationType;
	}

	public Integer getToMyHealthdata() {
		return (toMyHealthdata == null) ? 0 : toMyHealthdata;
	}

	public void setToMyHealthdata(Integer toMyHealthdata) {
		this.toMyHealthdata = toMyHealthdata;
	}

	/**
	 * Static accessor for the serialization id; it reads the constant and no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
