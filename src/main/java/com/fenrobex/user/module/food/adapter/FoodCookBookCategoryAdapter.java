/*
 * Binds cookbook category records into layout_food_list_item rows, reusing a ViewHolder kept in
 * each row's tag. Each row shows the category thumbnail, loaded from a trimmed, WAPI-formatted URL
 * with default_image as placeholder, along with the category name and description. The second
 * description view in the shared layout is not looked up or changed.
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
import com.fenrobex.user.module.food.api.bean.EmsCookbookCategoryBean;

public class FoodCookBookCategoryAdapter extends BaseAdapter<EmsCookbookCategoryBean> {

    public FoodCookBookCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The record is read by position from the adapter's dataList, so position must be within
        // its size.
        EmsCookbookCategoryBean data = dataList.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_food_list_item, null);
            holder = new ViewHolder();
            holder.iv_food_icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
            holder.tv_food_name = (TextView)convertView.findViewById(R.id.tv_food_name);
            holder.tv_food_desc_one = (TextView)convertView.findViewById(R.id.tv_food_desc_one);
            // The tag holds the holder so the else branch can recover the three views from a
            // recycled row.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The thumbnail path is trimmed before formatting, so stray spaces do not reach the image
        // loader.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(data.getCategoryThumb())),holder.iv_food_icon,R.drawable.default_image);
        holder.tv_food_name.setText(data.getCategoryName());
        holder.tv_food_desc_one.setText(data.getCategoryDesc());

        return convertView;
    }

    public class ViewHolder{
        private ImageView iv_food_icon;
        private TextView tv_food_name;
        private TextView tv_food_desc_one;
    }
}
