/*
 * Binds group members into rows with a head image, a formatted name and a sort-letter header. The
 * header shows only on the first row whose uppercased sort letter equals the row's own first sort
 * letter, which getPositionForSection finds by scanning the whole list on every bind. getSections
 * returns null.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class GroupMemberListAdapter extends BaseAdapter<MemberBean>  implements
SectionIndexer{

	public GroupMemberListAdapter(Context context) {
		super(context);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();	
			convertView = inflater.inflate(R.layout.layout_changeonwer, null);
			viewHolder.img_photo = (HeadImageView) convertView.findViewById(R.id.changeowner_item_img_photo);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.text_change_name);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Example: sort letters "C", "D", "D". Row 2 maps to 'D', the scan returns 1, so row 2
		// hides its header while row 1 shows "D".
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(StringUtil.StrTrim(dataList.get(position).getSortLetters()));
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		
		// Sex 0 selects the male default head and any other value selects the female one. The
		// image is shown only while the member's own image loads or is missing.
		int deaultHeadPicId = dataList
				.get(position).getSex() == 0 ? R.drawable.default_head_man
				: R.drawable.default_head_woman;
		
		ImageLoaderUtil.display(StringUtil.StrTrim(dataList.get(position)
				.getImage()), viewHolder.img_photo, deaultHeadPicId);

		// Nickname and name are both trimmed before PublicUtil.formatPatientName combines them.
		viewHolder.tv_name.setText(PublicUtil.formatPatientName(
				StringUtil.StrTrim(dataList.get(position).getNickName()),
				StringUtil.StrTrim(dataList.get(position).getName())));

		return convertView;
	}
	
	private class ViewHolder {

		private HeadImageView img_photo;
		private TextView  tv_name, tvLetter;
	}


	@Override
	public int getSectionForPosition(int position) {
		// Uses the first character's code as the section number, so every entry needs a non-empty
		// sort string.
		return dataList.get(position).getSortLetters().charAt(0);
	}


	@Override
	public int getPositionForSection(int section) {
		// Uppercases each entry before comparing, and returns -1 when no entry matches the given
		// code.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = dataList.get(i).getSortLetters();
			char firstnameChar = sortStr.toUpperCase().charAt(0);
			if (firstnameChar == section) {
				return i;
			}
		}
		return -1;
	}


	@Override
	public Object[] getSections() {
	return null;
	}
}
