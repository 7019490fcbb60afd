/*
 * Shows the device list as an event-driven list fragment: it builds a DeviceListAdapter, turns off
 * pull-to-refresh, the footer and scroll-to-bottom loading, and asks the base class to register it
 * for events. Activity2FragmentBean messages from the host are routed by operation to
 * DeviceListPresenter, so permission results, camera scan results and unbind notices each end in
 * one presenter call.
 */
package com.fenrobex.user.module.device.fragment;

import android.os.Bundle;

import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.adapter.DeviceListAdapter;
import com.fenrobex.user.module.device.api.bean.DeviceItem;
import com.fenrobex.user.module.device.presenter.DeviceListPresenter;

public class DeviceListFragment extends BaseSecondaryListViewRefreshLoadMoreFragment<DeviceListPresenter,
        BaseGroupItemBean<DeviceItem>, DeviceListAdapter> {

    /**
     * The bundle is empty but set, so getArguments() returns a non-null Bundle with no keys.
     */
    public static DeviceListFragment newInstance() {
        Bundle args = new Bundle();
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected <E> void handleEvent(E info) {
        // Events of any other type fall through and are ignored, as are unlisted operations.
        if (info instanceof Activity2FragmentBean) {
            Activity2FragmentBean bean = (Activity2FragmentBean) info;
            MyUtil.showLog("com.fenrobex.user.module.sugar.fragment.SugarDeviceFragment.onMessageEvent.[info = "+bean);
            Bundle params = bean.getParams();
            switch (bean.getOperation()) {
                case Activity2FragmentBean.Operations.OPERATION_PERMISSION_REQUEST_CALLBACK:
                    // The sender packs the permission names under "data", the grant results under
                    // "type" and the request code under "code"; a missing code becomes 1.
                    String[] permissions = params.getStringArray("data");
                    int[] grantResults = params.getIntArray("type");
                    mPresenter.onRequestPermissionsResult(params.getInt("code", 1), permissions, grantResults);
                    break;
                case Activity2FragmentBean.Operations.OPERATION_ACTIVITYRESULT:
                    MyUtil.showLog("com.fenrobex.user.module.sugar.fragment.SugarDeviceFragment.onMessageEvent.[info] params = "+params);
                    // A null or empty bundle skips the scan; otherwise the "__camera_data__"
                    // string is passed on as is, which is null when that key is absent.
                    if (params != null && !params.isEmpty()) {
                        String scanInfo = params.getString("__camera_data__");
                        MyUtil.showLog("com.fenrobex.user.module.sugar.fragment.SugarDeviceFragment.onMessageEvent.[info] "+scanInfo);
                        mPresenter.handlerQRCode(scanInfo);
                    }
                    break;
                case Activity2FragmentBean.Operations.OPERATION_DEVICE_UNBIND:
                    // After an unbind the whole list is reloaded rather than one item removed.
                    mPresenter.loadData();
                    break;
            }
        }
    }

    @Override
    protected boolean isRegisteEvent() {
        return true;
    }

    @Override
    protected boolean isRefreshEnable() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    public void initAdapter() {
        mAdapter = new DeviceListAdapter(getContext());
    }
}
