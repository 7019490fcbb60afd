/*
 * Wraps one RecyclerView item view, either inflated from a layout or given ready-made, and caches
 * its child views by id the first time getView finds them. Every setter goes through getView, does
 * nothing when the id is not in the item, and returns the holder, so a bind step can chain calls
 * such as setText(id, text).setVisible(otherId, false).
 */
package com.fenrobex.appcontainer.adapter.viewholder;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * General holder for the delegates of BaseRecyclerViewAdapter: looks child views up by id once
 * and keeps them, and offers setters for the common view properties.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view; ids that are not found are not stored and are searched
     * again on each call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public BaseRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // Holds the same view the superclass keeps as itemView.
        mConvertView = itemView;
    }

    public static BaseRecyclerViewHolder createViewHolder(Context context, View itemView) {
        return new BaseRecyclerViewHolder(context, itemView);
    }

    public static BaseRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Inflating with attachToRoot false takes the parent's layout params without adding the
        // view; RecyclerView attaches the item itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRecyclerViewHolder(context, itemView);
    }

    /**
     * The child view with this id, or null when the item has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseRecyclerViewHolder setText(@IdRes int viewId, CharSequence text) {
        // The cast to TextView happens in this assignment, so an id that names another kind of
        // view throws ClassCastException.
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    /**
     * backgroundRes is a drawable resource id; setBackgroundColor below takes a colour value
     * instead.
     */
    public BaseRecyclerViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundRes);
        }
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * VISIBLE when visible is true, otherwise GONE.
     */
    public BaseRecyclerViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * A null listener removes any earlier one; setting a non-null listener also makes the view
     * clickable.
     */
    public BaseRecyclerViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
