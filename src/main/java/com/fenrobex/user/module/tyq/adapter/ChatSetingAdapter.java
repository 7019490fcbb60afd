/*
 * Binds a grid of chat members where two ids are placeholders: -1 shows an invite icon and -2 a
 * delete icon. Any other member loads its image with rounded corners, falling back to a default
 * head chosen by userType and sex. Every cell shows the nickname, or the name when the nickname is
 * blank, plus a logo when userType is 2.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;

public class ChatSetingAdapter extends BaseAdapter<MemberBean> {

	public ChatSetingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_chatroomhead, null);
			viewHolder = new ViewHolder();
			viewHolder.img_head = (ImageView) convertView
					.findViewById(R.id.ima_adapter_head);
			viewHolder.img_logo = (ImageView) convertView
					.findViewById(R.id.ima_adapter_logo);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.text_adapter_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MemberBean memberBean = dataList.get(position);

		// Placeholder cells only swap the image resource. Their name and logo are still filled
		// from the bean below.
		if (-1 == memberBean.getId()) {
			viewHolder.img_head.setImageResource(R.drawable.invite_gridview_logo);

		} else if(-2 == memberBean.getId()){
			viewHolder.img_head.setImageResource(R.drawable.delete_gridview_logo);

		} else {
			int sex = memberBean.getSex();
			int userType = memberBean.getUserType();
			int drawableId;
			// Example: userType 2 with sex 0 gives the male doctor head, and userType 1 with sex 1
			// gives the female head. Any sex other than 0 picks the female image.
			if (userType == 2) {
				drawableId = sex == 0 ? R.drawable.default_head_man_doctor : R.drawable.default_head_woman_doctor;
			} else {
				drawableId = sex == 0 ? R.drawable.default_head_man : R.drawable.default_head_woman;
			}
			// 圆形或者圆角头像
			ImageLoaderUtil.displayRoundedCorner(StringUtil.StrTrim(memberBean.getImage()),
					viewHolder.img_head, 150, drawableId);

		}
		String name =StringUtil.StrTrim(memberBean.getName());
		String nickName = StringUtil.StrTrim(memberBean.getNickName());
		// Example: nickname "  " and name "Li" both trim, the nickname is blank, so "Li" is shown.
		viewHolder.tv_name.setText(StringUtil.isBlank(nickName) ? name : nickName);
		viewHolder.img_logo.setVisibility(memberBean.getUserType() == 2 ? View.VISIBLE : View.GONE);

		return convertView;
	}

	private class ViewHolder {
		private ImageView img_head;
		private ImageView img_logo;
		private TextView tv_name;
	}

}
