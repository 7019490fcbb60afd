/*
 * Supplies a fixed section-title row for the free-trial list. The row is inflated from
 * layout_free_trial_item_title, and nothing in its Integer payload is bound.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;

public class FreeTrialTitleDelegate implements RecyclerItemViewDelegate<Integer> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_free_trial_item_title;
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
    public int getViewType(AdapterViewItem<Integer> item) {
        return item.getViewType();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AdapterViewItem<Integer> item, int position) {

    }

}
