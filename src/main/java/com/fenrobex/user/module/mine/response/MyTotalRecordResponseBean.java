/*
 * Response summarising a user's totals: point, order and collection counts, plus three URL
 * strings. The three-argument constructor fills only the counts. The URLs stay null until their
 * setters run.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class MyTotalRecordResponseBean extends BaseRespone {
	/**
	 * Primitive ints default to 0, so a count that no constructor or setter supplied reads as 0,
	 * never null.
	 */
	private int point;
	private int orderNum;
	private int collectionNum;
	private String controllerUrl;
	private String healthRecordUrl;
	private String healthEvaluationUrl;

	public MyTotalRecordResponseBean() {
		super();
	}

	public MyTotalRecordResponseBean(int point, int orderNum, int collectionNum) {
		super();
		this.point = point;
		this.orderNum = orderNum;
		this.collectionNum = collectionNum;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public int getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(int collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getControllerUrl() {
		return controllerUrl;
	}

	public void setControllerUrl(String controllerUrl) {
		this.controllerUrl = controllerUrl;
	}

	public String getHealthRecordUrl() {
		return healthRecordUrl;
	}

	public void setHealthRecordUrl(String healthRecordUrl) {
		this.healthRecordUrl = healthRecordUrl;
	}

	public String getHealthEvaluationUrl() {
		return healthEvaluationUrl;
	}

	public void setHealthEvaluationUrl(String healthEvaluationUrl) {
		this.healthEvaluationUrl = healthEvaluationUrl;
	}
	/**
	 * Includes the counts, controllerUrl and healthRecordUrl but not healthEvaluationUrl, so that
	 * field never appears in this text.
	 */
	@Override
	public String toString() {
		return "MyTotalRecordResponseBean [point=" + point + ", orderNum=" + orderNum + ", collectionNum="
				+ collectionNum + ", controllerUrl=" + controllerUrl + ", healthRecordUrl=" + healthRecordUrl + "]";
	}


}
