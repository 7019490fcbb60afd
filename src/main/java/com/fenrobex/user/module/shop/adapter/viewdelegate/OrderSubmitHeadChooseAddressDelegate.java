/*
 * Fills the delivery address header of an order submit screen with the recipient's name, phone and
 * address from an OrderAddressBean. A null payload leaves all three views as they are.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.api.bean.OrderAddressBean;

public class OrderSubmitHeadChooseAddressDelegate implements RecyclerItemViewDelegate<OrderAddressBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_submit_head_choose_address;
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
    public int getViewType(AdapterViewItem<OrderAddressBean> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<OrderAddressBean> item, int position) {
        OrderAddressBean bean = item.getT();
        if (bean != null) {
            holder.setText(R.id.order_submit_head_choose_address_name_tv, bean.getDeliverAddressDeName());
            // The phone number is not shown as stored. It is passed to
            // PublicUtil.replaceSpecificString with 3, 4 and a four-asterisk mask, and the
            // returned string is what appears.
            holder.setText(R.id.order_submit_head_choose_address_phone_tv, PublicUtil.replaceSpecificString(bean.getDeliverAddressDeMobile(), 3, 4, "****"));
            holder.setText(R.id.order_submit_head_choose_address_info_tv, bean.getDeliverAddressDeAddress());
        }
    }
}
