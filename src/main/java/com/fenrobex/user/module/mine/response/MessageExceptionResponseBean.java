/*
 * Response wrapping a list of MessageBean records. getRecordList returns the stored reference, or
 * null if none was set.
 */
package com.fenrobex.user.module.mine.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;

import java.util.List;

public class MessageExceptionResponseBean extends BaseRespone {
	private List<MessageBean> recordList;

	public List<MessageBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<MessageBean> recordList) {
		this.recordList = recordList;
	}

	
	
}
