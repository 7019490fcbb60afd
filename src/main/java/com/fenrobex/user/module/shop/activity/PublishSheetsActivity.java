/*
 * Collects a written comment and photos about one item and hands them to PublishSheetsPresenter,
 * which holds the logic while this activity only renders. start packs the item's id, name, image
 * url and rate into the intent extras. initView shows the name and image from them, and initData
 * passes the whole extras bundle on to the presenter. Picked media arrive through onActivityResult
 * and go to the presenter. showImage, deleteImage and hideOrShowChooseImageButton are the
 * callbacks that keep the photo row in step with the presenter.
 */
package com.fenrobex.user.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.shop.presenter.PublishSheetsPresenter;
import com.fenrobex.user.module.shop.view.IPublishSheetsView;

import java.util.ArrayList;

public class PublishSheetsActivity extends MVPBaseActivity<PublishSheetsPresenter>
        implements IPublishSheetsView{


    private TextView publishSheetsTvTitle;
    private AppCompatEditText publishSheetsEtComment;
    private LinearLayout publishSheetsLayoutPhotos;
    private ConstraintLayout publishSheetsAddImage;
    private ImageView publishSheetsImgPhoto;

    /**
     * The item id goes under "data" and the rate under "id", so any reader of these extras has to
     * use the same keys.
     */
    public static void start(Context context, int medicalId, String medicalname, String medicalurl, int rate) {
        Intent intent = new Intent(context, PublishSheetsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("data", medicalId);
        bundle.putString("name", medicalname);
        bundle.putString("image", medicalurl);
        bundle.putInt("id", rate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_sheets;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_publish_sheets;
    }

    @Override
    public void initView() {
        publishSheetsImgPhoto = findViewById(R.id.publish_sheets_img_photo);
        publishSheetsTvTitle = findViewById(R.id.publish_sheets_tv_title);
        publishSheetsEtComment = findViewById(R.id.publish_sheets_et_comment);
        publishSheetsLayoutPhotos = findViewById(R.id.publish_sheets_layout_photos);
        publishSheetsAddImage = findViewById(R.id.common_add_image);
        // Expects the extras written by start; without them getExtras() returns null here.
        ImageLoaderUtil.display(getIntent().getExtras().getString("image"),
                publishSheetsImgPhoto, R.drawable.default_image);
        publishSheetsTvTitle.setText(getIntent().getExtras().getString("name"));

    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        publishSheetsAddImage.setOnClickListener(this);
        // The comment box's editor actions go to a listener owned by the presenter.
        publishSheetsEtComment.setOnEditorActionListener(mPresenter.limitEnterEventListener);
        publishSheetsAddImage.setOnClickListener(this);
        findViewById(R.id.publish_sheets_btn_save).setOnClickListener(this);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // super.bindView runs first, and then the presenter is given this activity as its view.
        mPresenter.bindView(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.publish_sheets_btn_save:
                // The text is trimmed before submitting, so whitespace-only input arrives as an
                // empty string.
                String content = publishSheetsEtComment.getText().toString().trim();
                mPresenter.submitPublishSheets(content);
                break;
            case R.id.common_add_image:
                mPresenter.showCamera();
                break;
        }
    }

    @Override
    public void showImage(String path) {
        // Each shown image becomes its own inflated item, appended at the end of the photo row.
        // The row is then made visible in case it was hidden.
        final View view = generateImageItem(path);
        publishSheetsLayoutPhotos.addView(view);
        publishSheetsLayoutPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public View generateImageItem(final String photoUri) {
        // Inflating with a null parent leaves the item unattached until addView in showImage
        // attaches it.
        final View convertView = LayoutInflater.from(this).inflate(
                R.layout.layout_common_imageview_item, null, false);
        ImageView img = convertView.findViewById(R.id.common_img);
        ImageLoaderUtil.display(photoUri, img, R.drawable.default_image);
        ImageView imgDelete = convertView.findViewById(R.id.common_img_del);
        ImageLoaderUtil.display(photoUri, img);
        // Both listeners capture this item view: tapping the picture asks the presenter to show it
        // large, and tapping the delete icon removes exactly this item.
        img.setOnClickListener((v) -> mPresenter.goCheckBigPic(convertView));
        imgDelete.setOnClickListener(v -> deleteImage(convertView));

        return convertView;
    }

    @Override
    public void deleteImage(View item) {
        // Finds the item by identity and uses its child position as the index for the presenter,
        // so the presenter's list must be kept in the same order as the row's children. For
        // example, deleting the second photo removes child 1 and calls deleteImages(1). An item
        // not in the row changes nothing.
        for (int i = 0; i < publishSheetsLayoutPhotos.getChildCount(); i++) {
            if (publishSheetsLayoutPhotos.getChildAt(i) == item) {
                publishSheetsLayoutPhotos.removeView(item);
                mPresenter.deleteImages(i);
                break;
            }
        }
    }

    @Override
    public void hideOrShowChooseImageButton(boolean isShow) {
        // The presenter decides how the add-image tile is hidden or shown.
        mPresenter.hideOrShowView(publishSheetsAddImage, isShow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only a successful result is read.
        if (resultCode == Activity.RESULT_OK) {
            // 1024: image picker request
            if (requestCode == 1024) {
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                mPresenter.onImageSelected(medias);
            }
        }
    }


}
