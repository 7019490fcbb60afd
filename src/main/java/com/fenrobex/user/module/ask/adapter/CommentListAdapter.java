/*
 * Shows user comments, each row with an avatar, name, text, time, star rating and a row of label
 * tags. getView builds or reuses a holder, trims the bean fields and reformats the time string
 * from one pattern resource to another. It then rebuilds the tag row from the bean's label, which
 * holds several tags separated by a vertical bar. setTextTagData creates one styled TextView for
 * each tag.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.ask.bean.ScoreRecordBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 评论列表
 */
public class CommentListAdapter extends BaseAdapter<ScoreRecordBean> 
{

	public CommentListAdapter(Context context) 
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the row gets no layout params from the list at this
			// point.
			view = inflater.inflate(R.layout.layout_commentlistadapter, null);
			viewHolder.ima_comment_head = (ImageView) view
					.findViewById(R.id.ima_comment_head);
			viewHolder.linear_flowlayout=(LinearLayout) view.findViewById(R.id.linear_flowlayout);
			viewHolder.ratingbar=(RatingBar) view.findViewById(R.id.ratingbar);
			viewHolder.text_commemt_name = (TextView) view
					.findViewById(R.id.text_commemt_name);
			viewHolder.text_comment_content = (TextView) view
					.findViewById(R.id.text_comment_content);
			viewHolder.text_comment_time = (TextView) view
					.findViewById(R.id.text_comment_time);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		ScoreRecordBean bean=dataList.get(position);
		
		String headurl = bean.getPatientImg();
		String name = bean.getPatientName();
		String content = bean.getContent();
		String score=bean.getScore();
		// The trimmed time string is parsed with the time_format_19 pattern and written out again
		// with time_format_16.
		String time = TimeUtil.getInstance().changeDateFormat(StringUtil.StrTrim(bean.getTime()),
				getString(R.string.time_format_19),
				getString(R.string.time_format_16));
		
		ImageLoaderUtil.displayRoundedCorner(StringUtil.StrTrim(headurl), viewHolder.ima_comment_head, 150, R.drawable.default_head_man_middle);
		viewHolder.text_commemt_name.setText(StringUtil.StrTrim(name));
		viewHolder.text_comment_content.setText(StringUtil.StrTrim(content));
		viewHolder.text_comment_time.setText(time);
		// The score string is turned into an int before it reaches the rating bar, so fractional
		// scores show as whole stars.
		viewHolder.ratingbar.setRating(StringUtil.StrTrimInt(score));
		
		String centent = StringUtil.StrTrim(bean.getLabel());
		
		// A recycled row still holds the previous item's tags, so they are removed before any new
		// ones are added.
		viewHolder.linear_flowlayout.removeAllViews();
		if(StringUtil.isBlank(centent)){
			viewHolder.linear_flowlayout.setVisibility(View.GONE);
		}else {
			viewHolder.linear_flowlayout.setVisibility(View.VISIBLE);
			// The bar is escaped because split takes a regular expression; a label of "fast|kind"
			// yields two tags, "fast" and "kind", while "a||b" yields an empty middle tag.
			String[] strs = centent.split("\\|");
			for (int j = 0; j < strs.length; j++) {

				TextView textView = setTextTagData(strs[j]);
				MyUtil.showLog("AAAAAAAAAAAAAAAaa", textView.getText().toString());
				viewHolder.linear_flowlayout.addView(textView);
			}
		}
		
		return view;
	}
	
	/**
	 * Each tag gets wrap-content size, a 7dp right margin to space it from the next tag, centered
	 * gravity, the title bar color and a bordered background.
	 */
	private TextView setTextTagData(String c){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, ScreenUtil.dip2px(7.0f), 0);
		lp.gravity = Gravity.CENTER;
		TextView ttv=new TextView(getContext());
		ttv.setText(c);
		ttv.setLayoutParams(lp);
		ttv.setTextColor(getContext().getResources().getColor(R.color.default_titlebar));
		ttv.setBackgroundResource(R.drawable.bg_flowpress_smallborder);
		return ttv;
	}

	private class ViewHolder {

		private ImageView ima_comment_head;
		private TextView text_commemt_name, text_comment_content,
				text_comment_time;
		private LinearLayout linear_flowlayout;
		private RatingBar ratingbar;
		

	}

}
