/*
 * Binds the shop-cart header row by writing fixed title and postage text into its two text views;
 * the String item it is typed on is never read, so every header looks the same.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class ShopCartHeadViewDelegate implements RecyclerItemViewDelegate<String> {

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
        // Both texts are literals rather than string resources, so they are not localized and
        // change only in code.
        holder.setText(R.id.shop_cart_head_title_tv, "临时标题");
        holder.setText(R.id.shop_cart_bottom_not_include_postage_tv, "99邮费");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_shop_cart_head;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
