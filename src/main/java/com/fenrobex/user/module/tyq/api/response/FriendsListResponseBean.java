/*
 * Holds the friends returned by the server in recordList. The list is null until it is set.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;

import java.util.List;

public class FriendsListResponseBean extends BaseRespone {
	private List<FriendsBean> recordList;

	public List<FriendsBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FriendsBean> recordList) {
		this.recordList = recordList;
	}
}
