/*
 * Delegate variant for recycler items: the item is an AdapterViewItem wrapping T, bound to a
 * BaseRecyclerViewHolder.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;

public interface RecyclerItemViewDelegate<T>
        extends ItemViewDelegate<AdapterViewItem<T>,BaseRecyclerViewHolder> {


}
