/*
 * Offers getters only, so the account id and the records are set by whatever parses the reply.
 */
package com.fenrobex.user.module.device.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.device.bean.XiaoMiSportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound Xiaomi account's id and its sport records, one a day.
 */
public class XiaoMiSHDownLoadingResponseBean extends BaseRespone {
	private String xmAppId;
	/**
	 * Starts as an empty list, so the getter returns something to iterate when the reply has no
	 * records. The getter hands out this same list, not a copy.
	 */
	private List<XiaoMiSportBean> xmlist = new ArrayList<>();

	public String getXmAppId() {
		return xmAppId;
	}

	public List<XiaoMiSportBean> getXmlist() {
		return xmlist;
	}
}
