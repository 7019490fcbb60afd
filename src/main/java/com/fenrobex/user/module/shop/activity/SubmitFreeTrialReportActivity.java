/*
 * Collects a free-trial report, made up of a name, body text and photos, and passes it to
 * SubmitFreeTrialReportPresenter, which holds the data. The presenter reads the "id" extra set by
 * the start methods and opens the image picker. It receives the picked media from onActivityResult
 * and submits the trimmed texts when save is tapped. Photo thumbnails live in mLayoutPhotos, and
 * deleteImage reports a removed thumbnail to the presenter by its child index. That means the
 * layout's child order has to stay in step with the presenter's image list.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.shop.presenter.SubmitFreeTrialReportPresenter;
import com.fenrobex.user.module.shop.view.ISubmitFreeTrialReportView;

import java.util.ArrayList;

/**
 * 提交试用报告
 */

public class SubmitFreeTrialReportActivity extends MVPBaseActivity<SubmitFreeTrialReportPresenter> implements ISubmitFreeTrialReportView {

    private AppCompatEditText mEtName, mEtContent;
    private ConstraintLayout mAddImage;
    private LinearLayout mLayoutPhotos;


    /**
     * productZeroId travels as the int extra "id", which the presenter reads in parseIntent.
     */
    public static void start(Context context, int productZeroId) {
        Intent intent = new Intent(context, SubmitFreeTrialReportActivity.class);
        intent.putExtra("id", productZeroId);
        context.startActivity(intent);
    }

    public static void startWithNewTask(Context context, int productZeroId) {
        Intent intent = new Intent(context, SubmitFreeTrialReportActivity.class);
        intent.putExtra("id", productZeroId);
        // FLAG_ACTIVITY_NEW_TASK lets this variant be started from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mEtName = (AppCompatEditText) findViewById(R.id.submit_free_trial_report_et_name);
        mEtContent = (AppCompatEditText) findViewById(R.id.submit_free_trial_report_et_content);
        mLayoutPhotos = (LinearLayout) findViewById(R.id.submit_free_trial_report_layout_photos);
        mAddImage = (ConstraintLayout) findViewById(R.id.common_add_image);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        mAddImage.setOnClickListener(this);
        // Both text fields share the presenter's editor-action listener.
        mEtName.setOnEditorActionListener(mPresenter.limitEnterEventListener);
        mEtContent.setOnEditorActionListener(mPresenter.limitEnterEventListener);
        findViewById(R.id.submit_free_trial_report_btn_save).setOnClickListener(this);
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }


    @Override
    public void showImage(String imagePath) {
        View view = generateImageItem(imagePath);
        mLayoutPhotos.addView(view);
        // The photo strip becomes visible once at least one thumbnail has been added.
        mLayoutPhotos.setVisibility(View.VISIBLE);
    }


    @Override
    public View generateImageItem(final String imagePath) {
        final View view = LayoutInflater.from(this).inflate(
                R.layout.layout_common_imageview_item, null, false);
        // A right padding of 2dip spaces neighbouring thumbnails apart.
        view.findViewById(R.id.common_img_root).setPadding(0, 0, ResLoader.Dimension(this, R.dimen.dimen_2_dip), 0);
        final ImageView mImg = (ImageView) view
                .findViewById(R.id.common_img);
        ImageLoaderUtil.display(imagePath, mImg, R.drawable.default_image);
        ImageView mImg_del = (ImageView) view
                .findViewById(R.id.common_img_del);
        ImageLoaderUtil.display(imagePath, mImg);
        // The item's root view is passed to both handlers, so deleteImage can find it in the strip
        // by identity.
        mImg.setOnClickListener(v -> mPresenter.goCheckBigPic(view));
        mImg_del.setOnClickListener(v -> deleteImage(view));
        return view;
    }

    @Override
    public void deleteImage(View view) {
        // The thumbnail is found by reference, and its position i is the index handed to the
        // presenter. A view that is not in the strip leaves both the strip and the presenter
        // unchanged.
        for (int i = 0; i < mLayoutPhotos.getChildCount(); i++) {
            if (mLayoutPhotos.getChildAt(i) == view) {
                mLayoutPhotos.removeView(view);
                mPresenter.deleteImages(i);
                break;
            }
        }
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_submit_free_trial;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_free_trial_report;
    }

    @Override
    public void hideOrShowChooseImageButton(boolean hide) {
        // Whether the add-image button is hidden or shown is decided by the presenter.
        mPresenter.hideOrShowView(mAddImage, hide);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_add_image:
                mPresenter.showCamera();
                break;
            case R.id.submit_free_trial_report_btn_save:
                mPresenter.submitFreeTrialReport(mEtName.getText().toString().trim(), mEtContent.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1024 is handled; a cancelled pick or any other
        // request is ignored here.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            mPresenter.onImageSelected(medias);
        }
    }
}
