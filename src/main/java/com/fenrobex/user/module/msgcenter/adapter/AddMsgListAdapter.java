/*
 * Binds add-request messages to rows with the sender's photo, name, request text and an agree
 * button. The button shows only while isAgree is 0. A click sends the row position, the sender id
 * and type 1 in a Bundle to the OnClickCallBackListener, which only the two-argument constructor
 * sets.
 */
package com.fenrobex.user.module.msgcenter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.msgcenter.bean.MessageBean;

public class AddMsgListAdapter extends BaseAdapter<MessageBean> {
	private OnClickCallBackListener onClickCallBackListener;
	
	public AddMsgListAdapter(Context ctx) {
		super(ctx);
	}
	
	public AddMsgListAdapter(Context ctx, OnClickCallBackListener onClickCallBackListener) {
		super(ctx);
		this.onClickCallBackListener = onClickCallBackListener;
	}

	/**
	 * Caches the row's views on its tag so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {
		private ImageView	patient_photo;
		private TextView	tv_name, tv_content;
		private Button		basic_agree;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_addmsg_list_item, parent, false);
			holder = new ViewHolder();
			holder.patient_photo = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.basic_agree = (Button) convertView.findViewById(R.id.basic_agree);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean messageBean = dataList.get(position);
		// 设置发起人头像
		String deviantImg = StringUtil.StrTrim(messageBean.getDeviantImg());
		// Sex 0 picks the male default head and any other value picks the female one; that
		// drawable, along with 150, is passed to the loader with the formatted image URL.
		int sex = StringUtil.StrTrimInt(Integer.valueOf(messageBean.getDeviantSex()));
		int resId = sex == 0 ? R.drawable.default_head_man_doctor : R.drawable.default_head_woman_doctor;
		ImageLoaderUtil.displayRoundedCorner(WAPI.urlFormatRemote(deviantImg), holder.patient_photo, 150, resId);
		// message types 17, 18 and 19 show the nickname
		int messageType = StringUtil.StrTrimInt(messageBean.getMessageType());
		// Types 17, 18 and 19 show the nickname untrimmed; every other type shows the trimmed real
		// name.
		if(messageType == 17 ||
				messageType == 18 ||
				messageType == 19) {
			holder.tv_name.setText(messageBean.getDeviantNickname());
		} else {
			holder.tv_name.setText(StringUtil.StrTrim(messageBean.getDeviantName()));
		}
		// 设置请求添加消息
		holder.tv_content.setText(StringUtil.StrTrim(messageBean.getContent()));
		// 设置是否已接受添加
		int agreestate = messageBean.getIsAgree();
		// The agree button's background is rebuilt from the three drawables on every bind, so
		// recycled rows do not keep an old state.
		ResLoader.setBackgroundDrawable(holder.basic_agree, getContext(), 
				R.drawable.basic_agree_false, R.drawable.basic_agree_true,R.drawable.basic_agree_false);
		// INVISIBLE rather than GONE keeps the button's space, so rows with and without it line
		// up.
		holder.basic_agree.setVisibility(agreestate == 0 ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on each bind and captures this call's position and messageBean, so
		// a recycled view reports its current row.
		holder.basic_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle dataBundle = new Bundle();
				// Keys read by the callback: "data" is the list position, "userid" the sender id
				// and "type" the fixed value 1.
				dataBundle.putInt("data", position);
				dataBundle.putInt("userid", messageBean.getDeviantId());
				dataBundle.putInt("type", 1);
				onClickCallBackListener.onClickCallBack(dataBundle);
			}
		});
		return convertView;
	}

}
