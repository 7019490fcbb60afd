/*
 * Carries one record row: an id, three display strings col1 to col3 and a valueType, plus a time,
 * date and layout type held through inherited accessors. copyFrom and setData replace all eight
 * values together.
 */
package com.fenrobex.user.module.mine.api.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

import java.io.Serializable;

/**
 * 我的>记录历史记录bean
 */
public class RecordBean extends BaseBean implements Serializable {
	/**
	 * Fixed at 1L so Java serialization keeps reading earlier stored forms as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String col1;
	private String col2;
	private String col3;
	// 日期与条目的对勾
	private Integer valueType;

	public RecordBean() {
	}

	/**
	 * Argument order mixes own and inherited values: id, time, col1, col2, col3, date, type,
	 * valueType.
	 */
	public RecordBean(Integer id, String time, String col1, String col2,
			String col3, String date, RecordLayoutType type, Integer valueType) {
		this.id = id;
		this.setTime(time);
		this.col1 = col1;
		this.col2 = col2;
		this.col3 = col3;
		this.setDate(date);
		this.setLayoutType(type);
		this.valueType = valueType;
	}

	/**
	 * Copies the three inherited values through their getters and setters and the rest directly;
	 * null data throws NullPointerException.
	 */
	public void copyFrom(RecordBean data) {
		this.id = data.id;
		this.setTime(data.getTime());
		this.col1 = data.col1;
		this.col2 = data.col2;
		this.col3 = data.col3;
		this.setDate(data.getDate());
		this.setLayoutType(data.getLayoutType());
		this.valueType = data.valueType;
	}

	public void setData(RecordBean data) {
		copyFrom(data);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCol1() {
		return col1;
	}

	public void setCol1(String col1) {
		this.col1 = col1;
	}

	public String getCol2() {
		return col2;
	}

	public void setCol2(String col2) {
		this.col2 = col2;
	}

	public String getCol3() {
		return col3;
	}

	public void setCol3(String col3) {
		this.col3 = col3;
	}

	public Integer getValueType() {
		return valueType;
	}

	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}

}
