/*
 * Holds the chat rooms returned by the server in recordList. The list is null until it is set.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.ChatroomBean;

import java.util.List;

public class ChartRoomListResponseBean extends BaseRespone {
	private List<ChatroomBean> recordList;

	public List<ChatroomBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ChatroomBean> recordList) {
		this.recordList = recordList;
	}
}
