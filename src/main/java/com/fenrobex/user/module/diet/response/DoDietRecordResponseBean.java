/*
 * Response to saving a diet record. It holds the new diet id, two integer point values and a list
 * of SportsTypeBean entries. These are plain fields on top of BaseRespone, and no setter checks
 * its input.
 */
package com.fenrobex.user.module.diet.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;

import java.util.List;

public class DoDietRecordResponseBean extends BaseRespone {

	private int dietId;

	private int point;
	/**
	 * rultPoint is stored independently of point, and neither value is derived from the other
	 * here.
	 */
	private int rultPoint;
	private List<SportsTypeBean> sportsTypeBeanList;

	public List<SportsTypeBean> getSportsTypeBeanList() {
		return sportsTypeBeanList;
	}

	public void setSportsTypeBeanList(List<SportsTypeBean> sportsTypeBeanList) {
		this.sportsTypeBeanList = sportsTypeBeanList;
	}

	public int getDietId() {
		return dietId;
	}

	public void setDietId(int dietId) {
		this.dietId = dietId;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getRultPoint() {
		return rultPoint;
	}

	public void setRultPoint(int rultPoint) {
		this.rultPoint = rultPoint;
	}
}
