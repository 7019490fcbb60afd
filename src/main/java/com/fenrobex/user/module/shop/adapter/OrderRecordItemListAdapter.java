/*
 * Shows the products of one order as rows of a list nested inside an order-list row. The owner
 * passes the order in with `setOrderListItemBeanNew` before the list is laid out, because
 * `getCount` reads it directly. The order's show-more flag picks between a single row and every
 * product. Each row's holder reads the product at its position and fills in the image, name,
 * price, quantity and spec text.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.api.bean.OrderProductSummaryBean;
import com.fenrobex.user.module.shop.util.ShopUtil;

public class OrderRecordItemListAdapter extends BaseAdapter {

    private OrderListItemBeanNew orderListItemBeanNew;
    /**
     * The row count used when the order's show-more flag is true; nothing here changes it from 1.
     */
    private int mCount = 1;

    public OrderListItemBeanNew getOrderListItemBeanNew() {
        return orderListItemBeanNew;
    }

    public void setOrderListItemBeanNew(OrderListItemBeanNew orderListItemBeanNew) {
        this.orderListItemBeanNew = orderListItemBeanNew;
    }

    public OrderRecordItemListAdapter(Context context) {
        super(context);
    }

    /**
     * Example: an order with 3 products gives 3 rows when `isShowMore` is false, and 1 row (the
     * first product) when it is true.
     */
    @Override
    public int getCount() {
        // 根据是否显示更多判断
        if (!orderListItemBeanNew.isShowMore()) {
            return orderListItemBeanNew.getProductBean().size();
        } else {
            return mCount;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the product bean at that index of the order's product list.
     */
    @Override
    public Object getItem(int position) {
        return orderListItemBeanNew.getProductBean().get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductItemViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // its tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_orderlist_product_item, parent, false);
            viewHolder = new ProductItemViewHolder();
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProductItemViewHolder) view.getTag();
        }

        viewHolder.show(position);
        return view;
    }

    /**
     * Caches one product row's views and fills them from the current order.
     */
    class ProductItemViewHolder extends BaseViewHolder {
        private ImageView mImgView;
        private TextView mNameTv;
        private TextView mNumTv;
        private TextView mPriceTv;
        private TextView mPropertyTv;

        @Override
        public void initView(View view) {
            mImgView = (ImageView) view.findViewById(R.id.imgView);
            mNameTv = (TextView) view.findViewById(R.id.tv_name);
            mPriceTv = (TextView) view.findViewById(R.id.tv_price);
            mNumTv = (TextView) view.findViewById(R.id.tv_num);
            mPropertyTv = (TextView) view.findViewById(R.id.tv_property);
        }

        @Override
        public void show(int position) {
            // The order is read through the getter on every bind, so an order set after the
            // adapter was created is used on the next rebind.
            OrderListItemBeanNew itemBeanNew = getOrderListItemBeanNew();
            OrderProductSummaryBean productSummaryBean = itemBeanNew.getProductBean().get(position);
            // A null product leaves the row's views showing whatever they were last bound to.
            if (productSummaryBean != null) {
                ImageLoaderUtil.display(productSummaryBean.getProduct().getProductInfoProImgFirst(), mImgView,
                        R.drawable.shop_detail_default_pic);
                // Appending `""` turns a null name into the text `"null"` instead of passing
                // `null` to `setText`.
                mNameTv.setText(productSummaryBean.getProduct().getProductInfoProName() + "");
                mPriceTv.setText(ResLoader.String(getContext(), R.string.text_format_price, productSummaryBean
                        .getPrice()));
                // Example: a quantity of 2 shows as "x2".
                mNumTv.setText(String.format("x%d", productSummaryBean.getNum()));

                // The spec line is prefixed "产品规格：" (product spec), followed by `ShopUtil`'s text
                // for the product's specs.
                mPropertyTv.setText("产品规格：" + ShopUtil.wrappProductSpec(productSummaryBean.getSpecs()));
            }
        }
    }

}
