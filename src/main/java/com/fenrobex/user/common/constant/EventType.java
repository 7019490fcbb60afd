package com.fenrobex.user.common.constant;

/**
 * 
 * @fileName com.fenrobex.user.common.constant.EventType.java
 * @ClassName EventType
 */
public final class EventType {

	/** 数据备注的事件 **/
	public static final int TypeRemark = 1;

	/** 服药记录的事件 **/
	public static final int TypeMedicine = 2;

	/** 运动记录事件 **/
	public static final int TypeSport = 3;

	/**
	 * 饮食记录事件
	 */
	public static final int TypeDiet = 4;

	/**
	 * 血压
	 */

	public static final int TypeBloodPressure = 5;

	/**
	 * 血脂记录
	 */
	public static final int TypeBloodFat = 6;

	/**
	 * 切换Tab
	 */
	public static final int TYPE_CHANGE_MAIN_TAB = 7;

	/**
	 * 支付成功
	 */
	public static final int TYPE_PAY_SUCCESS = 8;

	/**
	 * 完善资料
	 */
	public static final int TYPE_COMPLETE_INFO = 9;
	/**
	 * 终端销售申请试用成功
	 */
	public static final int TYPE_FREETRIAL_APPLY_SUCCESS = 10;
	/**
	 * 关闭页面事件
	 */
	public static final int TYPE_CLOSE_PAGE = 153;
}
