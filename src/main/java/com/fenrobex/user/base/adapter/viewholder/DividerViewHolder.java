/*
 * Recycler view holder that styles one divider view from a DividerBean by editing the divider's
 * FrameLayout parameters for colour, size, margins and gravity. Sizes and margins are given in dip
 * and converted to pixels, and values of zero or below fall back to defaults.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.DividerBean;
import com.fenrobex.user.common.util.ViewUtil;

public class DividerViewHolder extends BaseRecyclerViewHolder<DividerBean> {
    public FrameLayout root;
    public View divider;

    public DividerViewHolder(View itemView) {
        super(itemView);
        root = (FrameLayout) itemView.findViewById(R.id.divider_root);
        divider = itemView.findViewById(R.id.divider);
    }




    @Override
    public void show(Context context, DividerBean item, int position) {

        // A null bean leaves the view as it was after its previous binding, because recycled
        // holders keep their earlier settings.
        if (item == null) {
            return;
        }

        int bgColor = item.getBgColor();

        divider.setBackgroundColor(ResLoader.Color(context, bgColor));


        // The divider's current parameters are edited and set back. The divider must sit directly
        // inside a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divider.getLayoutParams();
        float height = item.getHeight();
        float width = item.getWidth();
        // A height of zero or below falls back to 1 dip, so the divider never collapses to
        // nothing.
        if (height > 0) {
            params.height = ViewUtil.dip2px(context, height);
        } else {
            params.height = ViewUtil.dip2px(context, 1.0F);
        }

        // A width of zero or below means match parent, so the divider fills the FrameLayout less
        // its margins.
        if (width > 0) {
            params.width = ViewUtil.dip2px(context, width);
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        }


        int left = item.getLeftMargin();
        int top = item.getTopMargin();
        int right = item.getRightMargin();
        int bottom = item.getBottomMargin();

        // Each margin is reset to 0 when it is not positive, so a recycled holder never keeps a
        // margin from an earlier bean.
        if (left > 0) {
            params.leftMargin = ViewUtil.dip2px(context, left);
        } else {
            params.leftMargin = 0;
        }

        if (top > 0) {
            params.topMargin = ViewUtil.dip2px(context, top);
        } else {
            params.topMargin = 0;
        }

        if (right > 0) {
            params.rightMargin = ViewUtil.dip2px(context, right);
        } else {
            params.rightMargin = 0;
        }

        if (bottom > 0) {
            params.bottomMargin = ViewUtil.dip2px(context, bottom);
        } else {
            params.bottomMargin = 0;
        }

        int gravity = item.getGravity();

        // A gravity of 0 keeps the gravity the params already had, which may come from an earlier
        // binding.
        if (gravity != 0) {
            params.gravity = gravity;
        }

        // Setting the params back requests a new layout with the edited values.
        divider.setLayoutParams(params);
    }
}
