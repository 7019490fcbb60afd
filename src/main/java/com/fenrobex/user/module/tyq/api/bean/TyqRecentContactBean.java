/*
 * Wraps a NetEase IM RecentContact together with the display data a recent-conversation row needs:
 * id, name, image, sex and a doctor flag. Unlike the other beans it is not Serializable and uses
 * primitive int and boolean fields, so unset values are 0 or false rather than null. recentContact
 * may be null, and toString guards against that.
 */
package com.fenrobex.user.module.tyq.api.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class TyqRecentContactBean {
	private int id;
	private String name;
	private String img;
	private int sex;
	private boolean isDoctor;
	private RecentContact recentContact;
	private boolean isDeafultItem;

	/**
	 * Leaves recentContact and the Strings null, and id, sex and both flags at 0 or false.
	 */
	public TyqRecentContactBean() {
	}

	/**
	 * @param name 联系人名称
	 * @param img 联系人头像 如果为空,显示默认图片
	 */
	public TyqRecentContactBean(int id, String name, String img, int sex, boolean isDoctor, RecentContact recentContact, boolean isDeafultItem) {
		this.id = id;
		this.name = name;
		this.img = img;
		this.sex = sex;
		this.isDoctor = isDoctor;
		this.recentContact = recentContact;
		this.isDeafultItem = isDeafultItem;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public boolean isDoctor() {
		return isDoctor;
	}

	public void setDoctor(boolean isDoctor) {
		this.isDoctor = isDoctor;
	}

	public RecentContact getRecentContact() {
		return recentContact;
	}

	public void setRecentContact(RecentContact recentContact) {
		this.recentContact = recentContact;
	}

	public boolean isDeafultItem() {
		return isDeafultItem;
	}

	public void setDeafultItem(boolean isDeafultItem) {
		this.isDeafultItem = isDeafultItem;
	}

	/**
	 * Calls getContent and getTime only when recentContact is non-null and prints a fixed
	 * placeholder otherwise; id, sex and isDoctor are not included.
	 */
	@Override
	public String toString() {
		return "TyqRecentContactBean [name=" + name + ", img=" + img + ", recentContact="
				+ (recentContact == null ? "recentContact is null " : recentContact.getContent() + " " + recentContact.getTime()) + ", isDeafultItem="
				+ isDeafultItem + "]";
	}

}
