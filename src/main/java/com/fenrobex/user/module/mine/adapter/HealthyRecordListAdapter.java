/*
 * Shows health-record entries as rows of name, description and report time. It uses the same
 * pattern as the other adapters here: inflate once, store the holder in the tag, then reuse it.
 * show() reads the outer dataList directly by position.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.api.bean.HealthyRecordResouceBean;

/**
 * Description:健康档案
 *
 */
public class HealthyRecordListAdapter extends BaseAdapter<HealthyRecordResouceBean> {

    public HealthyRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_healthy_record_listview_item, parent, false);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.show(position);
        return convertView;
    }

    /**
     * The holder is an inner class, so show() can reach the outer adapter's dataList.
     */
    private class ViewHolder extends BaseViewHolder {

        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;

        @Override
        public void initView(View view) {
            tv_title = view.findViewById(R.id.tv_healthy_record_list_title);
            tv_content = view.findViewById(R.id.tv_healthy_record_list_content);
            tv_time = view.findViewById(R.id.tv_healthy_record_list_time);
        }

        @Override
        public void show(int position) {
            // dataList is read directly with no null check, so position must be in range and each
            // element non-null.
            tv_title.setText(dataList.get(position).getName());
            tv_content.setText(dataList.get(position).getDescribe());
            // The report time is shown as the raw string, with no formatting.
            tv_time.setText(dataList.get(position).getReportTime());
        }
    }
}
