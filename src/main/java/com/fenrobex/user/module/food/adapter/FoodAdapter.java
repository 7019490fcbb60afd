/*
 * Binds food records to rows of a ListView using layout_food_list_item, keeping child views in a
 * ViewHolder stored as the row's tag so recycled rows skip the lookups. BaseAdapter supplies
 * dataList, inflater and getContext. Each row shows a thumbnail whose trimmed URL is formatted by
 * WAPI.urlFormatRemote, with default_image as placeholder, plus the name, a GI line and a kcal
 * line. FoodSearchListActivity supplies its foodList through setData.
 */
package com.fenrobex.user.module.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;

public class FoodAdapter extends BaseAdapter<EmsFoodBean> {

    public FoodAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's record is read by position from the list the adapter was given, so position
        // must be within its size.
        EmsFoodBean data = dataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_food_list_item, null);
            holder = new ViewHolder();
            holder.iv_food_icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
            holder.tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
            holder.tv_food_desc_one = (TextView) convertView.findViewById(R.id.tv_food_desc_one);
            holder.tv_food_desc_two = (TextView) convertView.findViewById(R.id.tv_food_desc_two);
            // Storing the holder lets the else branch recover the four views from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (FoodAdapter.ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(dataList.get(position).getFoodThumb())),holder.iv_food_icon,R.drawable.default_image);
        holder.tv_food_name.setText(data.getFoodName());
        // The empty-string prefix turns the value into a String for the format argument, so a GI
        // of 55 becomes "55" inside the food_gi text.
        holder.tv_food_desc_one.setText(getContext().getString(R.string.food_gi, "" + data.getFoodGi()));
        holder.tv_food_desc_two.setText(getContext().getString(R.string.food_heat, "" + data.getFoodKcal()));
        // Set to visible on every bind so the kcal line always shows, whatever visibility the
        // layout gives it.
        holder.tv_food_desc_two.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Caches one row's image and three text views between binds.
     */
    public class ViewHolder {
        private ImageView iv_food_icon;
        private TextView tv_food_name;
        private TextView tv_food_desc_one;
        private TextView tv_food_desc_two;
    }
}
