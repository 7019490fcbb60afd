/*
 * Binds recommended content items to rows with an image, a name, and either a price pair or a
 * time. Items of type 1 show the original price struck through beside the discount price. Any
 * other type shows a formatted time instead. The views of the other layout are hidden in each
 * branch, so recycled rows never mix the two layouts.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.tyq.api.bean.RecommendContentBean;

public class RecommendListAdapter extends BaseAdapter<RecommendContentBean> {

    public RecommendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row's layout params from the
            // XML.
            convertView = inflater.inflate(R.layout.layout_recommendlist_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.recommendlist_item_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.recommendlist_item_tv_name);
            holder.tv_info = (TextView) convertView.findViewById(R.id.recommendlist_item_tv_info);
            holder.tv_price = (TextView) convertView.findViewById(R.id.recommendlist_item_tv_price);
            holder.tv_discountprice = (TextView) convertView.findViewById(R.id.recommendlist_item_tv_discountprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default image is the fallback the loader uses for this item's image.
        ImageLoaderUtil.display(dataList.get(position).getImage(), holder.img, R.drawable.default_image);
        holder.tv_name.setText(dataList.get(position).getName());

        // 类型为1时显示划线原价和折扣价，否则显示时间
        if (dataList.get(position).getType() == 1) {
            holder.tv_price.setText(StringUtil.formatStr(ResLoader.String(getContext(), R.string.format_price), dataList.get(position).getPrice()));
            // setFlags replaces the whole flag set with strike-through plus anti-aliasing. The
            // flag stays on a recycled row, but the price view is hidden for other types.
            holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_discountprice.setText(StringUtil.formatStr(ResLoader.String(getContext(), R.string.format_discountprice), dataList.get(position).getDiscountPrice()));
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_discountprice.setVisibility(View.VISIBLE);
            holder.tv_info.setVisibility(View.GONE);
        } else {
            // The time is formatted by the shared TimeUtil instance. Both price views are hidden
            // so a row reused from a type-1 item shows no stale prices.
            holder.tv_info.setText(TimeUtil.getInstance().formatReplyTime2(dataList.get(position).getTime()));
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_discountprice.setVisibility(View.GONE);
            holder.tv_info.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views and is stored as the row's tag.
     */
    private class ViewHolder {
        ImageView img;
        TextView tv_name;
        TextView tv_info;
        TextView tv_price;
        TextView tv_discountprice;
    }
}
