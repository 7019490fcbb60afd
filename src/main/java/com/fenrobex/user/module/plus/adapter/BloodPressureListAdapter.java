/*
 * Fills each row of the blood pressure list from a BpRecordBean, trimming each value through
 * StringUtil.StrTrim and adding the mmHg unit to the two pressures.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordBean;

/**
 * Rows of the older blood pressure list (v5 records): systolic, diastolic, heart rate and the record time, in the
 * medicine-drug row layout the newer blood pressure list uses too.
 */
public class BloodPressureListAdapter extends BaseAdapter<BpRecordBean> {

    public BloodPressureListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Reused rows skip inflation but still look up each view by id on every call, as there
            // is no holder.
            view = inflater.inflate(R.layout.layout_medicinedrug_adapter, parent, false);
        }
        // The layout's ids keep their medicine names: time shows systolic, name diastolic, number
        // heart rate and month the record time.
        BpRecordBean bean = dataList.get(position);
        ((TextView) view.findViewById(R.id.text_medicinedrug_time)).setText(StringUtil.StrTrim(bean.getSystolic()) + "mmHg");
        ((TextView) view.findViewById(R.id.text_medicinedrug_name)).setText(StringUtil.StrTrim(bean.getDiastolic()) + "mmHg");
        ((TextView) view.findViewById(R.id.text_medicinedrug_number)).setText(StringUtil.StrTrim(bean.getHeartRate()));
        ((TextView) view.findViewById(R.id.text_medicinedrug_month)).setText(StringUtil.StrTrim(bean.getRecordTime()));
        return view;
    }
}
