/*
 * Holds a record with name, file, remark, type and patient id, plus time, date and layout type
 * from BaseBean. copyFrom is the single copying path: setData delegates to it, and getData returns
 * a new instance filled by it. All of its own fields are boxed, so unset values are null.
 * compareTo sorts by time string, largest first.
 */
package com.fenrobex.user.module.sugarmore.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class HydcfyzBean extends BaseBean implements
		Comparable<HydcfyzBean> {

	private Integer id, patientId, type;
	private String name, file, remark;

	public HydcfyzBean() {
	}

	public HydcfyzBean(Integer id, String name, String file, String remark,
			String time, Integer patientId, Integer type, String date,
			RecordLayoutType layoutType) {
		super();
		this.id = id;
		this.name = name;
		this.file = file;
		this.remark = remark;
		setTime(time);
		this.patientId = patientId;
		this.type = type;
		setDate(date);
		setLayoutType(layoutType);
	}

	/**
	 * Inherited fields are copied through BaseBean's accessors so the copy keeps the same time,
	 * date and layout type.
	 */
	public void copyFrom(HydcfyzBean o) {
		id = o.id;
		name = o.name;
		file = o.file;
		remark = o.remark;
		setTime(o.getTime());
		patientId = o.patientId;
		type = o.type;
		setDate(o.getDate());
		setLayoutType(o.getLayoutType());

	}

	public void setData(HydcfyzBean o) {
		copyFrom(o);

	}

	public HydcfyzBean getData() {
		HydcfyzBean o = new HydcfyzBean();
		o.copyFrom(this);
		return o;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFile() {
		return file;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Integer getType() {
		return type;
	}

	/**
	 * The time must be set on both beans, since a null time throws here.
	 */
	@Override
	public int compareTo(HydcfyzBean another) {
		return 0 - getTime().compareTo(another.getTime());
	}

}
