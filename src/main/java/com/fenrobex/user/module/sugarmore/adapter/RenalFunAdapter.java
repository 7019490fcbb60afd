/*
 * Shows renal function records as rows of one layout, each with a short time and six lab values
 * turned into text. The adapter reads its list directly by position and never copies it, so
 * changes made to that list from outside show only after a notify call. Taps are handed to an
 * optional ItemClickListener with the record and its position.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunChildRecordBean;

import java.util.List;

/**
 * RecyclerView adapter for renal function records: the time and the six values of each record.
 * A null list counts as zero items.
 */
public class RenalFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller, not copied; may be null.
     */
    private List<RenalFunChildRecordBean> list;
    protected ItemClickListener listener;

    public RenalFunAdapter(Context context, List<RenalFunChildRecordBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself; the parent is
        // still passed so the layout's size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renal_fun_record, parent, false);
        return new ContetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only called for positions below getItemCount, so a null list never reaches this get.
        RenalFunChildRecordBean bean = list.get(position);
        if (holder instanceof ContetViewHolder && bean != null) {
            ContetViewHolder contetViewHolder = (ContetViewHolder) holder;
            String time = bean.getRecordTime();
            // "yyyy-MM-dd HH:mm" is shown as "HH:mm".
            contetViewHolder.timeTv.setText(!TextUtils.isEmpty(time) && time.length() > 11 ? time.substring(11) : time);
            // If a getter returns a null object, String.valueOf shows it as the text null rather
            // than throwing.
            contetViewHolder.acrTv.setText(String.valueOf(bean.getAcr()));
            contetViewHolder.ureTv.setText(String.valueOf(bean.getUre()));
            contetViewHolder.scrTv.setText(String.valueOf(bean.getScr()));
            contetViewHolder.globulinTv.setText(String.valueOf(bean.getGlobulin()));
            contetViewHolder.acidTv.setText(String.valueOf(bean.getAcid()));
            contetViewHolder.egfrTv.setText(String.valueOf(bean.getEgfr()));
            // Looks the bean up again by the position captured at bind time; with no listener set,
            // the tap is ignored.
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
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<RenalFunChildRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Finds the seven text views once per inflated row, so binding only sets text.
     */
    public static class ContetViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView acrTv;
        private TextView ureTv;
        private TextView scrTv;
        private TextView globulinTv;
        private TextView acidTv;
        private TextView egfrTv;

        public ContetViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.timeTv);
            acrTv = view.findViewById(R.id.acrTv);
            ureTv = view.findViewById(R.id.ureTv);
            scrTv = view.findViewById(R.id.scrTv);
            globulinTv = view.findViewById(R.id.globulinTv);
            acidTv = view.findViewById(R.id.acidTv);
            egfrTv = view.findViewById(R.id.egfrTv);
        }
    }

    public interface ItemClickListener {
        void onClick(RenalFunChildRecordBean renalFunChildRecordBean, int position);
    }
}
