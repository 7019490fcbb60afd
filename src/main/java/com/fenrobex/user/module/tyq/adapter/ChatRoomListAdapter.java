/*
 * Binds one row per chat room: image, name with the online count appended, announcement, a
 * coloured member-count line and an enter button. When getShowTotal is 1 and the upper limit is
 * above zero, the member line shows online count against the limit. A room at exactly that limit
 * gets a disabled button labelled full. Otherwise the button's click handler casts the context to
 * ChatRoomListActivity. If isBasicInfoCompleted is false, it offers a dialog that leads to
 * MyInfoActivity; if true, it enters the room through ChatRoomHelper.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.chatroom.helper.ChatRoomHelper;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.tyq.activity.ChatRoomListActivity;
import com.fenrobex.user.module.tyq.api.bean.ChatroomBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.session.emoji.ColorPhrase;

import java.util.Locale;

public class ChatRoomListAdapter extends BaseAdapter<ChatroomBean> {

	public ChatRoomListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and looks up the row's child views only for a new row. A recycled row reuses
		// the ViewHolder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_chatroom_item, null);
			viewHolder.img_head = (HeadImageView) convertView.findViewById(R.id.chatroom_item_img_head);
			viewHolder.btn_enter = (Button) convertView.findViewById(R.id.chatroom_item_btn_enter);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.chatroom_item_tv_name);
			viewHolder.tv_member = (TextView) convertView.findViewById(R.id.chatroom_item_tv_member);
			viewHolder.tv_introduce = (TextView) convertView.findViewById(R.id.chatroom_item_tv_introduce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the click listener below can read the room id and name.
		final ChatroomBean chatroomInfo = dataList.get(position);
		viewHolder.tv_name.setText(StringUtil.StrTrim(dataList.get(position).getName()));
		viewHolder.tv_introduce.setText(StringUtil.StrTrim(dataList.get(position).getAnnouncement()));
		ImageLoaderUtil.display(StringUtil.StrTrim(dataList.get(position).getImg()), viewHolder.img_head, R.drawable.tyqdefault_chatroom);
		int onlineCount = StringUtil.StrTrimInt(dataList.get(position).getOnlineCount());
        // Appended after setText on every bind, so the name always ends with a fresh count.
        // Example: name "Tea", onlineCount 12 gives "Tea(12)".
        viewHolder.tv_name.append("(" + onlineCount +")");
		int upperLimit = StringUtil.StrTrimInt(dataList.get(position).getUpperLimit());
		String numberInfo = String
				.format(Locale.getDefault(),ResLoader.String(getContext(), R.string.tangfriend_now_onlineperson_nolimit),onlineCount);
        // Example: showTotal 1, limit 50 and online 60 formats 50 and 50, because the online count
        // is capped at the limit. With showTotal 0 or limit 0, it uses the no-limit text with only
        // the online count. ColorPhrase then applies orange as the inner colour and dark gray as
        // the outer colour.
        CharSequence phrase =  ColorPhrase
                .from((1 == dataList.get(position).getShowTotal() && upperLimit > 0) ? String
                        .format(Locale.getDefault(),ResLoader.String(getContext(), R.string.tangfriend_now_onlineperson), onlineCount >= upperLimit ? upperLimit : onlineCount,upperLimit) : numberInfo)
                .innerColor(ResLoader.Color(getContext(), R.color.orange)).outerColor(ResLoader.Color(getContext(), R.color.color_text_gray_dark)).format();
        viewHolder.tv_member.setText(phrase);
        
        ResLoader.setBackgroundDrawable(viewHolder.btn_enter, getContext(), R.drawable.btn_green, R.drawable.btn_green_deep, R.drawable.btn_gray);
        // The button is disabled only when showTotal is 1, the limit is above zero and the online
        // count equals the limit. Example: limit 50 and online 50 gives disabled; online 60 leaves
        // it enabled.
        boolean enabled = 0 == dataList.get(position).getShowTotal() || upperLimit == 0 || onlineCount != upperLimit;
        viewHolder.btn_enter.setEnabled(enabled);
        // Uses the same condition as the disabled case, so a full room shows the full label and
        // gets no new click listener.
        if (1 ==dataList.get(position).getShowTotal() && upperLimit > 0 && onlineCount == upperLimit) {
        	viewHolder.btn_enter.setText(getContext().getString(R.string.chatroom_full));
		}else {
			viewHolder.btn_enter.setText(getContext().getString(R.string.chatroom_enter));
			viewHolder.btn_enter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!((ChatRoomListActivity)getContext()).isBasicInfoCompleted()) {
						DialogUtil.confirmDialog(
								getContext(),
								getContext().getResources().getString(R.string.basic_notice),
								getContext().getResources().getString(R.string.chatroom_basicinfo_check_tips),
								getContext().getResources().getString(R.string.basic_confirm),
								getContext().getResources().getString(R.string.basic_cancel),
								 new DialogUtil.ConfirmDialog() {
						
						@Override
						public void onOKClick(Bundle data) {
							Intent intent=new Intent();
							intent.setClass(getContext(), MyInfoActivity.class);
							getContext().startActivity(intent);
						}
						
						@Override
						public void onCancleClick() {
						
						}
					}).show();
					} else {
						// Enters by roomid, not by the id the search screen uses, and passes 200.
						ChatRoomHelper.startChatRoom(getContext(), String.valueOf(chatroomInfo.getRoomid()), chatroomInfo.getName(), 200);
					}
				}
			});
		}
        
		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding a recycled row skips findViewById.
	 */
	private class ViewHolder {
		private HeadImageView img_head;
		private Button btn_enter;
		private TextView tv_name;
		private TextView tv_member;
		private TextView tv_introduce;
	}
}
