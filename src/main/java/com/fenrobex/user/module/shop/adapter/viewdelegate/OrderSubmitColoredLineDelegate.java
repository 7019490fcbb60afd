/*
 * Inserts a coloured-line row into an order submit list. The String payload is ignored; the row is
 * just the layout_order_submit_coloredline layout at a span of one.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class OrderSubmitColoredLineDelegate implements RecyclerItemViewDelegate<String> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_coloredline;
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
    public int getViewType(AdapterViewItem<String> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<String> item, int position) {

    }

}
