/*
 * Shows the shop cart's empty-state layout. convert binds nothing, so the row is exactly what
 * layout_shop_cart_no_data inflates; it takes no clicks and spans one column.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class ShopCartNoDataViewDelegate implements RecyclerItemViewDelegate<String> {

    @Override
    public int getViewType(AdapterViewItem<String> item) {
        return item.getViewType();
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<String> item, int position) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_shop_cart_no_data;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
