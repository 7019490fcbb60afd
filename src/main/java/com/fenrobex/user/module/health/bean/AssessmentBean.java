/*
 * Holds one assessment entry for a patient in a serializable bean whose fields are all nullable
 * boxed numbers or strings. copyFrom is the single place that copies all thirteen fields, and both
 * setData and getData go through it, so a field added later must also be added there to survive
 * either call. Five getters turn a null field into 0; the rest return the field as stored, null
 * included.
 */
package com.fenrobex.user.module.health.bean;

import java.io.Serializable;

public class AssessmentBean implements Serializable {

	private static final long serialVersionUID = 7596036633467357361L;

	private Integer id;
	private Integer patientId;
	private Integer tableId;
	private String name;
	private String img;
	private String hyperlink;
	private String description;
	private Integer type;
	private Float value;
	private String conclusion;
	private Integer completed;
	private String lastTime;
	private String color;

	public AssessmentBean() {
		super();
	}

	public AssessmentBean(Integer id, Integer patientId, Integer tableId,
			String name, String img, String hyperlink, String description,
			Integer type, Float value, String conclusion, Integer completed,
			String lastTime, String color) {
		super();
		this.id = id;
		this.patientId = patientId;
		this.tableId = tableId;
		this.name = name;
		this.img = img;
		this.hyperlink = hyperlink;
		this.description = description;
		this.type = type;
		this.value = value;
		this.conclusion = conclusion;
		this.completed = completed;
		this.lastTime = lastTime;
		this.color = color;
	}

	/**
	 * Reads the fields directly instead of through the getters, so nulls stay null rather than
	 * becoming 0; a null argument throws NullPointerException. Integer, Float and String are
	 * immutable, so the two beans share no changeable state afterwards.
	 */
	public void copyFrom(AssessmentBean bean) {
		this.id = bean.id;
		this.patientId = bean.patientId;
		this.tableId = bean.tableId;
		this.name = bean.name;
		this.img = bean.img;
		this.hyperlink = bean.hyperlink;
		this.description = bean.description;
		this.type = bean.type;
		this.value = bean.value;
		this.conclusion = bean.conclusion;
		this.completed = bean.completed;
		this.lastTime = bean.lastTime;
		this.color = bean.color;
	}

	public void setData(AssessmentBean bean) {
		copyFrom(bean);
	}

	/**
	 * Returns a fresh snapshot, so setters called on the result leave this object unchanged.
	 */
	public AssessmentBean getData() {
		AssessmentBean bean = new AssessmentBean();
		bean.copyFrom(this);
		return bean;
	}

	/**
	 * Through this getter an unset id cannot be told apart from 0; for example, setId(null)
	 * followed by getId() gives 0.
	 */
	public Integer getId() {
		return id==null?0:id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getTableId() {
		return tableId==null?0:tableId;
	}

	public void setTableId(Integer tableId) {
		this.tableId = tableId;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	
	public String getHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getType() {
		return type==null?0:type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Both branches are promoted to float, so a null value yields 0.0f. The field is unboxed only
	 * on the non-null branch, so no NullPointerException arises.
	 */
	public Float getValue() {
		return value==null?0:value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public Integer getCompleted() {
		return completed==null?0:completed;
	}

	public void setCompleted(Integer completed) {
		this.completed = completed;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}	
}
