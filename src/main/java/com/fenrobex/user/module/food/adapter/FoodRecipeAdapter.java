/*
 * Binds recipe records into layout_food_list_item rows, keeping an image and two text views in a
 * ViewHolder stored as the row's tag. Each row shows the recipe thumbnail, loaded from a trimmed,
 * WAPI-formatted URL with default_image as placeholder. The name goes in the title and the value
 * from getRecipeList goes in the first description line. The second description view in the shared
 * layout is never touched.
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
import com.fenrobex.user.module.food.api.bean.EmsRecipeBean;

public class FoodRecipeAdapter extends BaseAdapter<EmsRecipeBean> {

    public FoodRecipeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The record is read by position from the adapter's dataList, so position must be within
        // its size.
        EmsRecipeBean data = dataList.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_food_list_item, null);
            holder = new ViewHolder();
            holder.iv_food_icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
            holder.tv_food_name = (TextView)convertView.findViewById(R.id.tv_food_name);
            holder.tv_food_desc_one = (TextView)convertView.findViewById(R.id.tv_food_desc_one);
            // Saving the holder on the row lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder)convertView.getTag();
        }

        // The thumbnail path is trimmed before it is formatted for the image loader.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(dataList.get(position).getRecipeThumb())),holder.iv_food_icon,R.drawable.default_image);
        holder.tv_food_name.setText(data.getRecipeName());
        holder.tv_food_desc_one.setText(data.getRecipeList());


        return convertView;
    }

    public class ViewHolder{
        private ImageView iv_food_icon;
        private TextView tv_food_name;
        private TextView tv_food_desc_one;
    }
}
