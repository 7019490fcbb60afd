/*
 * Pairs a doctor's profile with the NIM RecentContact entry for the same conversation, and adds a
 * flag that marks a default list item. The two-argument constructor sets the pair and leaves the
 * flag false.
 */
package com.fenrobex.user.module.ask.bean;

import com.fenrobex.user.common.bean.DoctorBean;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 *
 * @description	最里联系人的具体信息
 */
public class DoctorRecentContactBean {
	private DoctorBean doctorBean;
	private RecentContact recentContact;
	private boolean isDeafultItem;

	public DoctorRecentContactBean() {
		super();
	}

	public DoctorRecentContactBean(DoctorBean doctorBean,
			RecentContact recentContact) {
		super();
		this.doctorBean = doctorBean;
		this.recentContact = recentContact;
	}

	public DoctorBean getDoctorBean() {
		return doctorBean;
	}

	public void setDoctorBean(DoctorBean doctorBean) {
		this.doctorBean = doctorBean;
	}

	public RecentContact getRecentContact() {
		return recentContact;
	}

	public void setRecentContact(RecentContact recentContact) {
		this.recentContact = recentContact;
	}

	/**
	 * This setter is paired with isDefaultItem() below, and both read and write the same
	 * isDeafultItem field.
	 */
	public void setDeafultItem(boolean isDeafultItem) {
		this.isDeafultItem = isDeafultItem;
	}

	public boolean isDefaultItem() {
		return isDeafultItem;
	}

	@Override
	public String toString() {
		// Each part is null-checked, so logging a half-filled item never throws; a contact that is
		// present shows its unread count, tag and content.
		return "DoctorRecentContactBean [doctorBean.getName = "
				+ (doctorBean == null ? "doctor is null " : doctorBean
						.getName()) + ", recentContact="
				+ (recentContact == null ? " recentContact is null" : recentContact.getUnreadCount() + " " + recentContact.getTag() + " " + recentContact.getContent()) + "]";
	}
}
