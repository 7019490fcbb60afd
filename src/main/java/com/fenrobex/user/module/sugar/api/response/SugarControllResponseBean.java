/*
 * Response that carries one controllerUrl string beside the BaseRespone message and code, and
 * toString appends the base's output after it.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

public class SugarControllResponseBean extends BaseRespone {
	private String controllerUrl;

	/**
	 * Leaves controllerUrl null.
	 */
	public SugarControllResponseBean() {

	}

	/**
	 * Stores the URL as given; it is not parsed or checked.
	 */
	public SugarControllResponseBean(String errMsg, int errCode, String controllerUrl) {
		super(errMsg, errCode);
		this.controllerUrl = controllerUrl;
	}

	public String getControllerUrl() {
		return controllerUrl;
	}

	public void setControllerUrl(String controllerUrl) {
		this.controllerUrl = controllerUrl;
	}

	@Override
	public String toString() {
		return "SugarControllResponseBean{" +
				"controllerUrl='" + controllerUrl + '\'' +
				"} " + super.toString();
	}
}
