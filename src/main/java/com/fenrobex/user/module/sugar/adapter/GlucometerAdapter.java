/*
 * Shows patient glucometers as single-choice rows of their names. Before handing the list to the
 * base adapter, it drops every entry that has a null id or an empty name.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.CategoryHolder;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;

import java.util.ArrayList;
import java.util.List;

public class GlucometerAdapter extends BaseAdapter<PatientGlucometerBean> {

    public GlucometerAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<PatientGlucometerBean> list) {
        // Entries are collected first and removed afterwards, so removal does not shift indexes
        // during the scan; for example, [A, B with no name, C] becomes [A, C].
        List<PatientGlucometerBean> removeList = new ArrayList<>();
        // A null list throws NullPointerException here.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGlucmetersId() == null || TextUtils.isEmpty(list.get(i).getName()))
                removeList.add(list.get(i));
        }
        if (removeList.size() > 0)
            for (int i = 0; i < removeList.size(); i++)
                list.remove(removeList.get(i));

        // The caller's own list has already been modified in place when it is passed on.
        super.setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
            viewHolder = new CategoryHolder();
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.singlechoice_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryHolder) convertView.getTag();
        }
        // Only the name is shown, written into the holder's tv_date field.
        viewHolder.tv_date.setText(dataList.get(position).getName());
        return convertView;
    }
}
