package com.fenrobex.user.module.device.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * The Xiaomi sport records already synced, asked for when the data screen opens.
 */
public class XiaoMiSHDownLoadingFirstRequestBean extends BaseRequest {

	/**
	 * Takes patientId before actId, unlike its siblings, and swaps them back when calling super.
	 */
	public XiaoMiSHDownLoadingFirstRequestBean(int patientId, int actId) {
		super(actId, patientId);
	}
}
