/*
 * Screen for adding or editing a delivery address, split in the MVP style: the activity reads its
 * fields and forwards events, and AddNewAddressPresenter holds the logic. start may put an
 * existing address under the "data" extra, and initData hands the extras to the presenter's
 * parseIntent. The presenter fills the form through the IAddNewAddressView methods (title, name,
 * mobile, area, detail, default flag). Saving, contact picking, district selection and activity
 * results are all delegated back to the presenter.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;
import com.fenrobex.user.module.shop.presenter.AddNewAddressPresenter;
import com.fenrobex.user.module.shop.view.IAddNewAddressView;

/**
 * 新增地址
 */
public class AddNewAddressActivity extends MVPBaseActivity<AddNewAddressPresenter> implements IAddNewAddressView {
    private EditText mEtName, mEtMobile, mEtDetailAddress;
    private TextView mTvArea;
    private AppCompatCheckedTextView mTvDefaultAddress;

    /**
     * 启动本页面方法
     *
     * @param context 上下文
     * @param item    收货地址
     */
    public static void start(Context context, ReceiveAddressManageBean item) {
        Intent intent = new Intent(context, AddNewAddressActivity.class);
        // With a null item no "data" extra is added, so the presenter can tell a new address from
        // an edit.
        if (item != null) {
            intent.putExtra("data", item);//收货地址
        }
        MyUtil.showLog("com.fenrobex.user.module.shop.activity.AddNewAddressActivity.start.[context, item = " + item);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a new address.
     */
    public static void start(Context context) {
        start(context, null);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The "保存" title button reports its click as R.id.btn_right in onClick.
        setTitleRight("保存", R.color.default_titlebar);
    }

    @Override
    public void finish() {
        MyUtil.showLog("com.fenrobex.user.module.shop.activity.AddNewAddressActivity.finish.[]");
        super.finish();
    }

    @Override
    public void initView() {
        mEtName = findViewById(R.id.add_new_address_et_name);
        mEtMobile = findViewById(R.id.add_new_address_et_mobile);
        mTvArea = findViewById(R.id.add_new_address_tv_area);
        mEtDetailAddress = findViewById(R.id.add_new_address_et_detail_address);
        mTvDefaultAddress = findViewById(R.id.add_new_address_tv_set_default_address);

    }

    @Override
    public void initData() {
        // getExtras returns null when the intent carries no extras, so parseIntent may receive
        // null.
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        // The presenter decides how editor actions on the detail address field are handled.
        mEtDetailAddress.setOnEditorActionListener(mPresenter.limitEnterEventListener);
        findViewById(R.id.add_new_address_img_contact).setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        // The check state is only toggled here and is read back when the user saves.
        mTvDefaultAddress.setOnClickListener((View v) -> {
            mTvDefaultAddress.toggle();
        });
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // Every text field is trimmed before it is passed on, so blank input arrives as an
                // empty string.
                mPresenter.saveDeliverAddress(
                        mEtName.getText().toString().trim(),
                        mEtMobile.getText().toString().trim(),
                        mTvArea.getText().toString().trim(),
                        mEtDetailAddress.getText().toString().trim(),
                        mTvDefaultAddress.isChecked()
                );
                break;
            case R.id.add_new_address_img_contact://选择联系人
                mPresenter.goChooseContact();
                break;
            case R.id.add_new_address_tv_area://区域选择
                mPresenter.showDistrictSelector();
                break;
            default:
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_add_new_adderss;
    }


    @Override
    public void updatePageTitle(String title) {
        showActivityTitle(title);
    }

    @Override
    public void showDeliverName(String name) {
        mEtName.setText(name);
        // The caret goes to the trimmed length; for example, "Li " gives 2, so the caret sits
        // before the trailing space. An empty result leaves the caret where it is.
        int length = mEtName.getText().toString().trim().length();
        if (length > 0)
            mEtName.setSelection(length);
    }

    @Override
    public void showMobile(String mobile) {
        mEtMobile.setText(mobile);
    }

    @Override
    public void showProvineCityArea(String name) {
        mTvArea.setText(name);
    }

    @Override
    public void showDetailAddress(String address) {
        mEtDetailAddress.setText(address);
    }

    @Override
    public void setDefaultStatus(boolean isDefault) {
        mTvDefaultAddress.setChecked(isDefault);
    }

    @Override
    public String getDeliverName() {
        return mEtName.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first; then every result, including a contact pick, is handed to the
        // presenter to handle.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
