/*
 * Binds one goods row of the shop cart: name, image, property, current price, original price and
 * quantity. Each text view is given an empty string, and the image loader gets an empty address
 * with R.drawable.default_image as its third argument, so nothing from the String item reaches the
 * row.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;

public class ShopCartListItemViewDelegate implements RecyclerItemViewDelegate<String> {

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
        holder.setText(R.id.shop_cart_goods_name_tv, "");
        // The cast holds only while the layout's shop_cart_goods_img view is an ImageView; any
        // other view type throws ClassCastException at bind time.
        ImageLoaderUtil.display("", (ImageView) holder.getView(R.id.shop_cart_goods_img), R.drawable.default_image);
        holder.setText(R.id.shop_cart_goods_property_tv, "");
        holder.setText(R.id.shop_cart_goods_price_tv, "");
        holder.setText(R.id.shop_cart_goods_orgin_price_tv, "");
        holder.setText(R.id.shop_cart_goods_num_tv, "");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_shop_cart_goods_item;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
