/*
 * Lists message centre entries, each row showing an icon, title, description and time from a
 * MessageCenterBean. getView creates or recycles the row. The nested holder first binds its child
 * views in initView, then fills them in show, which fetches the item for the position through the
 * adapter's getItem.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.mine.api.bean.MessageCenterBean;

public class MessageCenterPageAdapter extends BaseAdapter<MessageCenterBean> {

    public MessageCenterPageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageCenterViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent and attachToRoot false, so the row takes the parent's
            // layout params without being added to it.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mine_message_center_listview_item, parent, false);
            holder = new MessageCenterViewHolder();
            // The holder is attached as the tag before initView fills its fields, and recycled
            // rows get it back through getTag.
            convertView.setTag(holder);
            holder.initView(convertView);
        } else {
            holder = (MessageCenterViewHolder) convertView.getTag();
        }
        holder.show(position);
        return convertView;
    }

    class MessageCenterViewHolder extends BaseViewHolder {
        private AppCompatTextView mTvTitle;
        private AppCompatTextView mTvContent;
        private AppCompatTextView mTvTime;
        private AppCompatImageView mImgTip;
        private AppCompatImageView mImgIcon;
        @Override
        public void initView(View view) {
            mImgIcon = (AppCompatImageView) view.findViewById(R.id.mine_messagecenter_list_item_img_icon);
            mImgTip = (AppCompatImageView) view.findViewById(R.id.mine_messagecenter_list_item_tip_img);
            mTvTitle = (AppCompatTextView) view.findViewById(R.id.mine_messagecenter_list_item_tv_notification_title);
            mTvContent = (AppCompatTextView) view.findViewById(R.id.mine_messagecenter_list_item_tv_content);
            mTvTime = (AppCompatTextView) view.findViewById(R.id.mine_messagecenter_list_item_tv_time);
        }

        @Override
        public void show(int position) {
            // Nothing is set when getItem returns null.
            MessageCenterBean item = MessageCenterPageAdapter.this.getItem(position);
            if (item != null) {
                ImageLoaderUtil.display(item.getMsgIconId(), mImgIcon);
                mTvTitle.setText(item.getMsgTitle());
                // A description that CheckUtil.isEmpty judges empty is replaced by the placeholder
                // 暂无, so the content line always has text.
                mTvContent.setText(CheckUtil.isEmpty(item.getMsgDescription()) ? "暂无" : item.getMsgDescription());
                mTvTime.setText(item.getMsgTime());
            }
        }
    }
}
