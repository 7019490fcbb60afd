/*
 * Renders one product line of an order summary from an OrderProductSummaryBean: its picture, name,
 * spec text, unit price and quantity. A null payload binds nothing. A non-null bean must also
 * return a non-null getProduct, since convert calls it three times without a check.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import android.widget.ImageView;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.util.ShopUtil;

public class OrderSubmitGoodsInfoDelegate implements RecyclerItemViewDelegate<OrderProductSummaryBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_goods_info;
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
    public int getViewType(AdapterViewItem<OrderProductSummaryBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OrderProductSummaryBean> item, int position) {
        OrderProductSummaryBean bean = item.getT();
        if (bean != null) {
            ImageView imageView = holder.getView(R.id.order_submit_goods_img);
            String productInfoProImgSubimg = bean.getProduct().getProductInfoProImgSubimg();
            // Prefers the sub-image path. When that path is empty the first product image is used
            // instead, and default_image is passed as the fallback drawable.
            ImageLoaderUtil.display(CheckUtil.isEmpty(productInfoProImgSubimg) ? (bean.getProduct().getProductInfoProImgFirst()) : productInfoProImgSubimg, imageView, R.drawable.default_image);
            holder.setText(R.id.order_submit_goods_name_tv, bean.getProduct().getProductInfoProName());
            // ShopUtil.wrappProductSpec turns the specs into one display string, which is placed
            // after the fixed prefix.
            holder.setText(R.id.order_submit_goods_property_tv, String.format("产品规格：%s", ShopUtil.wrappProductSpec(bean.getSpecs())));
            // The price goes through StringUtil.StrTrimFloat before the price format resource is
            // applied.
            holder.setText(R.id.order_submit_goods_price_tv, String.format(
                    ResLoader.String(holder.getContext(), R.string.text_format_price,
                    StringUtil.StrTrimFloat(bean.getPrice()))));
            // A quantity of 2 shows as X2.
            holder.setText(R.id.order_submit_goods_num_tv, String.format("X%d", bean.getNum()));
        }
    }
}
