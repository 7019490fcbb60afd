package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.Upload.java
 * @ClassName Upload
 */
public class Upload {

	/** 头像 **/
	public static final int HEAD = 1;

	/** 证书 **/
	public static final int CERTIFICATE = 2;

	/** 名片 **/
	public static final int CARD = 3;

	/** 问题 图片 **/
	public static final int QUESTION_IMAGE = 4;
	/** 问题 语音 **/
	public static final int QUESTION_VOICE = 5;
	/**血糖值**/
	public static final int SGBl_SUGAR_VALUE=21;
	/** 病历图片 图片 **/
	public static final int DISEASE_IMAGE = 6;

	/**
	 * Upload codes are distinct but not contiguous: 7 to 9, 17, 18, 20 and 22 to 29 are unused,
	 * and SGBl_SUGAR_VALUE (21) is declared out of order.
	 */
	public static final int SHEBAO_IMAGE = 10;

	public static final int SHENFENZHENG_IMAGE = 11;

	public static final int SHENFENZHENGF_IMAGE = 12;

	public static final int MENTE_IMAGE = 13;

	/** 个人头像**/
	public static final int HEAD_IMAGE = 14;

	/** 处方医嘱**/
	public static final int PRESCRIPTION_IMAGE = 15;
	/** 个人饮食**/
	public static final int DIET_IMAGE = 16;
	/** 心电记录数据**/
	public static final int ECG_RECORD_DATA = 19;
	//体检券
	public static final int IMAGE_SHOP_FREE_TRIAL_REPORT = 30;
	//线上商城
	public static final int IMAGE_SHOP_ORDER_JUDGE = 31;

}
