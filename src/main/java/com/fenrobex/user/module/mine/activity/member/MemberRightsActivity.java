/*
 * Shows a member-rights list on the shared refresh and load-more RecyclerView base, which calls
 * these overrides to build the list. The list uses a vertical linear layout, a one-unit divider
 * decoration and an adapter with two row kinds. The footer, item clicks and scroll-to-bottom
 * loading are all switched off. start() packs an id and a type into the launching Intent, and this
 * class itself never reads them back.
 */
package com.fenrobex.user.module.mine.activity.member;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.common.view.MyDividerItemDecoration;
import com.fenrobex.user.module.mine.adapter.MemberRightsAdapter;
import com.fenrobex.user.module.mine.adapter.viewdelegate.MemberRightsListItemViewDelegate;
import com.fenrobex.user.module.mine.adapter.viewdelegate.MemberRightsTopViewDelegate;
import com.fenrobex.user.module.mine.presenter.MemberRightsPresenter;

public class MemberRightsActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<MemberRightsPresenter, MemberRightsAdapter> {

    /**
     * The extras are stored under the keys "id" and "type". Whatever reads them must use these
     * same keys and read them as ints.
     */
    public static void start(Context context, int examId, int type) {
        Intent starter = new Intent(context, MemberRightsActivity.class);
        starter.putExtra("id", examId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void initTitleRight() {
    }

    @Override
    protected String getTitleText() {
        // The title comes from this literal string. The resource-id variant below returns 0
        // alongside it, so no string resource is named.
        return "会员权益";
    }

    @Override
    protected int getTitleTextRes() {
        return 0;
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
    protected boolean isOnItemClick() {
        return false;
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The arguments 1 and true are passed straight to MyDividerItemDecoration; their meaning
        // is set by that class.
        return new MyDividerItemDecoration(this, 1, true);
    }

    @Override
    protected void initAdapter() {
        // The adapter is assigned to the inherited mAdapter field. It registers the top-block
        // delegate under view type 0 and the list-row delegate under view type 1.
        mAdapter = new MemberRightsAdapter(this);
        mAdapter.addItemViewDelegate(0, new MemberRightsTopViewDelegate());
        mAdapter.addItemViewDelegate(1, new MemberRightsListItemViewDelegate());
    }
}
