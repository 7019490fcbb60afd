/*
 * Displays the food items of a category, each with a rounded thumbnail, a name, a line of calorie
 * per amount and an add icon. Tapping the add icon passes the row's record to the
 * ItemClickListener. setData swaps in a new list and redraws, and all reads go through the current
 * list field.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;

import java.util.List;

/**
 * 描述     右侧菜单选项列表适配器
 */

public class MenuChildAdapter extends BaseAdapter {

    private List<FoodRecordBean> list;
    private Context mContext;
    /**
     * Must be set before a row's add icon is tapped, because the click handler calls it with no
     * null check.
     */
    protected ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Keeps the caller's list object; getCount needs it to be non-null.
     */
    public MenuChildAdapter(Context mContext, List<FoodRecordBean> list) {
        super();
        this.list = list;
        this.mContext = mContext;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_food_recored, null);
            holder.foodPicIv = (ImageView) convertView.findViewById(R.id.foodPicIv);
            holder.foodAddIv = (ImageView) convertView.findViewById(R.id.foodAddIv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.docTv = (TextView) convertView.findViewById(R.id.docTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.nameTv.setText(list.get(position).getName());
        // Calorie and amount are joined with unit text; 50 and 100 give "50千卡/100克".
        holder.docTv.setText(list.get(position).getCalorie() + "千卡/" + list.get(position).getAmount() + "克");
        // Loads the thumbnail into the image view with corner radius 10, showing the default image
        // as placeholder.
        ImageLoaderUtil.displayRoundedCornerV2(list.get(position).getThumb(), holder.foodPicIv, 10, R.drawable.default_image);


        // A new handler is set on every bind so a recycled row reports its current position. The
        // record is looked up in list at click time, so after setData the same position yields the
        // new list's item.
        holder.foodAddIv.setOnClickListener((v) -> listener.onClick(list.get(position)));


        return convertView;
    }

    /**
     * Replaces the list reference and triggers a redraw of all rows.
     */
    public void setData(List<FoodRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView foodPicIv;
        ImageView foodAddIv;
        TextView nameTv;
        TextView docTv;
    }

    public interface ItemClickListener {
        /**
         * Receives the record whose add icon was tapped.
         */
        void onClick(FoodRecordBean bean);
    }

}
