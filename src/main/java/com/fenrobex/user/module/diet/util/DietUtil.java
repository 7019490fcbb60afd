/*
 * Holds two mode values and a changed flag. All of them are static, so every caller reads and
 * writes the same shared values.
 */
package com.fenrobex.user.module.diet.util;

public class DietUtil {

	public static int TYPE_DATE = 0;
	public static int TYPE_PAGE = 1;
	
	private static boolean isChanged = false;

	public static boolean isChanged() {
		return isChanged;
	}

	public static void setChanged(boolean isChanged) {
		DietUtil.isChanged = isChanged;
	}
}
