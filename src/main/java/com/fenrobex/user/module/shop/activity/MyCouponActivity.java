package com.fenrobex.user.module.shop.activity;

import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_my_coupon);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("我的优惠券");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
}
