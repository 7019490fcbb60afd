/*
 * Contract for a blood pressure edit form built on a date-time picker view, showing high and low
 * pressure and pulse rate both as numbers and as horizontal scale positions, plus a pulse pressure
 * difference, remark, title and delete button.
 */
package com.fenrobex.user.module.sugarmore.view;

import com.fenrobex.appcontainer.view.IDateTimePickerView;

public interface IEditBloodPressureView extends IDateTimePickerView {

	public void showTitle(boolean show);

	public void showDeleteButton(boolean show);

	public void showHighBloodPressure(int value);

	public void showLowBloodPressure(int value);

	public void showPulseRate(int value);

	public void showHighPressureHorizontalScaleValue(int value);

	public void showLowPressureHorizontalScaleValue(int value);

	public void showPulseHorizontalScaleValue(int value);

	public void showPulsePressureDiff(String pulsePressureDiff, int pulsePressure);
	
	public void showRemark(String remark);
}
