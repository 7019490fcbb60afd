/*
 * Shows a small dialog-style screen telling the user they can buy the sugar-control coach or
 * doctor service later, with a contact button and a close icon. Callers pick the variant through
 * startAsCoach or startAsDoctor, which put 0 or 1 under the "id" extra. initData hands the extras
 * to the presenter, which parses them, loads data and calls back showPurchaseTitle and
 * showHeadCoachOrDoctorImage to fill the view. The contact button delegates to the presenter's
 * call, and the close icon just finishes the activity.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.module.sugar.presenter.SugarControlCoachDoctorPurchaseLaterDialogPresenter;
import com.fenrobex.user.module.sugar.view.ISugarControlCoachDoctorPurchaseLaterDialogView;

/**
 * Describe:控糖教练团弹出提示 稍后购买
 */
public class SugarControlCoachDoctorPurchaseLaterDialogActivity extends MVPBaseActivity<SugarControlCoachDoctorPurchaseLaterDialogPresenter> implements ISugarControlCoachDoctorPurchaseLaterDialogView {
    private ImageView mImgPurchaseLaterHead;
    private TextView mTvPurchaseLaterTitle;
    private Button mBtnPurchaseLaterCall;
    private ImageView mImgPurchaseLaterClose;

    /**
     * Private so that only the two named entry points can choose the type value; the presenter
     * reads it back from the "id" extra.
     */
    private static void start(Context context, int id) {
        Intent intent = new Intent(context, SugarControlCoachDoctorPurchaseLaterDialogActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startAsDoctor(Context context) {
        start(context, 1);
    }

    public static void startAsCoach(Context context) {
        start(context, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_sugar_control_coach_doctor_purchase_later;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Attaches this activity as the presenter's view so the presenter's show callbacks reach
        // these widgets.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        mImgPurchaseLaterHead = (ImageView) findViewById(R.id.purchase_later_head_img);
        mTvPurchaseLaterTitle = (TextView) findViewById(R.id.purchase_later_title_tv);
        mBtnPurchaseLaterCall = (Button) findViewById(R.id.purchase_later_call_btn);
        mImgPurchaseLaterClose = (ImageView) findViewById(R.id.purchase_later_close_img);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Parsing comes first so loadData runs with the type taken from the intent.
        mPresenter.parseIntent(extras);
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        mBtnPurchaseLaterCall.setOnClickListener(this);
        mImgPurchaseLaterClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_later_call_btn://联系
                mPresenter.call();
                break;
            case R.id.purchase_later_close_img://关闭
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showPurchaseTitle(String title) {
        mTvPurchaseLaterTitle.setText(title);
    }

    @Override
    public void showHeadCoachOrDoctorImage(int type) {
        // Only 0 selects the coach icon; 1 and any other value show the doctor icon, so an
        // unexpected type falls back to the doctor image.
        if (0 == type) {//教练
            mImgPurchaseLaterHead.setImageResource(R.drawable.icon_sugar_control_coach);
        } else {//医生
            mImgPurchaseLaterHead.setImageResource(R.drawable.icon_sugar_control_doctor);
        }
    }
}
