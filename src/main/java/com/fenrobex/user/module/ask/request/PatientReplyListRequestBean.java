/*
 * Builds a paged request for the replies to one question, passing the caller's act id and patient
 * id through BaseRequest setters and keeping questionId and page here.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class PatientReplyListRequestBean extends BaseRequest {

	private int questionId;
	private int page;

	public PatientReplyListRequestBean(int actId, int questionId, int page, int patientId) {
		super();
		setActId(actId);
		setQuestionId(questionId);
		setPage(page);
		setPatientId(patientId);
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
