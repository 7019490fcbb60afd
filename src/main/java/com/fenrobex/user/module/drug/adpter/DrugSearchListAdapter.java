/*
 * Binds EmsDrugBean search results into the shared drug list item layout as text-only rows: the
 * icon is always hidden, the drug name is shown, and the spec appears under it only when present.
 * Like the category adapter, it caches a ViewHolder in each new row's tag and reads it back for
 * recycled rows.
 */
package com.fenrobex.user.module.drug.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.module.drug.bean.EmsDrugBean;

public class DrugSearchListAdapter extends BaseAdapter<EmsDrugBean> {
    public DrugSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EmsDrugBean entTemp = dataList.get(position);
        ViewHolder vh;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_drug_list_item, null);
            vh = new ViewHolder();
            vh.ivDrugIcon = (ImageView) convertView.findViewById(R.id.iv_drug_icon);
            vh.tvDrugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
            vh.tvDrugCount = (TextView) convertView.findViewById(R.id.tv_drug_count);
            vh.tvDrugProvider = (TextView) convertView.findViewById(R.id.tv_drug_provider);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The icon is hidden and both text paddings are zeroed on every bind, giving a text-only
        // row whatever the layout's defaults are.
        vh.ivDrugIcon.setVisibility(View.GONE);
        vh.tvDrugName.setText(entTemp.getDrugName());
        vh.tvDrugName.setPadding(0, 0,0,0);
        vh.tvDrugCount.setPadding(0, 0,0,0);
        if(!TextUtils.isEmpty(entTemp.getDrugSpec())) {
            // The spec is a format argument to R.string.drug_search_specifications_and_models
            // through Context.getString, so the label wording lives in the resource. A null or
            // empty spec hides the line instead.
            vh.tvDrugCount.setText(getContext().getString(R.string.drug_search_specifications_and_models, entTemp.getDrugSpec()));
            vh.tvDrugCount.setVisibility(View.VISIBLE);
        }else {
            vh.tvDrugCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflation so recycled rows are rebound without new
     * lookups.
     */
    public class ViewHolder{
        private ImageView ivDrugIcon;
        private TextView tvDrugName;
        private TextView tvDrugCount;
        private TextView tvDrugProvider;
    }
}
