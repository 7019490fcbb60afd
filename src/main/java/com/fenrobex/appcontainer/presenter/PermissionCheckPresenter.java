/*
 * Wraps PermissionUtils. requestPermission checks and requests the subclass's permissions() under
 * permissionRequestCode(). A granted result leads to hasPermission, and a denial, with or without
 * "don't ask again", leads to goSetting. Network callbacks, loadData and cancelRequest do nothing
 * here.
 */
package com.fenrobex.appcontainer.presenter;

import android.support.annotation.NonNull;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.commonlib.util.PermissionUtils;

/**
 * <pre>
 * desc: 权限申请
 * </pre>
 */
public abstract class PermissionCheckPresenter<V extends AbstractBaseView> extends BasePresenter<V> implements
        PermissionUtils.PermissionCheckCallBack {
    @Override
    public void onHasPermission() {
        hasPermission();
    }

    public abstract void hasPermission();

    protected void requestPermission() {
        PermissionUtils.checkAndRequestMorePermissions(getContext(), permissions(),
                permissionRequestCode(), this);
    }

    protected abstract String[] permissions();

    @Override
    public void onUserHasAlreadyTurnedDown(String... permission) {
        goSetting();
    }

    @Override
    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
        goSetting();
    }

    protected abstract void goSetting();

    protected abstract int permissionRequestCode();

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        // Results for other request codes are ignored. A matching result is checked again against
        // permissions() rather than the passed arrays, and that check drives the same callbacks.
        if (requestCode == permissionRequestCode()) {
            PermissionUtils.onRequestMorePermissionsResult(getContext(), permissions(), this);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {

    }

    @Override
    public void onFailureCallBack(int flag, String msg, String tag) {

    }
}
