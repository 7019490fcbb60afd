/*
 * Feeds a RecyclerView with a mixed list of NormalRecyclerViewItem rows: an optional header at
 * position 0, category tiles (type 5), content rows (type 6) and dividers (types 7 and 9).
 * getItemViewType reads each item's own view type, shifted by one when a header exists.
 * onCreateViewHolder turns that type into a holder, and onBindViewHolder casts the holder back by
 * the same type. When attached to a GridLayoutManager, it installs a span lookup so that several
 * tiles share a row while every other row spans the full width. Tile and content holders receive
 * the adapter's item click listener when they are created.
 */
package com.fenrobex.user.module.obtain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.DividerViewHolder;
import com.fenrobex.user.common.bean.DividerBean;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.viewholder.EmptyViewHolder;
import com.fenrobex.user.module.obtain.adapter.viewholder.KnowledegLibGridViewHolder;
import com.fenrobex.user.module.obtain.adapter.viewholder.KnowledgeListViewHolder;

public class KnowledgeLibAdapter extends BaseRecyclerViewAdapter<NormalRecyclerViewItem> {

    public KnowledgeLibAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 and reports type 1, which onCreateViewHolder maps to the
        // header view.
        if (null != mHeaderView && position == 0) {
            return 1;
        }
        // With a header, adapter position 3 reads item 2; without one, it reads item 3.
        int pos = (null != mHeaderView) ? (position - 1) : position;
        return getItem(pos).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The adapter's spanCount replaces the manager's own count here, so setSpanCount must
            // be called before the adapter is set on the RecyclerView for the value to take
            // effect.
            gridLayoutManager.setSpanCount(spanCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    MyUtil.showLog("com.fenrobex.user.module.obtain.adapter.KnowledgeLibAdapter"
                            + ".getSpanSize.[position = " + position + " ; spanCount = "
                            + spanCount + " ; maxItems = " + maxItems + " ; viewType = " + viewType
                            + " ; spanSize = " + (viewType == 5 ? (spanCount / maxItems) : spanCount));

                    // Type 5 tiles split a row: with spanCount 4 and maxItems 2, each tile takes 4
                    // / 2 = 2 spans, giving two per row. Every other type, including the header
                    // and dividers, takes the full spanCount.
                    if (viewType != 5) {
                        return spanCount;
                    } else {
                        return spanCount / maxItems;
                    }
                }
            });
            MyUtil.showLog("com.fenrobex.user.module.obtain.adapter.KnowledgeLibAdapter.onAttachedToRecyclerView.[recyclerView]"
                    + " spanSizeLoopUp = " + gridLayoutManager.getSpanSizeLookup());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Type 1 reuses the header view set on the adapter and inflates the empty layout
                // only when no header was set.
                if (null == mHeaderView) {
                    mHeaderView = inflater.inflate(R.layout.layout_emptyview, parent, false);
                }
                holder = new EmptyViewHolder(mHeaderView);
                break;

            // Types 9 and 7 inflate the same divider layout; their look comes from the DividerBean
            // bound later.
            case 9:
                View divider2 = inflater.inflate(R.layout.layout_divider, parent, false);
                holder = new DividerViewHolder(divider2);
                break;

            case 7:
                View divider4 = inflater.inflate(R.layout.layout_divider, parent, false);
                holder = new DividerViewHolder(divider4);
                break;

            // Tile and content holders copy the adapter's click listener now, so the listener must
            // be set before any holders are created.
            case 5:
                View view = inflater.inflate(R.layout.layout_science_grid_item, parent, false);
                KnowledegLibGridViewHolder knowledegLibGridViewHolder = new KnowledegLibGridViewHolder(view);
                knowledegLibGridViewHolder.setItemClickListener(itemClickListener);
                holder = knowledegLibGridViewHolder;
                break;

            case 6:
                View listView = inflater.inflate(R.layout.layout_science_list_item, parent, false);
                KnowledgeListViewHolder knowledgeListViewHolder = new KnowledgeListViewHolder(listView);
                knowledgeListViewHolder.setItemClickListener(itemClickListener);
                holder = knowledgeListViewHolder;
                break;
            // Unknown types fall back to an empty view, which onBindViewHolder then skips.
            default:
                View defaultView = inflater.inflate(R.layout.layout_emptyview, parent, false);
                holder = new EmptyViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            // 空布局无需绑定数据
            return;
        }
        int pos = getRealPosition(holder);
        NormalRecyclerViewItem item = mItems.get(pos);
        // Binding switches on the item's own view type, the same value getItemViewType returned,
        // so each cast matches the holder created for that type.
        int viewType = item.getViewType();
        switch (viewType) {
            case 9:
            // Divider items must carry a DividerBean as their payload, or this cast fails.
            case 7:
                ((DividerViewHolder) holder).show(mContext, (DividerBean) item.getT(), pos);
                break;

            case 5:
                ((KnowledegLibGridViewHolder) holder).show(mContext, item, pos);
                break;

            case 6:
                ((KnowledgeListViewHolder) holder).show(mContext, item, pos);
                break;

            default:
                break;
        }
    }
}
