/*
 * Holds a list of recommended content and extends the generic list response, typed to
 * RecommendContentBean.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;
import com.fenrobex.user.module.tyq.api.bean.RecommendContentBean;

import java.util.List;

public class RecommendListResponseBean extends CommonListResponseBean<RecommendContentBean> {
	/**
	 * 推荐内容信息列表
	 */
	private List<RecommendContentBean> recordList;
	
	public RecommendListResponseBean() {
	}
	
	public RecommendListResponseBean(List<RecommendContentBean> recordList) {
		// Either constructor leaves the list null unless one is passed in.
		super();
		this.recordList = recordList;
	}

	/**
	 * These overrides read and write this class's own recordList field. A list the parent keeps is
	 * not touched by them, so code calling the parent's accessors through this type reaches this
	 * field.
	 */
	@Override
	public List<RecommendContentBean> getRecordList() {
		return recordList;
	}
	@Override
	public void setRecordList(List<RecommendContentBean> recordList) {
		this.recordList = recordList;
	}

	@Override
	public String toString() {
		return "RecommendListResponseBean [recordList=" + recordList + "]";
	}
	
}
