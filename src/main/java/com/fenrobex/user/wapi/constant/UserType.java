/*
 * Int codes that tell a patient account (1) from a doctor account (2).
 */
package com.fenrobex.user.wapi.constant;

/**<用户类型> */
public class UserType {
	public static final int PATIENT = 1;// 普通用户
	public static final int DOCTOR = 2;// 医生
}
