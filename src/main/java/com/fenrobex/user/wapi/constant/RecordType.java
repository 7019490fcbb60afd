/*
 * Int codes 1 to 7 for the kinds of health record, from glucose readings to HbA1c; the trailing
 * comments give each meaning.
 */
package com.fenrobex.user.wapi.constant;

public class RecordType {
	public static final int TYPE_SUGAR = 1;// 血糖
	public static final int TYPE_SPORT = 2;// 运动
	public static final int TYPE_MEDICINE = 3;// 服药
	public static final int TYPE_DIET = 4;// 饮食
	public static final int TYPE_BLOODPRESSURE = 5;// 血压
	public static final int TYPE_HEIGHT = 6;//身高
	public static final int TYPE_HBA1C = 7;// 糖化血红蛋白
}
