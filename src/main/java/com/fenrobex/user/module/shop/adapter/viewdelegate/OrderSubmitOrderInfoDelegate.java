/*
 * Fills the order-information block of the order-submit list from an OrderDetailV5Bean: points
 * earned, order number, creation time, remark and, when one is present, the delivery number. The
 * order number and the delivery number each get a copy control that sends the value to the
 * clipboard through PublicUtil. The block has no click handling of its own and spans one column.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;

public class OrderSubmitOrderInfoDelegate implements RecyclerItemViewDelegate<OrderDetailV5Bean> {

    @Override
    public int getViewType(AdapterViewItem<OrderDetailV5Bean> item) {
        return item.getViewType();
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OrderDetailV5Bean> item, int position) {
        // %d accepts only an integral value, so getScores must return an integer type or the
        // format call throws; a score of 20 gives 获得20积分.
        holder.setText(R.id.order_info_integral_value_tv, String.format("获得%d积分", item.getT().getScores()));
        holder.setText(R.id.order_info_number_value_tv, StringUtil.StrTrim(item.getT().getOrderInfo().getDataId()));
        // The listener reads the order number again when it is tapped, through the captured item,
        // so it copies whatever the bound item holds at click time.
        holder.setOnClickListener(R.id.order_info_number_copy_tv, view -> {
            PublicUtil.clip2Clipboard(holder.getContext(), StringUtil.StrTrim(item.getT().getOrderInfo().getDataId()));
        });
        holder.setText(R.id.order_info_create_time_value_tv, item.getT().getOrderInfo().getOrderInfoOrCreatetime());
        holder.setText(R.id.order_info_remark_value_tv, item.getT().getOrderInfo().getRemark());
        // An empty delivery number hides the value, its copy control and its label together, so no
        // blank delivery row or dead copy control is shown.
        if (CheckUtil.isEmpty(item.getT().getOrderInfo().getOrderInfoExcOrderno())) {
            holder.setVisible(R.id.order_info_delivery_number_value_tv, false);
            holder.setVisible(R.id.order_info_delivery_number_copy_tv, false);
            holder.setVisible(R.id.order_info_delivery_number_tv, false);
        } else {
            holder.setText(R.id.order_info_delivery_number_value_tv, StringUtil.StrTrim(item.getT().getOrderInfo().getOrderInfoExcOrderno()));
            holder.setOnClickListener(R.id.order_info_delivery_number_copy_tv, view -> {
                PublicUtil.clip2Clipboard(holder.getContext(), item.getT().getOrderInfo().getOrderInfoExcOrderno());
            });
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_order_info;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
