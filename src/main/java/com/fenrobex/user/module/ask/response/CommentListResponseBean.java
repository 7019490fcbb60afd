/*
 * Response holding a list of ScoreRecordBean entries; the list stays null until it is set, so
 * callers must check for null before iterating.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.ask.bean.ScoreRecordBean;

import java.util.List;

/**
 *
 * @description	获取评价列表
 */
public class CommentListResponseBean extends BaseRespone {
	private List<ScoreRecordBean> recordList;

	public List<ScoreRecordBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ScoreRecordBean> recordList) {
		this.recordList = recordList;
	}

}
