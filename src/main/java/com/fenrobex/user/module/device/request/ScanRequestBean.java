/*
 * Carries a scanned QR code's raw text and its scan type, together with the act, doctor and
 * patient ids held by the base request. All five are set in the constructor, and content and type
 * can still be changed afterwards.
 */
package com.fenrobex.user.module.device.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 扫一扫：把扫到的二维码内容交给服务器识别（医生名片或药品）。
 * type is the scan type the QR scan screen hands back ("sacn_typekey").
 */
public class ScanRequestBean extends BaseRequest {

	private String content; //二维码内容
	private int type; //扫描类型

	public ScanRequestBean(int actId, int doctorId, int patientId, String content, int type) {
		// The no-argument base constructor is used, and the three ids go through the base setters
		// instead.
		super();
		setActId(actId);
		setDoctorId(doctorId);
		setPatientId(patientId);
		this.content = content;
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
