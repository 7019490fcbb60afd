/*
 * Request body that wraps an UploadBean, always with action id 10106.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.UploadBean;

public class UploadRequestBean extends BaseRequest
{
	public UploadRequestBean()
	{
		super();
		setActId(10106);
	}

	public UploadRequestBean(UploadBean upload, int patientId)
	{
		super();
		setActId(10106);
		setUpload(upload);
		setPatientId(patientId);
	}

	/**
	 * Reads the patient id from GlobeConfig at construction, so a later change there does not
	 * update this request.
	 */
	public UploadRequestBean(UploadBean upload)
	{
		super();
		setActId(10106);
		setUpload(upload);
		setPatientId(GlobeConfig.getPatientId());
	}

	/**
	 * Declared below the constructors but set by them; null after the no-argument constructor.
	 */
	private UploadBean upload;

	public UploadBean getUpload()
	{
		return upload;
	}

	public void setUpload(UploadBean upload)
	{
		this.upload = upload;
	}

	@Override
	public String toString() {
		// The base toString is appended right after upload with no separator.
		return "UploadRequestBean [upload=" + upload + super.toString() + "]";
	}

}
