/*
 * Shows recorded food entries from FoodRecoredReBean items with a rounded thumbnail, name, time,
 * calories and amount, plus a checkbox shown only when the adapter was built with isEnabled true.
 * getView recycles rows through a ValueHolder tag, then chooses the calorie and amount text by
 * whether the item carries a food id.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.plus.api.bean.FoodRecoredReBean;

public class FoodCommendListAdapter extends BaseAdapter2<FoodRecoredReBean> {

    /**
     * Fixed at construction; it decides only whether every row shows its checkbox, not whether
     * rows respond to clicks.
     */
    private boolean isEnabled;

    public FoodCommendListAdapter(Context context, boolean isEnabled) {
        super(context);
        this.context = context;
        this.isEnabled = isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ValueHolder valueHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_food_commend_item,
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
            valueHolder.tv_count = (TextView) convertView
                    .findViewById(R.id.tv_count);
            valueHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(valueHolder);
        } else {
            valueHolder = (ValueHolder) convertView.getTag();
        }

        // Visibility is set on every bind so recycled rows follow the flag too.
        if (isEnabled) {
            valueHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            valueHolder.checkBox.setVisibility(View.GONE);
        }

        FoodRecoredReBean item = dataList.get(position);

        ImageLoaderUtil.displayRoundedCornerV2(item.getFoodThumb(), valueHolder.iv_pic, 10, R.drawable.default_image);

        // Text from index 11 onward is shown, so a 16-character value yields its last 5
        // characters; a null value or one of 11 characters or fewer clears the field.
        if (item.getDate() != null && item.getDate().length() > 11) {
            valueHolder.tv_time.setText(item.getDate().substring(11));
        } else {
            valueHolder.tv_time.setText("");
        }
        valueHolder.tv_name.setText(item.getFoodName());

        // Items with a food id show calorie and grams as given. Items without one clear the gram
        // line and show the calorie if present; otherwise they show "0千卡" with "未输入热量" (no calorie
        // entered) in the count slot.
        if (!TextUtils.isEmpty(item.getFoodId())) {
            valueHolder.tv_kcal.setText(item.getCalorie() + "千卡");
            valueHolder.tv_count.setText(item.getAmount() + "克");
        } else {
            valueHolder.tv_count.setText("");
            if (!TextUtils.isEmpty(item.getCalorie())) {
                valueHolder.tv_kcal.setText(item.getCalorie() + "千卡");
            } else {
                valueHolder.tv_kcal.setText("0千卡");
                valueHolder.tv_count.setText("未输入热量");
            }
        }
        return convertView;
    }

    private class ValueHolder {
        private CheckBox checkBox;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_kcal;
        private TextView tv_time;
        private TextView tv_count;
    }
}
