/*
 * Request body for the shared file upload, which posts file content as a Base64 string together
 * with its extension.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class UploadFileRequest extends BaseRequest {


	/**
	 * Holds the whole file as text, so its size grows with the file.
	 */
	private String fileBase64Code;

	private String fileExt;

	public UploadFileRequest() {
		super(100101);
	}

	public String getFileBase64Code() {
		return fileBase64Code;
	}

	public void setFileBase64Code(String fileBase64Code) {
		this.fileBase64Code = fileBase64Code;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	@Override
	public String toString() {
		// Includes the full encoded content as well as the base class fields.
		return "UploadFileRequest{" +
				"fileBase64Code='" + fileBase64Code + '\'' +
				", fileExt='" + fileExt + '\'' +
				"} " + super.toString();
	}
}
