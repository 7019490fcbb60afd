/*
 * Collects a free-trial application, made up of a delivery address and an optional remark, and
 * hands both to FreeTrialApplicationPresenter. The activity is a thin view. The presenter parses
 * the intent extras, opens address selection, switches the address layouts through hideOrShowView
 * and uploads the application, calling back through the IFreeTrailApplicationView methods. A
 * chosen address arrives as an AddressBean over EventBus, so the registration made in setListener
 * stays in place until onDestroy removes it.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.api.bean.AddressBean;
import com.fenrobex.user.module.shop.presenter.FreeTrialApplicationPresenter;
import com.fenrobex.user.module.shop.view.IFreeTrailApplicationView;

import org.greenrobot.eventbus.Subscribe;

public class FreeTrailApplicationActivity extends MVPBaseActivity<FreeTrialApplicationPresenter> implements IFreeTrailApplicationView, View.OnClickListener {

    //未选择的地址布局,已经选择的地址布局
    private ConstraintLayout mLayoutUnchooseAddress, mLayoutChooseAddress;
    //选择地址布局中收货人,手机号,详细地址,选择地址右标签
    private TextView mTvAddressName, mTvAddressPhone, mTvAddressInfo;
    private ImageView mImgAddress;
    /**
     * Shows the remark length out of 140.
     */
    private TextView mTvCount;
    private EditText mEtRemark;

    /**
     * The product id travels under the key id; initData passes all extras to the presenter.
     */
    public static void start(Context context, int productId) {
        Intent intent = new Intent(context, FreeTrailApplicationActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mLayoutUnchooseAddress = (ConstraintLayout) findViewById(R.id.application_info_address_unchoose);
        mLayoutChooseAddress = (ConstraintLayout) findViewById(R.id.application_info_address_choosed);
        mTvAddressName = (TextView) mLayoutChooseAddress.findViewById(R.id.order_submit_head_choose_address_name_tv);
        mTvAddressPhone = (TextView) mLayoutChooseAddress.findViewById(R.id.order_submit_head_choose_address_phone_tv);
        mTvAddressInfo = (TextView) mLayoutChooseAddress.findViewById(R.id.order_submit_head_choose_address_info_tv);
        mImgAddress = (ImageView) mLayoutChooseAddress.findViewById(R.id.order_submit_head_choose_address_right_img);

        mEtRemark = (EditText) findViewById(R.id.application_information_et_remark);
        mTvCount = (TextView) findViewById(R.id.application_information_tv_count);
    }

    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
    }

    public void setListener() {
        // Registers for EventBus first, so that posted addresses reach onMessageEvent.
        registerEvent();
        mEtRemark.setOnEditorActionListener(mPresenter.limitEnterEventListener);
        findViewById(R.id.order_submit_head_unchoose_address_add_tip_tv).setOnClickListener(this);
        mLayoutChooseAddress.setOnClickListener(this);
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so leading and trailing spaces are not counted; for
                // example, a remark of "  ok " shows 2/140. This line only displays 140; it does
                // not shorten the text.
                mTvCount.setText(editable.toString().trim().length() + "/" + 140);
            }
        });
        findViewById(R.id.application_information_btn_save).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no address event reaches a destroyed
        // activity.
        unRegisterEvent();
        super.onDestroy();
    }

    //EventBus
    @Subscribe
    public void onMessageEvent(AddressBean addressBean) {
        // Called by EventBus whenever an AddressBean is posted; the presenter decides what to
        // update.
        mPresenter.onAddressChoosed(addressBean);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_application_information;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_shop_free_trial_apply;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The presenter gets this activity as its view after the base binding, so calls such as
        // updateAddressInfo reach it.
        mPresenter.bindView(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The add-address tip and a tap on the chosen address both go to the same address
            // picker.
            case R.id.order_submit_head_unchoose_address_add_tip_tv://添加地址
                mPresenter.goChooseAddress();
                break;
            case R.id.application_info_address_choosed://点击地址区域
                mPresenter.goChooseAddress();
                break;
            case R.id.application_information_btn_save://保存申请
                // The remark is trimmed before upload, which matches what the counter shows.
                String remarkString = mEtRemark.getText().toString().trim();
                mPresenter.uploadTrialApplication(remarkString);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideUnchooseAddressLayout() {
        // Visibility changes go through the presenter's hideOrShowView, with false passed here and
        // true in showChoosedAddressLayout.
        mPresenter.hideOrShowView(mLayoutUnchooseAddress, false);
    }

    @Override
    public void showChoosedAddressLayout() {
        mPresenter.hideOrShowView(mLayoutChooseAddress, true);
        mPresenter.hideOrShowView(mImgAddress, true);
    }

    @Override
    public void updateAddressInfo(AddressBean addressBean) {
        mTvAddressName.setText(addressBean.getName());
        // The phone number is shown through PublicUtil.showPackagedMobile rather than as stored.
        mTvAddressPhone.setText(PublicUtil.showPackagedMobile(addressBean.getPhone()));
        mTvAddressInfo.setText(addressBean.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
