/*
 * Shows each blood pressure record as a row with its time, systolic and diastolic values, the gap
 * between them, and the heart rate. Each of the four numbers is checked against fixed bounds. A
 * value above its upper bound gets the high colour and an up arrow, and one below its lower bound
 * gets the low colour and a down arrow. Otherwise the row uses the normal colour and hides the
 * arrow. The three colours are resolved once in the constructor and reused for every row. A tap on
 * a row is passed to the optional ItemClickListener with the record and its position, and setData
 * swaps the list and redraws every row.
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

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;

import java.util.List;

public class BpRecoredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder never reads from it.
     */
    private List<BpRecordReBean> list;
    private Context mContext;

    /**
     * Optional; while null, taps on rows do nothing.
     */
    protected ItemClickListener listener; // 血压的点击事件
    /**
     * All three colours start at zero and are filled in by the constructor, so binding never looks
     * up colour resources per row.
     */
    private int color_normal = 0;// 正常颜色
    private int color_low = 0;// 偏低颜色
    private int color_high = 0;// 偏高颜色

    /**
     * Receives the record found at the tapped position, together with that position.
     */
    public interface ItemClickListener {
        void onClick(BpRecordReBean bean, int position);
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show up
     * after a notify call.
     */
    public BpRecoredAdapter(Context mContext, List<BpRecordReBean> listdata) {
        this.mContext = mContext;
        this.list = listdata;
        color_normal = mContext.getResources().getColor(R.color.color_black_333333);
        color_low = mContext.getResources().getColor(R.color.sugar_color_low);
        color_high = mContext.getResources().getColor(R.color.sugar_color_high);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_b_p_recored, parent, false);
        return new ContetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only ContetViewHolder is ever created, so the type check below always passes.
        final BpRecordReBean bean = list.get(position);


        if (holder instanceof ContetViewHolder) {

            final int systolic = StringUtil.StrTrimInt(bean.getSystolic());
            final int diastolic = StringUtil.StrTrimInt(bean.getDiastolic());
            // The gap is systolic minus diastolic; for 130 and 85 it is 45, shown as "45mmHg".
            final int plus = systolic - diastolic;
            final int rate = StringUtil.StrTrimInt(bean.getHeartRate());

            ((ContetViewHolder) holder).timeTv.setText(bean.getRecordTime().substring(11, bean.getRecordTime().length()));
            ((ContetViewHolder) holder).highTv.setText(bean.getSystolic() + "mmHg");
            ((ContetViewHolder) holder).lowTv.setText(bean.getDiastolic() + "mmHg");
            ((ContetViewHolder) holder).plusTv.setText(plus + "mmHg");
            ((ContetViewHolder) holder).rateTv.setText(bean.getHeartRate() + "次/分");

            // Systolic above 140 is high and below 90 is low, so 150 gets the up arrow while 140
            // stays normal. Every branch sets both colour and arrow visibility because recycled
            // holders keep the previous row's state. INVISIBLE keeps the arrow's space in the
            // layout.
            if (systolic > 140) {
                ((ContetViewHolder) holder).highTv.setTextColor(color_high);
                ((ContetViewHolder) holder).highIv.setBackgroundResource(R.drawable.p_up);
                ((ContetViewHolder) holder).highIv.setVisibility(View.VISIBLE);
            } else if (systolic < 90) {
                ((ContetViewHolder) holder).highTv.setTextColor(color_low);
                ((ContetViewHolder) holder).highIv.setBackgroundResource(R.drawable.p_down);
                ((ContetViewHolder) holder).highIv.setVisibility(View.VISIBLE);
            } else {
                ((ContetViewHolder) holder).highTv.setTextColor(color_normal);
                ((ContetViewHolder) holder).highIv.setVisibility(View.INVISIBLE);
            }

            // Diastolic above 90 is high and below 60 is low; 60 to 90 inclusive is normal.
            if (diastolic > 90) {
                ((ContetViewHolder) holder).lowTv.setTextColor(color_high);
                ((ContetViewHolder) holder).lowIv.setBackgroundResource(R.drawable.p_up);
                ((ContetViewHolder) holder).lowIv.setVisibility(View.VISIBLE);
            } else if (diastolic < 60) {
                ((ContetViewHolder) holder).lowTv.setTextColor(color_low);
                ((ContetViewHolder) holder).lowIv.setBackgroundResource(R.drawable.p_down);
                ((ContetViewHolder) holder).lowIv.setVisibility(View.VISIBLE);
            } else {
                ((ContetViewHolder) holder).lowTv.setTextColor(color_normal);
                ((ContetViewHolder) holder).lowIv.setVisibility(View.INVISIBLE);
            }

            // Gap above 60 is high and below 20 is low; for example, 160 over 90 gives 70, which
            // is shown as high.
            if (plus > 60) {
                ((ContetViewHolder) holder).plusTv.setTextColor(color_high);
                ((ContetViewHolder) holder).plusIv.setBackgroundResource(R.drawable.p_up);
                ((ContetViewHolder) holder).plusIv.setVisibility(View.VISIBLE);
            } else if (plus < 20) {
                ((ContetViewHolder) holder).plusTv.setTextColor(color_low);
                ((ContetViewHolder) holder).plusIv.setBackgroundResource(R.drawable.p_down);
                ((ContetViewHolder) holder).plusIv.setVisibility(View.VISIBLE);
            } else {
                ((ContetViewHolder) holder).plusTv.setTextColor(color_normal);
                ((ContetViewHolder) holder).plusIv.setVisibility(View.INVISIBLE);
            }

            // Heart rate above 100 is high and below 60 is low.
            if (rate > 100) {
                ((ContetViewHolder) holder).rateTv.setTextColor(color_high);
                ((ContetViewHolder) holder).rateIv.setBackgroundResource(R.drawable.p_up);
                ((ContetViewHolder) holder).rateIv.setVisibility(View.VISIBLE);
            } else if (rate < 60) {
                ((ContetViewHolder) holder).rateTv.setTextColor(color_low);
                ((ContetViewHolder) holder).rateIv.setBackgroundResource(R.drawable.p_down);
                ((ContetViewHolder) holder).rateIv.setVisibility(View.VISIBLE);
            } else {
                ((ContetViewHolder) holder).rateTv.setTextColor(color_normal);
                ((ContetViewHolder) holder).rateIv.setVisibility(View.INVISIBLE);
            }


            ((ContetViewHolder) holder).itemView.setOnClickListener(view -> {
                // The listener is read at tap time, so one set after binding still receives taps.
                // The record is looked up in the current list using the position captured at bind
                // time.
                if (listener != null) {
                    listener.onClick(list.get(position), position);
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<BpRecordReBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, so binding does not have to search the view tree again.
     */
    public static class ContetViewHolder extends RecyclerView.ViewHolder {

        private TextView timeTv;
        private TextView highTv;
        private TextView lowTv;
        private TextView plusTv;
        private TextView rateTv;

        private ImageView highIv;
        private ImageView lowIv;
        private ImageView plusIv;
        private ImageView rateIv;

        public ContetViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            highTv = (TextView) itemView.findViewById(R.id.highTv);
            lowTv = (TextView) itemView.findViewById(R.id.lowTv);
            plusTv = (TextView) itemView.findViewById(R.id.plusTv);
            rateTv = (TextView) itemView.findViewById(R.id.rateTv);

            highIv = (ImageView) itemView.findViewById(R.id.highIv);
            lowIv = (ImageView) itemView.findViewById(R.id.lowIv);
            plusIv = (ImageView) itemView.findViewById(R.id.plusIv);
            rateIv = (ImageView) itemView.findViewById(R.id.rateIv);

        }
    }


}
