/*
 * Lists height and weight records in a RecyclerView, one item_h_w_recored row per
 * HwRecordDayListBean. onBindViewHolder writes each measurement into its TextView. Two helpers
 * then read the BMI and waist-to-hip text back from those views to decide whether to show a trend
 * icon. The waist-to-hip threshold depends on the gender in DataModule's login info, which must be
 * available whenever rows are bound. Clicks go to an optional ItemClickListener, and setData swaps
 * the whole list and redraws.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;

import java.util.List;

public class HwRecoredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HwRecordDayListBean> list;
    private Context mContext;
    /**
     * Null until setListener is called; while it is null, clicks are ignored.
     */
    protected ItemClickListener listener;

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public  HwRecoredAdapter(Context context, List<HwRecordDayListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_w_recored, parent, false);
        return new ContetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HwRecordDayListBean hwRecordDayListBean = list.get(position);
        if (holder instanceof ContetViewHolder) {
            ContetViewHolder contetViewHolder = (ContetViewHolder) holder;
            // A null entry skips all text binding, icon updates and click setup for its row.
            if (hwRecordDayListBean != null) {
                // The time is written only when present; substring(11) shows what follows the
                // first 11 characters and needs a string at least that long.
                if (!TextUtils.isEmpty(hwRecordDayListBean.getRecordTime())) {
                    contetViewHolder.timeTv.setText(hwRecordDayListBean.getRecordTime().substring(11));
                }
                contetViewHolder.heightTv.setText(String.valueOf(hwRecordDayListBean.getHeight()));
                contetViewHolder.weightTv.setText(String.valueOf(hwRecordDayListBean.getWeight()));
                contetViewHolder.bmiTv.setText(String.valueOf(hwRecordDayListBean.getBmi()));
                contetViewHolder.waistTv.setText(String.valueOf(hwRecordDayListBean.getWaist()));
                contetViewHolder.hiplineTv.setText(String.valueOf(hwRecordDayListBean.getHip()));
                contetViewHolder.hipwaistTv.setText(String.valueOf(hwRecordDayListBean.getWhr()));

                // Order matters: both helpers parse the BMI and waist-to-hip text set just above,
                // so they must run after those setText calls.
                calcBMIEdi(contetViewHolder.bmiIv,contetViewHolder.bmiTv);
                calcWaistHipEdit(contetViewHolder.hipwaistIv,contetViewHolder.hipwaistTv);

                // The listener is checked at click time, and the record is fetched by the bound
                // position from the list current at that moment.
                contetViewHolder.itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onClick(list.get(position), position);
                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows.
     */
    public void setData(List<HwRecordDayListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ContetViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView bmiIv;
        private ImageView hipwaistIv;
        private TextView heightTv;
        private TextView weightTv;
        private TextView bmiTv;

        private TextView waistTv;
        private TextView hiplineTv;
        private TextView hipwaistTv;

        public ContetViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.timeTv);
            heightTv = view.findViewById(R.id.heightTv);
            weightTv=view.findViewById(R.id.weightTv);
            bmiTv=view.findViewById(R.id.bmiTv);

            waistTv=view.findViewById(R.id.waistTv);
            hiplineTv=view.findViewById(R.id.hiplineTv);
            hipwaistTv=view.findViewById(R.id.hipwaistTv);

            bmiIv=view.findViewById(R.id.bmiIv);
            hipwaistIv=view.findViewById(R.id.hipwaistIv);
        }
    }

    public interface ItemClickListener {
        void onClick(HwRecordDayListBean hwRecordDayListBean, int position);
    }

    /**
     * 计算BMI是在正常范围还是超重和低于正常范围
     */
    private void calcBMIEdi(ImageView view, TextView bmiText){
        // Below 18.5 shows the down icon, 18.5 through 24 hides it, and anything above 24 shows
        // the up icon. For example, 24.5 gets the up icon and 18.5 none. When the icon is hidden,
        // GONE frees its space.
        float bmiValue = StringUtil.StrTrimFloat(bmiText.getText());
        if(bmiValue < 18.5f){
            view.setBackgroundResource(R.drawable.p_down);
            view.setVisibility(View.VISIBLE);

        }else if(bmiValue >=18.5f && bmiValue <=24f){
            view.setVisibility(View.GONE);
        }else{
            view.setBackgroundResource(R.drawable.p_up);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the gender from the login info on every call and calls equals on it, so the gender
     * must be non-null. A gender of "1" uses a threshold of 0.9 and any other value uses 0.85; at
     * or above the threshold the down icon shows, otherwise it is hidden. For example, 0.87 hides
     * the icon for "1" but shows it for any other gender.
     */
    private void calcWaistHipEdit(ImageView view, TextView bodyShapeText){
        String gender = DataModule.getInstance().getLoginBaseInfo().getGender();
        float bodyShapeFloat = StringUtil.StrTrimFloat(bodyShapeText.getText());
        if(gender.equals("1")){
            if(bodyShapeFloat >= 0.9f){
                view.setBackgroundResource(R.drawable.p_down);
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }

        }else{
            if(bodyShapeFloat >= 0.85f){
                view.setBackgroundResource(R.drawable.p_down);
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

}
