/*
 * Reply to the health request tagged 10109: a list of banner entries, of which RegistPhotoActivity
 * opens only the first entry's hyperlink.
 */
package com.fenrobex.user.module.register.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.login.api.bean.BannerBean;

import java.util.List;

public class HealthtResponseBean extends BaseRespone{
	private List<BannerBean> recordList;

	public List<BannerBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<BannerBean> recordList) {
		this.recordList = recordList;
	}

	@Override
	public String toString() {
		return "HealthtResponseBean [recordList=" + recordList + "]";
	}
}
