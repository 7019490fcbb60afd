/*
 * A bottom-sheet dialog that collects a customer name and a phone number, then hands both to the
 * presenter to start payment. newInstance puts a title under "id" and a content type under
 * "content". The close icon dismisses the sheet, and the pay button passes the two field texts to
 * goPay.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseBottomSheetDialogFragment;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugar.presenter.SugarControlPersonalInfoPayPresenter;
import com.fenrobex.user.module.sugar.view.ISugarControllOnlineConsulationDialogView;

public class SugarControlPersonalInfoPayDialog extends AbstractMVPBaseBottomSheetDialogFragment<SugarControlPersonalInfoPayPresenter> implements ISugarControllOnlineConsulationDialogView, View.OnClickListener {
    public static final String TAG = "PersonalInfoPay";
    private ClearEditText mControlDialogCustomerName;
    private ClearEditText mControlDialogPhoneNumber;
    private ImageView mControlDialogBgClose;
    private Button mControlDialogPay;

    /**
     * Stores the title under the key "id" and the content type under "content".
     */
    public static SugarControlPersonalInfoPayDialog newInstance(String dialogTitle, int contentType) {
        Bundle bundle = new Bundle();
        SugarControlPersonalInfoPayDialog sugarControlPersonalInfoPayDialog = new SugarControlPersonalInfoPayDialog();
        bundle.putString("id", dialogTitle);
        bundle.putInt("content", contentType);
        sugarControlPersonalInfoPayDialog.setArguments(bundle);
        return sugarControlPersonalInfoPayDialog;
    }

    /**
     * Applies the BottomSheet style to the dialog.
     */
    @Override
    protected int getStyleRes() {
        return R.style.BottomSheet;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_sugar_control;
    }


    @Override
    public void initView(View rootView) {
        // The presenter is bound before the views are found, so it has a view to call back into.
        mPresenter.bindView(this);
        mControlDialogBgClose = rootView.findViewById(R.id.sugar_control_dialog_bg_close);
        mControlDialogCustomerName = rootView.findViewById(R.id.sugar_control_dialog_customer_name);
        mControlDialogPhoneNumber = rootView.findViewById(R.id.sugar_control_dialog_phone_number);
        mControlDialogPay = rootView.findViewById(R.id.sugar_control_dialog_pay);


    }

    @Override
    public void setListener() {
        mControlDialogBgClose.setOnClickListener(this);
        mControlDialogPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sugar_control_dialog_bg_close:
                finish();
                break;
            case R.id.sugar_control_dialog_pay:
                // Both texts are passed as typed, with no trimming or checks in this class; empty
                // fields reach goPay as empty strings.
                mPresenter.goPay(mControlDialogCustomerName.getText().toString(), mControlDialogPhoneNumber.getText().toString());
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDialogShow() {

    }

    @Override
    protected void onDialogDismiss() {

    }

    @Override
    protected void onDialogCanceled() {

    }

    @Override
    public void updatepayBtnState(boolean state) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Dismisses the sheet; the close icon ends up here.
     */
    @Override
    public void finish() {
        dismiss();
    }
}
