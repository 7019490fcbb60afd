/*
 * Binds food library items into layout_foodlib_list_item rows, using a BaseViewHolder subclass
 * that is attached through the view tag. initView runs once per inflated row and show runs on
 * every getView. Unlike the adapters built on layout_food_list_item, the image URL goes to
 * ImageLoaderUtil as the item supplies it: it is not trimmed or passed through WAPI, and no
 * placeholder is given.
 */
package com.fenrobex.user.module.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.food.api.bean.FoodLibItemBean;

public class FoodLibListAdapter extends BaseAdapter<FoodLibItemBean> {
    public FoodLibListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodLibItemViewHolder vh = null;
        if (convertView == null) {
            // The parent is passed with attachToRoot false so the row's layout parameters come
            // from the ListView without adding the row to it.
            convertView = inflater.inflate(R.layout.layout_foodlib_list_item, parent, false);
            vh = new FoodLibItemViewHolder();
            vh.initView(convertView);

            convertView.setTag(vh);
        } else {
            vh = (FoodLibItemViewHolder) convertView.getTag();
        }

        // show runs for both new and recycled rows, so every bind rewrites the image and both
        // texts.
        vh.show(position);

        return convertView;
    }

    class FoodLibItemViewHolder extends BaseViewHolder {

        private ImageView mImg;
        private TextView mTvName;
        private TextView mTvDesc;

        @Override
        public void initView(View vg) {
            // The three child views are found once here and kept for every later bind of this row.
            mImg = (ImageView) vg.findViewById(R.id.foodlib_list_item_img);
            mTvName = (TextView) vg.findViewById(R.id.foodlib_list_item_tv_name);
            mTvDesc = (TextView) vg.findViewById(R.id.foodlib_list_item_tv_desc);
        }

        @Override
        public void show(int position) {
            FoodLibItemBean foodBean = getItem(position);
            // A null item skips binding, so a recycled row keeps the image and text it last
            // showed.
            if (foodBean != null) {

                ImageLoaderUtil.display(foodBean.getImgUrl(), mImg);
                mTvName.setText(foodBean.getName());
                mTvDesc.setText(foodBean.getDesc());
            }
        }
    }
}
