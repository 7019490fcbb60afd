/*
 * Holds group member query results. recordList holds GroupBean entries, not FriendsBean, which the
 * detail response uses for a member.
 */
package com.fenrobex.user.module.tyq.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tyq.api.bean.GroupBean;

import java.util.List;

public class GetGroupMemberResponseBean extends BaseRespone {
	private List<GroupBean> recordList;

	public List<GroupBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<GroupBean> recordList) {
		this.recordList = recordList;
	}

}
