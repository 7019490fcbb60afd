/*
 * Lists food search results, showing each food's name and its calories per 100 g. The per-100 g
 * figure is worked out from the food's total calories and its weight on every bind.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

/**
 * 搜索食物  list adapter
 */
public class SearchFoodAdapter extends BaseAdapter<EmsFoodBean> {

    public SearchFoodAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_search_list, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_kcal = (TextView) convertView.findViewById(R.id.tv_kcal);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        EmsFoodBean bean = dataList.get(position);
        holder.tv_name.setText(bean.getFoodName());

        float kcal = bean.getFoodKcal();
        float w = bean.getFoodWeight();
        // Calories per gram, then scaled to 100 g: 100 kcal over 50 g gives 2.0, and then 200.0.
        // Float division never throws, so a weight of 0 gives Infinity, or NaN when the calories
        // are also 0.
        float kcalhr = kcal / w;
        float kcal100g = kcalhr * 100;
        // Converting the float to text always keeps a decimal part, so the row shows "200.0", not
        // "200".
        holder.tv_kcal.setText(kcal100g + "");


        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_kcal;
    }
}
