/*
 * Kinds of choice input, with a mapping from integer codes.
 */
package com.fenrobex.user.common.enums;

public enum ChooseType {
	TYPE_YEAR, TYPE_HEIGHT, TYPE_WEIGHT, TYPE_GENDER, TYPE_DIABETIS, TYPE_LABOUR, TYPE_SUGARCONTROLSTATE, TYPE_TREATWAY,
	TYPE_SLEEP_STATE, 
	TYPE_HEALTH_ACTION, TYPE_COMPLICATION, TYPE_DIAGNOSEDATE, 
	// 生日选择
	TYPE_BIRTH_DATE, TYPE_OTHER;

	/**
	 * Codes 0 to 12 follow declaration order, so 8 gives TYPE_SLEEP_STATE; any other value,
	 * including negatives, gives TYPE_OTHER.
	 */
	public static ChooseType valueOf(int value) {
		switch (value) {
		case 0:
			return TYPE_YEAR;
		case 1:
			return TYPE_HEIGHT;
		case 2:
			return TYPE_WEIGHT;
		case 3:
			return TYPE_GENDER;
		case 4:
			return TYPE_DIABETIS;
		case 5:
			return TYPE_LABOUR;
		case 6:
			return TYPE_SUGARCONTROLSTATE;
		case 7:
			return TYPE_TREATWAY;
		case 8:
			return TYPE_SLEEP_STATE;
		case 9:
			return TYPE_HEALTH_ACTION;
		case 10:
			return TYPE_COMPLICATION;
		case 11:
			return TYPE_DIAGNOSEDATE;
		case 12:
			return TYPE_BIRTH_DATE;
		}
		return TYPE_OTHER;
	}
}
