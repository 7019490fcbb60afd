/*
 * Binds each labour intensity's text and a radio button that is checked only when its position
 * equals checkedPosition. A tap moves checkedPosition, refreshes the old and new rows, and reports
 * the bean; setData clears the choice.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.api.bean.FoodTypeBean;

import java.util.List;

/**
 * Single-choice list of the labour intensities: a tapped row becomes the only checked one and is
 * handed to the listener.
 */
public class WorkStrengthAdapter extends RecyclerView.Adapter<WorkStrengthAdapter.ViewHolder> {

    private Context mContext;
    private List<FoodTypeBean> data;
    /**
     * Position of the checked row; -1 while none is checked.
     */
    private int checkedPosition = -1;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onClick(FoodTypeBean bean);
    }

    public WorkStrengthAdapter(Context mContext, List<FoodTypeBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<FoodTypeBean> data) {
        this.data = data;
        // Positions in the old list mean nothing in the new one, so the choice is cleared; the
        // listener is not told.
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_strength, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FoodTypeBean bean = data.get(position);
        holder.typeTv.setText(bean.getValue());
        // Set on every bind, true or false, because a recycled holder may still show the tick of
        // another row.
        holder.typeRb.setChecked(position == checkedPosition);
        View.OnClickListener check = v -> {
            // Example: with row 2 checked, tapping row 5 sets checkedPosition to 5 and refreshes
            // rows 2 and 5; tapping row 5 again refreshes it twice and keeps it checked.
            int old = checkedPosition;
            checkedPosition = holder.getAdapterPosition();
            if (old >= 0) {
                notifyItemChanged(old);
            }
            notifyItemChanged(checkedPosition);
            if (listener != null) {
                listener.onClick(bean);
            }
        };
        holder.itemView.setOnClickListener(check);
        // The radio button takes its own taps instead of passing them to the row, so it gets the
        // same handler; either way checkedPosition moves and the rebind sets the tick.
        holder.typeRb.setOnClickListener(check);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeTv;
        RadioButton typeRb;

        ViewHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.contentTv);
            typeRb = itemView.findViewById(R.id.typeRb);
        }
    }
}
