/*
 * Response giving a point total, a sign value and two URL strings, each field filled only through
 * its setter.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class IntegralBalanceResponseBean extends BaseRespone {
	private int point;
	private int sign;
	/**
	 * The field name starts with an uppercase P, unlike its accessors, so any binding done by
	 * field name rather than by accessor sees that spelling.
	 */
	private String PointHistoryUrl;
	private String pointAwardUrl;
	
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public int getSign() {
		return sign;
	}
	public void setSign(int sign) {
		this.sign = sign;
	}
	public String getPointHistoryUrl() {
		return PointHistoryUrl;
	}
	public void setPointHistoryUrl(String pointHistoryUrl) {
		// Needs no "this." because the capitalised field name differs from the lowercase
		// parameter.
		PointHistoryUrl = pointHistoryUrl;
	}
	public String getPointAwardUrl() {
		return pointAwardUrl;
	}

	public void setPointAwardUrl(String pointAwardUrl) {
		this.pointAwardUrl = pointAwardUrl;
	}
}
