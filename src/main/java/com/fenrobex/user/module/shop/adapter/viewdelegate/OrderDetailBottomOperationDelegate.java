/*
 * Drives the action buttons at the bottom of an order detail screen from the order status in an
 * OrderInfoBean. Status 1 shows a pay button and a cancel button, and the cancel button posts a
 * CancelOrderRequest through the shared mCallBack. Status 2 turns the second button into a
 * phone-call button and status 6 turns it into a comment button, while any other status hides
 * both. mCallBack reports the cancel outcome with a toast and, on success, posts an
 * OrderListItemBeanNew on the default EventBus so that subscribers can reload.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ListSheetsActivity;
import com.fenrobex.user.module.shop.activity.PayCenterActivity;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.api.request.CancelOrderRequest;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailBottomOperationDelegate implements RecyclerItemViewDelegate<OrderInfoBean> {

	/**
	 * One callback instance per delegate is shared by every cancel request started from convert.
	 * It holds no per-order state; the order id lives only in the request.
	 */
	protected BaseRetrofitHttpCallBack mCallBack = new BaseRetrofitHttpCallBack() {
		@Override
		public <T> void onSuccess(T data, String t) {
			// 成功后，发送事件和提示信息，进行手动刷新
			ToastUtil.showToast("订单已取消");
			// A freshly built bean with no fields set here is posted, so subscribers receive only
			// the event's type.
			EventBus.getDefault().post(new OrderListItemBeanNew());
		}

		@Override
		public void onFailure(int statusCode, String failureMsg, String tag) {
			// On failure no event is posted, so the order screens are left as they are. The status
			// code and tag do not appear in the user-facing message.
			MyUtil.showLog("com.fenrobex.user.module.shop.adapter.OrderRecordListAdapter.onFailure.[code, failureMsg, tag] " + failureMsg);
			ToastUtil.showToast("操作失败");
		}

	};


    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_detail_bottom_operation;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getViewType(AdapterViewItem<OrderInfoBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OrderInfoBean> item, int position) {
        OrderInfoBean bean = item.getT();
        if(bean!=null) {
            // Status 1 is the only branch that starts network work. The pay button opens
            // PayCenterActivity with the order's data id, and the cancel button is relabelled and
            // sends the cancel request.
            if (bean.getOrderInfoOrderstatus() == 1) {// 待付款，可支付
                holder.setVisible(R.id.order_detail_bottom_operation_btn_pay, true);
                holder.setOnClickListener(R.id.order_detail_bottom_operation_btn_pay, v -> {
                    PayCenterActivity.start(holder.getContext(), bean.getDataId(), true);
                });
                holder.setText(R.id.order_detail_bottom_operation_btn_cancel, "取消支付");
                holder.setOnClickListener(R.id.order_detail_bottom_operation_btn_cancel, v -> {
                    CancelOrderRequest request = new CancelOrderRequest();
                    request.setOrderId(bean.getDataId());
                    // The request goes through the V5 REST API and is enqueued, so it runs
                    // asynchronously and its result arrives in mCallBack.onSuccess or onFailure.
                    // The fixed tag string and false are passed to getCallBack.
                    RequestAPIUtil.getRestAPIV5(ShopApi.class)
                            .cancelOrder(request)
                            .enqueue(mCallBack.getCallBack("15040502", false));
                });
            } else if (bean.getOrderInfoOrderstatus() == 2) {// 已支付，可电话联系
                // Statuses 2 and 6 hide the pay button and show the second button with its own
                // text and action.
                holder.setVisible(R.id.order_detail_bottom_operation_btn_pay, false);
                holder.setVisible(R.id.order_detail_bottom_operation_btn_cancel, true);
                holder.setText(R.id.order_detail_bottom_operation_btn_cancel, ResLoader.String(holder.getContext(), R.string.order_submit_contact));
                holder.setOnClickListener(R.id.order_detail_bottom_operation_btn_cancel, v -> {
                    // Dials the mobile number stored on the order.
                    PublicUtil.makePhoneCall(holder.getContext(), bean.getOrderInfoMobile());
                });
            } else if (bean.getOrderInfoOrderstatus() == 6) {// 待评论，跳转评论页面
                holder.setVisible(R.id.order_detail_bottom_operation_btn_pay, false);
                holder.setVisible(R.id.order_detail_bottom_operation_btn_cancel, true);
                holder.setText(R.id.order_detail_bottom_operation_btn_cancel, ResLoader.String(holder.getContext(), R.string.text_shop_order_product_comment));
                holder.setOnClickListener(R.id.order_detail_bottom_operation_btn_cancel, v -> {
                    // Opens the comment flow for this order, passing the order's data id.
                    ListSheetsActivity.start(holder.getContext(), bean.getDataId());
                });
            } else {
                // Any status other than 1, 2 or 6, such as 3, hides both buttons.
                holder.setVisible(R.id.order_detail_bottom_operation_btn_pay, false);
                holder.setVisible(R.id.order_detail_bottom_operation_btn_cancel, false);
            }
        }
    }




}
