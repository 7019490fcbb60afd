/*
 * Pull-to-refresh presenter that runs runtime permission checks through PermissionUtils callbacks.
 * A grant calls hasPermission, a plain denial asks again, and a denial marked don't-ask opens the
 * app settings using getRequestCode.
 */
package com.fenrobex.user.base.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.module.pub.util.PublicUtil;

public abstract class BaseRefreshWithPermissionCheckPresenter<V extends IRefreshLoadMoreView> extends BasePullToRefreshPresenter<V> implements PermissionUtils.PermissionCheckCallBack {
	
	@Override
	public void onHasPermission() {
		hasPermission();
	}

	public abstract void hasPermission();

	@Override
	public void onUserHasAlreadyTurnedDown(String... permission) {
		requestPermission();
	}

	
	protected void requestPermission() {
		PermissionUtils.checkAndRequestMorePermissions(getContext(), permissions(), permissionRequestCode(), this);
	}

	protected abstract String[] permissions();

	protected abstract int permissionRequestCode();

	@Override
	public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
		goSetting();
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Results for other request codes are ignored, and the subclass's permission list is
		// checked again instead of using the arrays passed in.
		if (requestCode == permissionRequestCode()) {
			PermissionUtils.onRequestMorePermissionsResult(getContext(), permissions(), this);
		}
	}

	protected void goSetting() {
		PublicUtil.goToAppSetting((Activity) getContext(), getRequestCode());
	}

	protected abstract int getRequestCode();
}
