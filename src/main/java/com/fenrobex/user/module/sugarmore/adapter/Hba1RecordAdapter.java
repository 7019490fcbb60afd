/*
 * Shows HBA1ChildRecordBean entries in a RecyclerView, one item_hba1_record row each. The
 * constructor resolves display colors once. onBindViewHolder parses each value to choose its text
 * color and an up-arrow icon, and it shows only the tail of the record time. Clicks go to an
 * optional ItemClickListener with the record and its position, and setData swaps the list and
 * redraws every row.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.sugarmore.api.bean.HBA1ChildRecordBean;

import java.util.List;

public class Hba1RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HBA1ChildRecordBean> list;
    private Context mContext;
    /**
     * Null until setListener is called; while it is null, clicks are ignored.
     */
    protected ItemClickListener listener;
    private int color_normal;
    private int color_low;
    private int color_high;


    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list may be null, in which case getItemCount reports zero.
     */
    public Hba1RecordAdapter(Context context, List<HBA1ChildRecordBean> list) {
        this.mContext = context;
        this.list = list;
        this.color_normal = context.getResources().getColor(R.color.color_black_333333);
        this.color_low = context.getResources().getColor(R.color.sugar_color_low);
        this.color_high = context.getResources().getColor(R.color.sugar_color_high);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hba1_record, parent, false);
        return new ContetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HBA1ChildRecordBean hba1ChildRecordBean = list.get(position);
        if (holder instanceof Hba1RecordAdapter.ContetViewHolder) {
            Hba1RecordAdapter.ContetViewHolder contetViewHolder = (Hba1RecordAdapter.ContetViewHolder) holder;
            // The value must parse as a number, since Double.parseDouble throws on null or
            // non-numeric text.
            double hba1 = Double.parseDouble(hba1ChildRecordBean.getHba1c());
            // Only values strictly above 6.5 are marked high; 6.5 itself gets the normal color
            // with the arrow hidden.
            if (hba1 > 6.5) {
                contetViewHolder.hba1Tv.setTextColor(color_high);
                contetViewHolder.highIv.setBackgroundResource(R.drawable.p_up);
                contetViewHolder.highIv.setVisibility(View.VISIBLE);
            } else {
                contetViewHolder.hba1Tv.setTextColor(color_normal);
                // INVISIBLE, unlike GONE, keeps the icon's space, so the text stays in place
                // whether or not the arrow shows.
                contetViewHolder.highIv.setVisibility(View.INVISIBLE);
            }
            // Double's string form is used, so a value of 7 appears as "7.0%".
            contetViewHolder.hba1Tv.setText(hba1+"%");
            // Drops the first 11 characters of the record time and shows the rest; the string
            // needs at least 11 characters or substring throws.
            contetViewHolder.timeTv.setText(hba1ChildRecordBean.getRecordTime().substring(11));
            // The listener is checked at click time, so one set after binding still gets clicks.
            // The record is fetched by the bound position from whatever list is set when the click
            // happens.
            contetViewHolder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(list.get(position), position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows.
     */
    public void setData(List<HBA1ChildRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class ContetViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView highIv;
        private TextView hba1Tv;

        public ContetViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.timeTv);
            highIv = view.findViewById(R.id.highIv);
            hba1Tv=view.findViewById(R.id.hba1Tv);
        }
    }

    public interface ItemClickListener {
        void onClick(HBA1ChildRecordBean hba1RecordBean, int position);
    }
}
