/*
 * The screen shows one picture and offers sharing from the title bar, while ImageSharePresenter
 * does the loading and the share dialog. The flow is: bindView attaches this view to the
 * presenter, initData asks it to load, the presenter calls showImage back with a url, and a tap on
 * the right title button asks it for the dialog.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.pub.presenter.ImageSharePresenter;
import com.fenrobex.user.module.pub.view.IImageShareView;

/**
 * Recommends the app to friends: shows the recommendation picture and shares its link
 * (ImageSharePresenter holds what is shared).
 */
public class ImageShareActivity extends MVPBaseActivity<ImageSharePresenter> implements IImageShareView {

    private ImageView mImgShare;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImageShareActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_share;
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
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
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void showImage(String imgUrl) {
        // default_image is passed as the placeholder drawable for the image view.
        ImageLoaderUtil.display(imgUrl, mImgShare, R.drawable.default_image);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right title button is handled here; other clicks go to the base class call
        // above.
        if (v.getId() == R.id.btn_right) {
            mPresenter.showShareDialog();
        }
    }
}
