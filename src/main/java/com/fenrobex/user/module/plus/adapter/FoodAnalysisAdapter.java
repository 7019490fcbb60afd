/*
 * Renders analysis rows from PercentageBean items: a colour swatch, a name, a percentage, a status
 * word with a matching icon, and a gram count for items whose type is not 1. Rows recycle through
 * a ValueHolder kept in the view tag, with items and the inflater taken from BaseAdapter2. Text
 * and icon are chosen from the same status value in two separate checks.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.module.plus.api.bean.PercentageBean;

public class FoodAnalysisAdapter extends BaseAdapter2<PercentageBean> {


    public FoodAnalysisAdapter(Context context) {
        super(context);
        // Also assigns the inherited context field directly after handing the context to the
        // superclass.
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FoodAnalysisAdapter.ValueHolder valueHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_food_analysis_item,
                    parent, false);
            valueHolder = new FoodAnalysisAdapter.ValueHolder();
            valueHolder.viewColor = convertView.findViewById(R.id.viewColor);
            valueHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            valueHolder.tv_percent = (TextView) convertView
                    .findViewById(R.id.tv_percent);
            valueHolder.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            valueHolder.tv_count = (TextView) convertView
                    .findViewById(R.id.tv_count);
            valueHolder.iv_status_img = (ImageView) convertView
                    .findViewById(R.id.iv_status_img);
            convertView.setTag(valueHolder);
        } else {
            valueHolder = (FoodAnalysisAdapter.ValueHolder) convertView.getTag();
        }

        PercentageBean item = dataList.get(position);

        valueHolder.tv_name.setText(item.getName());
        // The percentage is appended as returned, so 35 shows as "35%".
        valueHolder.tv_percent.setText(item.getPercentage() + "%");

        // Status -1 reads 偏低 (low), 1 reads 偏高 (high), and every other value, 0 included, reads 正常
        // (normal).
        if (item.getStatus() == -1) {
            valueHolder.tv_status.setText("偏低");
        } else if (item.getStatus() == 1) {
            valueHolder.tv_status.setText("偏高");
        } else {
            valueHolder.tv_status.setText("正常");
        }

        // The icon splits the values differently from the text: 0 gets the normal icon, 1 the high
        // icon, and every other value, -1 included, the low icon.
        if (item.getStatus() == 0) {
            valueHolder.iv_status_img.setBackgroundResource(R.drawable.ico_normal);
        } else if (item.getStatus() == 1) {
            valueHolder.iv_status_img.setBackgroundResource(R.drawable.ico_high);
        } else {
            valueHolder.iv_status_img.setBackgroundResource(R.drawable.ico_low);
        }
        // getColor is passed to setBackgroundColor, so it must be a packed ARGB colour int rather
        // than a resource id.
        valueHolder.viewColor.setBackgroundColor(item.getColor());

        // Type 1 rows hide the count; every other row shows getSubName with a 克 (grams) suffix and
        // sets VISIBLE again, because a recycled view may still be hidden from an earlier type 1
        // row.
        if (item.getType() == 1) {
            valueHolder.tv_count.setVisibility(View.GONE);
        } else {
            valueHolder.tv_count.setText(item.getSubName() + "克");
            valueHolder.tv_count.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ValueHolder {
        private View viewColor;
        private TextView tv_name;
        private TextView tv_percent;
        private TextView tv_status;
        private TextView tv_count;
        private ImageView iv_status_img;
    }

}
