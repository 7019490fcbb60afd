/*
 * Int codes naming what kind of file an upload is, from head pictures to diet photos.
 */
package com.fenrobex.user.wapi.constant;

public class Upload {
	public static final int HEAD = 1;
	public static final int CERTIFICATE = 2;
	public static final int CARD = 3;
	public static final int QUESTION_IMAGE = 4;
	public static final int QUESTION_VOICE = 5;
	public static final int DISEASE_IMAGE = 6;
	/**
	 * Numbering jumps from 6 to 10, and 7 to 9 are not defined in this class.
	 */
	public static final int SHEBAO_IMAGE = 10;
	public static final int SHENFENZHENG_IMAGE = 11;
	public static final int SHENFENZHENGF_IMAGE = 12;
	public static final int MENTE_IMAGE = 13;
	public static final int HEAD_IMAGE = 14;
	public static final int PRESCRIPTION_IMAGE = 15;
	public static final int DIET_IMAGE = 16;
	
}
