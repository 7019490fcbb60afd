/*
 * Receives an accepted pick, either as a formatted string or as separate fields.
 */
package com.fenrobex.commonlib.view.datetimepicker;

public interface OnDateTimeSelector {

	public void onTimeSelected(int year, int month, int dayOfMonth, int hourOfDay, int minute);

	public void onTimeSelected(String formatedTimeString);

}
