package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.RecordType.java
 * @ClassName RecordType
 * @module 记录管理
 * @function 记录类型
 */
public class RecordType {

	/**
	 * 血糖记录
	 */
	public static final int TYPE_SUGAR = 1;

	/**
	 * 运动记录
	 */
	public static final int TYPE_SPORT = 2;

	/**
	 * 用药记录
	 */
	public static final int TYPE_MEDICINE = 3;

	/**
	 * 饮食记录
	 */
	public static final int TYPE_DIET = 4;

	/**
	 * 血压
	 */
	public static final int TYPE_BLOODPRESSURE = 5;

	/**
	 * 身高
	 */
	public static final int TYPE_HEIGHT = 6;
	/**
	 * 糖化血红蛋白
	 */
	public static final int TYPE_HBA1C = 7;
}
