/*
 * Lists friends to choose for a new group, grouped under sort-letter headers, with a checkbox per
 * row. Friends whose accid is already in the memberList given to the constructor get a disabled
 * checkbox; the others show their isSelect state. A row shows its letter header only when it is
 * the first row whose uppercased sort letter equals the row's own first sort letter, found by a
 * linear scan in getPositionForSection. getSections returns null.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.tyq.api.bean.FriendsBean;
import com.fenrobex.user.module.tyq.api.bean.MemberBean;
import com.fenrobex.user.module.tyq.util.TyqUtil;

import java.util.List;

public class CreatGroupAdapter extends BaseAdapter<FriendsBean> implements
		SectionIndexer {

	/**
	 * The adapter keeps the caller's list reference and checks it again on every bind through
	 * TyqUtil.isInMemberList.
	 */
	List<MemberBean> memberList;
	public CreatGroupAdapter(Context context, List<MemberBean> memberList) {
		super(context);
		this.memberList = memberList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_create_group_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ima_mydoctor_head = (ImageView) convertView
					.findViewById(R.id.ima_mydoctor_head);
			viewHolder.text_mydoctor_name = (TextView) convertView
					.findViewById(R.id.text_mydoctor_name);
			viewHolder.tvLetter = (TextView) convertView
					.findViewById(R.id.catalog);
			viewHolder.cb_choose = (CheckBox) convertView
					.findViewById(R.id.cb_choose);
			ResLoader.setChosedBgDrawable(
					viewHolder.cb_choose,
					getContext(),
					R.drawable.img_checck_group_true,
					R.drawable.img_checck_group_false, R.drawable.group_already);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FriendsBean friendsd = dataList.get(position);
		if (TyqUtil.isInMemberList(friendsd.getAccid(), memberList)) {
			// The disabled branch does not touch the checked state, so an existing member's box
			// keeps whatever state the view already had.
			viewHolder.cb_choose.setEnabled(false);
		}else {
			viewHolder.cb_choose.setEnabled(true);
			viewHolder.cb_choose.setChecked(friendsd.isSelect());
		}
		// Example: sort letters "A", "A", "B". Row 1 maps to 'A', the scan returns 0, so its
		// header is hidden. Row 2 maps to 'B', the scan returns 2, so its header shows "B".
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(StringUtil.StrTrim(dataList.get(
					position).getSortLetters()));
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// Here sex 1 selects the male default head and any other value selects the female one.
		int deaultHeadPicId = StringUtil.StrTrimInt(friendsd.getSex()) == 1 ? R.drawable.default_head_man
				: R.drawable.default_head_woman;
		ImageLoaderUtil.displayRoundedCorner(friendsd
				.getImage(), viewHolder.ima_mydoctor_head, 150, deaultHeadPicId);

		viewHolder.text_mydoctor_name.setText(PublicUtil
				.formatPatientName(StringUtil.StrTrim(friendsd
						.getNickName()), StringUtil.StrTrim(friendsd
								.getName())));
		return convertView;
	}

	/**
	 * Returns the character code of the first sort letter, which requires a non-empty sort string
	 * on every entry.
	 */
	public int getSectionForPosition(int position) {
		return dataList.get(position).getSortLetters().charAt(0);
	}

	public class ViewHolder {
		ImageView ima_mydoctor_head;
		TextView text_mydoctor_name, tvLetter;
		CheckBox cb_choose;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Scans from the top on each call, which happens once per bound row. It returns -1 when no
	 * entry matches, and then no header is shown.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = dataList.get(i).getSortLetters();
			char firstnameChar = sortStr.toUpperCase().charAt(0);
			if (firstnameChar == section) {
				return i;
			}
		}
		return -1;
	}

}
