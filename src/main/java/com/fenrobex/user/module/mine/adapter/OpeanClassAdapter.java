/*
 * Renders open-class entries, each a lecture uploaded as audio or video, into list rows. On first
 * use getView inflates the row and caches its nine child views in a ViewHolder tag. On every call
 * it then fills title, speaker, time, duration, listen count, level and hospital from the
 * ContentBean at that position. The upload type picks the colours and icons: red with audio icons
 * for "audio", blue with video icons for "video". A two-line label with the issue number and media
 * type is built last.
 */
package com.fenrobex.user.module.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;
import com.fenrobex.user.module.pub.util.PublicUtil;

/**
 * 公开课列表
 * 
 */

public class OpeanClassAdapter extends BaseAdapter<ContentBean> {

	public OpeanClassAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder vh;
		if (view == null) {
			vh = new ViewHolder();
			// Inflated with a null parent, so the layout root's layout_ attributes are dropped.
			view = inflater.inflate(R.layout.layout_new_openclass, null);

			vh.ima_left = (ImageView) view.findViewById(R.id.ima_left);
			vh.text_type_logo = (TextView) view.findViewById(R.id.text_type_logo);
			vh.text_title = (TextView) view.findViewById(R.id.text_title);
			vh.text_people = (TextView) view.findViewById(R.id.text_people);
			vh.text_technicaltitle = (TextView) view.findViewById(R.id.text_technicaltitle);
			vh.text_hospital = (TextView) view.findViewById(R.id.text_hospital);
			vh.text_time = (TextView) view.findViewById(R.id.text_time);
			vh.text_timelong = (TextView) view.findViewById(R.id.text_timelong);
			vh.text_listennumber = (TextView) view.findViewById(R.id.text_listennumber);

			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		ContentBean data = dataList.get(position);
		vh.text_title.setText(StringUtil.StrTrim(data.getTitle()));
		vh.text_people.setText(this.getContext().getString(R.string.mine_open_class_proson) + StringUtil.StrTrim(data.getSpeaker()));

		String time = StringUtil.StrTrim(data.getTime());
		// Converts the raw time string from the pattern in R.string.time_format_19 to the one in
		// R.string.time_format_16 before the time label is prefixed.
		time = TimeUtil.getInstance().changeDateFormat(time, this.getString(R.string.time_format_19),this.getString(R.string.time_format_16));
		vh.text_time.setText(this.getString(R.string.mine_open_class_time) + time);

		vh.text_timelong.setText(StringUtil.StrTrim(data.getLength()));
		String listennumber = StringUtil.StrTrim(data.getViews());
		// Counts above 9999 are capped for display: "12000" shows as "9999+", while "500" stays as
		// is.
		listennumber = StringUtil.StrTrimInt(listennumber) > 9999 ? "9999+" : listennumber;
		vh.text_listennumber.setText("收听量：" + listennumber);

		String uploadtype = StringUtil.StrTrim(data.getUploadType());

		if ("audio".equals(uploadtype)) {

			vh.ima_left.setBackgroundResource(R.drawable.ima_openclass_left_red);
			PublicUtil.setTextDrawableImage(this.getContext(), R.drawable.text_openclass_audiologo, vh.text_timelong, 1);
			vh.text_timelong.setTextColor(this.getContext().getResources().getColor(R.color.default_titlebar));
			PublicUtil.setTextDrawableImage(this.getContext(), R.drawable.text_openclass_listenlogo, vh.text_listennumber, 1);

			PublicUtil.setTextDrawableImage(this.getContext(), R.drawable.text_openclass_audio, vh.text_type_logo, 2);

		} else if ("video".equals(uploadtype)) {
			vh.ima_left.setBackgroundResource(R.drawable.ima_openclass_left_blue);
			PublicUtil.setTextDrawableImage(this.getContext(), R.drawable.text_openclass_videologo, vh.text_timelong, 1);
			vh.text_timelong.setTextColor(this.getContext().getResources().getColor(R.color.deep_blue));
			PublicUtil.setTextDrawableImage(this.getContext(), R.drawable.text_openclass_seelogo, vh.text_listennumber, 1);
			PublicUtil.setTextDrawableImage(this.getContext(), R.drawable.text_openclass_video, vh.text_type_logo, 2);
		}
		
		// The label is "第N期" plus a newline and the media name, with the two parts given the two
		// styles passed in. For number "3" and type "audio" it reads "第3期" over the audio string,
		// and every type other than "audio" gets the video string.
		vh.text_type_logo.setText(PublicUtil.formatTextView(getContext(),"第"+StringUtil.StrTrimInt(data.getNumber())+"期",
				"audio".equals(uploadtype)?"\n"+getContext().getString(R.string.mine_open_class_audio):"\n"+getContext().getString(R.string.mine_open_class_video),R.style.item_month_sum_text_style0,R.style.item_month_sum_text_style3,4));

		vh.text_technicaltitle.setText(StringUtil.StrTrim(data.getLevel()));
		vh.text_hospital.setText(this.getContext().getString(R.string.mine_open_class_hospital) + StringUtil.StrTrim(data.getHospital()));
		return view;
	}

	private class ViewHolder {
		private ImageView ima_left;// 左边图片
		private TextView text_type_logo; // 期数
		private TextView text_title; // 标题
		private TextView text_people; // 讲课人
		private TextView text_technicaltitle; // 职称
		private TextView text_hospital; // 医院
		private TextView text_time; // 时间
		private TextView text_timelong; // 时长
		private TextView text_listennumber; // 收听量
	}

}
