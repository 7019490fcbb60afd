/*
 * Holds one record with a value, cholesterol, hdl and ldl readings, a remark and a patient id,
 * plus time, date and layout type from BaseBean. All of its own fields are boxed, so any value
 * never set is null rather than zero. getData returns a fresh copy built through copyFrom, and
 * setData overwrites this bean from another one. compareTo sorts by time string in reverse.
 */
package com.fenrobex.user.module.sugarmore.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class BloodFatBean extends BaseBean implements
		Comparable<BloodFatBean> {
	private Integer id;// 记录ID
	private Float value;

	private String remark;// 备注

	private Integer patientId;// 病人ID
	private Float cholesterol, hdl, ldl;// 总胆固醇,高密度脂蛋白,低密度脂蛋白

	public BloodFatBean() {
	}

	/**
	 * The inherited time, date and layout type go through BaseBean's setters, since this class has
	 * no fields of its own for them.
	 */
	public BloodFatBean(Integer id, Float value, String remark, String time,
			Integer patientId, String date, RecordLayoutType layoutType,
			Float cholesterol, Float hdl, Float ldl) {
		super();
		this.id = id;
		this.value = value;
		this.cholesterol = cholesterol;
		this.hdl = hdl;
		this.ldl = ldl;
		this.remark = remark;
		setTime(time);
		this.patientId = patientId;
		setDate(date);
		setLayoutType(layoutType);
	}

	/**
	 * Copies inherited time, date and layout type along with this class's own fields. New fields must be
	 * added here for getData to carry them.
	 */
	public void copyFrom(BloodFatBean o) {
		id = o.id;
		value = o.value;
		cholesterol = o.cholesterol;
		hdl = o.hdl;
		ldl = o.ldl;
		remark = o.remark;
		setTime(o.getTime());
		patientId = o.patientId;
		setDate(o.getDate());
		setLayoutType(o.getLayoutType());

	}

	public void setData(BloodFatBean o) {
		copyFrom(o);

	}

	/**
	 * The returned copy shares no fields it can change with this bean, so the caller can edit it
	 * without changing this record.
	 */
	public BloodFatBean getData() {
		BloodFatBean o = new BloodFatBean();
		o.copyFrom(this);
		return o;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setValue(Float value) {
		this.value = value;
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

	public Float getValue() {
		return value;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Float getCholesterol() {
		return cholesterol;
	}

	public void setCholesterol(Float cholesterol) {
		this.cholesterol = cholesterol;
	}

	public Float getHdl() {
		return hdl;
	}

	public void setHdl(Float hdl) {
		this.hdl = hdl;
	}

	public Float getLdl() {
		return ldl;
	}

	public void setLdl(Float ldl) {
		this.ldl = ldl;
	}

	/**
	 * Descending by time string, so the newest-looking string comes first when sorted; a null time
	 * on either bean throws.
	 */
	@Override
	public int compareTo(BloodFatBean another) {
		return 0 - getTime().compareTo(another.getTime());
	}

}
