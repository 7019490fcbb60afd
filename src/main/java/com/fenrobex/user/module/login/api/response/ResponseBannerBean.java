/*
 * Response that wraps a list of BannerBean records on top of the common response fields.
 */
package com.fenrobex.user.module.login.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.login.api.bean.BannerBean;

import java.util.List;

public class ResponseBannerBean extends BaseRespone {

	private List<BannerBean> recordList;

	public List<BannerBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<BannerBean> recordList) {
		this.recordList = recordList;
	}
}
