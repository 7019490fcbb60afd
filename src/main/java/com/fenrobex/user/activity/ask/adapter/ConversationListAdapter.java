/*
 * Binds conversation summaries to a single list layout, showing each conversation's name, last
 * message, formatted last-message time and a tag icon. The row's child views are looked up once at
 * inflation and reused through a holder stored in the view's tag.
 */
package com.fenrobex.user.activity.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.model.ConversationListBean;
import com.fenrobex.user.common.pub.TimeUtil;

public class ConversationListAdapter extends
        BaseAdapter<ConversationListBean> {

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.layout_chatgroup_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView
                    .findViewById(R.id.chatgroup_item_img);
            viewHolder.img_tag = (ImageView) convertView
                    .findViewById(R.id.chatgroup_item_img_tag);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.chatgroup_item_tv_name);
            viewHolder.tv_content = (TextView) convertView
                    .findViewById(R.id.chatgroup_item_tv_content);
            viewHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.chatgroup_item_tv_time);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(dataList.get(position).getConversationName());
        viewHolder.tv_content.setText(dataList.get(position).getLastMsg());

        // The tag icon shows only when the last-message type is 0. Other types use INVISIBLE
        // rather than GONE, which keeps the icon's space so the row layout does not shift.
        if (dataList.get(position).getLastMsgType() == 0) {
            viewHolder.img_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_tag.setVisibility(View.INVISIBLE);
        }
        // The time is formatted by TimeUtil from the last-message time, with null as the second
        // argument.
        viewHolder.tv_time.setText(TimeUtil.getInstance().formatReplyTime(
                dataList.get(position).getLastMsgTime(), null));


        return convertView;
    }

    /**
     * Holder for the row's child views, stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView img;
        private ImageView img_tag;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;
    }

}
