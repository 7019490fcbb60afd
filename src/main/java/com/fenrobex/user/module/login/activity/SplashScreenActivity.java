/*
 * Runs the splash screen as a passive view of SplashScreenPresenter. initData asks the presenter
 * to load data, and the presenter then pushes back an ad bitmap or a local image, the skip label's
 * visibility and its countdown text. Taps on the skip label and on the image, activity results and
 * permission results are all forwarded to the presenter, and the back key is swallowed.
 */
package com.fenrobex.user.module.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.module.login.presenter.SplashScreenPresenter;
import com.fenrobex.user.module.login.view.ISplashView;

/**
 * function: 启动画面界面
 */
public class SplashScreenActivity extends MVPBaseActivity<SplashScreenPresenter> implements ISplashView {

    private AppCompatImageView mImgSplash;
    /**
     * 跳过
     */
    private AppCompatTextView mTvJumpinSplash;

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go only to the presenter; the base class is not called here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the splash cannot be left with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splashscreen;
    }

    @Override
    public void initView() {
        mImgSplash = (AppCompatImageView) findViewById(R.id.splash_img);
        mTvJumpinSplash = (AppCompatTextView) findViewById(R.id.splash_tv_jumpin);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        // Loading starts only after initView has found the image and skip views that the
        // presenter's callbacks update.
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        mTvJumpinSplash.setOnClickListener(this);
        mImgSplash.setOnClickListener(this);
    }

    @Override
    public void reload() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.splash_tv_jumpin:
                mPresenter.manualLogin();
                break;
            case R.id.splash_img:
                mPresenter.onSplashAdClick();
                break;
        }
    }

    @Override
    public void showSplashAdImg(Bitmap bitmap) {
        // The ad is set as the view's background rather than its image source, so it stretches to
        // the view's bounds.
        mImgSplash.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void showDefaultImg(int resId) {
        //本地开机图片
        mImgSplash.setBackgroundResource(resId);
    }

    @Override
    public void enableAdImg(boolean isEnable) {
        // When disabled, the image ignores taps, so onSplashAdClick is reached only while the
        // presenter allows it.
        mImgSplash.setEnabled(isEnable);
    }

    @Override
    public void showJumpIn() {
        mPresenter.hideOrShowView(mTvJumpinSplash, true);
    }

    @Override
    public void updateCountDown(String text, boolean isRunning) {
        mTvJumpinSplash.setText(text);
        // The label stays clickable only while the countdown runs.
        mTvJumpinSplash.setEnabled(isRunning);
    }
}
