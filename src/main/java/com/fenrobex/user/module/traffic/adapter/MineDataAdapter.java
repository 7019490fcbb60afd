/*
 * Renders each flow record as a row showing its operation name, time and a signed amount. getView
 * reuses recycled rows through a ValueHolder stored in the view's tag. Because of this, the three
 * TextViews are looked up only when a row is first inflated.
 */
package com.fenrobex.user.module.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.bean.FlowBean;
import com.fenrobex.user.common.pub.StringUtil;

public class MineDataAdapter extends BaseAdapter<FlowBean> {
    Context mContext;

    public MineDataAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_data, parent, false);
            holder = new ValueHolder();
            holder.tv_operation = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ValueHolder) convertView.getTag();
        }
        // A null entry returns the row without setting any of its text.
        FlowBean mineDataBean = dataList.get(position);
        if (mineDataBean != null) {
            holder.tv_operation.setText(StringUtil.StrTrim(mineDataBean.getOperation()));
            holder.tv_date.setText(StringUtil.StrTrim(mineDataBean.getTime()));
            // 流量操作：1 为增加流量，其余为减少流量

            if (StringUtil.StrTrimInt(mineDataBean.getOperationId()) == 1) {  //增值
                holder.tv_value.setText("+" + StringUtil.StrTrim(mineDataBean.getAddValue()) + "M");
                holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.tongji_green));
            } else {  //减值
                holder.tv_value.setText("-" + StringUtil.StrTrim(mineDataBean.getReduceValue()) + "M");
                holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.tongji_red));
            }
        }
        return convertView;
    }

    /**
     * Caches one row's views; each inflated row owns exactly one holder through setTag.
     */
    private class ValueHolder {
        private TextView tv_operation;
        private TextView tv_date;
        private TextView tv_value;
    }
}
