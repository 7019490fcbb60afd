/*
 * Holds one medication-taking entry whose date and time are stored in BaseBean and reached only
 * through getDate/setDate and getTime/setTime. It can be filled from a MedicalBean or an
 * EmsDrugBean. It sorts newest first by date, then by time, and isDuplicate treats two entries as
 * the same when their time, date and name all match.
 */
package com.fenrobex.user.module.medicine.api.bean;

import android.text.TextUtils;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.module.drug.bean.EmsDrugBean;

public class MedicalRecordBean extends BaseBean implements Comparable<MedicalRecordBean> {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String count;
	private String unit;
	private String remark;
	private Integer isuse;
	private Integer medicalId;
	private String categoryName;
	private Integer medicalDirection;

	public MedicalRecordBean() {
	}

	/**
	 * Date and time go through the inherited setters, not fields of this class, so BaseBean
	 * decides how they are stored.
	 */
	public MedicalRecordBean(Integer id, String name, String count, String unit, String remark, String date, String time, Integer isuse, Integer medicalId, String categoryName, Integer medicalDirection) {
		this.id = id;
		this.name = name;
		this.count = count;
		this.unit = unit;
		this.remark = remark;
		setDate(date);
		setTime(time);
		this.isuse = isuse;
		this.medicalId = medicalId;
		this.categoryName = categoryName;
		this.medicalDirection = medicalDirection;
	}

	/**
	 * Copies all nine of this class's fields plus date and time, so getData returns a full copy of
	 * the record data. A null argument throws a NullPointerException.
	 */
	public void copyFrom(MedicalRecordBean bean) {
        this.id = bean.id;
        this.name = bean.name;
        this.count = bean.count;
        this.unit = bean.unit;
        this.remark = bean.remark;
        this.setDate(bean.getDate());
        this.setTime(bean.getTime());
        this.isuse = bean.isuse;
        this.medicalId = bean.medicalId;
        this.categoryName = bean.categoryName;
        this.medicalDirection = bean.medicalDirection;
	}

	public MedicalRecordBean getData() {
		MedicalRecordBean medicalRecordBean = new MedicalRecordBean();
		medicalRecordBean.copyFrom(this);
		return medicalRecordBean;
	}

	public void setData(MedicalRecordBean medicalRecordBean) {
		copyFrom(medicalRecordBean);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getIsuse() {
		return isuse;
	}

	public void setIsuse(Integer isuse) {
		this.isuse = isuse;
	}

	public Integer getMedicalId() {
		return medicalId;
	}

	public void setMedicalId(Integer medicalId) {
		this.medicalId = medicalId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Integer getMedicalDirection() {
		return medicalDirection;
	}

	public void setMedicalDirection(Integer medicalDirection) {
		this.medicalDirection = medicalDirection;
	}

	@Override
	public String toString() {
		return "MedicalRecordBean [id=" + id + ", name=" + name + ", count=" + count + ", unit=" + unit + ", remark=" + remark + ", date=" + getDate() + ", time=" + getTime() + ", medicalId=" + medicalId + "]";
	}

	/**
	 * Marks the entry as new and active (id 0, isuse 1) and takes the name, unit, id, category and
	 * direction from the drug. count, remark, date and time keep whatever they held before.
	 */
	public void copyFromMedicalBean(MedicalBean medicalBean) {
		setId(0);
		setIsuse(1);// -1删除 1正常
		setName(medicalBean.getName());
		setUnit(medicalBean.getUnit());
		setMedicalId(medicalBean.getId());
		setCategoryName(medicalBean.getCategoryName());
		setMedicalDirection(medicalBean.getMedicalDirection());
	}

	@Override
	public int compareTo(MedicalRecordBean another) {
		// Compares by date first. A null date ranks below any non-null date, and two null dates
		// tie.
		int retval = 0;
		if (this.getDate() == null || another.getDate() == null)
			retval = this.getDate() == null ? (another.getDate() == null ? 0 : -1) : 1;
		else
			retval = this.getDate().compareTo(another.getDate());

		// Time breaks a tie only when the dates are equal and neither time is null or empty;
		// otherwise entries with the same date stay tied.
		if (retval == 0 && !TextUtils.isEmpty(this.getTime()) && !TextUtils.isEmpty(another.getTime()))
			retval = this.getTime().compareTo(another.getTime());

		// Negating the result reverses the order, so the newest entry sorts first and entries with
		// a null date go to the end. For example, "2017-01-10" compared with "2017-01-09" gives a
		// positive String difference, which becomes negative, so the later date comes first.
		// String comparison is character by character, so this order matches time order only when
		// date and time strings are zero-padded in one fixed format.
		retval = 0 - retval;

		return retval;
	}

	/**
	 * This overload sets no unit, so the entry keeps the unit it already had. The record's
	 * medicalDirection comes from the drug's drugUse value.
	 */
	public void copyFromMedicalBean(EmsDrugBean drugBean) {
		setId(0);
		setIsuse(1);// -1删除 1正常
		setName(drugBean.getDrugName());
		setMedicalId(drugBean.getId());
		setCategoryName(drugBean.getDrugCategoryName());
		setMedicalDirection(drugBean.getDrugUse());
	}

	public boolean isDuplicate(MedicalRecordBean bean) {
		// TextUtils.equals counts two nulls as equal, so two entries with null time, date and name
		// count as duplicates. count, unit and remark do not affect the result.
		return TextUtils.equals(getTime(), bean.getTime()) && TextUtils.equals(getDate(), bean.getDate()) && TextUtils.equals(getName(), bean.getName());
	}
}
