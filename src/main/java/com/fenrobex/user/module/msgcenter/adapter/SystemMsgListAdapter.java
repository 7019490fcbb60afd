/*
 * Binds system messages to the shared push-message row, filling in the title, the raw content and
 * the formatted time, and showing an unread or read icon.
 */
package com.fenrobex.user.module.msgcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.viewholder.PushMsgViewHolder;

public class SystemMsgListAdapter extends BaseAdapter<MessageBean> {

	public SystemMsgListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMsgViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_pushmsglist_item, parent, false);
			holder = new PushMsgViewHolder();
			holder.img_tag = (ImageView) convertView.findViewById(R.id.pushmsg_item_img_tag);
			holder.tv_title = (TextView) convertView.findViewById(R.id.pushmsg_item_tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.pushmsg_item_tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.pushmsg_item_tv_time);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.pushmsg_item_layout);
			// Set only on inflation because this adapter gives every row the same background.
			holder.layout.setBackgroundResource(R.drawable.msg_system_bg);
			convertView.setTag(holder);
		} else {
			holder = (PushMsgViewHolder) convertView.getTag();
		}
		final MessageBean msgBean = dataList.get(position);
		holder.tv_title.setText(msgBean.getTitle());
		holder.tv_content.setText(msgBean.getContent());
		holder.tv_time.setText(TimeUtil.getInstance().formatReplyTime2(msgBean.getTime()));
		// isread 0 shows the unread icon; any other value shows msg_read.
		holder.img_tag.setBackgroundResource(msgBean.getIsread() == 0 ? R.drawable.msg_error_hba1c : R.drawable.msg_read);
		return convertView;
	}

}
