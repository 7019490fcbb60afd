/*
 * Request carrying a point count and a doctor id; the patient id is read from GlobeConfig when the
 * bean is built, not passed in.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 *
 * @description 快咨时调用的退接口
 */
public class DoOnlineConsultationRequestBean extends BaseRequest {
	/**
	 * The no-argument form sets no fields, so point stays 0.
	 */
	public DoOnlineConsultationRequestBean() {

	}

	public DoOnlineConsultationRequestBean(int point, int doctorId) {
		setActId(21215);
		setPatientId(GlobeConfig.getPatientId());
		setDoctorId(doctorId);
		setPoint(point);
	}

	private int point;

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

}
