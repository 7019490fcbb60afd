/*
 * Binds cookbook records into layout_food_list_item rows, keeping an image and two text views in a
 * ViewHolder reached through the row's tag. Each row shows the thumbnail, loaded from a trimmed,
 * WAPI-formatted URL with default_image as placeholder, plus the name and a kcal line formatted
 * with food_cookbook_heat. The holder has no second description field, so that view in the shared
 * layout is never touched here.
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
import com.fenrobex.user.module.food.api.bean.EmsCookbookBean;

public class FoodCookBookAdapter extends BaseAdapter<EmsCookbookBean> {

    public FoodCookBookAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The record is read by position from the adapter's dataList, so position must be within
        // its size.
        EmsCookbookBean data = dataList.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_food_list_item, null);
            holder = new ViewHolder();
            holder.iv_food_icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
            holder.tv_food_name = (TextView)convertView.findViewById(R.id.tv_food_name);
            holder.tv_food_desc_one = (TextView)convertView.findViewById(R.id.tv_food_desc_one);
            // Only three views are looked up because this row binds nothing into the second
            // description line.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(dataList.get(position).getCookThumb())),holder.iv_food_icon,R.drawable.default_image);
        holder.tv_food_name.setText(data.getCookName());
        // The empty-string prefix turns the kcal value into a String, so 320 is inserted as "320"
        // into the food_cookbook_heat text.
        holder.tv_food_desc_one.setText(getContext().getString(R.string.food_cookbook_heat, "" + data.getCookKcal()));

        return convertView;
    }

    public class ViewHolder{
        private ImageView iv_food_icon;
        private TextView tv_food_name;
        private TextView tv_food_desc_one;
    }
}
