/*
 * Lists the user's receiving addresses on a refresh and load-more base screen whose right title
 * button adds a new address. start carries a "falg" boolean extra. The presenter supplies the item
 * click listener, decides whether item clicks are enabled and opens the add-address screen.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.shop.adapter.ReceiveAddressManagePageAdapter;
import com.fenrobex.user.module.shop.api.bean.ReceiveAddressManageBean;
import com.fenrobex.user.module.shop.presenter.ReceiveAddressManagePresenter;

import org.greenrobot.eventbus.Subscribe;

public class ReceiveAddressManageActivity extends AbstractRefreshLoadMoreActivity<ReceiveAddressManagePresenter, ReceiveAddressManageBean> {
    public static void start(Context context, boolean falg) {
        context.startActivity(new Intent(context, ReceiveAddressManageActivity.class)
                .putExtra("falg", falg));
    }

    @Override
    public void initTitleRight() {
        setTitleRight("添加新地址", R.color.default_titlebar);
    }

    @Override
    protected boolean isEnableAddOperation() {
        return true;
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
    protected int getTitleTextRes() {
        return R.string.text_receive_address_manage_acitivity_title;
    }

    @Override
    protected void initAdapter() {
        // The cast reaches setItemClickListener on the concrete adapter. The listener is read from
        // mPresenter, so the presenter must exist before initAdapter runs.
        mAdapter = new ReceiveAddressManagePageAdapter(this);
        ((ReceiveAddressManagePageAdapter) mAdapter).setItemClickListener(mPresenter.itemClickListener);
    }

    @Override
    protected void doAddOperation() {
        mPresenter.goAddNewAddressActivity();
    }

    @Override
    protected boolean isOnItemClick() {
        return mPresenter.isEnableOnItemClick();
    }

    @Subscribe
    public void onMessageEvent(ReceiveAddressManageBean event){
        reload();
    }
}
