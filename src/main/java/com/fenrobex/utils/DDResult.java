/*
 * Holds an error kind that cannot change, together with a message and payload that can. Callers
 * build one with makeResult, which takes the text from defaultMessage when none is given. They
 * then attach a Bundle or up to two objects with the setters before passing the result on.
 */
package com.fenrobex.utils;

import android.os.Bundle;

import com.fenrobex.enums.RetError;

/**
 * Result handed from a task to its caller: the error kind, a message for the user, and the data
 * in a Bundle or as one object.
 */
public class DDResult {

	/**
	 * Fixed at construction; there is no setter for it.
	 */
	private RetError error;
	private String errorMessage;
	private Bundle bundle;
	private Object object;
	private Object object1;

	/**
	 * Private, so every result comes from makeResult and starts with a non-null message.
	 */
	private DDResult(RetError error, String errorMessage) {
		this.error = error;
		this.errorMessage = errorMessage;
	}

	/**
	 * A result with the default message of the error kind.
	 */
	public static DDResult makeResult(RetError error) {
		return new DDResult(error, defaultMessage(error));
	}

	/**
	 * A result with the given message; an empty message is replaced by the default one of the
	 * error kind.
	 */
	public static DDResult makeResult(RetError error, String errorMessage) {
		// Only null or zero-length text falls back to the default; a message made of spaces is
		// kept.
		if (errorMessage == null || errorMessage.length() == 0) {
			errorMessage = defaultMessage(error);
		}
		return new DDResult(error, errorMessage);
	}

	/**
	 * The text shown to the user for an error kind; "" for NONE.
	 */
	private static String defaultMessage(RetError error) {
		// A null kind gets its own text instead of the NullPointerException a switch on null would
		// throw.
		if (error == null) {
			return "未知错误";
		}
		switch (error) {
		case NONE:
			return "";
		case NETWORK_ERROR:
			return "当前网络无法正常使用，请查看您的网络连接方式";
		case SERVER_ERROR:
			return "服务器异常，请稍后再试";
		case API_INTERFACE:
			return "数据获取失败，请稍后再试";
		case DATABASE:
			return "本地数据保存失败";
		case MISSING_USER_INFO:
			return "获取用户信息失败";
		// Kinds not listed above share one generic failure text.
		default:
			return "操作失败，请稍后再试";
		}
	}

	public RetError getError() {
		return error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * A second object, for tasks that return two results.
	 */
	public Object getObject1() {
		return object1;
	}

	public void setObject1(Object object1) {
		this.object1 = object1;
	}
}
