/*
 * Binds recipe category records into layout_food_list_item rows, reusing a ViewHolder kept in each
 * row's tag. Only the thumbnail and the category name are set: the thumbnail is loaded from a
 * trimmed, WAPI-formatted URL with default_image as placeholder. Both description views are looked
 * up, but neither is written, so they show whatever the layout gives them.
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
import com.fenrobex.user.module.food.api.bean.EmsRecipeCategoryBean;

public class FoodRecipeCategoryAdapter extends BaseAdapter<EmsRecipeCategoryBean> {

    public FoodRecipeCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The record is read by position from the adapter's dataList, so position must be within
        // its size.
        EmsRecipeCategoryBean data = dataList.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_food_list_item, null);
            holder = new ViewHolder();
            holder.iv_food_icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
            holder.tv_food_name = (TextView)convertView.findViewById(R.id.tv_food_name);
            holder.tv_food_desc_one = (TextView)convertView.findViewById(R.id.tv_food_desc_one);
            holder.tv_food_desc_two = (TextView)convertView.findViewById(R.id.tv_food_desc_two);
            // The tag holds the holder so the else branch can recover all four views from a
            // recycled row.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The category thumbnail path is trimmed and formatted before loading, with default_image
        // as the placeholder.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(data.getCategoryThumb())),holder.iv_food_icon,R.drawable.default_image);
        holder.tv_food_name.setText(data.getCategoryName());

        return convertView;
    }

    public class ViewHolder{
        private ImageView iv_food_icon;
        private TextView tv_food_name;
        private TextView tv_food_desc_one;
        private TextView tv_food_desc_two;
    }
}
