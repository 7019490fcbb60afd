/*
 * Holds the parameters of a search request. The type code and keyword are kept here, and the act
 * id and patient id are passed to BaseRequest through its setters in the constructor.
 */
package com.fenrobex.user.module.tyq.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class SearchQzRequestBean extends BaseRequest {

	private int type;
	private String keyword;

	public SearchQzRequestBean(int actId, int type, String keyword, int patientId) {
		super();
		setActId(actId);
		setType(type);
		setKeyword(keyword);
		setPatientId(patientId);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
