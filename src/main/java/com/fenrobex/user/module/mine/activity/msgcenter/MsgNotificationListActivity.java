/*
 * Shows one category of message notifications as a list on the same base, with a heading chosen by
 * the caller. start() puts an int under "type" and a string under "title" into the Intent.
 * getTitleText() reads "title" back, so the heading is exactly what the caller passed. The footer
 * and scroll-bottom loading are off, the divider height is 0, and the list background is light
 * grey. An empty result shows a fixed no-messages text.
 */
package com.fenrobex.user.module.mine.activity.msgcenter;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.mine.adapter.MsgNotificationListAdapter;
import com.fenrobex.user.module.mine.api.bean.MsgNotificationItemBean;
import com.fenrobex.user.module.mine.presenter.MsgNotificationListPresenter;

/**
 * Description:消息通知
 *
 */
public class MsgNotificationListActivity extends AbstractRefreshLoadMoreActivity<MsgNotificationListPresenter, MsgNotificationItemBean> {
    /**
     * If title is null, getTitleText() later returns null as well. The "type" extra is not read
     * anywhere in this class.
     */
    public static void start(Context context, int type, String title) {
        Intent starter = new Intent(context, MsgNotificationListActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        super.initView();
        // The grey background is set after super.initView(), so it lands on mListView once the
        // base has finished its own setup.
        mListView.setBackgroundColor(getResources().getColor(R.color.color_grey_F8F8F8));
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MsgNotificationListAdapter(this);
    }

    @Override
    protected int[] getListViewPadding() {
        // The pixel-size lookup is used here. The margin fills the first, third and fourth slots
        // of the array, with 0 in the second.
        int margin = ResLoader.DimensionPixelSize(this, R.dimen.margin_14);
        return new int[]{margin, 0, margin, margin};
    }


    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getTitleTextRes() {
        return 0;
    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }

    @Override
    public void initTitleRight() {
    }

    @Override
    protected void doAddOperation() {
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    public void showNoResult(String msg) {
        mTvEmptyview.setText("还没有任何消息哦～");
        showAddEntry(true);
    }
}
