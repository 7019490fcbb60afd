/*
 * Formats a double to exactly two decimals, e.g. 3.14159 gives "3.14".
 */
package com.fenrobex.user.module.calculate.util;

import java.text.DecimalFormat;

public class CalculateUtil {

	public static String doubleToString(double cal) {
		return new DecimalFormat("0.00").format(cal);
	}
}
