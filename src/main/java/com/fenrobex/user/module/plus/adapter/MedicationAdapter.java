/*
 * Lists medical records, showing each record's name followed by its count and logging every row as
 * it is bound. Rows whose layout type is the category type are reported as disabled, while other
 * rows use the base adapter's answer.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;

public class MedicationAdapter extends BaseAdapter<MedicalRecordBean> {
    public MedicationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_medication_item, parent, false);
            holder = new ValueHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else
            holder = (ValueHolder) convertView.getTag();

        MedicalRecordBean bean = dataList.get(position);
        // Name and count are joined with no separator; a name "A" and a count of 2 show as "A2".
        holder.tv_name.setText(bean.getName() + bean.getCount());
        // Logs the position and the whole bean on each bind.
        MyUtil.showLog("com.fenrobex.user.module.plus.adapter.MedicationAdapter.getView.[position = " + position
                + ", convertView, parent] " + bean);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Guarded so an empty or null list falls through to the base class. Returning false for
        // category rows means the ListView does not treat them as clickable items.
        if (dataList != null && dataList.size() > 0) {
            RecordLayoutType type = dataList.get(position).getLayoutType();
            if (RecordLayoutType.TYPE_CATEGORY == type)
                return false;
        }
        return super.isEnabled(position);
    }

    private class ValueHolder {
        private TextView tv_name;
    }

}
