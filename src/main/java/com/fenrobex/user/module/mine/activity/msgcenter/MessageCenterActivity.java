/*
 * Lists MessageCenterBean entries on the shared refresh and load-more list base, with the base
 * calling these overrides for the adapter, padding, title and divider. The footer and
 * scroll-bottom loading are off, the divider height is 0, and the add operation is left empty. An
 * empty result shows a fixed no-messages text in place of the message the caller passes in.
 */
package com.fenrobex.user.module.mine.activity.msgcenter;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.mine.adapter.MessageCenterPageAdapter;
import com.fenrobex.user.module.mine.api.bean.MessageCenterBean;
import com.fenrobex.user.module.mine.presenter.MessageCenterPresenter;

/**
 *消息中心
 *
 */

public class MessageCenterActivity extends AbstractRefreshLoadMoreActivity<MessageCenterPresenter, MessageCenterBean> {
    @Override
    public void showNoResult(String msg) {
        mTvEmptyview.setText("还没有任何消息哦～");
        showAddEntry(true);
        if (isExtraActionEnable()) {
            showActionButton(true);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageCenterActivity.class);

        context.startActivity(starter);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MessageCenterPageAdapter(this);
    }

    @Override
    protected int[] getListViewPadding() {
        // Only the first slot of the padding array gets margin_14; the other three are 0.
        return new int[]{ResLoader.Dimension(this, R.dimen.margin_14), 0, 0, 0};
    }

    @Override
    protected void doAddOperation() {

    }

    @Override
    protected int getTitleTextRes() {
        // The title is taken from this string resource, while getTitleText() returns null next to
        // it.
        return R.string.text_shop_message_center_title;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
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
    protected int getDividerHeight() {
        return 0;
    }
}
