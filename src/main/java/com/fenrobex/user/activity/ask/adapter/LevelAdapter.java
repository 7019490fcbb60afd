/*
 * Renders each LevelBean as a single text row showing its name. Row views are reused through a
 * holder kept in the view's tag, so inflation and view lookup happen only for new rows.
 */
package com.fenrobex.user.activity.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.wapi.bean.LevelBean;

public class LevelAdapter extends BaseAdapter<LevelBean> {

    public LevelAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag, so only a null convertView
        // leads to inflation and the findViewById lookups.
        ValueHolder valueHolder;
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.layout_kind_doctor_item, parent,
                    false);
            valueHolder = new ValueHolder();
            valueHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(valueHolder);
        } else {
            valueHolder = (ValueHolder) convertView.getTag();
        }
        valueHolder.tv.setText(dataList.get(position).getName());

        return convertView;
    }

    private class ValueHolder {
        private TextView tv;
    }
}
