/*
 * Recycler adapter over NormalRecyclerViewItem rows, built on BaseRecyclerViewAdapter with the
 * caller's context.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenrobex.user.base.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;

public class SugarControllAdavanceDietAdapter extends BaseRecyclerViewAdapter<NormalRecyclerViewItem> {

    public SugarControllAdavanceDietAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so RecyclerView treats all rows as a single view type and
        // can recycle any holder for any row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
