/*
 * Keeps page views that the pager removed, pooled by view type, and hands one back to getView when
 * the pager builds another page of that type. instantiateItem takes the most recently pooled view,
 * adds getView's result to the container and tags it with its type; destroyItem reads that tag to
 * pool the view again. The object the pager keys on is the view itself, so isViewFromObject
 * compares identity.
 */
package com.fenrobex.commonlib.view.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that builds pages like a list adapter: getView gets a page view of the same view
 * type removed earlier, to reuse, or null.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Keyed by view type; each list holds views already taken out of the container and is used
     * last in, first out.
     */
    private final SparseArray<List<View>> mScrapViews = new SparseArray<>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        List<View> scrap = mScrapViews.get(viewType);
        if (scrap != null && !scrap.isEmpty()) {
            convertView = scrap.remove(scrap.size() - 1);
        }
        View view = getView(position, convertView, container);
        // getView may return a view that still has a parent, and adding a view that has a parent
        // throws.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        view.setTag(com.fenrobex.commonlib.R.id.recycling_pager_view_type, viewType);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        Object type = view.getTag(com.fenrobex.commonlib.R.id.recycling_pager_view_type);
        // A view without the tag counts as type 0; a negative tag keeps the view out of the pool.
        int viewType = type instanceof Integer ? (Integer) type : 0;
        if (viewType >= 0) {
            List<View> scrap = mScrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                mScrapViews.put(viewType, scrap);
            }
            // Stops the same view from being pooled twice, which would let two pages get one view.
            if (!scrap.contains(view)) {
                scrap.add(view);
            }
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Number of different page view types; types are 0 to getViewTypeCount() - 1.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * View type of the page at position; a negative type is never reused.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
