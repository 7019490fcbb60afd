/*
 * RecyclerView adapter base that owns a list of items and an optional header view, and notifies
 * the view as the list changes. When a header is set it takes adapter position 0, so getItemCount
 * adds one and getRealPosition subtracts one to map a holder back to an index in mItems.
 * Subclasses supply view types and binding, and may use spanCount for a grid.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrobex.user.base.interfaces.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mItems;
    protected View mHeaderView;
    public LayoutInflater inflater;
    /**
     * Grid span count; setSpanCount makes it a multiple of both 2 and the requested row size.
     */
    protected int spanCount = 2;
    protected int maxItems;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.mItems = new ArrayList<>();
    }

    public int gcd(int a, int b) {
        // Euclid's algorithm: gcd(2, 3) runs gcd(3, 2), gcd(2, 1), gcd(1, 0) and returns 1.
        if (b == 0) return a;
        return gcd(b, a % b);
    } // 最大公约数

    public int lcm(int a, int b) {
        // lcm(2, 3) = 6 / 1 = 6; lcm(2, 4) = 8 / 2 = 4.
        return (a * b) / gcd(a, b);
    } // 最小公倍数

    public void setSpanCount(int maxItems) {
        // A non-positive size falls back to 2, so 0 gives spanCount 2, 3 gives 6 and 4 gives 4.
        if (maxItems <= 0) {
            maxItems = 2;
        }
        if (maxItems < 2) {
            spanCount = 2;
        }
        spanCount = lcm(2, maxItems);
        this.maxItems = maxItems;
    }

    protected RecyclerViewItemClickListener itemClickListener;

    public void getView(int position, RecyclerView.ViewHolder holder, int itemViewType, T item) {
    }

    @Override
    public abstract int getItemViewType(int position);

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public int getRealPosition(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 1 is item 0; without one, the positions match.
        return mHeaderView != null ? position - 1 : position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setItemClickListener(RecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getList() {
        return mItems;
    }

    public void resetItems(@Nullable List<T> items) {
        // Replaces the whole list; a null argument keeps the current items and sends no
        // notification.
        if (items == null) {
            return;
        }
        if (mItems.size() > 0) {
            mItems.clear();
        }
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(@Nullable T item) {
        if (item == null) {
            return;
        }
        // Appends at the end and notifies only that new index.
        mItems.add(mItems.size(), item);
        notifyItemInserted(mItems.size() - 1);
    }

    public void addItems(@Nullable List<T> items) {
        if (items == null) {
            return;
        }
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(@Nullable T item, int pos) {
        if (item == null) {
            return;
        }
        // pos must lie between 0 and the list size, or List.add throws IndexOutOfBoundsException.
        this.mItems.add(pos, item);
        notifyItemInserted(pos);
    }

    public void removeItem(int adapterPosition) {
        // Out-of-range positions are ignored instead of throwing.
        if (adapterPosition < 0 || adapterPosition >= mItems.size()) {
            return;
        }
        mItems.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    public boolean containsAll(@NonNull List<T> items) {
        return mItems.containsAll(items);
    }

    public void updateItem(@Nullable T item, int pos) {
        if (item == null) {
            return;
        }
        // pos must be an existing index, or List.set throws.
        mItems.set(pos, item);
        notifyItemChanged(pos);
    }

    public void updateItems(@Nullable List<T> items) {
        if (items == null) {
            return;
        }
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public T getItem(int pos) {
        return mItems.get(pos);
    }


    @Override
    public int getItemCount() {
        // One extra slot is counted for the header when it is set.
        return mItems == null ? 0 : mItems.size() + (mHeaderView != null ? 1 : 0);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
