/*
 * Builds the request that submits a new question: the patient id goes on the request, and the
 * content, image and audio go into a nested QuesionBean.
 */
package com.fenrobex.user.module.ask.request;

import android.text.TextUtils;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.ask.bean.QuesionBean;

/**
 *
 * 添加问题请求类
 *
 */
public class AddQuestionRequestBean extends BaseRequest {

	private QuesionBean question;

	public AddQuestionRequestBean(int patientId, String content, String image, String autio) {
		QuesionBean item = new QuesionBean();

		// TextUtils.isEmpty is true for both null and "", so a blank part leaves that field null
		// on the question.
		if (!TextUtils.isEmpty(content)) {
			item.setContent(content);
		}
		if (!TextUtils.isEmpty(image)) {
			item.setImage(image);
		}
		if (!TextUtils.isEmpty(autio)) {
			item.setAudio(autio);
		}
		setActId(21209);
		setPatientId(patientId);
		setQuestion(item);
	}

	public QuesionBean getQuestion() {
		return question;
	}

	public void setQuestion(QuesionBean question) {
		this.question = question;
	}
}
