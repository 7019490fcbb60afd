/*
 * Shows each String from dataList as a row of the single-choice layout, reusing inflated rows
 * through a CategoryHolder kept in the view tag.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;

/********
 *  单选列表 adapter
 */
public class SingleAdapter2 extends BaseAdapter2<String> {

    public SingleAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder = null;
        if (convertView == null) {
            // The row is inflated without being attached to parent, since the list adds it itself.
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem,
                    parent, false);
            holder = new CategoryHolder();
            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.singlechoice_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        holder.tv_date.setText(dataList.get(position));
        return convertView;
    }

}
