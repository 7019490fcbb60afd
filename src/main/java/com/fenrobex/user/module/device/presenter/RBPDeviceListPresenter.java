/*
 * Binds a device from a scanned QR code and tracks whether one is bound. parseIntent reads the
 * scanned text from the bundle and checks it with SugarUtil. If the text is valid, it sends a bind
 * request built from the two space-separated parts. The imei field carries the scanned imei from
 * parseIntent to onSuccessCallBack, so a bind reply only has a value to save after parseIntent has
 * run. onSuccessCallBack tells the bind reply from the remote bind-state reply by the number at
 * the end of the path.
 */
package com.fenrobex.user.module.device.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.PermissionCheckPresenter;
import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.base.wapi.BaseDataResponse;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.device.activity.rpb.RPBActivity;
import com.fenrobex.user.module.device.api.DeviceApi;
import com.fenrobex.user.module.device.api.request.DeviceBindRequest;
import com.fenrobex.user.module.device.view.RBPDeviceListView;
import com.fenrobex.user.module.pub.activity.QRCodeScanFailedActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.util.SugarUtil;

public class RBPDeviceListPresenter extends PermissionCheckPresenter<RBPDeviceListView> {
    /**
     * Scanned imei held between the bind request and its reply; onSuccessCallBack saves this
     * value, not one taken from the response.
     */
    private String imei;

    @Override
    public void parseIntent(Bundle params) {
        // An empty bundle only logs and returns, so no request is sent and no failure screen
        // opens.
        if (isBundleEmpty(params)) {
            MyUtil.showLog("com.fenrobex.user.module.device.presenter.RBPDeviceListPresenter.parseIntent.[params is empty just return ");
            return;
        }
        String imeisim = params.getString("__camera_data__");
        MyUtil.showLog("com.fenrobex.user.module.device.presenter.RBPDeviceListPresenter.parseIntent.[params] " + imeisim);
        // scanned text is "<sim> <imei>"
        if (SugarUtil.isRBPQrcodeValid(imeisim)) {
            // Splitting on a single space makes element 0 the sim and element 1 the imei; anything
            // after a second space is dropped.
            String[] arr = imeisim.split(" ");
            imei = arr[1];
            bindRBP(imei, arr[0]);
        } else {
            // Text that fails the check opens the failure screen with 3, the same value goScan
            // passes to QRScanActivity.
            QRCodeScanFailedActivity.start(getContext(), 3);
        }
    }

    private void bindRBP(String imei, String sim) {
        DeviceBindRequest request = new DeviceBindRequest();
        request.setImei(imei);
        request.setSim(sim);
        request.setDeviceCategory(1);
        // onSuccessCallBack recognises this reply by the path suffix 130123, so this number and
        // that check must change together.
        RequestAPIUtil.getRestAPI(DeviceApi.class)
                .doDeviceBind(request)
                .enqueue(getCallBack(130123));
    }

    public void checkBindStateFromRemote() {
        // The same 130125 goes into the request and into the callback, and onSuccessCallBack
        // matches the path against it.
        BaseRequest request = new BaseRequest(130125);
        RequestAPIUtil.getRestAPI(DeviceApi.class)
                .checkRBPBindState(request)
                .enqueue(getCallBack(130125));
    }


    @Override
    public void loadData() {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public <T> void onSuccessCallBack(T object, String path) {
        // Successes are routed by path suffix; a path ending in neither number has no effect.
        if (path.endsWith(String.valueOf(130123))) {
            ToastUtil.showToast("绑定成功");
            SugarUtil.saveRBPImei(imei);
            goRBpGprsActivity();
            // This screen is closed right after the record tab is started.
            getView().finish();
        } else if (path.endsWith(String.valueOf(130125))) {
            // The response data is cast to String and saved as the imei. The state shown is then
            // read back from SugarUtil rather than taken from the reply.
            SugarUtil.saveRBPImei((String) ((BaseDataResponse) object).getData());
            getView().showBindState(SugarUtil.isRBPbinded());
        }
    }

    @Override
    public void onFailureCallBack(int rspcode, String message, String path) {
        // Failures of both requests go to one handler with only the message; the code and path are
        // not used.
        handleFailureMsg(message);
    }

    @Override
    protected int permissionRequestCode() {
        return 1;
    }

    @Override
    protected String[] permissions() {
        return null;
    }

    @Override
    public void hasPermission() {
        // goScan is called only from here, so granted camera permission is the only route to the
        // scanner.
        goScan();
    }

    @Override
    protected void requestPermission() {
        PermissionUtils.checkCameraPermission(getContext(), this);
    }

    @Override
    protected void goSetting() {

    }

    public void goRBPBle() {
        RPBActivity.start(getContext());
    }

    public void goRBPGprs() {
        // A stored binding skips scanning. Otherwise the camera check comes first and may lead on
        // to the scanner and a new bind.
        if (SugarUtil.isRBPbinded()) {
            goRBpGprsActivity();
        } else {
            requestPermission();
        }
    }

    private void goScan() {
        QRScanActivity.start(getContext(), 3, false);
    }

    private void goRBpGprsActivity() {
        TabFragmentActivity.startRecordTabActivity(getContext(), 2);
    }

    /**
     * Uses only the locally stored state, unlike checkBindStateFromRemote, which first stores the
     * server's answer.
     */
    public void checkRBPBindState() {
        getView().showBindState(SugarUtil.isRBPbinded());
    }
}
