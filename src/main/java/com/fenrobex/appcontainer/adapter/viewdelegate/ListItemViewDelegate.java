/*
 * Delegate variant whose holder type is fixed to BaseListViewHolder.
 */
package com.fenrobex.appcontainer.adapter.viewdelegate;

import com.fenrobex.appcontainer.adapter.viewholder.BaseListViewHolder;

public interface ListItemViewDelegate<T> extends ItemViewDelegate<T,BaseListViewHolder> {
}
