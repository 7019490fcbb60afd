/*
 * Describes one kind of item: its layout, view type, span size, clickability and how it binds to a
 * holder.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

public interface ItemViewDelegate<T,H> {

    int getItemViewLayoutId();

    int getViewType(T item);

    int getSpanSize();

    boolean isSupportClick();

    void convert(H holder, T item, int position);

}
