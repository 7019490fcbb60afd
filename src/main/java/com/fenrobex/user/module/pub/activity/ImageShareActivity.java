package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.SocialSharingUtil;

/**
 * Recommends the app to friends: shows the recommendation picture and shares its link.
 */
public class ImageShareActivity extends BaseActivity {

    public static final String SHARE_URL = "http://h5.example/commonpage/shareFriend.html";
    private static final String SHARE_TITLE = "扫描二维码,跟我一起控糖";
    private static final String SHARE_IMAGE = "https://images.example/friend_recommend.png";
    private static final String SHARE_DESC = "只要你愿意投入时间和精力控糖 ,你就能轻松携糖，优享生活。";

    private ImageView mImgShare;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImageShareActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_share);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.image_share_title));
        setTitleRight(getString(R.string.image_share_button));
    }

    @Override
    public void initView() {
        mImgShare = (ImageView) findViewById(R.id.image_share_img);
    }

    @Override
    public void initData() {
        ImageLoaderUtil.display(SHARE_IMAGE, mImgShare, R.drawable.default_image);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_right) {
            SocialSharingUtil sharingUtil = new SocialSharingUtil(this);
            sharingUtil.setSocialSharingBean(SHARE_URL, SHARE_TITLE, SHARE_DESC, SHARE_IMAGE, SHARE_IMAGE, 1);
            sharingUtil.showShareOptionDialog();
        }
    }
}
