/*
 * Describes one group member or contact as a serializable object, carrying identity, display data,
 * an IM token and list-selection state. Integer getters turn null into 0, and String getters
 * return nulls as stored. copyFrom moves only id, mobile, userType and neteaseId, so setData and
 * getData carry just those four values and leave every other field untouched or at its default.
 */
package com.fenrobex.user.module.tyq.api.bean;

import java.io.Serializable;

public class MemberBean implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it breaks deserialization of stored
	 * MemberBean data.
	 */
	private static final long serialVersionUID = -7317548753365051959L;
//	id	Integer	是	用户id
//	userType	Integer	是	用户类型：0普通用户，1医生用户
//	name	String	是	用户姓名
//	nickName	String	否	昵称
//	mobile	String	是	脱敏处理后的网易id
//	sex	Integer	是	性别（0女，1男）
//	image	String	是	用户头像
//	groupNickName	String	是	群备注名，网络接口需要使用的字段
	private Integer id;
	private Integer userId; 
	private Integer userType;
	private String name;
	private String nickName;
	private String mobile;
	private Integer sex;
	private String image;
	private String groupNickName;
	private String token;
	private String neteaseId; // 网易id 使用accid字段
	private Integer relationType;
	private String sortLetters;
	/**
	 * Primitive, so it defaults to false rather than null; neither constructor takes it.
	 */
	private boolean isSelect;

	public MemberBean() {
		super();
	}
	
	/**
	 * relationType and isSelect are not parameters, so they start as null (reported as 0 by
	 * getRelationType) and false.
	 */
	public MemberBean(Integer id, Integer userId, Integer userType, String name, String nickName, String mobile,
			Integer sex, String image, String groupNickName, String token, String neteaseId, String sortLetters) {
		super();
		this.id = id;
		this.userId = userId;
		this.userType = userType;
		this.name = name;
		this.nickName = nickName;
		this.mobile = mobile;
		this.sex = sex;
		this.image = image;
		this.groupNickName = groupNickName;
		this.token = token;
		this.neteaseId = neteaseId;
		this.sortLetters = sortLetters;
	}

	/**
	 * Assigns only id, mobile, userType and neteaseId, read directly from the source's fields, so
	 * nulls are kept rather than turned into 0. The target's name, image, token and other fields
	 * keep their old values. A null argument throws NullPointerException.
	 */
	public void copyFrom(MemberBean userBean) {
		this.id = userBean.id;
		this.mobile = userBean.mobile;
		this.userType = userBean.userType;
		this.neteaseId = userBean.neteaseId;
	}
	
	/**
	 * Overwrites only the four fields that copyFrom handles.
	 */
	public void setData(MemberBean userBean) {
		copyFrom(userBean);
	}

	/**
	 * Builds a new bean with only id, mobile, userType and neteaseId set. For example, a member
	 * named "A" with a token yields a copy whose getName and getToken both return null.
	 */
	public MemberBean getData() {
		MemberBean result = new MemberBean();
		result.copyFrom(this);
		return result;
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

	/**
	 * A null id comes back as 0.
	 */
	public Integer getId() {
		return (id == null) ? 0 : id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null userId comes back as 0.
	 */
	public Integer getUserId() {
		return (userId == null) ? 0 : userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * Null becomes 0, which the table above maps to an ordinary user.
	 */
	public Integer getUserType() {
		return (userType == null) ? 0 : userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Null becomes 0, which the table reads as female.
	 */
	public Integer getSex() {
		return (sex == null) ? 0 : sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getGroupNickName() {
		return groupNickName;
	}

	public void setGroupNickName(String groupNickName) {
		this.groupNickName = groupNickName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNeteaseId() {
		return neteaseId;
	}

	public void setNeteaseId(String neteaseId) {
		this.neteaseId = neteaseId;
	}

	/**
	 * Null becomes 0, the same as an explicit 0.
	 */
	public Integer getRelationType() {
		return (relationType == null) ? 0 : relationType;
	}

	public void setRelationType(Integer relationType) {
		this.relationType = relationType;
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

	/**
	 * Reads the fields directly, so unset Integers print as "null" here even though their getters
	 * return 0; every field appears, token included.
	 */
	@Override
	public String toString() {
		return "MemberBean [id=" + id + ", userId=" + userId + ", userType=" + userType + ", name=" + name
				+ ", nickName=" + nickName + ", mobile=" + mobile + ", sex=" + sex + ", image=" + image
				+ ", groupNickName=" + groupNickName + ", token=" + token + ", neteaseId=" + neteaseId
				+ ", relationType=" + relationType + ", sortLetters=" + sortLetters + ", isSelect=" + isSelect + "]";
	}

}
