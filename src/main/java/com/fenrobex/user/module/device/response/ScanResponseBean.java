/*
 * Exposes doctorId and url through plain getters and setters. doctorId is an Integer, so a caller
 * must check it for null before unboxing it.
 */
package com.fenrobex.user.module.device.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * 扫一扫的识别结果：医生二维码给出 doctorId，药品二维码给出详情页 url。两者都没有时 errMsg 说明原因。
 */
public class ScanResponseBean extends BaseRespone {

	private Integer doctorId; //医生id，可能为空
	private String url; //药品详情地址

	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
