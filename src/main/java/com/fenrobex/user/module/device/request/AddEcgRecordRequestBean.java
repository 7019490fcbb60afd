/*
 * Copies one EcgBean into a request, field by field, when the request is constructed. Every field
 * is immutable or primitive, so later changes to the EcgBean are not reflected in the request.
 */
package com.fenrobex.user.module.device.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.device.bean.EcgBean;

/**
 * 添加心电记录 (21701): the record's statistics, times, sample rate and the address of its uploaded data file.
 */
public class AddEcgRecordRequestBean extends BaseRequest {

	private Integer avgHeartrate, normalRange, suspectedRisk, recordTime;
	private String testTime, recordStart, recordEnd, recordData;
	private int sample;

	public AddEcgRecordRequestBean(EcgBean ecg) {
		// Only the act id goes to the base constructor, so the base request gets no patient id
		// here.
		super(21701);
		avgHeartrate = ecg.getAvgHeartrate();
		normalRange = ecg.getNormalRange();
		suspectedRisk = ecg.getSuspectedRisk();
		recordTime = ecg.getRecordTime();
		testTime = ecg.getTestTime();
		recordStart = ecg.getRecordStart();
		recordEnd = ecg.getRecordEnd();
		recordData = ecg.getRecordData();
		sample = ecg.getSample();
	}
}
