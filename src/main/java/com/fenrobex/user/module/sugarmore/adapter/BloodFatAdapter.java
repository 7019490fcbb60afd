/*
 * RecyclerView adapter that shows four lipid values per record, each coloured and marked with an
 * up arrow when above a fixed threshold, plus the time part of the record timestamp. Both colours
 * are resolved once in the constructor and shared by all rows. The adapter keeps the caller's list
 * reference rather than its own list. A click on a row is passed, with its bean and index, to the
 * listener if one has been set.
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
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatChildRecordBean;

import java.util.List;

public class BloodFatAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BloodFatChildRecordBean> list;
    /**
     * Resolved from resources once in the constructor instead of on every bind.
     */
    private int color_normal,color_high;
    protected ItemClickListener listener;

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked record and its index in the list.
     */
    public interface ItemClickListener{
        void onClick(BloodFatChildRecordBean childRecordBean,int pos);
    }
    /**
     * The list is kept by reference and may be null, in which case getItemCount reports zero rows.
     */
    public BloodFatAdapter(Context mContext,List<BloodFatChildRecordBean> list) {
       this.mContext = mContext;
       this.list = list;
       color_normal = mContext.getResources().getColor(R.color.color_black_333333);
       color_high = mContext.getResources().getColor(R.color.sugar_color_high);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_blood_fat_record, viewGroup, false);

        // There is one view type, so every holder created is a ContetViewHolder and the instanceof
        // check in onBindViewHolder always passes.
        return new ContetViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BloodFatChildRecordBean bean = list.get(i);
        if(viewHolder instanceof ContetViewHolder) {
            ContetViewHolder holder = (ContetViewHolder)viewHolder;
            // Double.parseDouble throws on null or non-numeric text, so each of the four fields
            // must hold a number for the row to bind.
            double tg = Double.parseDouble(bean.getTg());
            double tc =  Double.parseDouble(bean.getTc());
            double hdl =  Double.parseDouble(bean.getHdl());
            double ldl =  Double.parseDouble(bean.getLdl());

            // Total cholesterol above 4.5 gets the high colour and a visible arrow; otherwise the
            // colour is reset and the arrow is made INVISIBLE, keeping its space, which also
            // clears a recycled row that was flagged before.
            if(tc>4.5){
                holder.tcTv.setTextColor(color_high);
                holder.tcIv.setBackgroundResource(R.drawable.p_up);
                holder.tcIv.setVisibility(View.VISIBLE);
            }else{
                holder.tcTv.setTextColor(color_normal);
                holder.tcIv.setVisibility(View.INVISIBLE);
            }
            // The original string is shown, not the parsed double, so "4.50" stays "4.50" with the
            // unit appended.
            holder.tcTv.setText(bean.getTc()+"mmol/L");

            if(tg > 1.7){
                holder.tgTv.setTextColor(color_high);
                holder.tgIv.setBackgroundResource(R.drawable.p_up);
                holder.tgIv.setVisibility(View.VISIBLE);
            }else{
                holder.tgTv.setTextColor(color_normal);
                holder.tgIv.setVisibility(View.INVISIBLE);
            }
            holder.tgTv.setText(bean.getTg()+"mmol/L");

            // HDL and LDL share the 2.6 threshold; the comparison is strict, so exactly 2.6 shows
            // as normal.
            if(hdl > 2.6  ){
                holder.hdlTv.setTextColor(color_high);
                holder.hdlIv.setVisibility(View.VISIBLE);
                holder.hdlIv.setBackgroundResource(R.drawable.p_up);
            }else{
                holder.hdlTv.setTextColor(color_normal);
                holder.hdlIv.setVisibility(View.INVISIBLE);
            }
            holder.hdlTv.setText(bean.getHdl()+"mmol/L");

            if(ldl > 2.6 ){
                holder.ldlTv.setTextColor(color_high);
                holder.ldlIv.setVisibility(View.VISIBLE);
                holder.ldlIv.setBackgroundResource(R.drawable.p_up);
            }else{
                holder.ldlTv.setTextColor(color_normal);
                holder.ldlIv.setVisibility(View.INVISIBLE);
            }
            holder.ldlTv.setText(bean.getLdl()+"mmol/L");

            // Drops the first 11 characters; for a value shaped like yyyy-MM-dd HH:mm:ss this
            // leaves HH:mm:ss, and a shorter string throws StringIndexOutOfBoundsException.
            holder.timeTv.setText(bean.getRecordTime().substring(11));

            // The lambda keeps the index from bind time and reads the list again when the click
            // happens.
            holder.itemView.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onClick(list.get(i), i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the time text and four value text and arrow pairs found once in the constructor.
     */
    public static class ContetViewHolder extends RecyclerView.ViewHolder {

        private TextView timeTv;
        private TextView tcTv;
        private TextView tgTv;
        private TextView hdlTv;
        private TextView ldlTv;

        private ImageView tcIv;
        private ImageView tgIv;
        private ImageView hdlIv;
        private ImageView ldlIv;

        public ContetViewHolder(View itemView) {
            super(itemView);
            timeTv=itemView.findViewById(R.id.timeTv);
            tcTv=itemView.findViewById(R.id.tcTv);
            tgTv=itemView.findViewById(R.id.tgTv);
            hdlTv=itemView.findViewById(R.id.hdlTv);
            ldlTv=itemView.findViewById(R.id.ldlTv);

            tcIv=itemView.findViewById(R.id.tcIv);
            tgIv=itemView.findViewById(R.id.tgIv);
            hdlIv=itemView.findViewById(R.id.hdlIv);
            ldlIv=itemView.findViewById(R.id.ldlIv);
        }
    }
}
