/*
 * Screen shown after a failed QR scan. start puts an int type under "data", and initData hands all
 * intent extras to the presenter. showScanFailedTips writes the notice text from a string resource
 * with the given tips filled in. The rescan button forwards to the presenter's rescan. The
 * loading, empty, error and reload callbacks do nothing here.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.module.pub.presenter.QRCodeScanFailedPresenter;
import com.fenrobex.user.module.pub.view.QRCodeSacnFailedView;

/**
 * 扫一扫失败界面
 */
 public class QRCodeScanFailedActivity extends MVPBaseActivity<QRCodeScanFailedPresenter> implements QRCodeSacnFailedView {
    public QRCodeScanFailedActivity() {
    }

 
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, QRCodeScanFailedActivity.class);
        intent.putExtra("data", type);
        context.startActivity(intent);
    }


    @Override
    protected void bindView() {
        super.bindView();
        // Gives the presenter this activity as its view, which is the type that declares
        // showScanFailedTips.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {
        setTitle("扫一扫");
        setTitleLeft();
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        findViewById(R.id.qrcode_scan_result_btn_rescan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the rescan button is handled here; all other clicks go to the base class first.
        if (v.getId() == R.id.qrcode_scan_result_btn_rescan) {
            mPresenter.rescan();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void reload() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode_scan_result;
    }

    @Override
    public void showScanFailedTips(String tips) {
        ((TextView) findViewById(R.id.qrcode_scan_result_tv_notice)).setText(getString(R.string.text_common_qrcode_scan_tips, tips));
    }
}
