/*
 * Shows sugar readings grouped by date, using two kinds of row: date headers and reading rows.
 * getView maps the item view type onto RecordLayoutType, then inflates or recycles the matching
 * layout with its own holder. That holder reads the item at the position through getItem. Reading
 * rows color the value and show a high or low marker from SugarUtil.judgeSugarRecord. They show a
 * divider only when the next item is also a reading.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.TimeGroupMultiViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.base.adapter.viewholder.CategoryViewHolder;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.module.sugar.api.bean.DateGroupSugarRecordBean;
import com.fenrobex.user.module.sugar.util.SugarUtil;

public class SugarRecordListAdapter extends TimeGroupMultiViewAdapter<DateGroupSugarRecordBean> {
	
	/**
	 * Labels for reading types from the sugar_type array, indexed directly by each record's type,
	 * so every type must be a valid index into it.
	 */
	private String[] sugarType;

	public SugarRecordListAdapter(Context context) {
		super(context);
		sugarType=context.getResources().getStringArray(R.array.sugar_type);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItemViewType must return a RecordLayoutType ordinal, so the enum's declaration order
		// decides which layout each view type gets.
		RecordLayoutType recordLayoutType=RecordLayoutType.values()[getItemViewType(position)];
		switch(recordLayoutType){
		case TYPE_CATEGORY:
			SugarRecordCategoryViewHolder categoryViewHolder=null;
			// The cast on reuse relies on the recycled view being of the same row kind as this
			// position, so that its tag holds this holder class.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_recordlist_datetime_item, parent,false);
				categoryViewHolder=new SugarRecordCategoryViewHolder();
				categoryViewHolder.initView(convertView);
				convertView.setTag(categoryViewHolder);
			}else{
				categoryViewHolder=(SugarRecordCategoryViewHolder) convertView.getTag();
			}
			categoryViewHolder.show(position);
			break;
		case TYPE_VALUE:
			SugarRecordViewHolder sugarViewHolder=null;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_sugarrecord_item, parent,false);
				sugarViewHolder=new SugarRecordViewHolder();
				sugarViewHolder.initView(convertView);
				convertView.setTag(sugarViewHolder);
			}else{
				sugarViewHolder=(SugarRecordViewHolder) convertView.getTag();
			}
			sugarViewHolder.show(position);
			break;
		}
		return convertView;
	}
	
	class SugarRecordViewHolder extends BaseViewHolder {
		private TextView tvTime, tvTimetype,tvValue;
		private ImageView imgMark;
		private View divider;
		/**
		 * Text colors for high, normal and low readings, parsed once per holder in initView.
		 */
		int colorHigh;
		int colorNormal;
		int colorLow;
		@Override
		public void initView(View view) {
			colorLow=Color.parseColor("#FF8900");
			colorHigh=Color.parseColor("#F41337");
			colorNormal=Color.parseColor("#333333");
			tvTime=(TextView) view.findViewById(R.id.sugarrecord_item_tv_time);
			tvTimetype=(TextView) view.findViewById(R.id.sugarrecord_item_tv_timetype);
			imgMark=(ImageView) view.findViewById(R.id.sugarrecord_item_img_mark);
			tvValue=(TextView) view.findViewById(R.id.sugarrecord_item_tv_value);
			divider=view.findViewById(R.id.sugarrecord_item_divider);
		}

		@Override
		public void show(int position) {
			// Runs before the null check, so the divider is updated even when no item is found at
			// this position.
			showDivider(position);
			DateGroupSugarRecordBean raDateRecordBean=getItem(position);
			if(raDateRecordBean!=null){
				tvTime.setText(raDateRecordBean.getTime());
				// The type label is looked up in sugarType by the record's type and followed by a
				// fixed suffix.
				tvTimetype.setText(String.format("%1s血糖", sugarType[raDateRecordBean.getType()]));
				// The value string is parsed to a float, and that parsed float, not the raw
				// string, is both judged and displayed.
				float value=StringUtil.StrTrimFloat(raDateRecordBean.getValue());
				int result=SugarUtil.judgeSugarRecord(value, raDateRecordBean.getType());
				tvValue.setText(String.valueOf(value));
				// A result of 2 counts as normal: the marker is hidden but keeps its space, and
				// the normal color is used. A result of 3 is high, and any other result is treated
				// as low.
				if(result==2){
					imgMark.setVisibility(View.INVISIBLE);
					tvValue.setTextColor(colorNormal);
				}else{
					imgMark.setVisibility(View.VISIBLE);
					if(result==3){
						imgMark.setBackgroundResource(R.drawable.icon_sugarrecord_high);
						tvValue.setTextColor(colorHigh);
					}else{
						imgMark.setBackgroundResource(R.drawable.icon_sugarrecord_low);
						tvValue.setTextColor(colorLow);
					}
				}
			}
		}
		/**
		 * Shows the divider only if the next item exists and is not a date header. The last
		 * reading before a header, or before a null next item, gets none.
		 */
		private void showDivider(int position){
			DateGroupSugarRecordBean nextBean=getItem(position+1);
			if(nextBean!=null&&nextBean.getLayoutType()!=RecordLayoutType.TYPE_CATEGORY){
				divider.setVisibility(View.VISIBLE);
			}else{
				divider.setVisibility(View.GONE);
			}
		}
	}
	
	class SugarRecordCategoryViewHolder extends CategoryViewHolder{
		/**
		 * 展示日期分组
		 */
		@Override
		public void show(int position) {
			DateGroupSugarRecordBean raDateRecordBean=getItem(position);
			// The header text is the record date and the week label joined by a space. Unlike the
			// reading holder, this one does not check the item for null.
			tv.setText(String.format("%1s %2s", raDateRecordBean.getRecordDate(),raDateRecordBean.getRecordWeek()));
		}
	}
}
