/*
 * Holds a list of PointBean entries together with two totals, one of points added and one of
 * points reduced.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PointBean;

import java.util.List;

/**
 * 积分列表返回解析
 */
public class IntegralListResponseBean extends BaseRespone {
	private List<PointBean> recordList;

    /**
     * Both totals are separate ints stored as received; nothing here computes them from recordList
     * or checks that they match it.
     */
    private int totalAddPoint;
    private int totalReducePoint;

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



	public List<PointBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<PointBean> recordList) {
		this.recordList = recordList;
	}
}
