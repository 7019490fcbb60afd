/*
 * Shows the shopping cart as a list on the recycler refresh and load-more base screen, with a
 * divider between rows and a right title button labelled "清算". Rows are drawn by delegates
 * registered on ShopCartAdapter by view type, and the adapter decides which type each item gets.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRecyclerViewRefreshLoadMoreActivity;
import com.fenrobex.user.common.view.MyDividerItemDecoration;
import com.fenrobex.user.module.shop.adapter.ShopCartAdapter;
import com.fenrobex.user.module.shop.adapter.viewdelegate.ShopCartHeadViewDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.ShopCartListItemViewDelegate;
import com.fenrobex.user.module.shop.adapter.viewdelegate.ShopCartNoDataViewDelegate;
import com.fenrobex.user.module.shop.presenter.ShopCartPresenter;

/**
 * 购物车
 */
public class ShopCartActivity extends AbstractRecyclerViewRefreshLoadMoreActivity<ShopCartPresenter, ShopCartAdapter>{


    public static void start(Context context){
        context.startActivity(new Intent(context,ShopCartActivity.class));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_cart_view;
    }

    @Override
    protected int getTitleTextRes() {
        // Returns 0 rather than a resource id; getTitleText supplies the title as a literal
        // instead.
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "购物车";
    }

    @Override
    public void initTitleRight() {
        setTitleRight("清算",R.color.text_blue);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A plain LinearLayoutManager lays the rows out in a single vertical column.
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new MyDividerItemDecoration(this,1,true);
    }

    @Override
    protected void initAdapter() {
        // The adapter is created first so the delegates below have something to register on. Each
        // key must match a view type the adapter reports for its items.
        mAdapter=new ShopCartAdapter(this);
        // view types: 0 head, 1 cart item, 3 no data
        mAdapter.addItemViewDelegate(0,new ShopCartHeadViewDelegate());
        mAdapter.addItemViewDelegate(1,new ShopCartListItemViewDelegate());
        mAdapter.addItemViewDelegate(3,new ShopCartNoDataViewDelegate());


    }
}
