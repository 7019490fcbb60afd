/*
 * A dialog that shows a head image and a title for either a coach or a doctor, with a call button
 * and a close button. The choice is stored as 0 or 1 under the "id" argument. The presenter reads
 * it in parseIntent and, through loadData, calls back showPurchaseTitle and
 * showHeadCoachOrDoctorImage. Pressing call goes to the presenter; close dismisses the dialog.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseDialogFragment;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.presenter.SugarControlCoachDoctorPurchaseLaterDialogPresenter;
import com.fenrobex.user.module.sugar.view.ISugarControlCoachDoctorPurchaseLaterDialogView;

public class SugarControlCoachDoctorPurchaseLaterDialog extends AbstractMVPBaseDialogFragment<SugarControlCoachDoctorPurchaseLaterDialogPresenter> implements ISugarControlCoachDoctorPurchaseLaterDialogView,View.OnClickListener {
    public static final String TAG = "SugarControlCoachDoctorPurchaseLaterDialog";

    private ImageView mImgPurchaseLaterHead;
    private TextView mTvPurchaseLaterTitle;
    private Button mBtnPurchaseLaterCall;
    private ImageView mImgPurchaseLaterClose;

    /**
     * Builds the coach variant, stored as 0.
     */
    public static SugarControlCoachDoctorPurchaseLaterDialog newCoachInstance()
    {
        return newInstance(0);
    }

    /**
     * Builds the doctor variant, stored as 1.
     */
    public static SugarControlCoachDoctorPurchaseLaterDialog newDoctorInstance()
    {
        return newInstance(1);
    }

    /**
     * Keeps the variant in the arguments bundle under "id", where initData hands it to the
     * presenter.
     */
    private static SugarControlCoachDoctorPurchaseLaterDialog newInstance(int coach_or_doctor) {
        SugarControlCoachDoctorPurchaseLaterDialog sugarControlCoachDoctorPurchaseLaterDialog = new SugarControlCoachDoctorPurchaseLaterDialog();

        Bundle bundle = new Bundle();

        bundle.putInt("id",coach_or_doctor);

        sugarControlCoachDoctorPurchaseLaterDialog.setArguments(bundle);

        return sugarControlCoachDoctorPurchaseLaterDialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_sugar_control_coach_doctor_purchase_later;
    }

    @Override
    public void initView(View rootView) {
        // The presenter is bound before the views are looked up. The show methods below use these
        // views, so they need initView to have run first.
        mPresenter.bindView(this);

        mImgPurchaseLaterHead = rootView.findViewById(R.id.purchase_later_head_img);
        mTvPurchaseLaterTitle = rootView.findViewById(R.id.purchase_later_title_tv);
        mBtnPurchaseLaterCall = rootView.findViewById(R.id.purchase_later_call_btn);
        mImgPurchaseLaterClose = rootView.findViewById(R.id.purchase_later_close_img);
    }

    @Override
    public void initData() {
        // Arguments are parsed before loadData, so the presenter knows which variant to load.
        mPresenter.parseIntent(getArguments());
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        mBtnPurchaseLaterCall.setOnClickListener(this);
        mImgPurchaseLaterClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.purchase_later_call_btn:
                mPresenter.call();
                break;
            case R.id.purchase_later_close_img:
                finish();
                break;
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void showPurchaseTitle(String title) {
        mTvPurchaseLaterTitle.setText(title);
    }

    /**
     * Only 0 picks the coach image; 1 or any other value shows the doctor image.
     */
    @Override
    public void showHeadCoachOrDoctorImage(int coach_or_doctor) {
        if(coach_or_doctor == 0)
        {
            mImgPurchaseLaterHead.setImageResource(R.drawable.icon_sugar_control_coach);
        }
        else
        {
            mImgPurchaseLaterHead.setImageResource(R.drawable.icon_sugar_control_doctor);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Closing the dialog dismisses it.
     */
    @Override
    public void finish() {
        dismiss();
    }
}
