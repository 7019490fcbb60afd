/*
 * Lists EmsFoodBean foods with a thumbnail, a name and a calorie figure per 100 units of weight,
 * and makes category rows unclickable. Rows recycle through a ValueHolder tag, while items and the
 * inflater come from the BaseAdapter superclass.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

public class FoodListAdapter extends BaseAdapter<EmsFoodBean> {

    public FoodListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ValueHolder valueHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_food_item,
                    parent, false);
            valueHolder = new ValueHolder();
            valueHolder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            valueHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            valueHolder.tv_kcal = (TextView) convertView.findViewById(R.id.tv_kcal);
            convertView.setTag(valueHolder);
        } else {
            valueHolder = (ValueHolder) convertView.getTag();
        }

        EmsFoodBean item = dataList.get(position);
        ImageLoaderUtil.display(item.getFoodThumb(), valueHolder.iv_pic,
                R.drawable.default_image);
        valueHolder.tv_name.setText(item.getFoodName());
        // Kcal is divided by weight first and then multiplied by 100.0F, and the result is
        // formatted with the pattern "#.0". For example, 300 kcal over a weight of 150 gives 2 ×
        // 100 = 200 before formatting.
        String str = StringUtil.formatnum(item.getFoodKcal() / item.getFoodWeight() * 100.0F, "#.0");
        valueHolder.tv_kcal.setText(str);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose layout type is TYPE_CATEGORY cannot be tapped; an empty or null list defers
        // to the superclass.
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
        private TextView tv_kcal;
    }
}
