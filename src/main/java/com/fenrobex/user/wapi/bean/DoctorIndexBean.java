/*
 * Serializable holder of two Integer flags and a list of QuesionBean items, with accessors and a
 * copy path through copyFrom, getData and setData.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorIndexBean implements Serializable {

	private Integer isunread;
	private Integer isadd;
	private List<QuesionBean> questions;

	public DoctorIndexBean() {
	}

	public DoctorIndexBean(Integer isunread, Integer isadd,
			List<QuesionBean> questions) {
		super();
		this.isunread = isunread;
		this.isadd = isadd;
		this.questions = questions;
	}

	/**
	 * Copies the list reference, not its elements. After getData or setData, both beans point at
	 * the same list, and a change through one shows in the other.
	 */
	public void copyFrom(DoctorIndexBean bean) {
		this.isunread = bean.isunread;
		this.isadd = bean.isadd;
		this.questions = bean.questions;
	}

	public DoctorIndexBean getData() {
		DoctorIndexBean bean = new DoctorIndexBean();
		bean.copyFrom(this);
		return bean;
	}

	public Integer getIsadd() {
		return isadd;
	}

	public Integer getIsunread() {
		return isunread;
	}

	public List<QuesionBean> getQuestions() {
		return questions;
	}

	public void setData(DoctorIndexBean bean) {
		copyFrom(bean);
	}

	public void setIsadd(Integer isadd) {
		this.isadd = isadd;
	}

	public void setIsunread(Integer isunread) {
		this.isunread = isunread;
	}

	public void setQuestions(List<QuesionBean> questions) {
		this.questions = questions;
	}

	
}
