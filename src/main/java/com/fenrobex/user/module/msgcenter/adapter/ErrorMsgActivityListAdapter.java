/*
 * Binds abnormal-reading messages to the shared push-message row. The low, high and abnormal
 * labels are loaded once in the constructor and passed to MsgCenterUtil.formatmsgContent for each
 * row's content. The row icon depends on the message type and on whether it has been read, and
 * every row gets the error background.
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
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;
import com.fenrobex.user.module.msgcenter.util.MsgCenterUtil;
import com.fenrobex.user.module.msgcenter.viewholder.PushMsgViewHolder;
import com.testin.agent.TestinAgent;

public class ErrorMsgActivityListAdapter extends BaseAdapter<MessageBean> {

	private String	low;
	private String	high;
	private String	error;

	public ErrorMsgActivityListAdapter(Context ctx) {
		super(ctx);
		// Loaded once here instead of on every getView call.
		low = ResLoader.String(ctx, R.string.sugar_low);
		high = ResLoader.String(ctx, R.string.sugar_high);
		error = ResLoader.String(ctx, R.string.basic_unnormal);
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
			convertView.setTag(holder);
		} else {
			holder = (PushMsgViewHolder) convertView.getTag();
		}
		final MessageBean msgbean = dataList.get(position);
		holder.tv_title.setText(msgbean.getTitle());
		// If formatting throws, the exception is printed and reported through TestinAgent, and the
		// content TextView keeps whatever text it already had.
		try {
			holder.tv_content.setText(MsgCenterUtil.formatmsgContent(getContext(), msgbean, low, high, error, true));
		} catch(Exception e) {
			e.printStackTrace();
			TestinAgent.uploadException(getContext(), e.getMessage(), e.getCause());
		}
		holder.tv_time.setText(TimeUtil.getInstance().formatReplyTime2(msgbean.getTime()));
		// 1: sugar, 2: blood pressure, 3: blood fat, 4: HbA1c
		switch(msgbean.getMessageType()) {
			case 1:
				holder.img_tag.setBackgroundResource(msgbean.getIsread() == 0 ? R.drawable.msg_error_sugar
						: R.drawable.msg_read);
				break;
			case 2:
				holder.img_tag.setBackgroundResource(msgbean.getIsread() == 0 ? R.drawable.msg_error_bloodpressure
						: R.drawable.msg_read);
				break;
			case 3:
				holder.img_tag.setBackgroundResource(msgbean.getIsread() == 0 ? R.drawable.msg_error_bloodfat
						: R.drawable.msg_read);
				break;
			case 4:
				holder.img_tag.setBackgroundResource(msgbean.getIsread() == 0 ? R.drawable.msg_error_hba1c
						: R.drawable.msg_read);
				break;
		}
		// Set on every bind because the view holder is shared with other adapters.
		holder.layout.setBackgroundResource(R.drawable.msg_error_bg);
		return convertView;
	}

}
