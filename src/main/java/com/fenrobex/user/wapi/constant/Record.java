package com.fenrobex.user.wapi.constant;

public class Record {
	//>>>>>>>>> user feed back >>>>>>>>
	public static final int DELIVER = 17;//收获地址
	/**
	 * Feedback codes 17 and 18 follow the record codes 1 to 16. A new code must avoid both ranges
	 * to stay unique.
	 */
	public static final int QUESTION = 18;//使用说明
	//<<<<<<<<< user feed back <<<<<<<<
	public static final int SUGAR_VALUE = 1;//血糖
	public static final int GLUCOMETER = 2;//血糖仪
	public static final int MEDICAL_RECORD = 3;// 用药
	public static final int DIET_RECORD = 4;//饮食
	public static final int FOOD_RECORD = 5;//食物
	public static final int SPORT_RECORD = 6;//运动
	public static final int BLOOD_PRESSURE = 7;//血压
	public static final int HEIGHT_WEIGHT = 8;//身高体重
	public static final int TROUBLE_RECORD = 9;//不适
	public static final int PROTEIN = 10;// 尿蛋白
	public static final int DISEASE = 11;//病历
	public static final int HYD = 12;// 化验单
	public static final int CFYZ = 13;// 处方医嘱
	public static final int VOICE = 14;// 语音
	public static final int IMAGE = 15;// 图片
	/**
	 * 16 is the last record code before the feedback codes.
	 */
	public static final int HEAD_PICTURE = 16;
}
