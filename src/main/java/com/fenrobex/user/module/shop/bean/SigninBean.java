/*
 * Holds sign-in results as four integer counts with plain getters and setters; the four-argument
 * constructor passes its values and layout type on to BaseBean.
 */
package com.fenrobex.user.module.shop.bean;

import com.fenrobex.user.common.bean.BaseBean;
import com.fenrobex.user.common.enums.RecordLayoutType;

public class SigninBean extends BaseBean {
	private int maxDay;
	/**
	 * 总签到次数
	 */
	private int dayNum;
	/**
	 * 签到积分
	 */
	private int curPoint;
	/**
	 * 总积分
	 */
	private int totalPoint;

	public int getCurPoint() {
		return curPoint;
	}

	public int getDayNum() {
		return dayNum;
	}

	public int getMaxDay() {
		return maxDay;
	}

	public int getTotalPoint() {
		return totalPoint;
	}

	public void setCurPoint(int curPoint) {
		this.curPoint = curPoint;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public void setMaxDay(int maxDay) {
		this.maxDay = maxDay;
	}

	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	public SigninBean() {
	}

	/**
	 * Neither constructor sets the four counts, so they stay 0 until their setters run.
	 */
	public SigninBean(String value1, String value2, String value3, RecordLayoutType type) {
		super(value1, value2, value3, type);
	}

}
