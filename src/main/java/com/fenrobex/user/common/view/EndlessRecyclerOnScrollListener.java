/*
 * Remembers the direction of the last scroll step in onScrolled and checks, when scrolling stops,
 * whether the last adapter item is fully visible; only then do subclasses get onLoadMore.
 */
package com.fenrobex.user.common.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the user scrolls up to the last item of the list and lets it go.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !isSlidingUpward) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int lastItemPosition = -1;
        if (manager instanceof GridLayoutManager) {
            lastItemPosition = ((GridLayoutManager) manager).findLastCompletelyVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            lastItemPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
        }
        // Fires only for linear or grid managers. Another manager, or an empty list, leaves
        // lastItemPosition at -1, and nothing is called. Example: with 20 items, position 19 must
        // be fully visible.
        if (manager != null && lastItemPosition >= 0 && lastItemPosition == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest step counts: positive dy moves toward later items.
        isSlidingUpward = dy > 0;
    }

    /**
     * The user reached the end of the list.
     */
    public abstract void onLoadMore();
}
