/*
 * Carries questionnaire answers outbound only. Every field has a setter and none has a getter, so
 * whatever reads the values must go through the fields themselves, as Java serialization does.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

/**
 * The basic-information questionnaire sent with actId 21303: the answering user and the
 * system-filled result fields.
 */
public class QuestionjbzlBean implements Serializable {

	/**
	 * A primitive int, so it is 0 when never set, while every String field below stays null until
	 * its setter runs.
	 */
	private int userId;
	private String sys2hpgResult;
	private String syscrResult;
	private String sysfpgResult;
	private String syshba1cResult;
	private String sysmalbResult;
	private String sysnsdResult;
	private String systgResult;
	private String systcResult;
	private String zfbl;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSys2hpgResult(String sys2hpgResult) {
		this.sys2hpgResult = sys2hpgResult;
	}

	public void setSyscrResult(String syscrResult) {
		this.syscrResult = syscrResult;
	}

	public void setSysfpgResult(String sysfpgResult) {
		this.sysfpgResult = sysfpgResult;
	}

	public void setSyshba1cResult(String syshba1cResult) {
		this.syshba1cResult = syshba1cResult;
	}

	public void setSysmalbResult(String sysmalbResult) {
		this.sysmalbResult = sysmalbResult;
	}

	public void setSysnsdResult(String sysnsdResult) {
		this.sysnsdResult = sysnsdResult;
	}

	public void setSystgResult(String systgResult) {
		this.systgResult = systgResult;
	}

	public void setSystcResult(String systcResult) {
		this.systcResult = systcResult;
	}

	public void setZfbl(String zfbl) {
		this.zfbl = zfbl;
	}
}
