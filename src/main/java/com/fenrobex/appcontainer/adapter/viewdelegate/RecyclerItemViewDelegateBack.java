/*
 * Same as the recycler delegate, except that convert receives H, any subclass of
 * BaseRecyclerViewHolder.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;

public interface RecyclerItemViewDelegateBack<T,H extends BaseRecyclerViewHolder>
        extends ItemViewDelegate<AdapterViewItem<T>,H> {


}
