package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.api.bean.WechatUnifiedOrderInfo;
import com.fenrobex.user.module.shop.api.request.OrderDetailRequestBean;
import com.fenrobex.user.module.shop.api.request.WechatPayRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付中心：读取订单详情(15040508)显示应付金额，用微信支付统一下单(15040801)后调起微信支付。
 * 订单是否已支付只以服务端的订单详情为准：回到本页时重新读取，已支付才结束本页。
 */
public class PayCenterActivity extends BaseActivity {

    protected int orderId;
    /**
     * 是否从订单详情进入，是时支付完成后不再打开订单详情
     */
    protected boolean fromOrderDetail;
    private String orderName;
    private boolean payStarted;

    private TextView mTvOrderName;
    private TextView mTvPrice;
    private Button mBtnPay;

    public static void start(Context context, int orderId) {
        start(context, orderId, false);
    }

    public static void start(Context context, int orderId, boolean fromOrderDetail) {
        context.startActivity(getIntent(context, PayCenterActivity.class, orderId, fromOrderDetail));
    }

    protected static Intent getIntent(Context context, Class<?> cls, int orderId, boolean fromOrderDetail) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", orderId);
        intent.putExtra("falg", fromOrderDetail);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay_center);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("支付中心");
    }

    @Override
    public void initView() {
        mTvOrderName = (TextView) findViewById(R.id.pay_center_tv_order_name);
        mTvPrice = (TextView) findViewById(R.id.pay_center_tv_price);
        mBtnPay = (Button) findViewById(R.id.pay_center_btn_wechat);
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra("id", 0);
        fromOrderDetail = getIntent().getBooleanExtra("falg", false);
        if (orderId <= 0) {
            ToastUtil.showToast("订单获取失败，请返回重试");
            finish();
            return;
        }
        loadOrderDetail();
    }

    @Override
    public void setListener() {
        mBtnPay.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the payment app: only the server's order detail tells whether it was paid.
        if (payStarted) {
            loadOrderDetail();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pay_center_btn_wechat) {
            unifiedOrder();
        }
    }

    private void loadOrderDetail() {
        OrderDetailRequestBean request = new OrderDetailRequestBean(orderId);
        RequestAPIUtil.getRestAPIV5(ShopApi.class).getOrderDetail(request)
                .enqueue(new Callback<BaseResponseV5<OrderDetailV5Bean>>() {
                    @Override
                    public void onResponse(Call<BaseResponseV5<OrderDetailV5Bean>> call,
                                           Response<BaseResponseV5<OrderDetailV5Bean>> response) {
                        BaseResponseV5<OrderDetailV5Bean> body = response.body();
                        if (body != null && body.getCode() == 1 && body.getData() != null) {
                            showOrder(body.getData());
                        } else {
                            showOrderError(body != null ? body.getErrMsg() : null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseV5<OrderDetailV5Bean>> call, Throwable t) {
                        showOrderError(null);
                    }
                });
    }

    private void showOrderError(String msg) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(CheckUtil.isEmpty(msg) ? "订单获取失败，请返回重试" : msg);
        mBtnPay.setEnabled(false);
    }

    private void showOrder(OrderDetailV5Bean detail) {
        if (isFinishing()) {
            return;
        }
        OrderInfoBean orderInfo = detail.getOrderInfo();
        if (orderInfo == null || CheckUtil.isEmpty(detail.getProducts())) {
            showOrderError(null);
            return;
        }
        if (orderInfo.getOrderInfoPaystatus() == 1) {
            onPaid();
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (OrderProductSummaryBean summary : detail.getProducts()) {
            if (summary.getProduct() != null && CheckUtil.isNotEmpty(summary.getProduct().getProductInfoProName())) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(summary.getProduct().getProductInfoProName());
            }
        }
        orderName = builder.toString();
        mTvOrderName.setText(orderName);
        mTvPrice.setText("应付金额：" + detail.getActualPayPrice() + "元");
        mBtnPay.setText("微信支付" + detail.getActualPayPrice() + "元");
        mBtnPay.setEnabled(true);
    }

    /**
     * 服务端已确认支付
     */
    protected void onPaid() {
        ToastUtil.showToast("支付成功");
        EventBus.getDefault().post(new OrderListItemBeanNew());
        setResult(RESULT_OK);
        if (!fromOrderDetail) {
            OrderDetailActivity.start(this, orderId);
        }
        finish();
    }

    private void unifiedOrder() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信");
            return;
        }
        mBtnPay.setEnabled(false);
        WechatPayRequest request = new WechatPayRequest();
        request.setOrderId(String.valueOf(orderId));
        request.setBody(orderName);
        RequestAPIUtil.getRestAPIV5(ShopApi.class).wechatPay(request)
                .enqueue(new Callback<BaseResponseV5<WechatUnifiedOrderInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponseV5<WechatUnifiedOrderInfo>> call,
                                           Response<BaseResponseV5<WechatUnifiedOrderInfo>> response) {
                        mBtnPay.setEnabled(true);
                        BaseResponseV5<WechatUnifiedOrderInfo> body = response.body();
                        if (body != null && body.getCode() == 1 && body.getData() != null) {
                            wxPay(body.getData());
                        } else {
                            ToastUtil.showToast(body != null && CheckUtil.isNotEmpty(body.getErrMsg()) ? body.getErrMsg() : "下单失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseV5<WechatUnifiedOrderInfo>> call, Throwable t) {
                        mBtnPay.setEnabled(true);
                        ToastUtil.showToast("下单失败");
                    }
                });
    }

    private void wxPay(WechatUnifiedOrderInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackagewx();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        payStarted = api.sendReq(req);
        if (!payStarted) {
            ToastUtil.showToast("调起微信支付失败");
        }
    }
}
