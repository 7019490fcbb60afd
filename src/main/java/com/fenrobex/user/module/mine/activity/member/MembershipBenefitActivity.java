/*
 * Shows the membership-benefit description page as a list on the same refresh and load-more
 * RecyclerView base. The base calls the overrides for the layout manager, decoration, padding and
 * adapter. This class supplies a vertical list with no decoration, a tile delegate under type 0
 * and an item delegate under type 1. It also sets a pale yellow background and pads the list with
 * margin_14. The footer and scroll-to-bottom loading are off, and start() passes no extras.
 */
package com.fenrobex.user.module.mine.activity.member;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.module.mine.adapter.MembershipBenefitPageAdapter;
import com.fenrobex.user.module.mine.adapter.viewdelegate.MembershipBenefitItemDalegate;
import com.fenrobex.user.module.mine.adapter.viewdelegate.MembershipBenefitTileDelegate;
import com.fenrobex.user.module.mine.presenter.MembershipBenefitPresenter;

/**
 * Description:会员权益说明
 *
 */
public class MembershipBenefitActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<MembershipBenefitPresenter, MembershipBenefitPageAdapter> {

    public static void start(Context context) {
        Intent starter = new Intent(context, MembershipBenefitActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initTitleRight() {
    }

    @Override
    public void initView() {
        // The base setup runs first, and the background colour is applied after it, on the
        // inherited mRefreshView.
        super.initView();
        mRefreshView.setBackgroundColor(getResources().getColor(R.color.color_yellow_FAF3DE));
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_mine_membership_benefit_title;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No decoration object is supplied, so this screen adds no divider between rows.
        return null;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MembershipBenefitPageAdapter(this);
        // The number under which each delegate is registered is the view type it will draw: 0 for
        // the tile and 1 for the items.
        mAdapter.addItemViewDelegate(0, new MembershipBenefitTileDelegate());
        mAdapter.addItemViewDelegate(1, new MembershipBenefitItemDalegate());
    }

    @Override
    protected int[] getRefreshViewPadding() {
        // ResLoader.Dimension is used here, not the pixel-size lookup used by the notification
        // list. The same margin goes into the first, third and fourth slots of the array, and 0
        // into the second.
        int margin = ResLoader.Dimension(this, R.dimen.margin_14);
        return new int[]{margin, 0, margin, margin};
    }
}
