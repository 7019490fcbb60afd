/*
 * Carries the client's version string, version code and channel as a BaseRequest. Callers can use
 * one of three constructors: one fills nothing, one fills only the version fields, and one also
 * fills the inherited actId, patientId and doctorId.
 */
package com.fenrobex.user.module.mine.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class ClientUpdateRequestBean extends BaseRequest {
	private String version;
	private int versionCode;
	private int channel;
	public ClientUpdateRequestBean() {
		super();
	}
	public ClientUpdateRequestBean(String version,int versionCode,int channel) {
		super();
		this.version = version;
		this.versionCode = versionCode;
		this.channel = channel;
		
	}
	/**
	 * Sets the inherited ids through BaseRequest's setters, then the version fields through this
	 * class's setters. Parameters come version, versionCode, channel, so callers must not swap the
	 * two ints.
	 */
	public ClientUpdateRequestBean(int patientId, int doctorId,
		String version,int versionCode,int channel, int actId) {
		super();
		this.setActId(actId);
		this.setPatientId(patientId);
		this.setDoctorId(doctorId);
		this.setVersion(version);
		this.setChannel(channel);
		this.setVersionCode(versionCode);
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public String getVersion() {
		return version;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public int getChannel() {
		return channel;
	}
}
