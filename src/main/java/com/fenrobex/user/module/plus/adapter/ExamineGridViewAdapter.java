/*
 * Binds a grid of examination item names, one String per cell, inflating a cell once and then
 * reusing its holder.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;

/**
 * 综合检测卡片上的检测项目：每格一个项目名称。
 */
public class ExamineGridViewAdapter extends BaseAdapter<String> {

    public ExamineGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated once and its TextView kept in a ViewHolder tag, so recycled cells
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_examine_grid_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.examine_item_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(dataList.get(position));
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        private TextView tv_name;
    }
}
