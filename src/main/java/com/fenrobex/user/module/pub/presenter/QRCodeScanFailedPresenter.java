/*
 * Shows a scan-failure hint for the scan type passed in and lets the user start the same kind of
 * scan again.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.pub.view.QRCodeSacnFailedView;

public class QRCodeScanFailedPresenter extends BasePresenter<QRCodeSacnFailedView> {

	private int scanType;

	@Override
	public void parseIntent(Bundle savedInstance) {
		// A missing key gives 0; only 2, 3 and 6 set a hint, and any other value leaves the view
		// unchanged.
		scanType = savedInstance.getInt("data", 0);
		if (scanType == 3) {
			getView().showScanFailedTips("脉搏波");
		} else if (scanType == 2) {
			getView().showScanFailedTips("小糖医");
		} else if (scanType == 6) {
			getView().showScanFailedTips("爱奥乐");
		}
	}

	@Override
	public void cancelRequest() {

	}

	@Override
	public <T> void onSuccessCallBack(T response, String extra) {

	}

	@Override
	public void onFailureCallBack(int statusCode, String errorMessage, String extra) {

	}

	public void rescan() {
		// Restarts scanning with the stored type, then closes this screen.
		QRScanActivity.start(getContext(), scanType, false);
		getView().finish();
	}
}
