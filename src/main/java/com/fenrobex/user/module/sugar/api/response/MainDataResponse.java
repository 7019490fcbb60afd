/*
 * Response that wraps one MainDataBean, named data, beside the BaseRespone message and code. The
 * full constructor passes the message and code up and stores data as given, and toString prints
 * data followed by the base's own toString.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.MainDataBean;

public class MainDataResponse extends BaseRespone {

	private MainDataBean data;

	public MainDataResponse() {

	}

	public MainDataResponse(String errMsg, int errCode, MainDataBean data) {
		super(errMsg, errCode);
		this.data = data;
	}

	public MainDataBean getData() {
		return data;
	}

	public void setData(MainDataBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MainDataResponse{" +
				"data=" + data +
				"} " + super.toString();
	}
}
