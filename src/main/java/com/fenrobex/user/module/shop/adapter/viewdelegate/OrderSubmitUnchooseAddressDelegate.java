/*
 * Supplies the layout for the order-submit header that is shown when no delivery address is
 * chosen; the delegate is typed on Integer and reads nothing from its item.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class OrderSubmitUnchooseAddressDelegate implements RecyclerItemViewDelegate<Integer> {

    @Override
    public int getViewType(AdapterViewItem<Integer> item) {
        return item.getViewType();
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<Integer> item, int position) {
        holder.setOnClickListener(R.id.order_submit_head_unchoose_address_add_tip_tv, view -> {

        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_head_unchoose_address;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
