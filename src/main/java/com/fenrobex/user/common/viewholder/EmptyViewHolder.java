/*
 * Holds a row view for the RecyclerView without binding any data, so the view appears as it was
 * inflated.
 */
package com.fenrobex.user.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A recycler row that shows its view as it is and binds no data (headers and unknown row types).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
