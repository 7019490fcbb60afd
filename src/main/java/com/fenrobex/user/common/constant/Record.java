/*
 * Int codes for kinds of health records, media, shop items and messages, numbered 1 to 18, then 24
 * to 29, then 34. No number is used twice, so each value maps back to exactly one constant. These
 * codes differ from RecordType's: for example, sport is 6 here but 2 in RecordType.
 */
package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.Record.java
 * @ClassName Record
 */
public class Record {

	/**
	 * 血糖记录
	 */
	public final static int SUGAR_VALUE = 1;
	/**
	 * 血糖仪数据
	 */
	public final static int GLUCOMETER = 2;

	/**
	 * 用药记录
	 */
	public final static int MEDICAL_RECORD = 3;
	/**
	 * 饮食记录
	 */
	public final static int DIET_RECORD = 4;

	/**
	 * 食物
	 */
	public static final int FOOD_RECORD = 5;

	/**
	 * 运动记录
	 */
	public static final int SPORT_RECORD = 6;

	/**
	 * 血压
	 */
	public static final int BLOOD_PRESSURE = 7;

	/**
	 * 身高&体重
	 */
	public static final int HEIGHT_WEIGHT = 8;

	/**
	 * 出现症状
	 */
	public final static int TROUBLE_RECORD = 9;
	/**
	 * 蛋白质
	 */
	public final static int PROTEIN = 10;

	/**
	 * 既往病史
	 */
	public final static int DISEASE = 11;

	/**
	 * 回复医嘱
	 */
	public final static int HYD = 12;
	/**
	 * 处方医嘱
	 */
	public final static int CFYZ = 13;
	/**
	 * 语音
	 */
	public final static int VOICE = 14;
	/**
	 * 图片
	 */
	public final static int IMAGE = 15;
	/**
	 * 头像
	 */
	public final static int HEAD_PICTURE = 16;
	
	/**
	 * 收货人信息
	 */
	public final static int DELIVER = 17;
	/**
	 * 问题
	 */
	public final static int QUESTION = 18;
	/**
	 * 订单
	 */
	public final static int ORDER = 24;
	/**
	 * 血糖仪自定义
	 */
	public final static int CUSTOM_GLUCOMETERS = 26;
	/**
	 * 血脂记录
	 */
	public static final int BLOOD_FAT = 27;
	/**
	 * 体检券
	 */
	public final static int VOUCHER = 28;
	/**
	 * MSG is 29, right after VOUCHER's 28, while KNOWLEGE below takes 25. The order of the file
	 * does not follow the numbers.
	 */
	public final static int MSG = 29;
	/**
	 * 知识热点
	 */
	public final static int KNOWLEGE = 25;
	/**
	 * 肾功能
	 */
	public final static int RENAL_FUNCTION = 34;

}
