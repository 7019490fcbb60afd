/*
 * Response for a points history: a list of PointBean entries plus total added and total reduced
 * points.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PointBean;

import java.util.List;

public class IntegralListResponseBean extends BaseRespone {
	/**
	 * Both totals are stored as received; nothing here sums recordList, so they are not checked
	 * against the list.
	 */
	private int totalAddPoint;
	private int totalReducePoint;
	private List<PointBean> recordList;
	public List<PointBean> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<PointBean> recordList) {
		this.recordList = recordList;
	}
	public int getTotalAddPoint() {
		return totalAddPoint;
	}
	public void setTotalAddPoint(int totalAddPoint) {
		this.totalAddPoint = totalAddPoint;
	}
	public int getTotalReducePoint() {
		return totalReducePoint;
	}
	public void setTotalReducePoint(int totalReducePoint) {
		this.totalReducePoint = totalReducePoint;
	}
}
