/*
 * Lists the products of an order, each row with picture, name, spec text, price, count and an
 * optional comment link. getView reuses rows through a ListSheetsViewHolder kept as the view tag,
 * and show fills it from the OrderProductSummaryBean at that position. Tapping the comment link
 * opens PublishSheetsActivity for that product and order.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.shop.activity.PublishSheetsActivity;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.util.ShopUtil;

public class ListSheetsPageAdapter extends BaseAdapter<OrderProductSummaryBean> {
    public ListSheetsPageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListSheetsViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_sheets_listview_item, parent, false);
            viewHolder = new ListSheetsViewHolder();
            // The tag is set before the views are found; either order works because nothing reads
            // the tag until the row is reused.
            convertView.setTag(viewHolder);
            viewHolder.initView(convertView);
        } else {
            viewHolder = (ListSheetsViewHolder) convertView.getTag();
        }
        viewHolder.show(position);
        return convertView;
    }

    class ListSheetsViewHolder extends BaseViewHolder {
        private ImageView mImgProduct;
        private TextView mTvProductName;
        private TextView mTvProperty;
        private TextView mTvPrice;
        private TextView mTvNum;
        private TextView mTvComment;

        @Override
        public void initView(View view) {
            mImgProduct = (ImageView) view.findViewById(R.id.list_sheets_goods_img);
            mTvProductName = (TextView) view.findViewById(R.id.list_sheets_goods_name_tv);
            mTvProperty = (TextView) view.findViewById(R.id.list_sheets_goods_property_tv);
            mTvPrice = (TextView) view.findViewById(R.id.list_sheets_goods_price_tv);
            mTvNum = (TextView) view.findViewById(R.id.list_sheets_goods_num_tv);
            mTvComment = (TextView) view.findViewById(R.id.list_sheets_tv_comment);
        }

        @Override
        public void show(int position) {
            final OrderProductSummaryBean bean = getItem(position);
            // Only the bean is null-checked; getProduct must return non-null, since its fields are
            // read without a check.
            if (null != bean) {
                ImageLoaderUtil.display(bean.getProduct().getProductInfoProImgFirst(), mImgProduct);
                mTvProductName.setText(bean.getProduct().getProductInfoProName());
                mTvPrice.setText(ResLoader.String(getContext(), R.string.text_format_price, bean.getPrice()));
                // The count passes through StringUtil.StrTrim before it fills the count format
                // string.
                mTvNum.setText(String.format(getContext().getString(R.string.text_format_list_sheets_product_count), StringUtil.StrTrim(bean.getNum())));
                // Specs become display text through ShopUtil.wrappProductSpec and follow a fixed
                // spec label.
                mTvProperty.setText(String.format("产品规格：%s", ShopUtil.wrappProductSpec(bean.getSpecs())));
                // Set on every bind, since a recycled row may still show the link from a previous
                // product.
                mTvComment.setVisibility(bean.isAddComment() ? View.VISIBLE : View.GONE);
                // Replaced on every bind so it captures this row's bean; it passes the product id,
                // name, first image and order id to the publish screen.
                mTvComment.setOnClickListener(v -> {
                    PublishSheetsActivity.start(getContext()
                            , bean.getProduct().getDataId(), bean.getProduct().getProductInfoProName(), bean.getProduct().getProductInfoProImgFirst(), bean.getOrderId());
                });
            }
        }
    }
}
