/*
 * Response carrying a list of KnowledgeBean records. getRecordList returns the stored list itself,
 * or null if it was never set.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.KnowledgeBean;

import java.util.List;

public class CollectionListResponseBean extends BaseRespone{
	private List<KnowledgeBean> recordList;

	public List<KnowledgeBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<KnowledgeBean> recordList) {
		this.recordList = recordList;
	}

	
	
	
}
