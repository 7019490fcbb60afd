/*
 * Binds message-notification items to list rows. getView reuses the row it is handed when there is
 * one; otherwise it inflates the order-notification item layout and attaches a new holder to it as
 * the tag. Either way, the holder's show fills the row from the item at that position. The holder
 * looks up its four child views once in initView, so later binds skip findViewById.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.mine.api.bean.MsgNotificationItemBean;

public class MsgNotificationListAdapter extends BaseAdapter<MsgNotificationItemBean> {
	/**
	 * Pattern for the send time: year-month-day, then 24-hour hours and minutes, with no seconds.
	 */
	private String dateTimeFormate ="yyyy-MM-dd HH:mm";
	public MsgNotificationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		OrderNotificationViewholder vh;
		if (view == null) {
			// Passing the parent with attachToRoot false keeps the layout root's layout parameters
			// and leaves the list to add the row itself.
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mine_msgcenter_order_notification_listview_item, arg2, false);
			vh = new OrderNotificationViewholder();
			view.setTag(vh);
			vh.initView(view);
		} else {
			vh = (OrderNotificationViewholder) view.getTag();
		}
		// Runs on new and recycled rows alike, so every field is overwritten with this position's
		// data.
		vh.show(position);
		return view;
	}

	class OrderNotificationViewholder extends BaseViewHolder{
		private TextView mTvTime;
		private ImageView mImgShop;
		private TextView mTvNotificationShop;
		private TextView mTvContentShop;
		@Override
		public void initView(View parentView) {
			mTvTime=(TextView)parentView.findViewById(R.id.shop_order_notification_listview_item_tv_time);
			mImgShop=(ImageView)parentView.findViewById(R.id.shop_order_notification_listview_item_img);
			mTvNotificationShop=(TextView)parentView.findViewById(R.id.shop_order_notification_listview_item_tv_notification);
			mTvContentShop=(TextView)parentView.findViewById(R.id.shop_order_notification_listview_item_tv_content);
		}
		@Override
		public void show(int position) {
			MsgNotificationItemBean bean=getItem(position);
			mTvTime.setText(TimeUtil.getInstance().getFormatedDateTime(dateTimeFormate, bean.getSendTime()));
			ImageLoaderUtil.display(bean.getPic(),  mImgShop, R.drawable.login_logo);
			mTvNotificationShop.setText(bean.getTitle());
			mTvContentShop.setText(bean.getContent());
		
		}
		
	}
}
