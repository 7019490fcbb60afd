/*
 * Shows the user's health records as a refreshable, paginated list by filling in the hooks of
 * AbstractRefreshLoadMoreActivity, which owns the list view and calls these methods. Rows come
 * from HealthyRecordListAdapter. The list has a light grey background, and margin_14 is used both
 * as padding and as the height of transparent gaps between rows. The add-tip resource is 0 and
 * doAddOperation is empty.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.mine.adapter.HealthyRecordListAdapter;
import com.fenrobex.user.module.mine.api.bean.HealthyRecordResouceBean;
import com.fenrobex.user.module.mine.presenter.HealthyRecordPresenter;

public class HealthRecordActivity extends AbstractRefreshLoadMoreActivity<HealthyRecordPresenter, HealthyRecordResouceBean> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, HealthRecordActivity.class));
    }

    @Override
    protected void initAdapter() {
        mAdapter = new HealthyRecordListAdapter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Placed after super.initView() so the base setup runs first and mListView is in place
        // before its background is set.
        mListView.setBackgroundColor(getResources().getColor(R.color.color_divider_wide_f2f2f2));
    }

    @Override
    protected int[] getListViewPadding() {
        // One margin_14 value fills all four padding slots, so the order of the slots does not
        // matter here.
        int temp = ResLoader.Dimension(this, R.dimen.margin_14);
        return new int[]{temp, temp, temp, temp};
    }

    @Override
    protected int getDividerHeight() {
        // The divider height matches the padding, so the gap between rows equals the gap at the
        // list's edges.
        return ResLoader.Dimension(this, R.dimen.margin_14);
    }

    @Override
    protected Drawable getDividerDrawable() {
        // The divider is transparent, so the grey list background shows through the gap between
        // rows.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_mine_healthy_record_activity_title;
    }

    @Override
    protected int getAddTipTextRes() {
        // 0 means no string resource is given for the add tip.
        return 0;
    }

    @Override
    protected void doAddOperation() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
