/*
 * Shows a blood sugar lab sheet as rows of eight value fields, one row per
 * FlupRecordBloodsugarBean. Each row is labelled from the followup_sugar_day string array by its
 * position. The type given at construction decides whether the eight fields accept input. Cells
 * are cached in a ViewHolder kept as each row's tag.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.module.mine.api.bean.FlupRecordBloodsugarBean;

/**
 * 化验单【血糖列表】适配器
 *
 */
public class LabTestListAdapter extends BaseAdapter2<FlupRecordBloodsugarBean> {

    /**
     * Edit mode, read on every bind: 1 enables the value fields, and any other value disables
     * them.
     */
    int type;

    public LabTestListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_labtest_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.edit_0 = (EditText) convertView.findViewById(R.id.edit_0);
            holder.edit_1 = (EditText) convertView.findViewById(R.id.edit_1);
            holder.edit_2 = (EditText) convertView.findViewById(R.id.edit_2);
            holder.edit_3 = (EditText) convertView.findViewById(R.id.edit_3);
            holder.edit_4 = (EditText) convertView.findViewById(R.id.edit_4);
            holder.edit_5 = (EditText) convertView.findViewById(R.id.edit_5);
            holder.edit_6 = (EditText) convertView.findViewById(R.id.edit_6);
            holder.edit_7 = (EditText) convertView.findViewById(R.id.edit_7);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlupRecordBloodsugarBean bean = dataList.get(position);

        // value1 to value8 go to edit_0 to edit_7 in order. Concatenating with an empty string
        // turns each value into its text form.
        holder.edit_0.setText(bean.getValue1() + "");
        holder.edit_1.setText(bean.getValue2() + "");
        holder.edit_2.setText(bean.getValue3() + "");
        holder.edit_3.setText(bean.getValue4() + "");
        holder.edit_4.setText(bean.getValue5() + "");
        holder.edit_5.setText(bean.getValue6() + "");
        holder.edit_6.setText(bean.getValue7() + "");
        holder.edit_7.setText(bean.getValue8() + "");

        // The label array is indexed by row position. The data list must not hold more rows than
        // followup_sugar_day has entries, or this throws ArrayIndexOutOfBoundsException. The array
        // is loaded again on every bind.
        String[] array = context.getResources().getStringArray(R.array.followup_sugar_day);
        holder.tv_date.setText(array[position]);

        // The enabled state is set on every bind in both branches, so recycled rows always match
        // the current type.
        if (type == 1) {
            holder.edit_0.setEnabled(true);
            holder.edit_1.setEnabled(true);
            holder.edit_2.setEnabled(true);
            holder.edit_3.setEnabled(true);
            holder.edit_4.setEnabled(true);
            holder.edit_5.setEnabled(true);
            holder.edit_6.setEnabled(true);
            holder.edit_7.setEnabled(true);
        } else {
            holder.edit_0.setEnabled(false);
            holder.edit_1.setEnabled(false);
            holder.edit_2.setEnabled(false);
            holder.edit_3.setEnabled(false);
            holder.edit_4.setEnabled(false);
            holder.edit_5.setEnabled(false);
            holder.edit_6.setEnabled(false);
            holder.edit_7.setEnabled(false);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_date;
        private EditText tv_name;
        private EditText edit_0;
        private EditText edit_1;
        private EditText edit_2;
        private EditText edit_3;
        private EditText edit_4;
        private EditText edit_5;
        private EditText edit_6;
        private EditText edit_7;
    }
}
