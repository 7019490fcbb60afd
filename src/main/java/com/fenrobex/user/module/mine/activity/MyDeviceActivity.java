/*
 * Hosts DeviceListFragment in the generic fragment container and passes callbacks that Android
 * delivers to the activity on to that fragment as EventBus Activity2FragmentBean events. Activity
 * results are passed on only when their Intent is not null, and permission results are packed into
 * a Bundle tagged with a permission-callback operation.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.base.presenter.EmptyPresenter;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.fragment.DeviceListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备
 */
public class MyDeviceActivity extends EmptyFragmentContainerActivity<EmptyPresenter> {

    /**
     * @param context context
     */
    public static void start(Context context) {
        Intent deviceTypeIntent = new Intent(context, MyDeviceActivity.class);
        context.startActivity(deviceTypeIntent);
    }

    @Override
    protected String getFragmentTag() {
        // Uses the fragment's class name as the tag the container uses for it.
        return DeviceListFragment.class.getName();
    }

    @Override
    protected Fragment initFragment() {
        return DeviceListFragment.newInstance();
    }

    @Override
    protected void bindView() {
        super.bindView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyDeviceActivity.onActivityResult." + "[requestCode = " + requestCode
                               + ", resultCode = " + resultCode + ", data = " + data);
        // A result with a null Intent is only logged and never reaches the fragment.
        if (data != null) {
            EventBus.getDefault().post(new Activity2FragmentBean(data.getExtras(), Activity2FragmentBean.Operations.OPERATION_ACTIVITYRESULT));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Subscribers must read these keys: "data" holds the permissions, "type" holds the grant
        // results and "code" holds the request code.
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", permissions);
        bundle.putIntArray("type", grantResults);
        bundle.putInt("code", requestCode);
        // Posted before logging, so subscribers receive the arrays exactly as the system delivered
        // them, empty ones included.
        EventBus.getDefault().post(new Activity2FragmentBean(bundle, Activity2FragmentBean.Operations.OPERATION_PERMISSION_REQUEST_CALLBACK));
        // an interrupted permission request delivers empty arrays
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.MyDeviceActivity.onRequestPermissionsResult." + "[requestCode = " + requestCode + ", permissions = "
                + (permissions.length > 0 ? permissions[0] : null) + ", grantResults  = "
                + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : null));
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_device_activity_title;
    }

}
