/*
 * Renders each BloodBean as a list row with systolic and diastolic pressure coloured by range, a
 * pulse reading and a reformatted date. Rows are inflated once and then recycled, with their views
 * found again through a holder stored as the view's tag. The inherited inflater and dataList
 * supply the layout and the records. Items whose layout type is the category type are reported as
 * disabled, so they cannot be selected.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;

public class BPRecordListAdapter extends BaseAdapter<BloodBean> {

    private Context context;
    public BPRecordListAdapter(Context context, ListView listView) {
        super(context, listView);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ValueHolder valueHolder = null;
        // A new row is inflated and its views are looked up only when no recycled view is passed
        // in; otherwise the holder saved as the tag is reused, so findViewById runs once per
        // inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_medicinedrug_adapter,
                    arg2, false);
            valueHolder = new ValueHolder();
            valueHolder.tv_left = (TextView) view
                    .findViewById(R.id.text_medicinedrug_time);
            valueHolder.tv_middle = (TextView) view
                    .findViewById(R.id.text_medicinedrug_name);
            valueHolder.tv_right = (TextView) view
                    .findViewById(R.id.text_medicinedrug_number);
            valueHolder.tv_downleft = (TextView) view
                    .findViewById(R.id.text_medicinedrug_month);
            valueHolder.high_text = (TextView) view.findViewById(R.id.high_text);
            valueHolder.low_text = (TextView) view.findViewById(R.id.low_text);

            view.setTag(valueHolder);
        } else {
            valueHolder = (ValueHolder) view.getTag();
        }
        //高压低压字显示
        valueHolder.high_text.setVisibility(View.VISIBLE);
        valueHolder.low_text.setVisibility(View.VISIBLE);
        //对数据进行处理
        int high = StringUtil.StrTrimInt(dataList.get(position).getHigh());
        int low = StringUtil.StrTrimInt(dataList.get(position).getLow());
        int pulse = StringUtil.StrTrimInt(dataList.get(position).getPluse());

        //设置年月日
        valueHolder.tv_downleft.setText(TimeUtil.getInstance().changeDateFormat(
                dataList.get(position).getTime(),
                context.getString(R.string.time_format_19),
                context.getString(R.string.time_format_16)));

        //设置高压
        if(high > 129){
            // Systolic above 129 uses the title bar colour, below 90 deep yellow, otherwise dark
            // gray; both bounds are strict, so 135 gets the title bar colour while 90 and 129 stay
            // gray.
            valueHolder.tv_left.setTextColor(context.getResources().getColor(R.color.default_titlebar));
        }else if(high < 90){
            valueHolder.tv_left.setTextColor(context.getResources().getColor(R.color.deep_yellow));
        }else{
            valueHolder.tv_left.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
        }
        valueHolder.tv_left.setText(high +"mmHg");

        //设置低压
        if(low > 84){
            // Diastolic uses the same three colours with bounds 84 and 60: 85 takes the title bar
            // colour, 59 deep yellow, and 60 through 84 stay gray.
            valueHolder.tv_middle.setTextColor(context.getResources().getColor(R.color.default_titlebar));
        }else if(low < 60){
            valueHolder.tv_middle.setTextColor(context.getResources().getColor(R.color.deep_yellow));
        }else{
            valueHolder.tv_middle.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
        }
        valueHolder.tv_middle.setText(low +"mmHg");

        // The pulse text is the ecg_bpm1 string with the number appended directly, with no
        // separator added.
        valueHolder.tv_right.setText(context.getString(R.string.ecg_bpm1) +pulse);
        return view;
    }


    /**
     * Caches the six text views of one inflated row so a recycled row needs no lookups.
     */
    private class ValueHolder{
        private TextView high_text;
        private TextView low_text;
        private TextView tv_left;
        private TextView tv_middle;
        private TextView tv_right;
        private TextView tv_downleft;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        // The size check keeps get() from running on an empty list; a category row returns false,
        // and every other row defers to the base rule.
        if(dataList != null && dataList.size() > 0 && RecordLayoutType.TYPE_CATEGORY == dataList.get(position).getLayoutType()){
            return false;
        }
        return super.isEnabled(position);
    }
}
