/*
 * Holds a list of KnowledgeBean records from the knowledge module as the collection list result.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;

import java.util.List;

/**
 * 收藏列表返回解析
 */
public class CollectionListResponseBean extends BaseRespone {
	private List<KnowledgeBean> recordList;

	public List<KnowledgeBean> getRecordList() {
		return recordList;
	}

	/**
	 * The list is stored as given, not copied; it stays null until set, so readers must check it
	 * before iterating.
	 */
	public void setRecordList(List<KnowledgeBean> recordList) {
		this.recordList = recordList;
	}

}
