/*
 * Lists the user's collected items through the shared refresh and load-more base class, supplying
 * a MyCollectionListAdapter, a title resource and a left padding for the list. When a
 * MyCollectionBean event is posted on EventBus, the list is cleared and reloaded.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.mine.adapter.MyCollectionListAdapter;
import com.fenrobex.user.module.mine.api.bean.MyCollectionBean;
import com.fenrobex.user.module.mine.presenter.MyCollectionPresenter;

import org.greenrobot.eventbus.Subscribe;

public class MyCollectionActivity extends AbstractRefreshLoadMoreActivity<MyCollectionPresenter, MyCollectionBean> {

    @Override
    public void initAdapter() {
        mAdapter = new MyCollectionListAdapter(this);
        mListView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void doAddOperation() {
    }

    @Override
    protected int getAddTipTextRes() {
        return 0;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_mine_my_collection_activity_title;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isOnFooter() {
        return false;
    }

    @Override
    protected int[] getListViewPadding() {
        // Only the first entry is non-zero (padding_14); the other three are 0.
        return new int[]{ResLoader.Dimension(this, R.dimen.padding_14), 0, 0, 0};
    }

    /**
     * Any posted MyCollectionBean triggers a full reload. The bean's contents are not read.
     */
    @Subscribe
    public void onMessageEvent(MyCollectionBean bean) {
        clearDataList();
        reload();
    }

    @Override
    protected boolean isOnScrollBottom() {
        return false;
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,MyCollectionActivity.class));
    }
}
