/*
 * Shows a checklist of ComLanBean entries, one checkbox each. Checking a box stores the bean's key
 * and value in a SparseArray, and unchecking removes it. The selection is kept by key, so it stays
 * the same when rows are recycled or setData replaces the list. getSelected joins the chosen
 * values into one string.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.sugarmore.api.bean.ComLanBean;

import java.util.List;

public class ComLenAdapter extends RecyclerView.Adapter<ComLenAdapter.ViewHolder> {

    private List<ComLanBean> data;
    private Context mContext;
    /**
     * Selected entries are keyed by bean key. SparseArray keeps keys sorted, so getSelected lists
     * values in key order rather than in the order they were tapped.
     */
    private SparseArray<String> map = new SparseArray<>();

    public ComLenAdapter(Context mContext, List<ComLanBean> data) {
        this.mContext = mContext;
        this.data = data;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_com_lan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ComLanBean bean = data.get(position);
        holder.typeTv.setText(bean.getValue());
        // The old listener is cleared before setChecked; otherwise restoring a recycled row's
        // state would fire the previous row's listener and change the map.
        holder.typeRb.setOnCheckedChangeListener(null);
        holder.typeRb.setChecked(map.get(bean.getKey()) != null);

        holder.typeRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                map.append(bean.getKey(),bean.getValue());
            }else{
                map.remove(bean.getKey());
            }


        });
    }


    public void setData(List<ComLanBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Joins the values with a full-width comma. For example, selected values "A" and "B" give
     * "A，B", and an empty selection gives "".
     */
    public String getSelected() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < map.size(); i++) {
            sb.append(map.valueAt(i) + "，");
        }
        // Drops the single trailing separator character.
        if (sb.toString().length() > 0) {
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // Unlike a null check, this needs data to be non-null.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeTv;
        CheckBox typeRb;

        public ViewHolder(View itemView) {
            super(itemView);
            typeTv = (TextView) itemView.findViewById(R.id.contentTv);
            typeRb = (CheckBox) itemView.findViewById(R.id.typeRb);
        }
    }


}
