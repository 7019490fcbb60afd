/*
 * Presenter for the user's profile tab. It fills the view with the VIP flag, points, collection
 * count and avatar, and opens the account pages. loadData runs the base loading and then the VIP
 * request; the points and collection requests run only when called. Each response is matched in
 * onSuccessCallBack by its tag. Picked images reach the base class's onImageSelected through
 * parseMessageEvent, uploadFile sends a file as Base64, and the URL in an upload response becomes
 * the head image.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.AbstractBaseImageHandlePresenter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.view.IMineView;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.UploadBean;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.activity.MyAccountInfoActivity;
import com.fenrobex.user.module.mine.activity.MyCollectionActivity;
import com.fenrobex.user.module.mine.activity.MyDeviceActivity;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.mine.activity.MySettingsActivity;
import com.fenrobex.user.module.mine.activity.member.MembershipBenefitActivity;
import com.fenrobex.user.module.mine.activity.msgcenter.MessageCenterActivity;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.bean.CollectsSummaryBean;
import com.fenrobex.user.module.mine.api.bean.MemberIsVipInfo;
import com.fenrobex.user.module.pub.activity.BoxingActivity;
import com.fenrobex.user.module.pub.activity.ImageShareActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import java.io.File;

public class MinePresenter extends
        AbstractBaseImageHandlePresenter<IMineView> {
    @Override
    public void parseIntent(Bundle bundle) {
        // The downloads label starts with a "--" placeholder count, and the bundle is not read.
        getView().showDownload("--\n我的下载");
    }

    @Override
    public void loadData() {
        // Base class loading runs first, then the VIP status request.
        super.loadData();
        requestMemberisVip();
    }

    /**
     * This profile keeps no image list, so deletion is a no-op.
     */
    @Override
    public void deleteImages(int index) {
    }

    @Override
    public int getCurrentImgCount() {
        // The image count is always reported as zero.
        return 0;
    }

    public void requestMyTotalRecord() {
        // As in the other requests, the number serves as both request code and callback tag.
        BaseRequest request = new BaseRequest(15041305);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getCollectSummary(request).enqueue(getCallBack(15041305));
    }

    public void requestGetIntegralBalance() {
        CommonRequestBean bean = new CommonRequestBean(15040505);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getAllIntegral(bean).enqueue(getCallBack(15040505));
    }
    public void requestMemberisVip() {
        // Called from loadData, so every reload refreshes the VIP logo.
        BaseRequest request = new BaseRequest(150606);
        RequestAPIUtil.getRestAPIV5(MineAPi.class).getMemberIsVipInfo(request).enqueue(getCallBack(150606));
    }


    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T responseData, String tag) {
        // Upload responses are matched by the suffix 10106 and cast straight to
        // UploadResponseBean, not to the BaseResponseV5 envelope the other branches use.
        if (tag.endsWith(String.valueOf(10106))) {
            UploadResponseBean uploadBean = (UploadResponseBean) responseData;
            showImages(uploadBean.getFileUrl());
        } else if (isTagMatch(tag, 15040505)) {
            // Points arrive as a string and are converted with StrTrimInt. For example, data "120"
            // shows 120 on the first line and the label on the second.
            int integral = StringUtil.StrTrimInt(((BaseResponseV5<String>) responseData).getData());
            getView().showIntegral(integral + "\n" + "我的积分");
        } else if (isTagMatch(tag, 15041305)) {
            CollectsSummaryBean collectsSummaryBean = ((BaseResponseV5<CollectsSummaryBean>) responseData).getData();
            // A null summary counts as zero, and zero is shown as "--". A total of 5 shows 5 above
            // the label.
            int total = 0;
            if (collectsSummaryBean != null)
                total = collectsSummaryBean.getTotal();
            getView().showCollects((total == 0 ? "--" : total) + "\n我的收藏");
        } else if (isTagMatch(tag, 150606)) {
            MemberIsVipInfo isVipInfo = ((BaseResponseV5<MemberIsVipInfo>) responseData).getData();
            // The VIP flag from the response switches the logo.
            getView().showVipLogo(isVipInfo.isIsVip());
        }
    }

    @Override
    public void onFailureCallBack(int tag, String code, String tagType) {
        // Every failure's code goes to the base handler, whatever the tag.
        handleFailureMsg(code);
        if (tagType.endsWith(String.valueOf(10106))) {
        }
    }

    /**
     * Handles events from the hosting activity. An activity result carries the picked images under
     * the "data" key, and an action event reloads the profile.
     */
    public void parseMessageEvent(Activity2FragmentBean event) {
        // 选择图片后
        if (event.getOperation() == Activity2FragmentBean.Operations.OPERATION_ACTIVITYRESULT) {
            Bundle bundleData = event.getParams();
            // An empty bundle is ignored, so no image handling starts.
            if (isBundleEmpty(bundleData))
                return;
            onImageSelected(bundleData.getParcelableArrayList(
                    "data"));
        } else if (event.getOperation() == Activity2FragmentBean.Operations.OPERATION_ONACTION) {

            MyUtil.showLog(MinePresenter.class.getName() + ".parseMessageEvent.[event]");

            // Reloads through loadData, which reruns the base loading and the VIP request.
            loadData();
        }
    }

    /**
     * This hook and the two after it give the base image flow its placeholder image, picker
     * activity and cache directory.
     */
    @Override
    protected int getMediaPlaceHolderRes() {
        return R.drawable.default_image;
    }

    @Override
    protected Class<?> getBoxingActivity() {
        return BoxingActivity.class;
    }

    @Override
    protected File getImageCachePath() {
        return FilePathUtil.getImageCachePath();
    }

    @Override
    public void uploadFile(String path) {
        // Reads the file at path, encodes it in Base64 and sends it as jpg with type 1. The
        // callback tag is the request bean's own action id.
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        UploadBean uploadBean = new UploadBean();
        uploadBean.setFileType("jpg");
        uploadBean.setType(1);
        uploadBean.setFile(PublicUtil.encodeBase64File(path));
        uploadRequestBean.setUpload(uploadBean);

        // Sent through getRestAPI rather than getRestAPIV5, which matches the unwrapped response
        // cast in the upload branch.
        RequestAPIUtil.getRestAPI(
                MineAPi.class)
                .uploadImage(uploadRequestBean)
                .enqueue(getCallBack(uploadRequestBean.getActId()));
    }

    @Override
    protected void showImages(String serverPath) {
        // The URL returned by the server becomes the head image.
        getView().showHeadImage(serverPath);
    }

    @Override
    protected void addImageUrl(String url) {
    }

    public void goOrderList(int index) {
        // Opens the tab activity with the given index and the fixed value 3.
        TabFragmentActivity.start(getContext(), index, 3);
    }

    //个人信息界面
    public void goMineInformationActivity() {
        MyInfoActivity.start(getContext());
    }

    //我的积分
    public void goMyIntegral() {
        // Opens the points record page in the web view with a fixed title.
        ShopWebViewActivityV2.start(getContext(), WAPI.getIntegralRecordUrl(), "积分明细");
    }

    //我的收藏
    public void goMyCollectionActivity() {
        MyCollectionActivity.start(getContext());
    }

    //消息中心
    public void goMsgCenterActivity() {
        MessageCenterActivity.start(getContext());
    }

    //我的设备
    public void goDeviceActivity() {
        MyDeviceActivity.start(getContext());
    }

    //推荐
    public void goRecommendsActivity() {
        ImageShareActivity.start(getContext());
    }

    //账户与安全
    public void goAccountActivity() {
        // The current context is stored in the DataModule activity map under the account
        // activity's class name before that activity starts.
        DataModule.getInstance().activityMap.put(MyAccountInfoActivity.class.getName(), getContext());
        MyAccountInfoActivity.start(getContext());
    }

    //应用设置
    public void goAppSetting() {

        MySettingsActivity.start(getContext());
    }

    //会员权益
    public void goMembershipBenefit() {
        MembershipBenefitActivity.start(getContext());
    }

}
