/*
 * Response body with a list of sign records and four integer counters: current points, a day
 * count, total points and a maximum day count.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.SignBean;

import java.util.List;

public class SigninResponseBean extends BaseRespone{

	private int curPoint;
	private int dayNum;
	private int totalPoint;
	private int maxDay;
	private List<SignBean> recordList;
	/**
	 * Leaves all counters at 0 and the list null.
	 */
	public SigninResponseBean() {
		super();
	}
	/**
	 * Assigns the fields directly rather than through setters, unlike the request classes, so
	 * overriding a setter does not affect this constructor.
	 */
	public SigninResponseBean(int curPoint, int dayNum, int totalPoint,
			int maxDay, List<SignBean> recordList) {
		super();
		this.curPoint = curPoint;
		this.dayNum = dayNum;
		this.totalPoint = totalPoint;
		this.maxDay = maxDay;
		this.recordList = recordList;
	}
	public List<SignBean> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<SignBean> recordList) {
		this.recordList = recordList;
	}
	
	public int getCurPoint() {
		return curPoint;
	}
	public void setCurPoint(int curPoint) {
		this.curPoint = curPoint;
	}
	public int getDayNum() {
		return dayNum;
	}
	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}
	public int getTotalPoint() {
		return totalPoint;
	}
	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}
	public int getMaxDay() {
		return maxDay;
	}
	public void setMaxDay(int maxDay) {
		this.maxDay = maxDay;
	}
	
	
}
