/*
 * Holds a record with type, content, remark, file and file id, patient and doctor ids, plus time,
 * date and layout type from BaseBean. The full constructor and copyFrom set every one of these,
 * including the inherited fields through BaseBean's setters. getData returns an independent copy
 * and setData overwrites this bean from another one. toString lists every field for logging, and
 * compareTo orders records by time string in reverse.
 */
package com.fenrobex.user.module.sugarmore.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class DiseaseBean extends BaseBean implements Comparable<DiseaseBean> {
	/**
	 * Boxed types, so a field never set stays null and callers unboxing it must check it first.
	 */
	private Integer id,type, patientId, doctorId;
	private String content, remark, file, fileId;

	public DiseaseBean() {
	}

	public DiseaseBean(Integer id,String time, Integer type, String content, String remark, String file, String fileId, Integer patientId, Integer doctorId, String date, RecordLayoutType layoutType) {
		super();
		this.id = id;
		setTime(time);
		this.type = type;
		this.content = content;
		this.remark = remark;
		this.file = file;
		this.fileId = fileId;
		this.patientId = patientId;
		this.doctorId = doctorId;
		setDate(date);
		setLayoutType(layoutType);
	}

	/**
	 * The inherited time, date and layout type are copied as well; a new field must be added here,
	 * or getData and setData will drop it.
	 */
	public void copyFrom(DiseaseBean o) {
		id = o.id;
		setTime(o.getTime());
		type = o.type;
		content = o.content;
		remark = o.remark;
		file = o.file;
		fileId = o.fileId;
		patientId = o.patientId;
		doctorId = o.doctorId;
		setDate(o.getDate());
		setLayoutType(o.getLayoutType());
	}

	public void setData(DiseaseBean o) {
		copyFrom(o);
	}

	public DiseaseBean getData() {
		DiseaseBean o = new DiseaseBean();
		o.copyFrom(this);
		return o;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public Integer getId() {
		return id;
	}

	public Integer getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getRemark() {
		return remark;
	}

	public String getFile() {
		return file;
	}

	public String getFileId() {
		return fileId;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public Integer getDoctorId() {
		return doctorId;
	}



	@Override
	public String toString() {
		// The inherited values are read through getters, so the output shows what BaseBean holds.
		return "DiseaseBean [id=" + id + ", time=" + getTime() + ", type=" + type + ", content=" + content + ", remark=" + remark + ", file=" + file + ", fileId=" + fileId + ", patientId=" + patientId + ", doctorId=" + doctorId + ", date=" + getDate() + ", layoutType=" + getLayoutType() + "]";
	}

	/**
	 * Reverse lexicographic order on the time string: "2" sorts before "1". Both times must be
	 * non-null.
	 */
	@Override
	public int compareTo(DiseaseBean another) {
		return 0 - getTime().compareTo(another.getTime());
	}
}
