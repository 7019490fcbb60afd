/*
 * Presents the device list screen: a fixed list of category headers and device rows is rebuilt
 * once the bind-info request returns. Tapping a row either opens that device's pages or starts a
 * camera-permission, QR-scan and bind flow. The tap stores the row's sub-category in
 * mCurrentDeviceCategory, and that field then steers every later step: which scan screen opens,
 * which QR check applies, which bind or change request is sent, which stored IMEI is written and
 * which row updateView rebuilds. A bind response may first ask the user to confirm a change
 * request; otherwise the scanned imei is saved and the list refreshed.
 */
package com.fenrobex.user.module.device.presenter;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseRefreshWithPermissionCheckPresenter;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.activity.mibox.QRScanActivity;
import com.fenrobex.user.module.device.activity.rpb.RBPListActivity;
import com.fenrobex.user.module.device.activity.ypsg.YpsgActivity;
import com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity;
import com.fenrobex.user.module.device.api.DeviceApi;
import com.fenrobex.user.module.device.api.bean.DeviceInfo;
import com.fenrobex.user.module.device.api.bean.DeviceItem;
import com.fenrobex.user.module.device.api.request.DeviceBindInfoRequest;
import com.fenrobex.user.module.device.api.response.DeviceBindedInfoResponse;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.plus.api.request.BindBoxRequestBean;
import com.fenrobex.user.module.plus.api.response.BindBoxResponseBean;
import com.fenrobex.user.module.pub.activity.QRCodeScanFailedActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceListPresenter
        extends BaseRefreshWithPermissionCheckPresenter<IRefreshLoadMoreView<BaseGroupItemBean<DeviceItem>>> {
    /**
     * Rows in a fixed order: index 0 is the glucose header, 1 to 3 the three glucose devices, 4
     * the blood-pressure header and 5 the blood-pressure device. updateView replaces rows by these
     * indices.
     */
    List<BaseGroupItemBean<DeviceItem>> list;
    /**
     * Scanned QR text, kept from handlerQRCode until the bind response arrives. It is sent as the
     * box id and saved under the current device once binding succeeds.
     */
    private String imei;
    /**
     * Sub-category of the last tapped row (1, 2, 3 or 6). isXty is true only for 2, so every other
     * value, including the initial 0, takes the bindOrChangeBioland branch.
     */
    private int mCurrentDeviceCategory;

    @Override
    public void loadData() {
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.DeviceListPresenter.loadData.[showDialog]");

        // Only the request is sent here; the rows are built later, in handleData.
        deviceBindRequest();

    }

    private void deviceBindRequest() {
        DeviceBindInfoRequest request = new DeviceBindInfoRequest();
        // The request's own act id becomes the callback tag.
        RequestAPIUtil.getRestAPI(DeviceApi.class).getDeviceBindInfo(request).enqueue(getCallBack(request.getActId()));
    }

    /**
     * Refills the same list object instead of replacing it, and resets pageNum to 1.
     */
    private void generateListItems() {
        pageNum = 1;
        if (list == null) {
            list = new ArrayList<>(5);
        } else {
            list.clear();
        }

        list.add(generateCategory(1, R.string.text_mine_device_category_glucose));
        list.add(generateShunganItem());
        list.add(generateXtyItem());
        list.add(generateBiolandItem());
        list.add(generateCategory(2, R.string.text_mine_device_bloodpressue));
        // The blood-pressure row uses sub-category 3 and bind state 0, which is neither the bound
        // value 1 nor the unbound value 2.
        DeviceItem rbpItem =
               generateDeviceItem(2, R.string.text_mine_device_rbp, R.string.text_mine_device_rbp_desc,
                                  R.drawable.icon_mine_device_rbp, 3,
                                  0);
        list.add(generateDeviceListItem(rbpItem));

    }

    private BaseGroupItemBean<DeviceItem> generateShunganItem() {
        // Bind state is 1 when SugarUtil reports the device bound and 2 otherwise. It is read
        // again on each call, which is how updateView refreshes a single row.
        DeviceItem shunganYpItem =
                generateDeviceItem(1, R.string.text_mine_device_ypsg, R.string.text_mine_device_ypsg_desc,
                                   R.drawable.icon_mine_device_ypsg, 1,
                                   SugarUtil.isShunganBind() ? 1 : 2);
        return generateDeviceListItem(shunganYpItem);
    }

    private BaseGroupItemBean<DeviceItem> generateXtyItem() {
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.DeviceListPresenter.generateXtyItem.[] 小糖医是否已经绑定   " +
                SugarUtil.isXtyBinded());
        DeviceItem xtyItem =
                generateDeviceItem(1, R.string.text_mine_device_xty, R.string.text_mine_device_xty_desc,
                                   R.drawable.icon_sugar_device_xty, 2,
                                   SugarUtil.isXtyBinded() ? 1 : 2);
        return generateDeviceListItem(xtyItem);
    }

    private BaseGroupItemBean<DeviceItem> generateBiolandItem() {
        DeviceItem biolandItem =
                generateDeviceItem(1, R.string.text_mine_device_bioland, R.string.text_mine_device_bioland_desc,
                                   R.drawable.icon_sugar_device_bioland, 6,
                                   SugarUtil.isBiolandBinded() ? 1 : 2);
        return generateDeviceListItem(biolandItem);
    }

    /**
     * Header row with the TYPE_CATEGORY layout; it carries only a category id and a name, with no
     * device fields.
     */
    private BaseGroupItemBean generateCategory(int categoryId, @StringRes int nameResId) {
        BaseGroupItemBean result = new BaseGroupItemBean();
        result.setLayoutType(RecordLayoutType.TYPE_CATEGORY);
        result.setT(
                DeviceItem.DeviceItemBuilder.getInstance().withCategoryId(categoryId)
                        .withCategoryName(ResLoader.String(getContext(), nameResId)).build());
        return result;
    }


    /**
     * Wraps a device as a TYPE_VALUE row, the kind onItemClick reads a DeviceItem from.
     */
    private BaseGroupItemBean<DeviceItem> generateDeviceListItem(DeviceItem deviceItem) {
        BaseGroupItemBean<DeviceItem> result = new BaseGroupItemBean<>();
        result.setLayoutType(RecordLayoutType.TYPE_VALUE);
        result.setT(deviceItem);
        return result;
    }

    /**
     * subCategoryId is the value onItemClick switches on and copies into mCurrentDeviceCategory;
     * categoryId groups the row under its header.
     */
    private DeviceItem generateDeviceItem(int categoryId, @StringRes int nameResid, @StringRes int desRestid,
                                          @DrawableRes int imgResid, final int subCategoryId, int bindState) {

        return DeviceItem.DeviceItemBuilder.getInstance()
                .withCategoryId(categoryId)
                .withBindState(bindState)
                .withDeviceName(ResLoader.String(getContext(), nameResid))
                .withDevcieDesc(ResLoader.String(getContext(), desRestid))
                .withSubCategoryId(subCategoryId)
                .withImgResId(imgResid).build();
    }

    @Override
    protected <T> void handleData(T t) {
        // The response itself is ignored and the rows come from the current SugarUtil state. The
        // view is cleared before the list is passed in, so rows are not shown twice.
        generateListItems();
        getView().clearDataList();
        getView().showLoadResult(list);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        return isTagMatch(tag, 130166);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.DeviceListPresenter.onSuccessCallBack.[t, tag =" +
                    tag + " ; " + "response = " + t);
        if (isTagMatch(tag)) {
            // Bind-info response: server category 3 stores the serial as the Xty IMEI and category
            // 4 as the Bioland IMEI, while categories 1 and 2 are skipped. An empty record list
            // clears both stored IMEIs instead.
            DeviceBindedInfoResponse bindedInfoResponse = (DeviceBindedInfoResponse) t;
            List<DeviceInfo> infoList = bindedInfoResponse.getRecordList();

            if (!CheckUtil.isEmpty(infoList)) {
                for (DeviceInfo info : infoList) {
                    switch (info.getDeviceCategory()) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            DataModule.getInstance().saveXtyImei(info.getDeviceSn());
                            break;
                        case 4:
                            DataModule.getInstance().saveBiolandImei(info.getDeviceSn());
                            break;
                    }
                }
            } else {
                //清除imei
                DataModule.getInstance().saveXtyImei("");
                DataModule.getInstance().saveBiolandImei("");
            }
            // The IMEIs are stored before the base-class handling runs.
            super.onSuccessCallBack(t, tag);
        } else if (tag.endsWith(String.valueOf(23100)) || tag.endsWith(
                String.valueOf(130127))) {
            // Reply to a first bind (23100 or 130127). Type 1 means the box must be rebound: a
            // dialog shows the tips, OK sends the change request through changeBox, and Cancel
            // does nothing. Any other type counts as success.
            BindBoxResponseBean bindBoxResponseBean = (BindBoxResponseBean) t;
            //tips: 描述提示语
            int bindBoxCode = bindBoxResponseBean.getType();
            if (StringUtil.StrTrimInt(bindBoxCode) == 1) {
                //需要更换绑定
                DialogUtil
                        .confirmDialog(getContext(), StringUtil.StrTrim(bindBoxResponseBean.getTips()), "确定",
                                       "取消", new DialogUtil.ConfirmDialog() {
                            @Override
                            public void onOKClick(Bundle b) {
                                changeBox();
                            }

                            @Override
                            public void onCancleClick() {

                            }
                        }).show();

            } else {
                //绑定成功，跳转到血糖列表页面
                bindOrChangeBindSuccess(bindBoxResponseBean.getTips());
            }
        } else if (tag.endsWith(String.valueOf(23105)) || tag.endsWith(
                String.valueOf(130130))) {
            // Reply to a change request (23105 or 130130); it is always treated as success.
            BindBoxResponseBean bindBoxResponseBean = (BindBoxResponseBean) t;
            //tips: 描述提示语
            bindOrChangeBindSuccess(bindBoxResponseBean.getTips());
        }
    }

    /**
     * Relies on mCurrentDeviceCategory still holding the tapped device, because both the IMEI key
     * and the refreshed row depend on it. For example, with category 2 the imei is saved as the
     * Xty IMEI and row 2 is rebuilt.
     */
    private void bindOrChangeBindSuccess(String tips) {

        if (isXty()) {
            DataModule.getInstance().saveXtyImei(imei);
        } else {
            DataModule.getInstance().saveBiolandImei(imei);
        }
        ToastUtil.showToast(tips);
        SugarListActivity.start(getContext());
        updateView("bindOrChangeBindSuccess " + tips);
    }

    @Override
    public void onFailureCallBack(int errorId, String failureMsg, String tag) {
        // The failure message is handled for every tag; the two first-bind codes are also logged.
        handleFailureMsg(failureMsg);
        if (tag.endsWith(String.valueOf(23100)) || tag.endsWith(
                String.valueOf(130127))) {
            MyUtil.showLog(
                    "com.fenrobex.user.module.device.presenter.DeviceListPresenter.onFailureCallBack.[code" +
                    " = %d, failureMsg = %s" + " , tag =%s ", errorId, failureMsg, tag);
        }
    }

    private void updateView(String from) {

        MyUtil.showLog("com.fenrobex.user.module.device.presenter.DeviceListPresenter.updateView.[from" +
                       " = %s ", from);

        // Rebuilds the row for the current sub-category: 2 replaces index 2, 6 replaces index 3
        // and 1 replaces index 1. Any other value only redraws the list. This expects the list to
        // already hold the rows from generateListItems.
        switch (mCurrentDeviceCategory) {
            case 2:
                MyUtil.showLog(
                        "com.fenrobex.user.module.device.presenter.DeviceListPresenter.updateView.[] 更新小糖医绑定状态");
                list.set(2, generateXtyItem());
                break;
            case 6:
                list.set(3, generateBiolandItem());
                break;
            case 1:
                list.set(1, generateShunganItem());
                break;
        }
        getView().clearDataList();
        getView().showLoadResult(list);
    }

    @Override
    protected <T> void onItemClick(T item, int position) {
        DeviceItem deviceItem =
                ((BaseGroupItemBean<DeviceItem>) item).getT();
        // Recorded before branching so that the permission and scan callbacks that follow know the
        // device. Cases 2 and 6 set the same value again.
        mCurrentDeviceCategory = deviceItem.getSubCategoryId();
        switch (deviceItem.getSubCategoryId()) {
            case 1:
                // A bound device opens its chart; otherwise the device setup screen opens.
                if (SugarUtil.isShunganBind()) {
                    YpsgChartActivity.startActivity(getContext(), null, false, -1);
                } else {
                    YpsgActivity.start(getContext());
                }
                break;
            case 2:
                mCurrentDeviceCategory = 2;
                MyUtil.showLog(
                        "com.fenrobex.user.module.device.presenter.DeviceListPresenter.onItemClick.[item," +
                        " " + "position] 点击小糖医");
                if (SugarUtil.isXtyBinded()) {
                    SugarListActivity.start(getContext());
                } else {
                    // Unbound device: the camera-permission check begins, with this presenter
                    // passed as the permission callback.
                    PermissionUtils.checkCameraPermission(getContext(), this);
                }
                break;
            case 3:
                RBPListActivity.start(getContext());
                break;
            case 6:
                mCurrentDeviceCategory = 6;
                MyUtil.showLog(
                        "com.fenrobex.user.module.device.presenter.DeviceListPresenter.onItemClick.[item," +
                        " " + "position] 点击爱奥乐");
                if (SugarUtil.isBiolandBinded()) {
                    SugarListActivity.start(getContext());
                } else {
                    PermissionUtils.checkCameraPermission(getContext(), this);
                }
                break;

        }
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    protected boolean showLoadingDialog() {
        return true;
    }

    @Override
    protected boolean isLazyMode() {
        return true;
    }

    @Override
    protected void doRequest() {

    }

    @Override
    protected int getRequestCode() {
        return 0;
    }

    /**
     * No permission list or code is supplied here; the camera permission goes through
     * PermissionUtils.
     */
    @Override
    protected String[] permissions() {
        return null;
    }

    @Override
    protected int permissionRequestCode() {
        return 0;
    }

    @Override
    protected <T> boolean hasData(final T result) {
        return true;
    }

    @Override
    public void hasPermission() {
        // Scan type 2 for the Xty device and 6 otherwise, the same codes as the sub-categories.
        QRScanActivity.start(getContext(), isXty() ? 2 : 6, false);
    }

    @Override
    protected void requestPermission() {
        PermissionUtils.requestCameraPermission(getContext());
    }

    /**
     * A code that passes the current device's check becomes imei and is sent as a first bind. A
     * failing code opens the scan-failed screen with type 2 or 6, and imei is left unchanged.
     */
    public void handlerQRCode(String qrCode) {
        if (isQrcodeValid(qrCode)) {
            imei = qrCode;
            bindBox();
        } else {
            QRCodeScanFailedActivity.start(getContext(), isXty() ? 2 : 6);
        }
    }

    private void bindOrChangeXty(boolean change) {
        // 23100 is a first bind and 23105 a change; onSuccessCallBack tells the replies apart by
        // these tag suffixes.
        int requestCode = 23100;
        if (change) {
            requestCode = 23105;
        }

        BindBoxRequestBean request = new BindBoxRequestBean(imei, requestCode);
        RequestAPIUtil.getRestAPI(DeviceApi.class).bindOrChangeXtyBox(request)
                .enqueue(getCallBack(requestCode));
    }

    private void bindOrChangeBioland(boolean change) {

        // 130127 is a first bind and 130130 a change, matched the same way as the other device's
        // codes.
        int requestCode = 130127;
        if (change) {
            requestCode = 130130;
        }

        BindBoxRequestBean request = new BindBoxRequestBean(imei, requestCode);

        RequestAPIUtil.getRestAPI(DeviceApi.class).bindOrChangeBioland(request)
                .enqueue(getCallBack(requestCode));
    }

    /**
     * Runs only after the user confirms the rebind dialog, and reuses the imei stored by
     * handlerQRCode.
     */
    private void changeBox() {
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.DeviceListPresenter.changeBox. isXty = " +
                isXty());
        if (isXty()) {
            bindOrChangeXty(true);
        } else {
            bindOrChangeBioland(true);
        }
    }

    private void bindBox() {
        MyUtil.showLog(
                "com.fenrobex.user.module.device.presenter.DeviceListPresenter.bindBox. isXty = " +
                isXty());
        if (isXty()) {
            bindOrChangeXty(false);
        } else {
            bindOrChangeBioland(false);
        }
    }

    /**
     * The QR format rule is chosen by the current device, so a code valid for one device can fail
     * for the other.
     */
    private boolean isQrcodeValid(String qrCode) {
        if (isXty()) {
            return SugarUtil.isXtyQrcodeValid(qrCode);
        } else {
            return SugarUtil.isBiolandQrcodeValid(qrCode);
        }
    }

    private boolean isXty() {
        return mCurrentDeviceCategory == 2;
    }

}
