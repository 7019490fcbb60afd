/*
 * Builds the rows of a question list that mixes date header rows and question rows, choosing each
 * row's layout from the item's layout type. getItemViewType maps each item to one of two view
 * types, and getViewTypeCount tells the list to keep two recycling pools. getView inflates and
 * binds the matching layout, reusing a holder stored in the view's tag. Header rows are reported
 * as disabled, so only question rows respond to taps. Question rows show the asking patient's
 * avatar and name, the question text, a formatted time and a reply count.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.base.adapter.CategoryHolder;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.FenroBexRequestImage;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.rh.android.network_common.Management.BaseManagment;

/**
 * 问医生
 */
public class AskDoctorAdapter extends BaseAdapter2<QuesionBean> {

	/**
	 * Kept for loading images and for reading the reply-count format string in getView.
	 */
	private Context context;

	public AskDoctorAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public int getItemViewType(int position) {
		// getView uses the returned ordinal as an index into RecordLayoutType.values(), so both
		// ordinals must stay below the count of 2 returned by getViewTypeCount.
		if( RecordLayoutType.TYPE_CATEGORY == dataList.get(position).getLayoutType() ){
			return RecordLayoutType.TYPE_CATEGORY.ordinal();
		}else {
			return RecordLayoutType.TYPE_VALUE.ordinal();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);
		RecordLayoutType layoutType = RecordLayoutType.values()[type];
		CategoryHolder categoryHolder;
		
		switch (layoutType) {
		
		case TYPE_CATEGORY:
			// A null convertView means no recycled row of this type is free; because the list
			// keeps a separate pool for each view type, a non-null one here always carries a
			// CategoryHolder.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_ask_date_item, parent, false);
				categoryHolder = new CategoryHolder();
				categoryHolder.tv_date = (TextView) convertView
						.findViewById(R.id.ask_date);
				convertView.setTag(categoryHolder);
			} else {
				categoryHolder = (CategoryHolder) convertView
						.getTag();
			}
			categoryHolder.tv_date.setText(dataList.get(position).getDate());
			break;
			
		case TYPE_VALUE:
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_ask_content_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.patient_photo = (ImageView) convertView
						.findViewById(R.id.patient_photo);
				viewHolder.tv_question = (TextView) convertView
						.findViewById(R.id.tv_question);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder. tv_reply_num = (TextView) convertView
						.findViewById(R.id.tv_replay_num);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// With a patient, the placeholder depends on sex (1 selects the woman image, anything
			// else the man image) and the trimmed name is shown; without one, the current user's
			// head image is loaded and the name is cleared, so a recycled row keeps no stale name.
			PatientBean patientBean = dataList.get(position).getPatient();
				int defaultImageId = R.drawable.default_head_man; 
				if(patientBean != null)
				{
					if(1 == StringUtil.StrTrimInt(dataList.get(position)
							.getPatient().getSex()))
					{
						defaultImageId = R.drawable.default_head_woman; 
					}
					
					FenroBexRequestImage req;
					req = new FenroBexRequestImage();
					req.setUrl(WAPI.urlFormatRemote(dataList.get(position)
							.getPatient().getImage()));
					req.setImageView(viewHolder.patient_photo);
					req.setCircular(true);
					req.setErrorImageID(defaultImageId);
					req.setDefaultImageID(defaultImageId);
					BaseManagment.loadImage(req,context);
					
					String patientName=StringUtil.StrTrim(dataList.get(position).getPatient().getListName());
					
					viewHolder.tv_name.setText(patientName);
				}else {
					FenroBexRequestImage req;
					req = new FenroBexRequestImage();
					req.setUrl(WAPI.urlFormatRemote(GlobeConfig
							.getUserHeadImage()));
					req.setImageView(viewHolder.patient_photo);
					req.setCircular(true);
					req.setErrorImageID(R.drawable.default_head_man);
					req.setDefaultImageID(R.drawable.default_head_man);
					BaseManagment.loadImage(req,context);
					viewHolder.tv_name.setText("");
				}
			
			viewHolder.tv_question.setText(dataList.get(position).getContent());
			
			viewHolder.tv_time.setText(TimeUtil.getInstance().formatReplyTime2(dataList.get(position).getTime()));
			Integer replies = dataList.get(position).getReply();
			// A missing reply count is shown as 0 instead of passing null into the format string.
			if(replies==null)
				replies = 0;
			viewHolder.tv_reply_num.setText(String.format(context.getResources().getString(R.string.format_askdoctor_replynum), replies));
			break;
		default:
			break;
		}

		return convertView;
	}
	

	private class ViewHolder {
		private ImageView patient_photo;
		private TextView tv_name;
		private TextView tv_question;
		private TextView tv_time;
		private TextView tv_reply_num;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers return false so they ignore clicks, which is also why areAllItemsEnabled has to
		// report false.
		if (RecordLayoutType.TYPE_CATEGORY == (dataList.get(position)
				.getLayoutType())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean areAllItemsEnabled() 
	{
		return false;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
}
