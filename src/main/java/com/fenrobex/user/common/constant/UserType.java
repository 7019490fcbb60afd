package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.UserType.java
 * @ClassName UserType
 */
public class UserType {

	/** 患者 **/
	public static final int PATIENT = 1;

	/** 医生 **/
	public static final int DOCTOR = 2;
}
