/*
 * Carries three integer counts and three URL strings; every value is set through a setter or, for
 * the counts only, through the three-argument constructor.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * 我的页面的返回记录总数解析
 */
public class MyTotalRecordResponseBean extends BaseRespone {
	private int point;
	private int orderNum;// 预约的图文咨询数量
	private int collectionNum;
	private String controllerUrl;//控糖日记
	private String healthRecordUrl;//健康记录
	private String healthEvaluationUrl;//健康评估

	/**
	 * Leaves every count at 0 and every URL null.
	 */
	public MyTotalRecordResponseBean() {

	}

	/**
	 * Sets only the three counts; the URLs stay null until their setters are called, and super()
	 * runs the base response's no-argument constructor.
	 */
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
	 * Output includes the three counts and the first two URLs; healthEvaluationUrl is not printed,
	 * so it is absent from any text built from this string.
	 */
	@Override
	public String toString() {
		return "MyTotalRecordResponseBean [point=" + point + ", orderNum="
				+ orderNum + ", collectionNum=" + collectionNum
				+ ", controllerUrl=" + controllerUrl + ", healthRecordUrl="
				+ healthRecordUrl + "]";
	}

}
