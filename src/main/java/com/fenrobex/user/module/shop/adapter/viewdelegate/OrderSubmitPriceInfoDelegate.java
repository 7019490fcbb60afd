/*
 * Fills the price summary of the order-submit list from an OrderDetailV5Bean. It writes five
 * amounts into their text views through the one R.string.text_format_price resource: total goods
 * price, reduction, actual goods total, delivery fee and the amount actually paid. It has no click
 * handling and spans one column.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.shop.api.bean.OrderDetailV5Bean;

public class OrderSubmitPriceInfoDelegate implements RecyclerItemViewDelegate<OrderDetailV5Bean> {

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
        holder.setText(R.id.order_submit_price_value_tv,
                String.format(ResLoader.String(holder.getContext(), R.string.text_format_price, item.getT().getProductAllPrice())));
        holder.setText(R.id.order_submit_goods_cheap_price_value_tv,
                String.format(ResLoader.String(holder.getContext(), R.string.text_format_price, item.getT().getReducePrice())));
        holder.setText(R.id.order_submit_goods_all_price_value_tv,
                String.format(ResLoader.String(holder.getContext(), R.string.text_format_price, item.getT().getProductActualAllPrice())));
        // Only the delivery fee goes through StringUtil.StrTrimFloat before formatting; the other
        // four values reach the format unchanged.
        holder.setText(R.id.order_submit_deliver_fee_value_tv,
                String.format(ResLoader.String(holder.getContext(), R.string.text_format_price,
                        StringUtil.StrTrimFloat(item.getT().getDeliverFee()))));
        holder.setText(R.id.order_submit_practical_pay_value_tv,
                String.format(ResLoader.String(holder.getContext(), R.string.text_format_price, item.getT().getActualPayPrice())));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_price_info;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
