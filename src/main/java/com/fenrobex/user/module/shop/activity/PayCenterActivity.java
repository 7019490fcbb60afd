/*
 * Shows an order's payable amount and a WeChat pay button, and leaves loading and paying to
 * PayCenterPresenter through the IPayCenterView callbacks. initData passes the intent extras to
 * the presenter before loadData, so the order id is known before loading starts. The presenter's
 * receiver is registered for the local broadcast in setListener and unregistered in onDestroy, so
 * it only hears the result while this screen exists.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.module.shop.presenter.PayCenterPresenter;
import com.fenrobex.user.module.shop.view.IPayCenterView;

/**
 * 支付中心：PayCenterPresenter 读取订单详情(15040508)显示应付金额，微信支付统一下单(15040801)后调起微信支付；
 * 微信支付结果的广播("recevied_wx_pay")到达时由 presenter 处理支付成功。
 */
public class PayCenterActivity extends MVPBaseActivity<PayCenterPresenter> implements IPayCenterView {

    private TextView mTvPrice;
    private Button mBtnPay;

    /**
     * Without the flag, the screen is treated as not coming from the order details.
     */
    public static void start(Context context, int orderId) {
        start(context, orderId, false);
    }

    public static void start(Context context, int orderId, boolean fromOrderDetail) {
        context.startActivity(getIntent(context, PayCenterActivity.class, orderId, fromOrderDetail));
    }

    /**
     * Shared with PayProductActivity, so both screens get the same extras. The flag's key is
     * spelled "falg", and readers must use that exact key.
     */
    protected static Intent getIntent(Context context, Class<?> cls, int orderId, boolean fromOrderDetail) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", orderId);
        intent.putExtra("falg", fromOrderDetail);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_pay_center;
    }

    @Override
    protected String getTitleText() {
        return "支付中心";
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Gives the presenter this view, so its show* calls have a target once loading starts.
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        mTvPrice = (TextView) findViewById(R.id.pay_center_tv_price);
        mBtnPay = (Button) findViewById(R.id.pay_center_btn_wechat);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        mBtnPay.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("recevied_wx_pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mPresenter.receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no broadcast can reach the presenter once the
        // screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPresenter.receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pay_center_btn_wechat) {
            mPresenter.wechatPay();
        }
    }

    @Override
    public void showPayPrice(String pay_price) {
        mTvPrice.setText(pay_price);
    }

    @Override
    public void showPayMethodPrice(String pay_balance) {
        mBtnPay.setText(pay_balance);
    }

    @Override
    public void showConfirmPayButton(boolean flag) {
        // The presenter enables or disables paying; while flag is false, taps on the button do
        // nothing.
        mBtnPay.setEnabled(flag);
    }
}
