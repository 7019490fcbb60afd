/*
 * List response whose records are MessageBean items. Both overrides only delegate to
 * CommonListResponseBean, so the storage and behavior of the record list stay in the superclass.
 */
package com.fenrobex.user.module.msgcenter.response;

import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.pub.api.response.CommonListResponseBean;

import java.util.List;

public class MessageResponseBean extends CommonListResponseBean<MessageBean> {

	@Override
	public List<MessageBean> getRecordList() {
		return super.getRecordList();
	}

	@Override
	public void setRecordList(List<MessageBean> recordList) {
		super.setRecordList(recordList);
	}

}
