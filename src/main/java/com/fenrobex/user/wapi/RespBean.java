/*
 * Shared status part of server answers. isSuccess compares code with SUCCESS, and copyFrom lets
 * one answer take over another answer's status.
 */
package com.fenrobex.user.wapi;

import java.io.Serializable;

/**
 * Common part of an answer of the older tasks: code 1 is success, any other code comes with
 * errMsg.
 */
public class RespBean implements Serializable {

	public static final int SUCCESS = 1;

	public int code;
	public String errMsg;

	public boolean isSuccess() {
		return code == SUCCESS;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void copyFrom(RespBean other) {
		// A null source leaves both fields of this bean unchanged.
		if (other == null) {
			return;
		}
		code = other.code;
		errMsg = other.errMsg;
	}
}
