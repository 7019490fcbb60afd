/*
 * Holds one recorded worry: an id, its text, a remark and a patient id, plus time, date and layout
 * type from BaseBean. The constructor, copyFrom, setData and getData share one copy pattern,
 * isEmpty tests whether the record carries real content, and compareTo sorts by time in reverse.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.StringUtil;

/**
 * 烦恼
 */
public class TroubleBean extends BaseBean implements Comparable<TroubleBean> {

	/**
	 * 序号
	 */
	private Integer id;
	/**
	 * 烦恼文本
	 */
	private String item;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 用户ID
	 */
	private Integer patientId;

	public TroubleBean() {
		super();
	}

	public TroubleBean(Integer id, String item, String time, String remark, Integer patientId, String date,
			RecordLayoutType layoutType) {
		super();
		this.id = id;
		this.item = item;
		this.setTime(time);
		this.remark = remark;
		this.patientId = patientId;
		this.setDate(date);
		this.setLayoutType(layoutType);
	}

	public void copyFrom(TroubleBean other) {
		this.id = other.id;
		this.item = other.item;
		this.setTime(other.getTime());
		this.remark = other.remark;
		this.patientId = other.patientId;
		this.setDate(other.getDate());
		this.setLayoutType(other.getLayoutType());
	}

	public void setData(TroubleBean base) {
		copyFrom(base);
	}

	public TroubleBean getData() {
		TroubleBean bb = new TroubleBean();
		bb.copyFrom(this);

		return bb;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getId() {
		return id;
	}

	public String getItem() {
		return item;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public boolean isEmpty() {
		// The null check runs first so that id == 0 never unboxes a null Integer. Example: id 0 is
		// empty whatever the item; id 7 is empty only if StringUtil.isBlank reports the item
		// blank.
		return id == null || id == 0 || StringUtil.isBlank(item);
	}

	@Override
	public String toString() {
		return "TroubleBean [id=" + id + ", item=" + item + ", time=" + this.getTime() + ", remark=" + remark
				+ ", patientId=" + patientId + ", date=" + this.getDate() + ", layoutType=" + this.getLayoutType()
				+ "]";
	}

	@Override
	public int compareTo(TroubleBean other) {
		// Negates the time comparison so larger times sort first; a null time on this object
		// throws NullPointerException.
		return 0 - this.getTime().compareTo(other.getTime());
	}

}
