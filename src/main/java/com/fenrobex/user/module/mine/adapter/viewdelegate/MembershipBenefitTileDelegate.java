/*
 * Binds a plain string into the title row of the membership benefit list, one span wide and not
 * clickable.
 */
package com.fenrobex.user.module.mine.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class MembershipBenefitTileDelegate implements RecyclerItemViewDelegate<String> {


    @Override
    public int getViewType(AdapterViewItem<String> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<String> item, int position) {
        // The item's payload is the title text itself. Nothing is formatted or checked here, so
        // the string the list was built with is shown as it is.
        holder.setText(R.id.membership_benefit_tv_title, item.getT());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_mine_membership_benefit_title;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public boolean isSupportClick() {
        return false;
    }
}
