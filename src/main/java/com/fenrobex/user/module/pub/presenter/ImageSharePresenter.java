/*
 * Gives the view a fixed share image and opens the social sharing dialog with a fixed link, title,
 * description and image. loadData shows the image, and showShareDialog builds a SocialSharingUtil
 * from the same constants each time it is called.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.SocialSharingUtil;
import com.fenrobex.user.module.pub.view.IImageShareView;

public class ImageSharePresenter extends BasePresenter<IImageShareView> {

    public static final String SHARE_URL = "http://h5.example/commonpage/shareFriend.html";
    private static final String SHARE_TITLE = "扫描二维码,跟我一起控糖";
    private static final String SHARE_IMAGE = "https://images.example/friend_recommend.png";
    private static final String SHARE_DESC = "只要你愿意投入时间和精力控糖 ,你就能轻松携糖，优享生活。";

    @Override
    public void parseIntent(Bundle bundle) {

    }

    @Override
    public void loadData() {
        super.loadData();
        // The same image address is shown on screen and passed to the share dialog, so changing
        // SHARE_IMAGE changes both.
        getView().showImage(SHARE_IMAGE);
    }


    public void showShareDialog() {
        // A new SocialSharingUtil is built on every call, using the presenter's current context.
        SocialSharingUtil sharingUtil = new SocialSharingUtil(getContext());
        sharingUtil.setSocialSharingBean(SHARE_URL,
                SHARE_TITLE,
                SHARE_DESC,
                SHARE_IMAGE,
                SHARE_IMAGE,
                1,
                R.drawable.icon_mine_recommend_1080
        );
        sharingUtil.showShareOptionDialog();
    }

    @Override
    public <T> void onSuccessCallBack(T t, String cmd) {

    }

    @Override
    public void onFailureCallBack(int error, String msg, String cmd) {

    }
}
