/*
 * Binds the static cover block at the top of a free-trial list: the item's Integer payload is
 * never read, and convert only wires three tap targets in the layout to other screens. Item-level
 * clicks are reported as unsupported and the block takes a span of one, so all navigation comes
 * from these per-view listeners.
 */
package com.fenrobex.user.module.shop.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewdelegate.RecyclerItemViewDelegate;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.shop.activity.FreeTrialReportListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

public class FreeTrialCoverDelegate  implements RecyclerItemViewDelegate<Integer> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_free_trial_cover;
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
        holder.setOnClickListener(R.id.zero_try_img, v -> {
            // Opens the shop web view on the URL from WAPI.getFreeTrialRuleUrl, with the fixed
            // string passed as the third argument used as its title.
            ShopWebViewActivityV2.start(holder.getContext(), WAPI.getFreeTrialRuleUrl(), "试用攻略");
        });
        holder.setOnClickListener(R.id.zero_try_tv_report, v -> {
            FreeTrialReportListActivity.start(holder.getContext());
        });
        holder.setOnClickListener(R.id.zero_try_tv_mine, v -> {
            TabFragmentActivity.start(holder.getContext(), 0, 8);
        });
    }


}
