/*
 * Request body for third-party quick login. It carries the external id, which kind of login it is,
 * the channel and a device uuid, always under action id 20103.
 */
package com.fenrobex.user.module.login.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class QuickLoginRequestBean extends BaseRequest {

	private String quickId;
	private int quickType;
	private int channel;
	private String uuid;

	public QuickLoginRequestBean() {
		super.setActId(20103);
	}

	/**
	 * The action id is set before the fields, the same as the no-argument form, so both
	 * constructors send 20103.
	 */
	public QuickLoginRequestBean(String openid, int type, int channel, String uuid) {
		super.setActId(20103);
		this.setQuickId(openid);
		this.setQuickType(type);
		this.setChannel(channel);
		this.setUuid(uuid);
	}

	public String getQuickId() {
		return quickId;
	}

	public void setQuickId(String quickId) {
		this.quickId = quickId;
	}

	public int getQuickType() {
		return quickType;
	}

	public void setQuickType(int quickType) {
		this.quickType = quickType;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
