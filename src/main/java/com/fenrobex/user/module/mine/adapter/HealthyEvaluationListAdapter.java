/*
 * Binds health-evaluation items to list rows that show an image, a name and a report date.
 * getView() inflates a row only when no view is offered for reuse, stores a
 * HealthyEvaluationViewHolder in its tag, and takes that holder back from recycled views. It then
 * calls show() with the position to fill the row. A null item leaves a recycled row showing what
 * it held before.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.mine.api.bean.HealthyEvaluationItem;

/**
 * Description:健康评估
 * <p>
 */
public class HealthyEvaluationListAdapter extends BaseAdapter<HealthyEvaluationItem> {

    public HealthyEvaluationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthyEvaluationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_healthyevaluation_list_item, parent, false);
            holder = new HealthyEvaluationViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HealthyEvaluationViewHolder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    /**
     * The holder is a non-static inner class, so show() can call the outer adapter's getItem().
     */
    class HealthyEvaluationViewHolder extends BaseViewHolder {
        private AppCompatImageView img;
        private AppCompatTextView tvTitle;
        private AppCompatTextView tvDesc;

        @Override
        public void initView(View view) {
            // The three ids must exist in layout_healthyevaluation_list_item. findViewById()
            // returns null for a missing id, and that would fail later in show().
            img = view.findViewById(R.id.healthrecport_list_item_img);
            tvTitle = view.findViewById(R.id.healthrecport_list_item_tv_title);
            tvDesc = view.findViewById(R.id.healthrecport_list_item_tv_desc);
        }

        @Override
        public void show(int position) {
            HealthyEvaluationItem item = getItem(position);
            if (item != null) {
                ImageLoaderUtil.display(item.getImgUrl(), img);
                tvTitle.setText(item.getName());
                // The description line shows the report date string as it comes, with no
                // formatting.
                tvDesc.setText(item.getReportDate());
            }
        }
    }
}
