/*
 * Ties one holder to each ListView row through the row's tag. get returns the tagged holder when a
 * recycled row comes back; otherwise it inflates layoutId and wraps it, and the constructor stores
 * the new holder as the tag so the next get finds it. Child views found by getView are cached per
 * holder, so each id is searched only once per row.
 */
package com.fenrobex.appcontainer.adapter.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for the rows of a ListView adapter driven by list item delegates: it is kept as the
 * row's tag, so a recycled row reuses it, and it looks child views up by id once.
 */
public class BaseListViewHolder {

    /**
     * Cache from view id to child view; misses are not stored, so an absent id is searched again
     * on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public BaseListViewHolder(Context context, View convertView) {
        mContext = context;
        mConvertView = convertView;
        // Replaces any earlier tag on the row; get relies on this tag to recognise a recycled row.
        mConvertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new one around a freshly inflated layoutId row.
     */
    public static BaseListViewHolder get(Context context, View convertView, ViewGroup parent, @LayoutRes int layoutId) {
        // A convertView whose tag is something else is not reused, and a fresh row is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof BaseListViewHolder) {
            return (BaseListViewHolder) convertView.getTag();
        }
        // With attachToRoot false, the parent only supplies layout params; the view is not added
        // to it here.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseListViewHolder(context, itemView);
    }

    /**
     * The child view with this id, or null when the row has none.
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
}
