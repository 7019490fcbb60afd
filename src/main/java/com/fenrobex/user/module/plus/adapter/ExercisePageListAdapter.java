/*
 * Binds SportBean items to exercise rows showing an icon, a name, a duration in minutes and a kcal
 * figure, and makes category rows unclickable. getView reuses recycled row views through a
 * ValueHolder kept in the view tag, and reads rows from the dataList and inflater the BaseAdapter
 * superclass provides.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

public class ExercisePageListAdapter extends BaseAdapter<SportBean> {

    public ExercisePageListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ValueHolder valueHolder;
        // A new row is inflated and its child views are looked up once; their references ride
        // along in the tag so recycled rows skip the findViewById calls.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_exercise_page_item,
                    parent, false);
            valueHolder = new ValueHolder();
            valueHolder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            valueHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            valueHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            valueHolder.tv_kcal = (TextView) convertView
                    .findViewById(R.id.tv_kcal);
            convertView.setTag(valueHolder);
        } else {
            valueHolder = (ValueHolder) convertView.getTag();
        }

        SportBean item = dataList.get(position);

        // The icon loads asynchronously from the item's URL, with default_image as the
        // placeholder.
        ImageLoaderUtil.display(item.getSportIocn(), valueHolder.iv_pic,
                R.drawable.default_image);
        valueHolder.tv_name.setText(item.getSportName());

        String time = item.getTime();
        if (!TextUtils.isEmpty(time)) {
            try {
                // The time string is divided by 60 with integer division before the 分钟 (minutes)
                // label, so "150" shows as 2分钟 and anything under 60 shows 0分钟.
                int timeInt = Integer.parseInt(time) / 60;
                valueHolder.tv_time.setText(timeInt + "分钟");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        valueHolder.tv_kcal.setText(item.getKcal() + "千卡");

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose layout type is TYPE_CATEGORY report disabled, so taps on them do nothing; all
        // other rows, and an empty list, fall through to the superclass answer.
        if (dataList != null && dataList.size() > 0) {
            if (RecordLayoutType.TYPE_CATEGORY == dataList.get(position)
                    .getLayoutType()) {
                return false;
            }
        }
        return super.isEnabled(position);
    }

    private class ValueHolder {
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_kcal;
    }
}
