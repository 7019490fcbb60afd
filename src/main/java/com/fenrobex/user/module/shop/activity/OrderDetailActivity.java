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
import com.fenrobex.user.module.shop.api.bean.OrderAddressBean;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.api.request.OrderDetailRequestBean;
import com.fenrobex.user.module.shop.util.OrderStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情(15040508)：订单状态、商品、金额和收货地址；未支付的订单可去付款。
 */
public class OrderDetailActivity extends BaseActivity {

    private int orderId;
    private TextView mTvContent;
    private Button mBtnPay;

    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * 从通知栏打开，context 不是 Activity，需在新任务中启动
     */
    public static void startByNotyfication(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle("订单详情");
    }

    @Override
    public void initView() {
        mTvContent = (TextView) findViewById(R.id.order_detail_tv_content);
        mBtnPay = (Button) findViewById(R.id.order_detail_btn_pay);
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra("id", 0);
        if (orderId <= 0) {
            ToastUtil.showToast("订单获取失败，请返回重试");
            finish();
        }
    }

    @Override
    public void setListener() {
        mBtnPay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orderId > 0) {
            loadOrderDetail();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.order_detail_btn_pay) {
            PayCenterActivity.start(this, orderId, true);
        }
    }

    private void loadOrderDetail() {
        RequestAPIUtil.getRestAPIV5(ShopApi.class).getOrderDetail(new OrderDetailRequestBean(orderId))
                .enqueue(new Callback<BaseResponseV5<OrderDetailV5Bean>>() {
                    @Override
                    public void onResponse(Call<BaseResponseV5<OrderDetailV5Bean>> call,
                                           Response<BaseResponseV5<OrderDetailV5Bean>> response) {
                        BaseResponseV5<OrderDetailV5Bean> body = response.body();
                        if (body != null && body.getCode() == 1 && body.getData() != null
                                && body.getData().getOrderInfo() != null) {
                            showOrder(body.getData());
                        } else {
                            ToastUtil.showToast(body != null && CheckUtil.isNotEmpty(body.getErrMsg()) ? body.getErrMsg() : "订单获取失败，请返回重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseV5<OrderDetailV5Bean>> call, Throwable t) {
                        ToastUtil.showToast("订单获取失败，请返回重试");
                    }
                });
    }

    private void showOrder(OrderDetailV5Bean detail) {
        if (isFinishing()) {
            return;
        }
        OrderInfoBean info = detail.getOrderInfo();
        StringBuilder builder = new StringBuilder();
        builder.append("订单状态：").append(OrderStatus.getOrderStatusNameByOrderStatus(info.getOrderInfoOrderstatus())).append('\n');
        builder.append("下单时间：").append(CheckUtil.isEmpty(info.getOrderInfoOrCreatetime()) ? "" : info.getOrderInfoOrCreatetime()).append('\n');
        if (CheckUtil.isNotEmpty(info.getOrderInfoExcOrderno())) {
            builder.append("快递单号：").append(info.getOrderInfoExcOrderno()).append('\n');
        }
        builder.append('\n');
        if (CheckUtil.isNotEmpty(detail.getProducts())) {
            for (OrderProductSummaryBean summary : detail.getProducts()) {
                String name = summary.getProduct() != null ? summary.getProduct().getProductInfoProName() : "";
                builder.append(name).append("  ￥").append(summary.getPrice()).append(" x").append(summary.getNum()).append('\n');
            }
            builder.append('\n');
        }
        builder.append("运费：￥").append(detail.getDeliverFee()).append('\n');
        builder.append("实付金额：￥").append(detail.getActualPayPrice()).append('\n');
        OrderAddressBean address = detail.getAddress();
        if (address != null) {
            builder.append('\n').append("收货人：").append(address.getDeliverAddressDeName())
                    .append("  ").append(address.getDeliverAddressDeMobile()).append('\n')
                    .append("收货地址：").append(address.getDeliverAddressDeAddress());
        }
        mTvContent.setText(builder.toString());
        boolean unpaid = info.getOrderInfoPaystatus() != 1 && info.getOrderInfoOrderstatus() == OrderStatus.StatusTobePaied;
        mBtnPay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
    }
}
