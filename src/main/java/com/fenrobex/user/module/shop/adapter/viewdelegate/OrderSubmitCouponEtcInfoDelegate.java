/*
 * Shows the coupon and points deductions of an order from a CouponInfoBean, each written as a
 * minus sign followed by the formatted price. A coupon amount of zero shows a fixed not-used
 * message instead. The points icon is always hidden.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.module.shop.api.bean.CouponInfoBean;

public class OrderSubmitCouponEtcInfoDelegate implements RecyclerItemViewDelegate<CouponInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_coupon_etc_info;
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
    public int getViewType(AdapterViewItem<CouponInfoBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<CouponInfoBean> item, int position) {
        CouponInfoBean bean = item.getT();
        if (bean != null) {
            float fAmount = bean.getCouponPrice();
            // This is an exact float comparison, so only a coupon price of exactly 0 picks the
            // not-used text. A price of 5.0 goes to the else branch and shows a minus sign before
            // the text_format_price result for 5.0.
            if (fAmount == 0) {
                holder.setText(R.id.order_submit_coupon_value_tv,
                        "未使用优惠券");
            } else {
                holder.setText(R.id.order_submit_coupon_value_tv, "-"
                        + String.format(ResLoader.String(holder.getContext(), R.string.text_format_price, fAmount)));
            }
            // The points discount has no zero case, so a discount of 0 still shows with a leading
            // minus sign.
            holder.setText(R.id.order_submit_integral_value_tv, "-" + String.format(ResLoader.String(holder.getContext(), R.string.text_format_price, bean.getIntegralDiscount())));
            holder.setVisible(R.id.order_submit_integral_img, false);
        }

    }
}
