/*
 * Two record layouts; valueOf maps 1 to TYPE_CATEGORY and anything else to TYPE_VALUE.
 */
package com.fenrobex.user.common.enums;

public enum RecordLayoutType {
	TYPE_VALUE, TYPE_CATEGORY;

	public static RecordLayoutType valueOf(int value) {
		switch (value) {
		case 0:
			return TYPE_VALUE;
		case 1:
			return TYPE_CATEGORY;
		}
		return TYPE_VALUE;
	}
}
