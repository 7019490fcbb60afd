/*
 * Binds each SingleSelectionBean's name into the single-choice row layout, reusing rows through a
 * CategoryHolder kept in the view's tag.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.SingleSelectionBean;

public class SingleSelectionAdapter extends BaseAdapter<SingleSelectionBean> {

    public SingleSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder = null;
        // Only a new row is inflated and looked up; a recycled convertView already carries its
        // holder, so binding just sets the name.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem,
                    parent, false);
            holder = new CategoryHolder();
            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.singlechoice_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        holder.tv_date.setText(dataList.get(position).getName());
        return convertView;
    }

}
