/*
 * Binds EmsFaqCategoryBean items to rows of the food list item layout, showing a thumbnail, a
 * category name and a description. getView reuses row views through a ViewHolder stored in the
 * view tag. It hides the image view entirely when the category has no thumbnail.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.sugar.api.bean.EmsFaqCategoryBean;

public class FAQCategoryAdapter extends BaseAdapter<EmsFaqCategoryBean> {

    public FAQCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        EmsFaqCategoryBean bean = dataList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_food_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_food_icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
            viewHolder.tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
            viewHolder.tv_food_desc_one = (TextView) convertView.findViewById(R.id.tv_food_desc_one);
            viewHolder.tv_food_desc_two = (TextView) convertView.findViewById(R.id.tv_food_desc_two);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item; without the VISIBLE reset, a later item that has a thumbnail would stay
        // invisible in that row.
        if (CheckUtil.isEmpty(bean.getCategoryThumb()))
            viewHolder.iv_food_icon.setVisibility(View.GONE);
        else {
            viewHolder.iv_food_icon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.display(
                    WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getCategoryThumb())),
                    viewHolder.iv_food_icon, R.drawable.default_image);
        }
        viewHolder.tv_food_name.setText(bean.getCategoryName());
        viewHolder.tv_food_desc_one.setText(bean.getCategoryDesc());
        return convertView;
    }

    /**
     * Caches the child views that are found once, at inflation time, so rebinding a recycled row
     * needs no further lookups.
     */
    public class ViewHolder {
        private ImageView iv_food_icon;
        private TextView tv_food_name;
        private TextView tv_food_desc_one;
        private TextView tv_food_desc_two;
    }
}
