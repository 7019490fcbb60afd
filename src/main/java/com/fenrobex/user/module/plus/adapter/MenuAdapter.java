/*
 * Displays a list of food categories and highlights the row at selectItem with a white background
 * and blue text, while every other row gets a fixed gray background and dark text. The host
 * changes the highlight through setSelectItem, which only stores the index, so the new highlight
 * appears only after the list is redrawn.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.api.bean.FoodTypeBean;

import java.util.List;

/**
 * 描述     左侧菜单列表适配器
 */

public class MenuAdapter extends BaseAdapter {

    /**
     * Backing list is the caller's own object, used as given; it must be non-null because getCount
     * reads its size.
     */
    private List<FoodTypeBean> list;
    private Context mContext;
    /**
     * Index of the highlighted row; 0 highlights the first row until changed, and an index outside
     * the list highlights nothing.
     */
    private int selectItem = 0;

    public MenuAdapter(Context mContext, List<FoodTypeBean> list) {
        super();
        this.list = list;
        this.mContext = mContext;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Stores the index without calling notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list order changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_menu_food, null);
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set background and text color on every bind, so a recycled row never keeps
        // an earlier highlight.
        if (position == selectItem) {
            holder.itemNameTv.setBackgroundColor(Color.WHITE);
            holder.itemNameTv.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        } else {
            holder.itemNameTv.setBackgroundColor(0xfff2f2f2);
            holder.itemNameTv.setTextColor(mContext.getResources().getColor(R.color.color_text_gray_black_333));
        }
        // Shows the category's value text.
        holder.itemNameTv.setText(list.get(position).getValue());
        return convertView;
    }

    static class ViewHolder {
        private TextView itemNameTv;
    }
}
