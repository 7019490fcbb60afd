/*
 * Holds one record of integer readings (high, low, pluse) with a remark, patient id and source,
 * plus time, date and layout type inherited from BaseBean. copyFrom copies both its own and the
 * inherited fields; setData delegates to it, and getData returns a new instance filled by it, so
 * edits to the copy leave the original untouched. compareTo reverses the string order of the time,
 * so sorting puts the larger time string first.
 */
package com.fenrobex.user.module.sugarmore.bean;

import com.fenrobex.user.common.bean.BaseBean;

public class BloodBean extends BaseBean implements Comparable<BloodBean>

{
	/**
	 * Serialization stays compatible only while this value is left unchanged.
	 */
	private static final long serialVersionUID = 1430462538200542231L;

	public BloodBean() {
	}

	/**
	 * Leaves sources at 0; use the other constructor to set it.
	 */
	public BloodBean(int id, int high, int low, String remark, int patientId,
			int pluse) {
		super();
		this.id = id;
		this.high = high;
		this.low = low;
		this.remark = remark;
		this.patientId = patientId;
		this.pluse = pluse;
	}

	public BloodBean(int id, int high, int low, String remark, int patientId,
			int pluse, int sources) {
		super();
		this.id = id;
		this.high = high;
		this.low = low;
		this.remark = remark;
		this.patientId = patientId;
		this.pluse = pluse;
		this.sources = sources;
	}

	private int id;
	private int high;
	private int low;
	private int pluse;
	private int sources;
	private String remark;
	private int patientId;

	/**
	 * Every field, including the inherited time, date and layout type, must be copied here for
	 * getData and setData to carry it.
	 */
	public void copyFrom(BloodBean o) {
		id = o.id;
		high = o.high;
		low = o.low;
		setTime(o.getTime());
		remark = o.remark;
		patientId = o.patientId;
		pluse = o.pluse;
		setDate(o.getDate());
		setLayoutType(o.getLayoutType());
		sources = o.sources;

	}

	public void setData(BloodBean o) {
		copyFrom(o);

	}

	public BloodBean getData() {
		BloodBean o = new BloodBean();
		o.copyFrom(this);
		return o;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setHigh(int high) {
		this.high = high;
	}

	public void setLow(int low) {
		this.low = low;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}

	public void setPluse(int pluse) {
		this.pluse = pluse;
	}

	public void setSources(int sources) {
		this.sources = sources;
	}

	public int getId() {
		return id;
	}

	public int getHigh() {
		return high;
	}

	public int getLow() {
		return low;
	}

	public String getRemark() {
		return remark;
	}

	public int getPatientId() {
		return patientId;
	}

	public int getPluse() {
		return pluse;
	}

	public int getSources() {
		return sources;
	}

	/**
	 * Negated so that sorting is descending: "10:30" sorts before "09:15". Both times must be
	 * non-null, or compareTo throws.
	 */
	@Override
	public int compareTo(BloodBean another) {
		return 0 - getTime().compareTo(another.getTime());
	}

}
