/*
 * Shows an order's status name and creation time at the top of an order detail screen. convert
 * maps the numeric status to display text with OrderStatus.getOrderStatusNameByOrderStatus and
 * writes the creation time string as the bean supplies it. A null payload leaves both views
 * untouched.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;
import com.fenrobex.user.module.shop.util.OrderStatus;

public class OrderDetailOrderStatusDelegate implements RecyclerItemViewDelegate<OrderInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_detail_order_status;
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
        if (bean != null) {
            // The same numeric status also decides which bottom buttons
            // OrderDetailBottomOperationDelegate shows. The name here and those actions stay in
            // step only while both read getOrderInfoOrderstatus.
            holder.setText(R.id.order_detail_order_status_tv_state, OrderStatus.getOrderStatusNameByOrderStatus(bean.getOrderInfoOrderstatus()));
            holder.setText(R.id.order_detail_order_status_tv_createtime, bean.getOrderInfoOrCreatetime());
        }
    }


}
