/*
 * Binds the store block of an order summary, writing the total goods count from an
 * OrderStoreInfoBean into its label.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.shop.api.bean.OrderStoreInfoBean;

public class OrderStoreInfoDelegate implements RecyclerItemViewDelegate<OrderStoreInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_store_info;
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
    public int getViewType(AdapterViewItem<OrderStoreInfoBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OrderStoreInfoBean> item, int position) {
        OrderStoreInfoBean bean = item.getT();
        if(bean!=null) {
            // Only a positive count is written, so a count of 3 renders as 共3件. For zero or a
            // negative count the label keeps whatever text it already held.
            if (bean.getGoodsCount() > 0) {
                holder.setText(R.id.order_submit_store_goods_num_tv, String.format("共%d件", bean.getGoodsCount()));
            }
        }
    }
}
