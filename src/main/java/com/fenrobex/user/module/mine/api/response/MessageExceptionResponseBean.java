/*
 * Holds a list of MessageBean entries from the message center module as the response records, with
 * no other fields beyond the base response.
 */
package com.fenrobex.user.module.mine.api.response;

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
