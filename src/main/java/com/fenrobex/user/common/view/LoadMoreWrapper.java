/*
 * Decorates another RecyclerView adapter, adding one footer row after all of its rows and turning
 * chosen positions into plain text title rows. Every RecyclerView call goes through
 * getItemViewType: the last position is the footer, a position with an entry in titleArray is a
 * title, and any other position goes to the inner adapter unchanged, so positions are never
 * shifted. The footer and title holders are built in code rather than inflated. The footer reads
 * loadState each time it is bound, which is why setLoadState refreshes the whole list.
 */
package com.fenrobex.user.common.view;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a RecyclerView adapter and adds a footer row telling the load state of the next page:
 * LOADING (1), LOADING_COMPLETE (2) or LOADING_END (3). The positions of the title array (a day's date and week
 * before its records) show as title rows.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for setLoadState. The footer shows a spinner with text for LOADING and text only for
     * LOADING_END, and it hides itself for LOADING_COMPLETE or any other value.
     */
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    /**
     * These view types sit next to Integer.MIN_VALUE to stay apart from the inner adapter's own
     * types. If the inner adapter ever returned one of these values, its rows would be built as
     * footer or title holders.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_TITLE = Integer.MIN_VALUE + 2;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    /**
     * Starts as LOADING_COMPLETE, so the footer row exists but stays hidden until a load begins.
     */
    private int loadState = LOADING_COMPLETE;
    private SparseArray<String> titleArray = new SparseArray<String>();

    @SuppressWarnings("rawtypes")
    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, not only the footer, so the new state reaches
        // show() on the next bind.
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Group titles by the adapter position of the row that heads the group.
     */
    public void setTitleArray(SparseArray<String> titleArray) {
        // A null argument becomes an empty array, so lookups in getItemViewType never meet a null
        // map. Setting titles does not notify, so the caller must refresh the list before the
        // titles appear.
        this.titleArray = titleArray == null ? new SparseArray<String>() : titleArray;
    }

    public SparseArray<String> getTitleArray() {
        return titleArray;
    }

    @Override
    public int getItemViewType(int position) {
        // This check runs before the title check, so a title keyed at the last position never
        // shows. For example, an inner count of 10 gives 11 rows, and position 10 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // A title row takes the place of the inner adapter's row at that position; the inner item
        // there is neither typed nor bound by the inner adapter.
        if (titleArray.get(position) != null) {
            return TYPE_TITLE;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(parent);
        }
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(parent);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so the inner adapter only ever receives holders it created
        // itself, and positions reach it unchanged.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).show(loadState);
        } else if (holder instanceof TitleViewHolder) {
            ((TextView) holder.itemView).setText(titleArray.get(position));
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The footer is always counted. For an empty inner adapter the single row, at position 0,
        // is the footer.
        return adapter.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when a GridLayoutManager is already set on the RecyclerView
        // at the moment this adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the whole row, while titles and inner rows take one span
                    // each. This replaces any lookup the grid had before.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        TitleViewHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    parent.getResources().getDisplayMetrics());
            // Horizontal padding is twice the vertical: at density 2, 8 dp gives 16 px top and
            // bottom and 32 px left and right.
            itemView.setPadding(padding * 2, padding, padding * 2, padding);
            ((TextView) itemView).setTextColor(Color.parseColor("#999999"));
        }
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar progressBar;
        private final TextView textView;

        FootViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            layout.setPadding(0, padding, 0, padding);
            // Passing progressBarStyleSmall as the default style attribute gives the small
            // spinner.
            progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            textView = new TextView(parent.getContext());
            textView.setTextColor(Color.parseColor("#999999"));
            // A left padding of half the vertical padding separates the text from the spinner.
            textView.setPadding(padding / 2, 0, 0, 0);
            layout.addView(progressBar);
            layout.addView(textView);
        }

        /**
         * The complete state hides the item with GONE but keeps the row in the adapter count, so
         * the other rows keep the same positions in every state.
         */
        void show(int state) {
            switch (state) {
                case LOADING:
                    itemView.setVisibility(android.view.View.VISIBLE);
                    progressBar.setVisibility(android.view.View.VISIBLE);
                    textView.setText("正在加载...");
                    break;
                case LOADING_END:
                    itemView.setVisibility(android.view.View.VISIBLE);
                    progressBar.setVisibility(android.view.View.GONE);
                    textView.setText("没有更多了");
                    break;
                default:
                    itemView.setVisibility(android.view.View.GONE);
                    break;
            }
        }
    }
}
