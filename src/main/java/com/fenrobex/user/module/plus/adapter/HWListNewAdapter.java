/*
 * Shows height and weight records in layout_hwline_item rows. It colours the BMI by range and the
 * whr value by a threshold that depends on the logged-in user's gender from DataModule. Colours
 * are resolved once in the constructor. getView recycles rows through a ValueHolder tag and prints
 * weight, height, waist, hip and whr as the bean returns them, but prints BMI as its parsed float.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecordDayListBean;

public class HWListNewAdapter extends BaseAdapter<HwRecordDayListBean> {

    private Context context;
    private int color_normal;
    private int color_low;
    private int color_high;

    public HWListNewAdapter(Context context, ListView listview) {
        super(context, listview);
        this.context = context;
        this.color_normal = context.getResources().getColor(
                R.color.sugar_color_normal);
        // Read once so that every row reuses the same ints.
        this.color_low = context.getResources().getColor(R.color.sugar_color_low);
        this.color_high = context.getResources().getColor(R.color.sugar_color_high);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueHolder valueHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_hwline_item, parent,
                    false);
            valueHolder = new ValueHolder();
            valueHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            valueHolder.tv_weight = (TextView) convertView
                    .findViewById(R.id.tv_weight);
            valueHolder.tv_height = (TextView) convertView
                    .findViewById(R.id.tv_height);
            valueHolder.tv_bmi = (TextView) convertView
                    .findViewById(R.id.tv_bmi);
            valueHolder.tv_waist = (TextView) convertView
                    .findViewById(R.id.tv_waist);
            valueHolder.tv_hip = (TextView) convertView
                    .findViewById(R.id.tv_hip);
            valueHolder.tv_whr = (TextView) convertView
                    .findViewById(R.id.tv_whr);
            convertView.setTag(valueHolder);
        } else {
            valueHolder = (ValueHolder) convertView.getTag();
        }
        HwRecordDayListBean item = dataList.get(position);
        Float bmiFlt = StringUtil.StrTrimFloat(item.getBmi());
        // whr is parsed to a float only for the colour comparison; the text below still shows the
        // raw getWhr value.
        Float whr = StringUtil.StrTrimFloat(item.getWhr());
        // BMI above 24 gets the high colour, below 18.5 the low colour, and 18.5 to 24 inclusive
        // the normal colour; for example, 24.0 is normal and 24.5 high.
        if (bmiFlt > 24) {
            valueHolder.tv_bmi.setTextColor(color_high);
        } else if (bmiFlt < 18.5) {
            valueHolder.tv_bmi.setTextColor(color_low);
        } else {
            valueHolder.tv_bmi.setTextColor(color_normal);
        }
        // This step requires login info with a non-null gender whenever rows bind. Gender "1" uses
        // a whr limit of 0.9 and any other gender 0.85; a whr at or above the limit takes
        // color_low, below it color_normal. So a whr of 0.87 is normal for gender "1" but takes
        // color_low otherwise.
        if (DataModule.getInstance().getLoginBaseInfo().getGender()
                .equals("1")) {
            if (whr >= 0.9F) {
                valueHolder.tv_whr.setTextColor(color_low);
            } else {
                valueHolder.tv_whr.setTextColor(color_normal);
            }
        } else {
            if (whr >= 0.85F) {
                valueHolder.tv_whr.setTextColor(color_low);
            } else {
                valueHolder.tv_whr.setTextColor(color_normal);
            }
        }
        // recordTime is converted from the time_format_19 pattern to the time_format_16 pattern.
        valueHolder.tv_time.setText(TimeUtil.getInstance().changeDateFormat(
                item.getRecordTime(),
                context.getString(R.string.time_format_19),
                context.getString(R.string.time_format_16)));
        // These fields are appended as the bean returns them, so their text is not trimmed or
        // rounded.
        valueHolder.tv_weight.setText(item.getWeight() + "");
        valueHolder.tv_height.setText(item.getHeight() + "");
        // BMI alone shows the parsed float, the same value that chose its colour.
        valueHolder.tv_bmi.setText(bmiFlt + "");
        valueHolder.tv_waist.setText(item.getWaist() + "");
        valueHolder.tv_hip.setText(item.getHip() + "");
        valueHolder.tv_whr.setText(item.getWhr() + "");
        return convertView;
    }

    private class ValueHolder {
        private TextView tv_time;
        private TextView tv_weight;
        private TextView tv_height;
        private TextView tv_bmi;
        private TextView tv_waist;
        private TextView tv_hip;
        private TextView tv_whr;
    }

}
