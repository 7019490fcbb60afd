/*
 * Binds height and weight records (HeightBean) to ListView rows through BaseAdapter, which
 * supplies the inflater and dataList used here. getView reuses recycled rows through a ValueHolder
 * tag, fills the height, weight, waist, hip and time text from resource format strings, and colors
 * the BMI by range. The waist-to-hip value is rounded to two decimals before display, and the
 * remark block appears only when the record has a non-empty remark.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HeightBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class HWRecordListAdapter extends BaseAdapter<HeightBean> {
    /**
     * Kept for the resource lookups (format strings, colors, time patterns) that every getView
     * call makes.
     */
    private Context context;
    public HWRecordListAdapter(Context context, ListView listView) {
        super(context, listView);
        this.context = context;
    }

    /**
     * Delegates unchanged, so item enablement follows BaseAdapter.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in a ValueHolder stored as the view's tag;
        // recycled rows fetch that holder back instead of searching the view tree again.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_hw_adapter, parent, false);
            holder = new ValueHolder();


            holder.text_hw_h = (TextView) convertView.findViewById(R.id.text_hw_h);
            holder.text_hw_w = (TextView) convertView.findViewById(R.id.text_hw_w);
            holder.text_hw_yao = (TextView) convertView.findViewById(R.id.text_hw_yao);
            holder.text_hw_tun = (TextView) convertView.findViewById(R.id.text_hw_tun);
            holder.text_hw_time = (TextView) convertView.findViewById(R.id.text_hw_time);
            holder.text_hw_bmi = (TextView) convertView.findViewById(R.id.text_hw_bmi);
            holder.text_hw_yt = (TextView) convertView.findViewById(R.id.text_hw_yt);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.layout_remark = (LinearLayout) convertView.findViewById(R.id.layout_remark);
            convertView.setTag(holder);
        } else {
            holder = (ValueHolder) convertView.getTag();
        }

        HeightBean heightBean = dataList.get(position);

        // Each measurement is cleaned by StringUtil and inserted into its own format string;
        // weight goes through StrTrimFloat, while height, waist and hip go through StrTrimInt.
        holder.text_hw_h.setText(String.format(context.getString(R.string.hw_height_format), StringUtil.StrTrimInt(heightBean.getHeight())));
        holder.text_hw_w.setText(String.format(context.getString(R.string.hw_weight_format), StringUtil.StrTrimFloat(heightBean.getWeight())));
        holder.text_hw_yao.setText(String.format(context.getString(R.string.hw_yao_format), StringUtil.StrTrimInt(heightBean.getWaistline())));
        holder.text_hw_tun.setText(String.format(context.getString(R.string.hw_tun_format), StringUtil.StrTrimInt(heightBean.getHipline())));
        // The record time is reparsed with the time_format_19 pattern and rewritten with the
        // time_format_16 pattern before display.
        String time = TimeUtil.getInstance().changeDateFormat(StringUtil.StrTrim(heightBean.getTime()), context.getResources().getString(R.string.time_format_19), context.getResources().getString(R.string.time_format_16));
        holder.text_hw_time.setText(time);

        Float bmi = StringUtil.StrTrimFloat(heightBean.getBmi());

        // Every branch sets a color because a recycled row otherwise keeps the color of the record
        // it last showed. Values above 25 use the title bar color and values below 18.5 use deep
        // yellow, while the bounds themselves, exactly 25 or 18.5, fall to gray.
        if (bmi > 25 ) {
            holder.text_hw_bmi.setTextColor(context.getResources().getColor(R.color.default_titlebar));
        }else if(bmi < 18.5){
            holder.text_hw_bmi.setTextColor(context.getResources().getColor(R.color.deep_yellow));
        }else{
            holder.text_hw_bmi.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
        }
        // Concatenation uses Float's own string form, so a value of 22.5 shows as "22.5".
        holder.text_hw_bmi.setText(bmi + "");

        String remark = StringUtil.StrTrim(heightBean.getRemark());
        // "###.00" rounds to two decimals with no leading zero, e.g. 0.8567 becomes ".86".
        // The formatter always uses a dot as its decimal separator, whatever the device locale.
        DecimalFormat df = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
        // The rounded string from df goes back through StrTrimFloat, and that result is printed by
        // concatenation.
        holder.text_hw_yt.setText(StringUtil.StrTrimFloat(df.format(StringUtil.StrTrimFloat(heightBean.getWhr()))) + "");


        // Both branches set visibility for the same recycling reason; GONE removes the remark
        // block from the layout instead of leaving blank space.
        if(!remark.equals("")){
            holder.layout_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(remark);
        }else{
            holder.layout_remark.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Caches the row's child views so that getView can bind data without repeated findViewById
     * calls.
     */
    private class ValueHolder {
        private TextView text_hw_h, text_hw_w, text_hw_yao, text_hw_tun,text_hw_time,text_hw_bmi,text_hw_yt,tv_remark;
        private LinearLayout layout_remark;
    }
}
