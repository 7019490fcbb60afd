/*
 * Holds a record with an id, value and remark, plus time, date and layout type from BaseBean, and
 * no patient id. copyFrom copies all six; getData returns a new copy and setData overwrites this
 * bean from another one. compareTo orders by time string in reverse.
 */
package com.fenrobex.user.module.sugarmore.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class ProteinBean extends BaseBean implements Comparable<ProteinBean> {
	private Integer id;// 记录ID
	private Float value;

	private String remark;// 备注

	public ProteinBean() {
		super();
	}

	public ProteinBean(Integer id, Float value, String remark, String time,
			String date, RecordLayoutType layoutType) {
		super();
		this.id = id;
		this.value = value;

		this.remark = remark;
		setTime(time);

		setDate(date);
		setLayoutType(layoutType);
	}

	/**
	 * Every field the constructor sets is copied here, the inherited ones included.
	 */
	public void copyFrom(ProteinBean o) {
		id = o.id;
		value = o.value;
		remark = o.remark;
		setTime(o.getTime());
		setDate(o.getDate());
		setLayoutType(o.getLayoutType());
	}

	public void setData(ProteinBean o) {
		copyFrom(o);

	}

	public ProteinBean getData() {
		ProteinBean o = new ProteinBean();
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

	public Integer getId() {
		return id;
	}

	public Float getValue() {
		return value;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		return "ProteinBean [id=" + id + ", value=" + value + ", remark="
				+ remark + ", time=" + getTime() + ", date=" + getDate()
				+ ", layoutType=" + getLayoutType() + "]";
	}

	/**
	 * Descending by time string; a null time on either bean throws.
	 */
	@Override
	public int compareTo(ProteinBean another) {
		return 0 - getTime().compareTo(another.getTime());
	}

}
