/*
 * Abstract presenter for date-time-picker screens that asks the user to confirm before a record is
 * deleted. deleteRecord shows a notice dialog, only its OK button reaches the subclass's
 * doDeleteRecord, and cancel closes the dialog without any action.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BaseDateTimePickerPresenter;
import com.fenrobex.appcontainer.view.IDateTimePickerView;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.DialogUtil;

public abstract class DeleteOptionWithDateTimePickerPresenter<V extends IDateTimePickerView>  extends BaseDateTimePickerPresenter<V> {

	@Override
	public void cancelRequest() {
	}

	@Override
	public void parseIntent(Bundle bundle) {
	}
	
	public void deleteRecord(){

		DialogUtil.confirmDialog(
				getContext(), 
				getContext().getString(R.string.basic_notice), 
				"确认删除该记录？", 
				getContext().getString(R.string.basic_confirm), 
				getContext().getString(R.string.basic_cancel), 
				new DialogUtil.ConfirmDialog() {
					
					@Override
					public void onOKClick(Bundle bundle) {
						doDeleteRecord();					
					}
					
					@Override
					public void onCancleClick() {
						
					}
				}).show();
	}

	
	/**
	 * Subclasses do the actual deletion here. It runs only after the user confirms, so it need not
	 * ask again.
	 */
	protected abstract void doDeleteRecord();

}
