/*
 * Lists task outcomes and lets each constant carry a message, an object and a bundle through plain
 * getters and setters.
 */
package com.fenrobex.enums;

import android.os.Bundle;

/**
 * Outcome of a task or a request: NONE is success, the others say where it failed.
 * Tasks that return a RetError hand their message and data over on the constant itself, so each
 * constant holds the message, object and bundle of the last result it stood for: they are shared
 * by all tasks and must be read when the result arrives.
 */
public enum RetError {
	/** 成功 */
	NONE,
	/** 一般错误 */
	ERROR,
	/** 网络不通或没有回复 */
	NETWORK_ERROR,
	/** 服务器出错 */
	SERVER_ERROR,
	/** 接口返回了失败或无法解析的数据 */
	API_INTERFACE,
	/** 本地数据库操作失败 */
	DATABASE,
	/** 缺少用户信息 */
	MISSING_USER_INFO;

	/**
	 * Fields of an enum constant last for the whole process and nothing here resets them, so a
	 * value not set for a result still holds the previous result's value.
	 */
	private String errorMessage;
	private Object object;
	private Bundle bundle;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
